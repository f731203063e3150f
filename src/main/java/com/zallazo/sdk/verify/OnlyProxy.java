/*
 * Talks to the SDK's server for login verification, push and distinct-ID reporting, order
 * creation, missed-order status and QR-code login approval. Each call builds a TreeMap of request
 * fields, often widens it with GUtils.getBaseParams, signs it with EncryptUtils.genSign, appends
 * the sign, and sends it through OnlyHttpUtils to a URL taken from OnlySDK. Private helpers parse
 * the replies, turning server codes into OToken or OOrder results; for failure codes they show
 * toasts, tip dialogs or the login screen. Errors are caught and turned into a failed token, null,
 * false or a fixed string instead of being thrown.
 */
package com.zallazo.sdk.verify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.PayParams;
import com.zallazo.sdk.activitys.XLoginActivity;
import com.zallazo.sdk.download.OnlyCustomDialog;
import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.plugin.OnlyRealName;
import com.zallazo.sdk.utils.EncryptUtils;
import com.zallazo.sdk.utils.GUtils;
import com.zallazo.sdk.utils.OnlyHttpUtils;
import com.zallazo.sdk.utils.TipDialogManager;
import com.zallazo.sdk.utils.ToastCompat;
import com.zallazo.sdk.utils.XGUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlyProxy  {

	/**
	 * Sends the raw login data to the auth URL and returns the parsed token; any exception yields
	 * a plain failed OToken with no signature set.
	 */
	public static OToken auth(String resultString) {
		try {
			// A TreeMap keeps its keys in sorted order, so genSign sees the fields in the same
			// order whatever order they were inserted in.
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("subChannelId", OnlySDK.getInstance().getSubChannel() + "");
			params.put("appId", OnlySDK.getInstance().getAppID() + "");
			params.put("channelId", OnlySDK.getInstance().getCurrChannel() + "");
			// ts is in whole seconds by integer division, so 12345678 ms becomes 12345.
			params.put("ts", System.currentTimeMillis() / 1000 + "");
			params.put("data", resultString);
			params.put("deviceId", GUtils.getDeviceID(OnlySDK.getInstance().getContext()));
			params.put("version", GUtils.getPackageInfo(OnlySDK.getInstance().getContext()).versionName);
			String uniDeviceId = XGUtils.getString(OnlySDK.getInstance().getContext(), "ONLY_UNI_DEVICE_ID");
			params.put("uniDeviceId", uniDeviceId);
			// Base params are merged before signing so that the sign covers them too.
			params = GUtils.getBaseParams(params, OnlySDK.getInstance().getContext());
			String sign = EncryptUtils.genSign(params);
			// sign is added after genSign runs, so it is not part of its own input.
			params.put("sign", sign);

			String result = OnlyHttpUtils.httpGet(OnlySDK.getInstance().getAuthURL(), params,
					OnlySDK.getInstance().getAppID());
			Log.d("OnlySDK", "The sign is " + sign + " The auth result is " + result);
			return parseAuthResult(resultString, result);
		} catch (Exception e) {
			Log.e("OnlySDK", "onlyserver auth exception.", e);
			e.printStackTrace();
			return new OToken();
		}
	}

	/**
	 * Sends the same request as auth plus loginType 1 and the current token, which is sent as an
	 * empty string when uToken is null.
	 */
	public static OToken auth2(String resultString, OToken uToken) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("subChannelId", OnlySDK.getInstance().getSubChannel() + "");
			params.put("appId", OnlySDK.getInstance().getAppID() + "");
			params.put("channelId", OnlySDK.getInstance().getCurrChannel() + "");
			params.put("ts", System.currentTimeMillis() / 1000 + "");
			params.put("data", resultString);
			params.put("deviceId", GUtils.getDeviceID(OnlySDK.getInstance().getContext()));
			params.put("version", GUtils.getPackageInfo(OnlySDK.getInstance().getContext()).versionName);
			params.put("loginType", 1+"");
			if (uToken == null) {
				params.put("token", "");
			} else {
				params.put("token", uToken.getToken());
			}
			String uniDeviceId = XGUtils.getString(OnlySDK.getInstance().getContext(), "ONLY_UNI_DEVICE_ID");
			params.put("uniDeviceId", uniDeviceId);
			params = GUtils.getBaseParams(params, OnlySDK.getInstance().getContext());
			String sign = EncryptUtils.genSign(params);
			params.put("sign", sign);

			String result = OnlyHttpUtils.httpGet(OnlySDK.getInstance().getAuthURL(), params,
					OnlySDK.getInstance().getAppID());
			Log.d("OnlySDK", "The sign is " + sign + " The auth result is " + result);
			return parseAuthResult(resultString, result);
		} catch (Exception e) {
			Log.e("OnlySDK", "onlyserver auth exception.", e);
			e.printStackTrace();
			return new OToken();
		}
	}

	/**
	 * Reports the push values without base params or subChannelId; the reply is only logged, and
	 * errors are swallowed.
	 */
	public static void reportPsp(String psp, String pushRegId, OToken uToken) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("psp", psp);
			params.put("pushRegId", pushRegId);
			if (uToken == null) {
				params.put("token", "");
			} else {
				params.put("token", uToken.getToken());
			}
			params.put("appId", OnlySDK.getInstance().getAppID() + "");
			params.put("channelId", OnlySDK.getInstance().getCurrChannel() + "");
			params.put("ts", System.currentTimeMillis() / 1000 + "");
			String sign = EncryptUtils.genSign(params);
			params.put("sign", sign);

			String result = OnlyHttpUtils.httpGet(OnlySDK.getInstance().getReportPspURL(), params,
					OnlySDK.getInstance().getAppID());
			Log.d("OnlySDK", "The sign is " + sign + " The psp result is " + result);
		} catch (Exception e) {
			Log.e("OnlySDK", "onlyserver reportPsp exception:", e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the raw server reply, or the literal "report error" when building or sending the
	 * request throws.
	 */
	public static String reportDistinctId(String userId) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("userId", userId);
			params.put("distinctId", OnlySDK.getInstance().getDistinctId());
			params.put("appId", OnlySDK.getInstance().getAppID() + "");
			params.put("ts", System.currentTimeMillis() / 1000 + "");
			String sign = EncryptUtils.genSign(params);
			params.put("sign", sign);

			String result = OnlyHttpUtils.httpGet(OnlySDK.getInstance().getDistinctURL(), params,
					OnlySDK.getInstance().getAppID());
			Log.d("OnlySDK", "The sign is " + sign + " The reportDistinctId result is " + result);
			return result;
		} catch (Exception e) {
			Log.e("OnlySDK", "onlyserver reportDistinctId exception.", e);
			e.printStackTrace();
			return "report error";
		}
	}

	/**
	 * Creates a server order for a purchase. It returns null when no user is logged in, when the
	 * request or parsing throws, or when the server reply is not a success.
	 */
	public static OOrder getOrder(PayParams data) {
		try {
			OToken uToken = OnlySDK.getInstance().getUToken();
			if (uToken == null) {
				Log.e("OnlySDK", "The user not logined. the token is null");
				return null;
			}

			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("subChannelId", OnlySDK.getInstance().getSubChannel() + "");
			params.put("channelId", OnlySDK.getInstance().getCurrChannel() + "");
			params.put("userId", uToken.getUserID() + "");
			params.put("productId", data.getProductId());
			params.put("productName", data.getProductName());
			params.put("productDesc", data.getProductDesc());
			params.put("currency", data.getCurrency());
			params.put("price", data.getPrice() + "");
			params.put("roleId", data.getRoleId() + "");
			params.put("roleName", data.getRoleName());
			params.put("roleLevel", data.getRoleLevel() + "");
			params.put("serverId", data.getServerId());
			params.put("serverName", data.getServerName());
			params.put("extension", data.getExtension());
			params.put("notifyUrl", data.getPayNotifyUrl());
			params.put("cpOrderId", data.getOrderID());
			params.put("deviceId", GUtils.getDeviceID(OnlySDK.getInstance().getContext()) + "");
			params.put("ts", System.currentTimeMillis() / 1000 + "");
			params.put("appId", OnlySDK.getInstance().getAppID() + "");
			String uniDeviceId = XGUtils.getString(OnlySDK.getInstance().getContext(), "ONLY_UNI_DEVICE_ID");
			params.put("uniDeviceId", uniDeviceId);
			params = GUtils.getBaseParams(params, OnlySDK.getInstance().getContext());
			String sign = EncryptUtils.genSign(params);
			params.put("sign", sign);

			// Unlike the other calls, this one uses POST and does not pass the appId argument.
			String result = OnlyHttpUtils.httpPost(OnlySDK.getInstance().getOrderURL(), params);
			android.util.Log.e("OnlySDK", "The order result is " + result);
			Log.d("OnlySDK", "The order result is " + result);
			return parseOrderResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks whether a channel order has finished; any failure, including a reply without a data
	 * object, reads as false.
	 */
	public static boolean getMissOrderStatus(String channelOrderId, String orderId) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("subChannelId", OnlySDK.getInstance().getSubChannel() + "");
			params.put("channelId", OnlySDK.getInstance().getCurrChannel() + "");
			params.put("appId", OnlySDK.getInstance().getAppID() + "");
			params.put("channelOrderId", channelOrderId);
			params.put("orderId", orderId);
			params.put("ts", System.currentTimeMillis() / 1000 + "");
			String sign = EncryptUtils.genSign(params);
			params.put("sign", sign);

			String result = OnlyHttpUtils.httpGet(OnlySDK.getInstance().getMissOrderStatusURL(), params,
					OnlySDK.getInstance().getAppID());
			android.util.Log.e("OnlySDK", "The order status result is " + result);
			Log.d("OnlySDK", "The order status result is " + result);
			return parseOrderStatusResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 根据二维码的返回结果判断是否授权登录
	 */
	public static boolean authByScan(String resultCode) {
		// Approves a QR-code login for the logged-in user. A null token makes the getUserID call
		// throw, and the outer catch turns that into false.
		try {
			OToken uToken = OnlySDK.getInstance().getUToken();

			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("channelId", OnlySDK.getInstance().getCurrChannel() + "");
			params.put("userId", uToken.getUserID() + "");
			params.put("appId", OnlySDK.getInstance().getAppID() + "");
			params.put("token", uToken.getToken());
			params.put("code", resultCode);
			params.put("ts", System.currentTimeMillis() / 1000 + "");

			params = GUtils.getBaseParams(params, OnlySDK.getInstance().getContext());
			String sign = EncryptUtils.genSign(params);
			params.put("sign", sign);

			String result = OnlyHttpUtils.httpGet(OnlySDK.getInstance().getScanAuthURL(), params,
					OnlySDK.getInstance().getAppID());
			Log.d("OnlySDK", "The scan auth result is " + result);
			try {
				JSONObject jsonObj = new JSONObject(result);
				String codeStr = jsonObj.optString("code");
				// optString turns a numeric code 1 into "1", so both the number and the string
				// form count as success; any other code returns false.
				if ("1".equals(codeStr)) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Turns the auth reply into an OToken. Every token returned here carries the MD5 of
	 * requestData, including the fallback at the end for an empty reply or a JSONException.
	 */
	private static OToken parseAuthResult(String requestData, String result) {
		if (result != null && !TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				int state = jsonObj.getInt("code");
				if (state == 1) { //验证登录成功
					JSONObject jsonData = jsonObj.getJSONObject("data");
					// channelId starts as the current channel and is replaced by the server value
					// when present. accountChannelId then defaults to that possibly replaced
					// value: a current channel of 5, a server channelId of 7 and no
					// accountChannelId gives 7 for both.
					int channelId = OnlySDK.getInstance().getCurrChannel();
					int accountChannelId = channelId;
					try {
						channelId = jsonData.optInt("channelId", channelId);
						accountChannelId = jsonData.optInt("accountChannelId", channelId);
						boolean reserveAttributeOpen = jsonData.optBoolean("reserveAttributeOpen", false);
						// The reserveAttributeOpen flag is persisted under XReserveAttribute, as
						// false when it is absent.
						XGUtils.putBoolean(OnlySDK.getInstance().getContext(), "XReserveAttribute", reserveAttributeOpen);
					} catch (Exception e) {
						Log.e("OnlySDK", "get channelId/accountChannelId error");
					}
					boolean realOpen = false;
					int age = 0;
					int forbid = 0;
					long gameEndTime = 0;
					String forbidMsg = "";
					// The fields are read in order, and a failure stops the rest. A realData with
					// age 16 but no forbidMsg keeps age 16 and leaves forbidMsg empty; without
					// realData, every field keeps its default.
					try {
						realOpen = jsonData.getJSONObject("realData").optBoolean("realOpen", false);
						age = jsonData.getJSONObject("realData").optInt("age", 0);
						forbid = jsonData.getJSONObject("realData").optInt("forbid", 0);
						gameEndTime = jsonData.getJSONObject("realData").optLong("gameEndTime", 0);
						forbidMsg = jsonData.getJSONObject("realData").getString("forbidMsg");
					} catch (Exception e) {
						Log.e("OnlySDK", "JSON parsing error");
					}
					// userId, channelUserId, channelUserName, token and extension are required. A
					// missing one throws JSONException, which ends at the unsuccessful fallback
					// token. lastLoginTime becomes the token's timestamp.
					OToken uToken = new OToken(jsonData.getLong("userId"), jsonData.getString("channelUserId"),
							jsonData.getString("channelUserName"), jsonData.getString("token"),
							jsonData.getString("extension"), jsonData.optString("lastLoginTime"),
							jsonData.optBoolean("newUser"), channelId, accountChannelId,realOpen,age,forbid,gameEndTime,forbidMsg);

					return uToken.setLoginResultMd5Signature(requestData);
				} else {
					if (state == 31) {//没有登录则显示登录弹窗
						// Code 31 clears the XBAND flag and opens XLoginActivity, posted to the UI
						// thread of the SDK context.
						OnlySDK.getInstance().getContext().runOnUiThread(new Runnable() {
							public void run() {
								XGUtils.putBoolean(OnlySDK.getInstance().getContext(), "XBAND", false);
								Intent intent = new Intent(OnlySDK.getInstance().getContext(), XLoginActivity.class);
								OnlySDK.getInstance().getContext().startActivity(intent);
							}
						});
					}else if (state == 42) {//防沉迷规则提示
						String msg = jsonObj.optString("msg");
						ToastCompat.makeText(OnlySDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
					}else{//其它情况显示提示信息
						String msg = jsonObj.optString("msg");
						// Every other failure code is shown through TipDialogManager, here with an
						// extra true argument that the order path does not pass.
						TipDialogManager tipDialogManager =
								new TipDialogManager(OnlySDK.getInstance().getContext(), state,msg, true);
						tipDialogManager.showTip();
					}
					Log.d("OnlySDK", "auth failed. the state is " + state);
					// The failure token keeps the server msg and leaves suc false.
					return new OToken(jsonObj.optString("msg")).setLoginResultMd5Signature(requestData);
				}

			} catch (JSONException e) {
				Log.e("OnlySDK", "otoken json error");
				e.printStackTrace();
			}
		}
		return new OToken().setLoginResultMd5Signature(requestData);
	}

	/**
	 * Returns an OOrder only for code 1. Code 42 shows the real-name forbid dialog and other codes
	 * show a tip dialog; those cases and any exception all return null.
	 */
	private static OOrder parseOrderResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.getInt("code");
			String msg = jsonObj.optString("msg");
			if (state == 1) {
				JSONObject j = jsonObj.getJSONObject("data");
				// orderId is required. Missing optional fields default to an empty extension and
				// product ID, currency CNY, price 100 and an empty callback URL.
				return new OOrder(j.getString("orderId"), j.optString("extension", ""),
						j.optString("channelProductId", ""), j.optString("currency", "CNY"), j.optInt("price", 100),
						j.optString("callbackUrl"));
			} else {
				Log.d("OnlySDK", "get order failed. the state is " + state);
				//充值限制
				if (state == 42){
					Log.d("OnlySDK", "get order failed. the msg is "+msg);
					OnlyRealName.getInstance().forbidDialog(state,msg);
					return null;
				}
				TipDialogManager tipDialogManager =
						new TipDialogManager(OnlySDK.getInstance().getContext(), state,msg);
				tipDialogManager.showTip();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean parseOrderStatusResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			JSONObject jsonData = jsonObj.getJSONObject("data");

			// finished defaults to false when it is absent.
			return jsonData.optBoolean("finished", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * MessageRunnable uses this for states 101 to 199. The dialog's positive button logs out, and
	 * both buttons dismiss it.
	 */
	static void showMessageDialog(Context mContext, String msg) {
		final OnlyCustomDialog dialog = new OnlyCustomDialog(mContext);
		dialog.setMessage(msg);
		dialog.setOnClickBottomListener(new LogoutClickListener(dialog));
		dialog.show();
	}

}
