/*
 * Single entry point the game calls into the SDK: it runs the init flow, holds login and payment
 * state between calls, and forwards most other requests to a plugin singleton on the main thread.
 * init may show a privacy dialog, then a permission dialog and permission request, and only then
 * reaches onlySdkInit, which registers listeners on OnlySDK and starts it. The registered listener
 * turns SDK events into OnlyInitListener callbacks with numeric codes, and keeps the last
 * successful login token and callback so login can replay them after a hot restart. pay stores the
 * order in payData so the pay-success path can report it to ad tracking.
 */
package com.zallazo.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zallazo.sdk.AdvertiseEntity;
import com.zallazo.sdk.IComputer;
import com.zallazo.sdk.OnlyPriceListener;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.PayParams;
import com.zallazo.sdk.ProductQueryResult;
import com.zallazo.sdk.SDKTools;
import com.zallazo.sdk.StatData;
import com.zallazo.sdk.UserExtraData;
import com.zallazo.sdk.analytics.ODAgent;
import com.zallazo.sdk.base.IOnlySDKHtListener;
import com.zallazo.sdk.base.IOnlySDKListener;
import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.online.OnlineTimeReport;
import com.zallazo.sdk.plugin.OaidSDKCore;
import com.zallazo.sdk.plugin.OnlyAdLog;
import com.zallazo.sdk.plugin.OnlyAdTrack;
import com.zallazo.sdk.plugin.OnlyAdvertise;
import com.zallazo.sdk.plugin.OnlyComputer;
import com.zallazo.sdk.plugin.OnlyCustomerService;
import com.zallazo.sdk.plugin.OnlyOaid;
import com.zallazo.sdk.plugin.OnlyPay;
import com.zallazo.sdk.plugin.OnlyReview;
import com.zallazo.sdk.plugin.OnlyUser;
import com.zallazo.sdk.plugin.OnlyXSDKCustom;
import com.zallazo.sdk.utils.PermissionDialogUtil;
import com.zallazo.sdk.utils.PermissionRequestFactory;
import com.zallazo.sdk.utils.PrivacyDialogUtil;
import com.zallazo.sdk.utils.XGUtils;
import com.zallazo.sdk.verify.OToken;

import java.util.List;

import org.json.JSONObject;

public class OnlyPlatform {

	/**
	 * 当前支付参数
	 */
	PayParams payData;

	/**
	 * 单例
	 */
	private static OnlyPlatform instance;
	/**
	 * 授权登录结果
	 */
	private OToken mAuthResult;
	/**
	 * 初始化回调
	 */
	private OnlyInitListener mCallback;
	/**
	 * 是否切换账号
	 */
	boolean isSwitchAccount;

	/**
	 * H5游戏链接
	 */
	private String h5gameUrl;
	/**
	 * 是否正在初始化
	 */
	private boolean isIniting;

	/**
	 * Set to true by whichever comes first, the permission result listener or the 5-second
	 * fallback in applyPermission, so that path resumes init only once per instance; nothing sets
	 * it back to false.
	 */
	private boolean isPermissionRequest;
	/**
	 * 判断是否热启动游戏
	 */
	boolean isHotReboot;
	/**
	 * activity onPause标识
	 */
	public boolean isOnPause;

	/**
	 * activity gameLogin标识
	 */
	public boolean isGameLoginPause;

	public String getH5gameUrl() {
		return h5gameUrl;
	}

	public void setH5gameUrl(String h5gameUrl) {
		this.h5gameUrl = h5gameUrl;
	}

	/**
	 * 实例化平台
	 * @return 平台
	 */
	public static OnlyPlatform getInstance() {
		// Created on the first call and kept afterwards, so every caller shares the login, pay and
		// init state held in the fields above.
		if(instance == null) {
			instance = new OnlyPlatform();
		}
		return instance;
	}

	/**
	 * 构造方法
	 */
	private OnlyPlatform() {
		// All flags start false; payData, the stored token and the stored callback stay null until
		// pay and a successful login set them.
		this.isSwitchAccount = false;
		this.isIniting = false;
		this.isPermissionRequest = false;
		this.isOnPause = false;
		this.isGameLoginPause = false;
	}

	/**
	 * SDK初始化
	 * @param context 游戏主Activity
	 * @param callback 初始化回调
	 * @param onlyInitHTListener 海拓初始化
	 */
	public void init(final Activity context, final OnlyInitListener callback, final OnlyInitHTListener onlyInitHTListener) {
		// A second init while one is in progress returns at once without any callback; isIniting
		// is cleared when the SDK reports code 1 or 2 or when onlySdkInit catches an exception.
		if(this.isIniting){
			return;
		}
		this.isIniting = true;
		Log.d("OnlySDK", "init 初始化中!");
		// The privacy dialog appears only when the isShowPrivacyDialog setting read by SDKTools is
		// true (default false), and init then continues only from its confirm callback.
		if(SDKTools.getMateDataBoolean(context, "isShowPrivacyDialog", false)){
			PrivacyDialogUtil.getInstance().showPrivacyDialog(context, new PrivacyDialogUtil.OnConfirmListener() {
				@Override
				public void onConfirm() {
					showPermissionDialog(context,callback,onlyInitHTListener);
				}
			});
		}else {
			showPermissionDialog(context,callback,onlyInitHTListener);
		}
	}

	/**
	 * SDK初始化
	 * @param context 游戏主Activity
	 * @param callback 初始化回调
	 */
	public void init(final Activity context, final OnlyInitListener callback) {
		// Passes no OnlyInitHTListener, so bind-account events from the SDK are dropped.
		init(context, callback,null);
	}

	private void showPermissionDialog(final Activity context, final OnlyInitListener callback, final OnlyInitHTListener onlyInitHTListener){
		// The permission dialog is shown only when isShowPermissionDialog is true and the
		// ONLY_READ_PHONE_PERMISSIONS flag is not yet set; the flag is written before the dialog
		// appears, so any later call that reads it as true goes straight to onlySdkInit.
		if(SDKTools.getMateDataBoolean(context, "isShowPermissionDialog", false)){
			if (!XGUtils.getBoolean(context, "ONLY_READ_PHONE_PERMISSIONS", false)){
				XGUtils.putBoolean(context, "ONLY_READ_PHONE_PERMISSIONS", true);
				Log.d("OnlySDK", "弹出隐私弹框!");
				// Confirming leads to the runtime permission request; refusing starts the SDK
				// without asking.
				PermissionDialogUtil.getInstance().showPermissionDialog(context, new PermissionDialogUtil.OnConfirmPermissionListener() {
					@Override
					public void onConfirm() {
						applyPermission(context,callback,onlyInitHTListener);
					}

					@Override
					public void onRefuse() {
						onlySdkInit(context,callback,onlyInitHTListener);
					}
				});
			}else {
				onlySdkInit(context,callback,onlyInitHTListener);
			}
		}else{
			onlySdkInit(context,callback,onlyInitHTListener);
		}
	}

	private void applyPermission(Activity context, OnlyInitListener callback, OnlyInitHTListener onlyInitHTListener) {
		// Requests READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE; success and failure both go on to
		// onlySdkInit, and the isPermissionRequest check lets only the first of these results or
		// the timer below do so.
		PermissionRequestFactory.getInstance().requestPermission(context, 100002, new PermissionRequestFactory.IRequestResultListener() {
			@Override
			public void onSuccess(int requestCode) {
				if (!isPermissionRequest){
					isPermissionRequest = true;
					Log.d("OnlySDK", "read phone permission request success");
					onlySdkInit(context, callback,onlyInitHTListener);
				}
			}

			@Override
			public void onFailed() {
				if (!isPermissionRequest){
					isPermissionRequest = true;
					Log.d("OnlySDK", "read phone request failed");
					onlySdkInit(context, callback,onlyInitHTListener);
				}
			}
		}, "android.permission.READ_PHONE_STATE","android.permission.WRITE_EXTERNAL_STORAGE");


		// If no permission result has arrived after 5000 ms, init proceeds anyway; the Handler
		// uses the calling thread's looper, and the check and call are moved to the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!isPermissionRequest){
							Log.d("OnlySDK", "延迟5秒执行，如果用户还没同意权限请求，则继续初始化!");
							onlySdkInit(context, callback,onlyInitHTListener);
							isPermissionRequest = true;
						}
					}
				});

			}
		}, 5000);
	}
	/**
	 * extracted method for init.
	 * @param context 游戏Activity
	 * @param callback 初始化回调
	 */
	private void onlySdkInit(Activity context, OnlyInitListener callback,final OnlyInitHTListener onlyInitHTListener) {
		// A null callback ends init here with only a log line, because every SDK event below is
		// delivered to this callback.
		if (callback == null) {
			Log.d("OnlySDK","OnlyInitListener must be not null.");
			return;
		}

		try {
			// Both listeners are set before OnlySDK.init and onCreate at the end of this block, so
			// they are in place when the SDK starts.
			OnlySDK.getInstance().setSDKListener(new IOnlySDKListener() {
				@Override
				public void onResult(final int code,final String msg) {//初始化，下单，退出，错误码返回。
					Log.d("OnlySDK", "onResult.code:" + code + ";msg:" + msg);
					// These results are posted with runOnMainThread before the game sees them; the
					// real-name, product and ad callbacks further down call the game directly on
					// the thread that delivered them.
					OnlySDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// Codes 1 and 2 both clear isIniting so init can be called again; 5
							// becomes a failed login with a fixed token; 10, 11, 33, 34 and 35 go
							// to onPayResult; any other code reaches onResult unchanged.
							switch(code) {
								// 初始化完成
								case 1:
									isIniting = false;
									callback.onInitResult(1, msg);
									// 初始化OAID
									try {
										// OAID setup runs only after a successful init and after
										// the game has been told; an exception here is logged and
										// does not change the init result.
										OnlyOaid.getInstance().init();
									} catch (Exception e) {
										Log.e("OnlySDK", "init oaid error");
										e.printStackTrace();
									}
									break;
								case 2:
									isIniting = false;
									callback.onInitResult(2, msg);
									break;
								//取消登录
								case 5:
									callback.onLoginResult(5,new OToken("login failed", "未知"));
									break;
								//支付成功
								case 10:
									try {
										Log.e("OnlySDK",payData.toString());
									} catch (Exception e) {
										 e.printStackTrace();
									}
									//向平台上报用户付费数据
									try {
										// Ad tracking gets the order stored by the latest pay
										// call; the game still receives code 10 when that order is
										// null or reporting throws.
										if (payData != null) {
											OnlyAdTrack.getInstance().pay(payData);
										} else {
											Log.e("OnlySDK"," pay success ,payData null");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									callback.onPayResult(10, msg);
									break;
								//支付失败
								case 11:
									callback.onPayResult(11, msg);
									break;
								case 33:
									callback.onPayResult(33, msg);
									break;
								case 34:
									callback.onPayResult(34,msg);
									break;
								case 35:
									callback.onPayResult(35, msg);
									break;
								default:
									callback.onResult(code, msg);
									break;
							}
						}
					});
				}

				@Override
				public void onLogout() {//SDK注销后回调游戏logout
					OnlySDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							callback.onLogout();
						}
					});
				}

				@Override
				public void onSwitchAccount() {//SDK切换账号后回调游戏logout
					OnlySDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							callback.onLogout();
						}
					});
				}

				@Override
				public void onLoginResult(String result) {//SDK登录成功，不用做处理，在onAuthResult中处理登录成功
					Log.e("OnlySDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
					Log.d("OnlySDK",result);
					// Only sets the mode; onAuthResult reads isSwitchAccount to choose between
					// onLoginResult and onSwitchAccount.
					isSwitchAccount = false;
				}

				@Override
				public void onSwitchAccount(String result) {//SDK切换帐号成功，不用做处理，在onAuthResult中处理登录成功
					Log.d("OnlySDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
					Log.d("OnlySDK",result);
					isSwitchAccount = true;
				}

				@Override
				public void onAuthResult(OToken authResult) {//SDK认证结果
					OnlySDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// In switch mode a success notifies the login interceptor before the
							// game's onSwitchAccount; a failed switch is only logged and the game
							// gets no callback.
							if(isSwitchAccount) {
								if(authResult.isSuc()) {
									OnlySDK.getInstance().getLoginInterceptorProxy().beforeCallSwitchAccount2Cp(authResult);
									callback.onSwitchAccount(authResult);
									OnlineTimeReport.getInstance().startReport();
								} else {
									Log.e("OnlySDK", "switch account auth failed.");
								}
							} else {
								// For a plain login a failure reaches the game as code 5. A
								// success stores the token and callback, which login replays
								// during a hot restart, then reports code 4 and starts online time
								// reporting. A token from an account switch is not stored.
								if(!authResult.isSuc()) {
									OnlySDK.getInstance().getLoginInterceptorProxy().beforeCallLoginResult2Cp(5, authResult);
									callback.onLoginResult(5,authResult);
									return;
								}
								mAuthResult = authResult;
								mCallback = callback;
								OnlySDK.getInstance().getLoginInterceptorProxy().beforeCallLoginResult2Cp(4, authResult);
								callback.onLoginResult(4,authResult);
								OnlineTimeReport.getInstance().startReport();
							}
						}
					});
					// oaid上报
					try {
						// Runs on the calling thread for every auth result, successful or not,
						// until OaidSDKCore.isSubmitAdInfo is true; any error is only logged.
						if(!OaidSDKCore.isSubmitAdInfo) {
							ODAgent.getInstance().submitAdInfoOaid();
						}
					} catch (Exception e) {
						Log.e("OnlySDK", e.toString());
					}
				}
				@Override
				public void onRealNameCallBack(final int code,int age,final String msg) {
					// Verification code 0 maps to game code 27 and any other code to 28, with age
					// and msg packed into a JSON string; for example code 0 with age 18 gives
					// onResult(27, JSON holding age 18 and the msg).
					final JSONObject object = new JSONObject();
					try {
						object.put("age",age);
						object.put("msg",msg);
						if(code == 0) {
							callback.onResult(27, object.toString());
						} else {
							callback.onResult(28,object.toString());
						}
					} catch (Exception e) {
						Log.e("OnlySDK","onRealNameCallBack error: "+e.toString());
					}
				}
				
				@Override
				public void onProductQueryResult(List<ProductQueryResult> iapProductList) {
					// A null list is logged and dropped; the game receives any non-null list,
					// including an empty one.
					if(iapProductList==null) {
						Log.e("OnlySDK", "product query result with null. ");
						return;
					}else {
						Log.e("OnlySDK", "product query result:"+iapProductList.size());
						// 所有商品信息
						callback.onProductQueryResult(iapProductList);
					}
				}

				@Override
				public void onAdResult(final int code, final String msg) {
					Log.e("OnlySDK", "onAdResult.code:" + code + ";msg:" + msg);
					callback.onAdResult(code, msg);
				}
			});

			// Bind-account events reach the game only when the three-argument init was given a
			// non-null OnlyInitHTListener.
			OnlySDK.getInstance().setHTSdkListener(new IOnlySDKHtListener() {
				@Override
				public void onBindAccount(String openId,String type) {//海拓要绑定第三方的openId
					if(onlyInitHTListener!=null) {
						Log.e("OnlySDK", "海拓.openId:" + openId + ";type:" + type);
						onlyInitHTListener.onBindAccount(openId,type);
					}
				}
			});

			OnlySDK.getInstance().init(context);
			OnlySDK.getInstance().onCreate();
		} catch (Exception e) {
			// Any exception during setup or SDK init reaches the game as code 2, the init failure
			// code, and init may be called again.
			isIniting = false;
			callback.onInitResult(2, e.getMessage());
			Log.e("OnlySDK", "init failed.",e);
			e.printStackTrace();
		}
	}

	/**
	 * 登录
	 * @param context 游戏主Activity
	 */
	public void login(final Activity context) {
		login(context,null);
	}

	/**
	 * 新增登录方法
	 * @param context 当前Activity
	 * @param customData （用户透传信息）
	 */
	public void login(final Activity context, final String customData) {
		// While the activity is marked paused no login starts; isGameLoginPause records that one
		// was requested and is cleared by the next login that gets past this check.
		if (isOnPause){
			isGameLoginPause = true;
			return;
		}
		isGameLoginPause = false;
		OnlySDK.getInstance().setContext(context);
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Hot restart replay: with a stored successful token, a stored callback and the
				// hotReboot flag set, code 4 is sent again without any login UI, and the flag is
				// cleared so the next call goes to the user plugin.
				if (mAuthResult != null && mCallback != null && mAuthResult.isSuc() && isHotReboot) {
					mCallback.onLoginResult(4, mAuthResult);
					isHotReboot = false;
				}else {
					// A null or empty customData uses the plugin's plain login; otherwise the data
					// is passed through.
					if (TextUtils.isEmpty(customData)){
						OnlyUser.getInstance().login();
					}else {
						OnlyUser.getInstance().login(customData);
					}

				}
			}
		});
	}
	/**
	 * 扫码授权
	 * @param listener 回调
	 */
	public void authByScanQrCode(final IComputer.Listener listener) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyComputer.getInstance().authByScanQrCode(listener);
			}
		});
	}
	/**
	 * 执行登出
	 */
	public void logout() {
		// Clearing the stored token and the hot-restart flag first stops a later login from
		// replaying this account.
		mAuthResult = null;
		isHotReboot = false;
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyUser.getInstance().isSupport("logout")) {
					OnlyUser.getInstance().logout();
				}

				if(OnlyCustomerService.getInstance().isSupport("logout")) {
					OnlyCustomerService.getInstance().logout();
				}
			}
		});
	}

	/**
	 * 热启标识
	 */
	public void hotReboot() {
		// Only sets the flag; it takes effect on the next login call, and only if a successful
		// token is stored.
		isHotReboot = true;
	}

	/**
	 * 切换账号
	 */
	public void switchAccount() {
		// Same reset as logout, so a later login can't replay the account being switched away
		// from.
		mAuthResult = null;
		isHotReboot = false;
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyUser.getInstance().switchLogin();
			}
		});
	}

	public void showAccountCenter() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// This and the other OnlyUser, OnlyCustomerService, OnlyReview and OnlyAdvertise
				// calls guarded by isSupport with the method name skip an unsupported feature with
				// no callback to the game.
				if(OnlyUser.getInstance().isSupport("showAccountCenter")) {
					OnlyUser.getInstance().showAccountCenter();
				}
			}
		});
	}
	
	/**
	 * 打开商店评论界面
	 */
    @Deprecated
	public void openStoreReview() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("openStoreReview")) {
					OnlyReview.getInstance().openStoreReview();
				}
			}
		});
	}
	
	/**
	 * 跳转到facebook粉丝页面
	 */
    @Deprecated
	public void openFacebookFans() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("openFacebookFans")) {
					OnlyReview.getInstance().openFacebookFans();
				}
			}
		});
	}

	/**
	 * 跳转到facebook主页
	 */
    @Deprecated
	public void openFacebookPage() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("openFacebookPage")) {
					OnlyReview.getInstance().openFacebookPage();
				}
			}
		});
	}
	
	/**
	 * 让用户分享facebook贴子
	 */
    @Deprecated
	public void openFacebookShare() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("openFacebookShare")) {
					OnlyReview.getInstance().openFacebookShare();
				}
			}
		});
	}

	/**
	 * 打开客户中心
	 * @param data 自定义参数
	 */
	public void openCustomerService(final UserExtraData data) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyCustomerService.getInstance().isSupport("openCustomerService")) {
					OnlyCustomerService.getInstance().openCustomerService(data);
				}
			}
		});
	}

	/**
	 * 上报角色信息
	 * @param data 扩展信息
	 */
    @Deprecated
	public void submitExtraData(final UserExtraData data) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyUser.getInstance().submitExtraData(data);
			}
		});
	}

	/**
	 * 游戏行为数据上报，如加点、升级等，该接口必须在 游戏进入后才可调用
	 * @param data 游戏行为数据
	 */
	public void stat(final StatData data) {
		// Unlike most calls here, stat and submitExtraData reach the user plugin with no isSupport
		// check.
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyUser.getInstance().stat(data);
			}
		});
	}

	/**
	 * 游戏退出界面弹出
	 * @param callback 退出回调
	 */
	public void exitSDK(final OnlyExitListener callback) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// When the user plugin supports exit it handles it and this callback is not
				// called; otherwise the game gets onGameExit directly, if a callback was given.
				if(OnlyUser.getInstance().isSupport("exit")) {
					OnlyUser.getInstance().exit();
				} else {
					if(callback != null) {
						callback.onGameExit();
					}
				}
			}
		});
	}

	/**
	 * 支付接口
	 * @param context 当前游戏Activity
	 * @param data 支付参数
	 */
	public void pay(final Activity context,final PayParams data) {
		// payData is stored before anything else so the code-10 handler can report this order; a
		// second pay before the first result replaces it.
		payData = data;
		OnlySDK.getInstance().setContext(context);
		
		// cp下单上报
		OnlyAdLog.getInstance().createOrder(data);
		
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyPay.getInstance().pay(data);
			}
		});
	}

	/**
	 * 查询渠道商品，或者一些补单信息
	 */
	public void queryProducts(final Activity context) {
		// Like login and pay, records the activity with OnlySDK before the plugin call is posted.
		OnlySDK.getInstance().setContext(context);
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyUser.getInstance().queryProducts();
			}
		});
	}

	public void showShare(final Activity activity) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("showShare")) {
					OnlyReview.getInstance().showShare(activity);
				}
			}
		});
	}

	public void getPrice(final Activity activity,final OnlyPriceListener listener) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("getPrice")) {
					OnlyReview.getInstance().getPrice(activity,listener);
				}
			}
		});
	}

	public void switchLanguage(final Activity activity,final String languageCode) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("switchLanguage")) {
					OnlyReview.getInstance().switchLanguage(activity,languageCode);
				}
			}
		});
	}

	public void showFacebookHome(final Activity activity) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("showFacebookHome")) {
					OnlyReview.getInstance().showFacebookHome(activity);
				}
			}
		});
	}

	public void showInAppReview(final Activity activity) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("showInAppReview")) {
					OnlyReview.getInstance().showInAppReview(activity);
				}
			}
		});
	}

	public void startHome(final Activity activity) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyReview.getInstance().isSupport("startHome")) {
					OnlyReview.getInstance().startHome(activity);
				}
			}
		});
	}

	/**
	 * Passes the entity to OnlyAdvertise.loadVideo only when that plugin reports support for it.
	 */
	public void showVideoAd(final AdvertiseEntity oAdvertiseEntity) {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(OnlyAdvertise.getInstance().isSupport("loadVideo")) {
					OnlyAdvertise.getInstance().loadVideo(oAdvertiseEntity);
				}
			}
		});
	}
	
	/**
	 * The OnlyXSDKCustom calls from here to the end are made without an isSupport check, unlike
	 * the OnlyReview and OnlyAdvertise calls above.
	 */
	public void openCenter() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyXSDKCustom.getInstance().openCenter();
			}
		});
	}
	
	public void userAgreement() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyXSDKCustom.getInstance().userAgreement();
			}
		});
	}
	
	public void privacyPolicy() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyXSDKCustom.getInstance().privacyPolicy();
			}
		});
	}
	
	public void officialAccount() {
		OnlySDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				OnlyXSDKCustom.getInstance().officialAccount();
			}
		});
	}


}
