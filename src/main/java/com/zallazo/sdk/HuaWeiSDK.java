/*
 * Connects a game's OnlySDK host to Huawei mobile services: initialization with an anti-addiction
 * hook, account sign-in and player lookup, update checks, in-app purchases and analytics events.
 * initSDK only registers lifecycle callbacks; the host's onCreate then parses parameters, runs
 * init and checkUpdate, and creates the analytics instance. Login runs signIn, falls back to an
 * interactive screen answered through onActivityResult, and ends in getGamePlayer, which reports
 * the login and re-checks owned consumables. Payment runs pay, startHuaweiIap, onActivityResult,
 * PayReqTask and reqCharge, then consumePurchase for consumables, and ends with subPaySuccess. The
 * static serverUrl, payData, loadingDialog and hiAnalyticsInstance are shared with the static
 * helpers and the nested task, while payType carries the current purchase's price type to the
 * activity result.
 */
package com.zallazo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.zallazo.sdk.utils.EncryptUtils;
import com.zallazo.sdk.utils.OnlyHttpUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: the constructor is private, so getInstance is the only way to get an object, and all
 * callbacks below act on that one object.
 */
public class HuaWeiSDK {
	static final String TAG = "OnlySDK:Huawei";

	private static HuaWeiSDK instance;
	// 华为
	private String appID;
	private String payID;
	private String compName;
	private String privateKey;
	/**
	 * Static because reqCharge is static and runs on the AsyncTask worker thread; if it is null or
	 * empty, reqCharge returns null and no delivery happens.
	 */
	private static String serverUrl;
	/**
	 * Becomes true only in init's success listener; it keeps showFloatWindowNewWay from touching
	 * the floating window before HMS init has finished.
	 */
	private boolean hasInit = false;
	/**
	 * The PayParams of the most recent pay call, read later by subPaySuccess for the purchase
	 * event; each new pay call overwrites it.
	 */
	private static PayParams payData;
	/**
	 * At most one progress dialog exists; null means none is showing, which is what
	 * showProgressDialog and hideProgressDialog test.
	 */
	private static ProgressDialog loadingDialog = null;
	/**
	 * Null until the host's onCreate callback runs; sendExtraData and subPaySuccess can be reached
	 * before that, which is why both wrap their use in try/catch.
	 */
	private static HiAnalyticsInstance hiAnalyticsInstance;
	/**
	 * Request codes passed to startActivityForResult and startResolutionForResult;
	 * onActivityResult routes results by comparing against exactly these two values.
	 */
	private final static int SIGN_IN_INTENT = 3000;
	private final static int PAY_IN_INTENT = 6666;
	/**
	 * Price type of the purchase in flight: 2 for subscriptions, otherwise the caller's pay type;
	 * onActivityResult reads it when the checkout screen returns.
	 */
	private int payType = 0;

	private HuaWeiSDK() {
	}

	public static HuaWeiSDK getInstance() {
		if (instance == null) {
			instance = new HuaWeiSDK();
		}
		return instance;
	}

	/**
	 * Reads five keys from the SDK parameters; of these, serverUrl is the one that later shown
	 * code reads, in reqCharge.
	 */
	private void parseSDKParams(SDKParams sdkParams) {
		appID = sdkParams.getString("HuaWei_AppID");
		payID = sdkParams.getString("HuaWei_CPID");
		privateKey = sdkParams.getString("HuaWei_PrivateKey");
		compName = sdkParams.getString("HuaWei_CompanyName");
		serverUrl = sdkParams.getString("Callback_URL");
	}

	/**
	 * Initializes the JOS apps client with the default game auth parameters and an anti-addiction
	 * callback whose onExit logs the player out. Success sets hasInit, shows the floating window
	 * and reports result 1. Failure reports result 2 first and only then inspects the status code:
	 * 7401 and 7002 are only logged, and 907135003 calls init again, so the host can see result 2
	 * and then result 1 for one launch.
	 */
	public void init() {

		final AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
		JosAppsClient appsClient = JosApps.getJosAppsClient(OnlySDK.getInstance().getContext());
		// setmContext keeps a context for the SDK so that it can still display UI
		ResourceLoaderUtil.setmContext(OnlySDK.getInstance().getContext());
		AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {
			@Override
			public void onExit() {
				// anti-addiction exit: log the player out
				Log.e(TAG, "onExit------");
				OnlySDK.getInstance().onLogout();
			}
		});
		Task<Void> task = appsClient.init(appParams);

		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void result) {
				Log.d(TAG, "init success:");
				hasInit = true;
				showFloatWindowNewWay();
				OnlySDK.getInstance().onResult(1, "init success");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception exception) {
				// 7401 means the user has rejected the protocol
				OnlySDK.getInstance().onResult(2, "init fail");

				// Failures that are not ApiException instances report result 2 and nothing more.
				if (exception instanceof ApiException) {
					ApiException apiException = (ApiException) exception;
					int statusCode = apiException.getStatusCode();
					Log.d(TAG, "init statusCode=" + statusCode);
					if (statusCode == 7401) {
						Log.d(TAG, "has reject the protocol");
					} else if (statusCode == 7002) {
						Log.d(TAG, "Network error");
					} else if (statusCode == 907135003) {
						Log.d(TAG, "init statusCode=" + statusCode);
						init();
					}
				}
			}
		});
		// Runs right after the init task is dispatched, not after it completes.
		AccessNetworkManager.getInstance().setAccessNetwork(true);

	}

	/**
	 * Both the silent sign-in and the fallback sign-in screen build their service from these
	 * parameters, so both request the same ID scope.
	 */
	public AccountAuthParams getHuaweiIdParams() {
		return new AccountAuthParamsHelper().setId().createParams();
	}

	/**
	 * Tries a silent sign-in first; on success it goes straight to getGamePlayer. An ApiException
	 * failure opens the interactive sign-in screen with SIGN_IN_INTENT, and its answer arrives in
	 * the onActivityResult registered by initSDK. Other exception types produce no callback to the
	 * host.
	 */
	public void signIn() {
		AccountAuthService service = AccountAuthManager.getService(OnlySDK.getInstance().getContext(), getHuaweiIdParams());
		Task<AuthAccount> task = service.silentSignIn();

		task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
			@Override
			public void onSuccess(AuthAccount authAccount) {
				Log.d(TAG, "Authentication succeeded");
				Log.d(TAG, "display:" + authAccount.getDisplayName());
				getGamePlayer();
			}

		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception exception) {
				if (exception instanceof ApiException) {
					ApiException apiException = (ApiException) exception;
					Log.d(TAG, "signIn failed:" + apiException.getStatusCode());
					Log.d(TAG, "start getSignInIntent:");
					AccountAuthService authService = AccountAuthManager.getService(OnlySDK.getInstance().getContext(), getHuaweiIdParams());
					// uses the getSignInIntent() method to display the authorization screen
					Intent intent = authService.getSignInIntent();
					// getContext must return an Activity here, since startActivityForResult is
					// called on it; the result only comes back if initSDK has already registered
					// the activity callback.
					OnlySDK.getInstance().getContext().startActivityForResult(intent, SIGN_IN_INTENT);
				}
			}
		});

	}

	/**
	 * Does no work itself: everything runs later from the host activity's lifecycle, so initSDK
	 * must be called before that activity's onCreate completes.
	 */
	public void initSDK(SDKParams sdkParams) {
		OnlySDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			// 当Activity的onCreate方法执行完毕之后，会直接调用这个接口
			@Override
			public void onCreate() {
				// Exceptions from parsing or init are caught so that checkUpdate and the analytics
				// setup below still run.
				try {
					parseSDKParams(sdkParams);
					init();
				} catch (Exception e) {
					e.printStackTrace();
				}

				checkUpdate();

				HiAnalyticsTools.enableLog();
				// The analytics instance is created after init is dispatched; until this line
				// runs, hiAnalyticsInstance stays null.
				hiAnalyticsInstance = HiAnalytics.getInstance(OnlySDK.getInstance().getContext());

			}

			@Override
			public void onResume() {
				// 显示悬浮窗
				showFloatWindowNewWay();
			}

			@Override
			public void onPause() {
				// 隐藏悬浮窗
				hideFloatWindowNewWay();
			}

			@Override
			public void onNewIntent(Intent intent) {
				// Guard needed because a new intent can arrive before onCreate has set the
				// analytics instance.
				if (hiAnalyticsInstance != null) {
					hiAnalyticsInstance.onNewIntent(intent);
				}
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.e(TAG, "requestCode---" + requestCode + "---resultCode---" + resultCode);

				if (SIGN_IN_INTENT == requestCode) {
					// process the callback of getSignInIntent
					if (data == null) {
						Log.d(TAG, "signIn intent is null");
						return;
					}
					// The sign-in screen returns its outcome as a JSON string under this extra; a
					// missing intent or an empty string ends handling without any result to the
					// host.
					String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
					if (TextUtils.isEmpty(jsonSignInResult)) {
						Log.d(TAG, "SignIn result is empty");
						return;
					}
					try {
						AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
						// Status code 0 continues to getGamePlayer; any other code reports result
						// 5. An unparsable JSON string logs the player out instead.
						if (0 == signInResult.getStatus().getStatusCode()) {
							Log.d(TAG, "Sign in success.");
							Log.d(TAG, "Sign in result: " + signInResult.toJson());
							getGamePlayer();
						} else {
							OnlySDK.getInstance().onResult(5, "login failed");
							Log.d(TAG, "Sign in failed: " + signInResult.getStatus().getStatusCode());
						}
					} catch (JSONException jsonException) {
						// 回退到游戏登录界面
						OnlySDK.getInstance().onLogout();
						Log.d(TAG, "Failed to convert json from signInResult.");
					}
				} else if (PAY_IN_INTENT == requestCode) {

					if (data == null) {
						Log.e("onActivityResult", "data is null");
						return;
					}
					PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(OnlySDK.getInstance().getContext()).parsePurchaseResultInfoFromIntent(data);
					Log.e(TAG, "purchaseResultInfo.getReturnCode()---" + purchaseResultInfo.getReturnCode());
					// Return codes -1, 1 and 60051 all go to checkCharge to look for owned items
					// not yet delivered; code 0 sends the purchase to the server for verification;
					// every other code is dropped with no result to the host.
					switch (purchaseResultInfo.getReturnCode()) {
					case -1:
					case 1:
					case 60051:
						// 检查是否有已拥有但未发货商品
						checkCharge(payType);
						break;
					case 0:
						// 支付成功后，获取支付数据和签名
						String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
						String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
						String signatureAlgorithm = purchaseResultInfo.getSignatureAlgorithm();
						// 发送data和signature到CP服务器进行验签
						PayReqTask payReqTask = new PayReqTask(true, payType);
						// The argument order (data, signature, algorithm) must match args[0],
						// args[1] and args[2] in PayReqTask.doInBackground.
						payReqTask.execute(inAppPurchaseData, inAppPurchaseDataSignature, signatureAlgorithm);
						break;
					default:
						break;
					}

				} else {
					Log.d(TAG, "unknown requestCode in onActivityResult");
				}
			}
		});
	}

	private void showFloatWindowNewWay() {
		// 悬浮窗设置为显示
		if (hasInit) {
			Games.getBuoyClient(OnlySDK.getInstance().getContext()).showFloatWindow();
		}
	}

	/**
	 * Unlike show, this has no hasInit guard, so onPause calls it even before init has succeeded.
	 */
	private void hideFloatWindowNewWay() {
		// 隐藏悬浮窗
		Games.getBuoyClient(OnlySDK.getInstance().getContext()).hideFloatWindow();
	}

	/**
	 * On success, packs the player's access token, display name, union ID and open ID into one
	 * JSON string for onLoginResult, then runs checkCharge(0) so that consumables bought earlier
	 * but never delivered are sent again. On an ApiException with 7400 or 7018 it re-runs init but
	 * does not fetch the player again; other failures are dropped.
	 */
	public void getGamePlayer() {
		PlayersClient client = Games.getPlayersClient(OnlySDK.getInstance().getContext());
		Task<Player> task = client.getGamePlayer();
		task.addOnSuccessListener(new OnSuccessListener<Player>() {

			@Override
			public void onSuccess(Player player) {
				String accessToken = player.getAccessToken();// 登录成功获取AT
				String displayName = player.getDisplayName();// 登录成功获取DN
				String unionID = player.getUnionId();// 登录成功获取UnionID
				String openID = player.getOpenId();// 登录成功获取OpenID

				// 组systoken;
				JSONObject stObject = new JSONObject();
				try {
					stObject.put("accessToken", accessToken);
					stObject.put("displayName", displayName);
					stObject.put("unionId", unionID);
					stObject.put("openId", openID);
				} catch (JSONException e) {
					Log.e("SDK", e.toString());
				}

				OnlySDK.getInstance().onLoginResult(stObject.toString());
				checkCharge(0);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// 7400 / 7018: initialize again
				if (e instanceof ApiException) {
					if (7400 == ((ApiException) e).getStatusCode() || 7018 == ((ApiException) e).getStatusCode()) {
						init();
					}
				}
			}
		});
	}

	/**
	 * The Callback keeps only a weak reference to the activity, so an update check that is still
	 * pending does not keep it alive.
	 */
	public void checkUpdate() {
		AppUpdateClient client = JosApps.getAppUpdateClient(OnlySDK.getInstance().getContext());
		client.checkAppUpdate(OnlySDK.getInstance().getContext(), new Callback(OnlySDK.getInstance().getContext()));
	}

	public void login() {
		signIn();
	}

	/**
	 * First saves role details to the players client, logging only success. Then it sends one
	 * analytics event chosen by data type: 2 create role, 3 sign in role, 4 upgrade level; other
	 * types send none. A null analytics instance or a level that Long.valueOf cannot take throws,
	 * is caught and printed, and the event is skipped.
	 */
	public void sendExtraData(UserExtraData userExtraData) {
		PlayersClient client = Games.getPlayersClient(OnlySDK.getInstance().getContext());
		AppPlayerInfo appPlayerInfo = new AppPlayerInfo();
		appPlayerInfo.area = userExtraData.getServerName();
		appPlayerInfo.rank = userExtraData.getRoleLevel();
		appPlayerInfo.role = userExtraData.getRoleName();
		appPlayerInfo.sociaty = userExtraData.getProfessionName();
		appPlayerInfo.openId = userExtraData.getRoleID();
		Task<Void> task = client.savePlayerInfo(appPlayerInfo);
		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void v) {
				Log.e(TAG, "sendExtraData----------onSuccess--");
			}
		});

		try {
			Bundle bundle = new Bundle();
			switch (userExtraData.getDataType()) {
			case 2:
				bundle.putString("$RoleName", userExtraData.getRoleID());
				bundle.putString("$Server", userExtraData.getServerName());
				hiAnalyticsInstance.onEvent("$CreateRole", bundle);
				break;
			case 3:
				bundle.putString("$RoleName", userExtraData.getRoleID());
				bundle.putString("$Server", userExtraData.getServerName());
				bundle.putLong("$LevelId", Long.valueOf(userExtraData.getRoleLevel()));
				hiAnalyticsInstance.onEvent("$SignInRole", bundle);
				break;
			case 4:
				bundle.putLong("$LevelId", Long.valueOf(userExtraData.getRoleLevel()));
				bundle.putString("$RoleName", userExtraData.getRoleID());
				hiAnalyticsInstance.onEvent("$UpgradeLevel", bundle);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts a purchase. With no network it reports result 0 and returns before payData or payType
	 * change.
	 */
	public void pay(final PayParams payParams) {
		if (!SDKTools.isNetworkAvailable(OnlySDK.getInstance().getContext())) {
			OnlySDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}

		// Stored before checkout so that subPaySuccess can report this product once delivery
		// finishes.
		payData = payParams;

		PurchaseIntentReq req = new PurchaseIntentReq();
		// 传入商品id
		req.setProductId(payParams.getProductId());
		// 传入游戏订单id作为透传参数
		req.setDeveloperPayload(payParams.getOrderID());
		final Activity activity = OnlySDK.getInstance().getContext();

		// Pay type 1 is turned into price type 2 and shows a confirmation dialog first;
		// startHuaweiIap runs only from onConfirm, so if the player does not confirm, no purchase
		// starts, yet payType stays 2.
		if (payParams.getPayType() == 1) {
			// 订阅商品
			payType = 2;
			// 将商品类型设置为2
			req.setPriceType(2);

			// 转到订阅提示弹框界面
			HuaweiSubscribeDialog.getInstance().showSubscribeDialog(payParams, activity, new HuaweiSubscribeDialog.OnConfirmListener() {

				@Override
				public void onConfirm() {
					// 确定后，开启华为支付
					startHuaweiIap(req, activity);
				}
			});
		} else {
			// Any other pay type is passed through unchanged, e.g. 0 gives price type 0, which is
			// the only type that checkCharge and PayReqTask consume.
			payType = payParams.getPayType();
			req.setPriceType(payType);
			// 开启华为支付
			startHuaweiIap(req, activity);
		}

	}

	/**
	 * Creates the purchase intent and, if the returned status has a resolution, launches the
	 * checkout screen under PAY_IN_INTENT, whose result goes to onActivityResult. A status without
	 * a resolution, a send error or a failed task is at most logged, with no result to the host.
	 */
	private void startHuaweiIap(PurchaseIntentReq req, Activity activity) {
		Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
		task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
			@Override
			public void onSuccess(PurchaseIntentResult result) {
				Status status = result.getStatus();
				if (status.hasResolution()) {
					try {
						status.startResolutionForResult(activity, PAY_IN_INTENT);
					} catch (IntentSender.SendIntentException exp) {
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
					Log.d(TAG, "the pay onFailure");
				} else {// 其他外部错误
					Log.d(TAG, "the pay 其他外部错误!");
				}
			}
		});

	}

	/**
	 * 请求后台 是否因为已有商品未发货导致未支付成功，如果有，先发货。
	 */
	private static String reqCharge(String purchaseData, String signature, String signatureAlgorithm) {
		// Returning null makes PayReqTask.onPostExecute skip all processing, whereas the empty
		// string returned after an exception fails JSON parsing there and reports result 34.
		if (TextUtils.isEmpty(serverUrl)) {
			Log.d(TAG, "the pay url is not config");
			return null;
		}
		try {
			// TreeMap keeps keys sorted, so genSign sees them in the fixed order purchaseData,
			// purchaseDataSignature, signatureAlgorithm; sign is added only after signing, so it
			// is not part of what it signs.
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("purchaseData", purchaseData);
			params.put("purchaseDataSignature", signature);
			params.put("signatureAlgorithm", signatureAlgorithm);

			// 对参数签名
			String sign = EncryptUtils.genSign(params);
			params.put("sign", sign);

			String url = serverUrl;
			// A relative value is appended to the OnlySDK server URL, e.g. "/pay/huawei" becomes
			// that server URL followed by "/pay/huawei"; values beginning with "http" are used as
			// they are.
			if (!url.startsWith("http")) {
				// 如果是相对地址
				url = OnlySDK.getInstance().getOnlyServerURL() + url;
			}
			// Blocking request; this is safe only because reqCharge is called from doInBackground
			// on the worker thread.
			String response = OnlyHttpUtils.httpGet(url, params);

			Log.d(TAG, "the pay req to OnlySDK response : " + response);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Lists purchases the player owns for the given price type, as the comment below requires it
	 * to match the type used in createPurchaseIntent. Entry i of the data list is paired with
	 * entry i of the signature list. Only price type 0 starts a PayReqTask for each entry, so
	 * owned items of other types are fetched but not acted on, and failures are ignored.
	 */
	private void checkCharge(final int payType) {
		OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
		// 传入商品类型,0:消耗型,1:非消耗型,2:订阅型。此参数取值必须设置为调用createPurchaseIntent接口传入的productType参数一致。
		ownedPurchasesReq.setPriceType(payType);

		final Activity activity = OnlySDK.getInstance().getContext();
		Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				if (result != null && result.getInAppPurchaseDataList() != null) {
					for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
						String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
						String inAppSignature = result.getInAppSignature().get(i);
						String signatureAlgorithm = result.getSignatureAlgorithm();
						// Several tasks can run at once here; they share the single progress
						// dialog, and the first one to finish hides it.
						if (payType == 0) {
							PayReqTask payReqTask = new PayReqTask(true, payType);
							payReqTask.execute(inAppPurchaseData, inAppSignature, signatureAlgorithm);
						}
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
				}
			}
		});
	}

	/**
	 * 消耗商品
	 */
	private static void consumePurchase(String inAppPurchaseData) {
		// Construct a ConsumeOwnedPurchaseReq object.
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		String purchaseToken = "";
		try {
			InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
			purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
		} catch (JSONException e) {
		}
		req.setPurchaseToken(purchaseToken);

		final Activity activity = OnlySDK.getInstance().getContext();
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {
				Log.e(TAG, "消耗成功！" + result.getStatus());
				OnlySDK.getInstance().onResult(10, "pay success");
				subPaySuccess();
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof IapApiException) {
					IapApiException apiException = (IapApiException) e;
					Status status = apiException.getStatus();
					int returnCode = apiException.getStatusCode();
					Log.e(TAG, "消耗失败！" + apiException.getStatus());
				} else {
					// Other external errors
					Log.e(TAG, "其他外部错误！");
				}
			}
		});
	}
	/**
	 * 账户注销接口
	 *
	 */
	public void logout() {
		// Only forwards to the host's logout; no Huawei account sign-out is made here.
		OnlySDK.getInstance().onLogout();
	}

	/**
	 * 退出游戏，触发退出游戏
	 */
	public void exit() {
		// The dialog cannot be cancelled, so back does nothing; confirming finishes the activity
		// and ends the process with System.exit(0), while cancelling only dismisses it.
		Dialog dialog = new AlertDialog.Builder(OnlySDK.getInstance().getContext()).setTitle("退出游戏").setCancelable(false).setMessage("您确定要退出游戏吗?").setPositiveButton("确 定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				OnlySDK.getInstance().getContext().finish();
				System.exit(0);
			}
		}).setNeutralButton("取 消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}


	/**
	 * Does nothing if a dialog is already showing, so overlapping PayReqTask runs never stack
	 * dialogs.
	 */
	private static void showProgressDialog(String msg) {
		// 加载动画效果
		if (loadingDialog != null) {
			return;
		}
		loadingDialog = new ProgressDialog(OnlySDK.getInstance().getContext());
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(msg);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		loadingDialog.show();
	}

	private static void hideProgressDialog() {
		if (loadingDialog == null) {
			return;
		}
		loadingDialog.dismiss();
		// Clearing the field lets the next showProgressDialog create a fresh dialog.
		loadingDialog = null;
	}

	/**
	 * Receives the update check result and shows Huawei's update dialog when an ApkUpgradeInfo is
	 * present and the activity still exists.
	 */
	private static class Callback implements CheckUpdateCallBack {

		private WeakReference<Context> mContextWeakReference = null;

		public Callback(Context context) {
			mContextWeakReference = new WeakReference<>(context);
		}

		@Override
		public void onUpdateInfo(Intent intent) {

			if (intent != null) {
				// -99 is the fallback for an absent extra, so a log showing -99 means the SDK sent
				// no such value.
				int status = intent.getIntExtra("status", -99);
				Log.i(TAG, "check update status is:" + status);
				int rtnCode = intent.getIntExtra("failcause", -99);
				String rtnMessage = intent.getStringExtra("failreason");
				boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
				Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
				Serializable info = intent.getSerializableExtra("updatesdk_update_info");
				ApkUpgradeInfo upgradeInfo = null;
				if (info instanceof ApkUpgradeInfo) {
					upgradeInfo = (ApkUpgradeInfo) info;
				}
				if (upgradeInfo != null && mContextWeakReference != null) {
					Context context = mContextWeakReference.get();
					if (context != null) {
						AppUpdateClient appsClient = JosApps.getAppUpdateClient(context);
						appsClient.showUpdateDialog(context, upgradeInfo, false);
					}
					Log.i(TAG, "check update success and there is a new update");
				}
				Log.i(TAG, "check update isExit=" + isExit);
				// If the extra compulsoryUpdateCancel is true, the process ends with
				// System.exit(0) right after the optional update dialog is requested.
				if (isExit) {
					System.exit(0);
				}
			}
		}

		/**
		 * Market and store error callbacks are left empty, so those cases end the update check
		 * silently.
		 */
		@Override
		public void onMarketInstallInfo(Intent intent) {

		}

		@Override
		public void onMarketStoreError(int code) {

		}

		@Override
		public void onUpdateStoreError(int code) {

		}
	}

	/**
	 * 请求服务器查看是否因为已有商品未发货导致未支付成功.
	 */
	static class PayReqTask extends AsyncTask<String, Void, String> {
		private boolean showTip = false;
		private String inAppPurchaseData;
		private int payType = 0;

		public PayReqTask(boolean showTip, int payType) {
			this.showTip = showTip;
			this.payType = payType;
		}

		@Override
		protected void onPreExecute() {
			if (showTip) {
				OnlySDK.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						// 展示处理，请稍候
						showProgressDialog("正在处理,请稍候...");
					}
				});
			}
		}

		protected String doInBackground(String... args) {
			String purchaseData = args[0];
			String signature = args[1];
			String signatureAlgorithm = args[2];
			// Kept in a field because onPostExecute needs the raw purchase data to consume it, and
			// only the server response is passed there.
			inAppPurchaseData = purchaseData;
			return reqCharge(purchaseData, signature, signatureAlgorithm);
		}

		protected void onPostExecute(String result) {
			OnlySDK.getInstance().runOnMainThread(new Runnable() {
				public void run() {
					hideProgressDialog();
				}
			});

			// A null result (no URL set) is ignored. A server code of 1 consumes the item when
			// payType is 0, or reports result 10 straight away for other types; other codes do
			// nothing. A missing "code" key or an unparsable body reports result 34.
			if (result != null) {
				try {
					int serviceCode = new JSONObject(result).getInt("code");
					if (serviceCode == 1) {
						// 发货完成,进行消耗
						if (payType == 0) {
							consumePurchase(inAppPurchaseData);
						} else {
							OnlySDK.getInstance().onResult(10, "pay success");
							subPaySuccess();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					OnlySDK.getInstance().onResult(34, e.getMessage());
				}
			}

		}

	}

	/**
	 * Sends the purchase event only when both payData and the analytics instance are set; the
	 * price is divided by 100, e.g. a price of 600 gives revenue 6. Any exception from reading
	 * payData is caught and printed.
	 */
	private static void subPaySuccess() {
		try {
			if(payData!=null) {
				if (null != hiAnalyticsInstance) {
					Bundle bundle = new Bundle();
					bundle.putString("$ProductId", payData.getProductId());
					bundle.putString("$ProductName", payData.getProductName());
					bundle.putLong("$Quantity", payData.getBuyNum());
					bundle.putString("$CurrName", payData.getCurrency());
					double amount = payData.getPrice()/100; // 商品价格，单位为元。
					bundle.putDouble("$Revenue", amount);
					bundle.putString("$RoleName", payData.getRoleId());
					hiAnalyticsInstance.onEvent("$CompletePurchase", bundle);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
