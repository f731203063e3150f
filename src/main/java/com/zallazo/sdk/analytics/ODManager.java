/*
 * Sends signed HTTP GET reports to a server: game user events, advertising identifiers and device
 * details. The device report's response is also turned into SDK settings and into the end of SDK
 * init. Each submit method builds a TreeMap of parameters and merges in the base parameters. It
 * then adds a sign computed from that map, calls httpGet, and reads a JSON reply in which code 1
 * means success. A successful device report sets the static isSubmit flag and calls checkInit,
 * which reports init success once channelInit is also true. The OAID report saves a
 * server-assigned uniDeviceId, which the user report later reads back under the same key.
 */
package com.zallazo.sdk.analytics;

import android.app.Activity;
import android.os.Build;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.SDKTools;
import com.zallazo.sdk.download.OnlyCustomDialog;
import com.zallazo.sdk.download.OnlyDownLoadHelper;
import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.platform.OnlyPlatform;
import com.zallazo.sdk.plugin.OaidSDKCore;
import com.zallazo.sdk.utils.EncryptUtils;
import com.zallazo.sdk.utils.GUtils;
import com.zallazo.sdk.utils.OnlyHttpUtils;
import com.zallazo.sdk.utils.ResourceHelper;
import com.zallazo.sdk.utils.XGUtils;

import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 数据上报
 */
public class ODManager {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ODManager instance;
    /**
     * Set to true only after a successful device report, and checkInit needs it together with
     * channelInit; nothing in this class sets it back to false.
     */
    public static boolean isSubmit = false;

    private ODManager() {
    }

    public static ODManager getInstance() {
        if (instance == null) {
            instance = new ODManager();
        }
        return instance;
    }

    /**
     * 上传用户行为数据
     */
    public void submitUserInfo(final Activity context, final String api, final OnlyUserLog mUserlog) {
        try {
            Log.d("OnlySDK", "begin submit user info to onlyserver:" + mUserlog.getOpType());
            // A TreeMap keeps its keys in ascending order, so the map handed to genSign and
            // httpGet always iterates in alphabetical key order.
            TreeMap<String, String> para = new TreeMap<String, String>();
            // Concatenating with "" turns a null value into the text "null", whereas the plain
            // getters below put whatever value they return.
            para.put("subChannelId", "" + OnlySDK.getInstance().getSubChannel());
            para.put("userId", "" + mUserlog.getUserID());
            para.put("appId", "" + mUserlog.getAppID());
            para.put("channelId", "" + mUserlog.getChannelID());
            para.put("serverId", mUserlog.getServerID());
            para.put("serverName", mUserlog.getServerName());
            para.put("roleId", mUserlog.getRoleID());
            para.put("roleName", mUserlog.getRoleName());
            para.put("roleLevel", mUserlog.getRoleLevel());
            para.put("deviceId", mUserlog.getDeviceID());
            para.put("type", "" + mUserlog.getOpType());
            para.put("money", "" + mUserlog.getMoneyNum());
            para.put("roleCreateTime", "" + mUserlog.getRoleCreateTime());
            para.put("vip", "" + mUserlog.getVip());
            // Seconds, not milliseconds: 1700000123456 ms becomes 1700000123.
            para.put("ts", "" + System.currentTimeMillis() / 1000);
            para.put("model", Build.MODEL);
            String dpi = GUtils.getScreenDpi(OnlySDK.getInstance().getContext());
            // Swaps the multiplication sign for an asterisk, so "1920×1080" is sent as
            // "1920*1080".
            dpi = dpi.replace("×", "*");
            //屏幕高*屏幕宽
            para.put("resolution", dpi);
            para.put("net", GUtils.GetNetworkType(OnlySDK.getInstance().getContext()));
            para.put("area", Locale.getDefault().getCountry() == null ? "CN" : Locale.getDefault().getCountry());
            para.put("version", GUtils.getPackageInfo(OnlySDK.getInstance().getContext()).versionName);
            // Reads the value that submitOaidInfo saved under this key after a successful OAID
            // report.
            String uniDeviceId = XGUtils.getString(OnlySDK.getInstance().getContext(), "ONLY_UNI_DEVICE_ID");
            para.put("uniDeviceId", uniDeviceId);
            //固定公共参数
            para = GUtils.getBaseParams(para, OnlySDK.getInstance().getContext());
            //签名
            String sign = EncryptUtils.genSign(para);
            // The sign is computed before it is put in the map, so it covers every other
            // parameter, including the base parameters merged above.
            para.put("sign", sign);
            //调用接口上传游戏数据
            String url = api + "/stat";
            // httpGet returns the body as a string, so this method waits on the calling thread
            // until the reply arrives.
            String result = OnlyHttpUtils.httpGet(url, para, OnlySDK.getInstance().getAppID());
            Log.d("OnlySDK", "The sign is " + sign
                    + " The result is " + result);
            // A null or blank body is skipped silently, and a code other than 1 is only logged;
            // the caller is never told the outcome.
            if (null != result && result.trim().length() > 0) {
                JSONObject obj = new JSONObject(result);
                int state = obj.getInt("code");
                if (state != 1) {
                    // 请求失败
                    Log.d("OnlySDK", "submit user info failed. the state is "
                            + state);
                } else {
                    // 请求成功
                    Log.d("OnlySDK", "submit user info success");
                }
            }
        } catch (Exception ex) {
            // Any failure lands here, such as a body that is not JSON or has no "code" key, and it
            // is logged instead of thrown.
            Log.e("OnlySDK", "submit user info failed.\n" + ex.getMessage());
            ex.printStackTrace();
        }
        return;
    }


    /**
     * Unlike the device report, this makes no network check and shows no dialog, and it takes app,
     * channel and device values from the SDK rather than from parameters.
     */
    public void submitOaidInfo(final String oaidUrl) {
        try {
            Log.d("OnlySDK", "begin submit oaid info to server");
            TreeMap<String, String> para = new TreeMap<String, String>();
            para.put("appId", "" + OnlySDK.getInstance().getAppID());
            para.put("ts", "" + System.currentTimeMillis() / 1000);
            para.put("channelId", "" + OnlySDK.getInstance().getCurrChannel());
            para.put("subChannelId", "" + OnlySDK.getInstance().getSubChannel());
            para.put("deviceId", "" + GUtils.getDeviceID(OnlySDK.getInstance().getContext()));
            para.put("advertInfo", GUtils.getAdDevicesInfo(OnlySDK.getInstance().getContext()));
            para.put("version", "" + GUtils.getPackageInfo(OnlySDK.getInstance().getContext()).versionName);
            para.put("versionCode", "" + GUtils.getPackageInfo(OnlySDK.getInstance().getContext()).versionCode);
            String dpi = GUtils.getScreenDpi(OnlySDK.getInstance().getContext());
            dpi = dpi.replace("×", "*");
            //屏幕高*屏幕宽
            para.put("resolution", dpi);
            para.put("net", GUtils.GetNetworkType(OnlySDK.getInstance().getContext()));
            para.put("area", Locale.getDefault().getCountry() == null ? "CN" : Locale.getDefault().getCountry());
            //固定公共参数
            para = GUtils.getBaseParams(para, OnlySDK.getInstance().getContext());
            //签名
            String sign = EncryptUtils.genSign(para);
            para.put("sign", sign);
            //调用接口上传广告标识数据
            String result = OnlyHttpUtils.httpGet(oaidUrl, para, OnlySDK.getInstance().getAppID());
            // The flag is set as soon as httpGet returns, before the reply is checked, so an empty
            // or failed reply still sets it.
            OaidSDKCore.isSubmitAdInfo = true;
            Log.d("OnlySDK", "The sign is " + sign
                    + " The result is " + result);
            if (null != result && result.trim().length() > 0) {
                JSONObject obj = new JSONObject(result);
                int state = obj.getInt("code");
                if (state != 1) {
                    // 请求失败
                    Log.d("OnlySDK", "submit ad info failed. the state is " + state);
                } else {
                    // 请求成功
                    JSONObject dataObj = obj.getJSONObject("data");
                    // The id is read as a long and saved as decimal text, so 123456789 is stored
                    // as "123456789"; if "uniDeviceId" is missing, getLong throws and nothing is
                    // saved.
                    String uniDeviceId = dataObj.getLong("uniDeviceId") + "";
                    XGUtils.putString(OnlySDK.getInstance().getContext(), "ONLY_UNI_DEVICE_ID", uniDeviceId);
                    Log.d("OnlySDK", "submit ad info success");
                }
            }
        } catch (Exception ex) {
            Log.e("OnlySDK", "submit ad info failed.\n" + ex.getMessage());
            ex.printStackTrace();
        }
    }


    /**
     * 上传设备数据信息.
     */
    public void submitDeviceInfo(final Activity context, final String api, final ODevice device) {
        // When offline, no request is made and the retry dialog is shown right away.
        if (!SDKTools.isNetworkAvailable(context)) {
            retryDialog(context);
            return;
        }
        try {
            Log.d("OnlySDK", "begin submit device info to onlyserver");
            TreeMap<String, String> para = new TreeMap<String, String>();
            para.put("subChannelId", "" + OnlySDK.getInstance().getSubChannel());
            para.put("appId", "" + device.getAppID());
            para.put("deviceId", device.getDeviceID());//设备ID
            Log.i("OnlySDK", "my deviceid = " + device.getDeviceID());
            para.put("version", "" + GUtils.getPackageInfo(context).versionName);
            para.put("versionCode", "" + GUtils.getPackageInfo(context).versionCode);
            para.put("area", Locale.getDefault().getCountry() == null ? "CN" : Locale.getDefault().getCountry());
            // Resolution and net come from the ODevice passed in, normally built by
            // collectDeviceInfo, rather than being read again here.
            String dpi = device.getDeviceDpi();
            dpi = dpi.replace("×", "*");
            //屏幕高*屏幕宽
            para.put("resolution", dpi);
            para.put("net", device.getNet() + "");
            //渠道
            para.put("channelId", device.getChannelID() + "");
            para.put("ts", "" + System.currentTimeMillis() / 1000);
            //固定公共参数
            para = GUtils.getBaseParams(para, context);
            //签名
            String sign = EncryptUtils.genSign(para);
            para.put("sign", sign);
            //调用接口上传设备数据
            String url = api + "/device";
            String result = OnlyHttpUtils.httpGet(url, para, OnlySDK.getInstance().getAppID());
            Log.d("OnlySDK", "The sign is " + sign
                    + " The result is " + result);
            if (null != result && result.trim().length() > 0) {
                JSONObject obj = new JSONObject(result);
                int state = obj.getInt("code");
                if (state != 1) {
                    // 请求失败
                    OnlySDK.getInstance().getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTipDialog(context, context.getString(ResourceHelper.getIdentifier(context, "R.string.core_initialization_failed")));
                        }
                    });
                    Log.d("OnlySDK", "submit device info failed. the state is "
                            + state);
                } else {
                    // 请求成功
                    Log.d("OnlySDK", "submit device info success");
                    JSONObject dataObj = obj.getJSONObject("data");
                    // getString throws if "gameUrl" is missing, which sends control to the catch
                    // block and the network retry dialog even though the server replied.
                    OnlyPlatform.getInstance().setH5gameUrl(dataObj.getString("gameUrl"));

                    // optInt returns 0 when the key is absent, and an updateType of 0 skips the
                    // update check below.
                    final int updateType = dataObj.optInt("updateType", 0);
                    XGUtils.XSwitch = dataObj.optInt("shadowType", 0);
                    final int reportStatus = dataObj.optInt("reportStatus", 0);
                    XGUtils.putInteger(context, "reportStatus", reportStatus);
                    final int adLostRate = dataObj.optInt("adLostRate", 0);
                    XGUtils.putInteger(context, "adLostRate", adLostRate);
                    //判空
                    String certMD5 = dataObj.optString("certMd5");
                    String certUrl = dataObj.optString("certUrl");
                    // optString returns "" for a missing key, so the saved values are overwritten
                    // only when both fields are non-empty; otherwise the earlier ones are kept.
                    if (!certMD5.isEmpty() && !certUrl.isEmpty()) {
                        //保存到本地
                        XGUtils.putString(context, "ONLY_CERT_MD5", certMD5);
                        XGUtils.putString(context, "ONLY_CERT_URL", certUrl);
                    }

                    if (0 != updateType) {
                        // These two keys are read with getString, so once updateType is nonzero
                        // their absence throws into the catch block.
                        final String fileUrl = dataObj.getString("updateUrl");
                        final String fileMd5 = dataObj.getString("packageSign");
                        // checkVersion is posted to the UI thread of the passed activity, and the
                        // code below goes on without waiting for it.
                        context.runOnUiThread(new Runnable() {
                            public void run() {
                                OnlyDownLoadHelper.getInstance().checkVersion(fileUrl, context, fileMd5, updateType);
                            }
                        });
                    }
                    // Set even while an update check may still be pending, so init can complete
                    // alongside an update prompt.
                    isSubmit = true;

                    // If channelInit is still false, this call reports nothing.
                    checkInit();
                }
            } else {
                // An empty reply is handled like a network fault: the retry dialog is shown.
                retryDialog(context);
            }
        } catch (Exception ex) {
            // Every exception, whether from the request or from parsing, ends in the retry dialog.
            retryDialog(context);
            ex.printStackTrace();
            Log.e("OnlySDK", "submit device info failed.\n" + ex.getMessage());
        }
    }

    /**
     * The Runnable is posted through the SDK's stored activity, but the dialog is built with the
     * activity passed in here.
     */
    private void retryDialog(final Activity context) {
        OnlySDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTipDialog(context, context.getString(ResourceHelper.getIdentifier(context, "R.string.core_network_anomaly")));
            }
        });
    }

    /**
     * Sends result 1 only when both the device report and channel init have succeeded; each call
     * logs at error level whatever the outcome.
     */
    public void checkInit() {
        Log.e("OnlySDK", "submit device info suc. and to check init ");
        if (isSubmit
                && OnlySDK.getInstance().channelInit) {
            OnlySDK.getInstance().onInitResult(1, "check init suc");
        }
    }

    /**
     * Builds a new non-cancelable dialog with a single button on every call, and a retry tap runs
     * OnlySDK init again with the same activity.
     */
    private static void showTipDialog(final Activity context, String message) {
        final OnlyCustomDialog dialog = new OnlyCustomDialog(context);
        dialog.setTitle(context.getString(ResourceHelper.getIdentifier(context, "R.string.core_tips")));
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setSingle(true);
        dialog.setProgressShow(false);//设置没进度条显示
        dialog.setPositive(context.getString(ResourceHelper.getIdentifier(context, "R.string.core_retry")));
        dialog.setOnClickBottomListener(new OnlyCustomDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                //重新初始化
                OnlySDK.getInstance().init(context);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        // Skips showing the dialog if the activity is already destroyed, and any exception from
        // show is logged as a warning.
        if (context != null && !context.isDestroyed()) {
            try {
                dialog.show();
            } catch (Exception e) {
                Log.w("OnlySDK", android.util.Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Returns null if any lookup throws, so callers must check for null before passing the result
     * to submitDeviceInfo.
     */
    public ODevice collectDeviceInfo(Activity context, Integer appID, Integer channelID, String subChannelID) {
        try {
            ODevice mDevice = new ODevice();
            mDevice.setAppID(appID);
            mDevice.setChannelID(channelID);
            mDevice.setSubChannelID(OnlySDK.getInstance().getSubChannel());
            String deviceID = GUtils.getDeviceID(context);
            mDevice.setDeviceID(deviceID);
            String mac = GUtils.getMacAddress(context);
            //MAC地址
            mDevice.setMac(mac);
            //设备型号
            mDevice.setDeviceType(Build.MODEL);
            //操作系统
            mDevice.setDeviceOS(1);
            //屏幕高*屏幕宽
            mDevice.setDeviceDpi(GUtils.getScreenDpi(context));
            // The network type is stored as GUtils returns it, and submitDeviceInfo later converts
            // it to text by appending "".
            mDevice.setNet(GUtils.GetNetworkType(context));
            return mDevice;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("OnlySDK", ex.getMessage());
        }
        return null;
    }
}
