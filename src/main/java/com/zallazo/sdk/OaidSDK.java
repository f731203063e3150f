/*
 * Obtains the OAID, VAID and AAID through MdidSdkHelper and publishes them as broadcasts and in
 * the "oaid" shared preferences. init picks a cert: the cached or params one, or a downloaded one
 * when the cached cert's MD5 differs from the stored expected MD5. It then installs the cert and
 * calls startGet. startGet registers a listener and arms a ten-second timeout on OaidHandler; the
 * listener cancels pending handler messages and broadcasts the ids. All state is static and shared
 * with OaidImpl, and getInstance must run before startGet so the handler exists.
 */
package com.zallazo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zallazo.sdk.utils.EncryptUtils;
import com.zallazo.sdk.utils.OnlyHttpUtils;
import com.zallazo.sdk.utils.XGUtils;

import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class OaidSDK {
    /**
     * Set by init and cleared by the timeout message when no supported result came; OaidTask and
     * OaidHandler both read it.
     */
    private static Context context = null;

    /**
     * Handler's no-argument constructor binds it to the looper of the thread that first calls
     * getInstance.
     */
    private static OaidHandler handler;
    private static OaidSDK instance = null;
    /**
     * Cert text installed by message 1: init sets the local cert, and OaidTask may overwrite it
     * with the downloaded one.
     */
    private static String mOnlyCert;

    public static String OAID_CODE_ACTION = "com.onlysdk.core.OAID_CODE_ACTION",
            MSG = "msg", MSG_CODE = "msg_code", IS_SUPPORT = "isSupport";
    public static String OAID_ACTION = "com.onlysdk.core.OAID_ACTION",
            OAID = "oaid", VAID = "vaid", AAID = "aaid";
    /**
     * True only once the listener receives a non-null supplier; while true it also keeps the
     * timeout message silent.
     */
    public static boolean isSupport = false;
    public static String oaid = "", vaid = "", aaid = "";//返回的oaid
    /**
     * Becomes true at the end of every startGet, whether or not InitSdk succeeded.
     */
    public static AtomicBoolean isVoid = new AtomicBoolean(false);

    public static OaidSDK getInstance() {
        // The handler is created together with the instance, so any caller that went through
        // getInstance can rely on it in startGet.
        if (instance == null) {
            handler = new OaidHandler();
            instance = new OaidSDK();
        }
        return instance;
    }

    public void init(Context context) {
        OaidSDK.context = context;
        SDKParams sdkParams = OnlySDK.getInstance().getSDKParams();

        // certMd5 is the stored expected MD5 and onlyCertMd5 is the MD5 of the cached cert; the
        // two are compared below.
        String certMd5 = XGUtils.getString(context, "ONLY_CERT_MD5");
        String certUrl = XGUtils.getString(context, "ONLY_CERT_URL");
        String onlyCert = XGUtils.getString(context, "ONLY_OAID_CERT");
        String onlyCertMd5 = XGUtils.getString(context, "ONLY_OAID_CERT_MD5");
        // With no cached cert, OAID_CERT from the SDK params is used, its trimmed text is hashed
        // to lowercase MD5, and both are cached for the next init.
        if (onlyCert.isEmpty()) {
            onlyCert = sdkParams.getString("OAID_CERT");
            onlyCertMd5 = EncryptUtils.md5(onlyCert.trim()).toLowerCase();
            XGUtils.putString(context, "ONLY_OAID_CERT", onlyCert);
            XGUtils.putString(context, "ONLY_OAID_CERT_MD5", onlyCertMd5);
        }
        // Download only when both MD5s are known and differ and a URL exists; for example, equal
        // MD5s or an empty URL go straight to the local cert below.
        if (!onlyCertMd5.isEmpty() && !certMd5.isEmpty() && !onlyCertMd5.equals(certMd5) && !certUrl.isEmpty()) {
            try {
                mOnlyCert = onlyCert;
                OaidTask oaidTask = new OaidTask();
                oaidTask.executeOnExecutor(Executors.newCachedThreadPool(), certUrl);
                // No request starts here. OaidTask posts message 1, which installs mOnlyCert and
                // calls startGet: the new cert on success, else the local one set above.
                return;
            } catch (Exception e) {
                Log.e("oaid", "submit user info failed." + "\n" + e.getMessage());
                e.printStackTrace();
            }
        }
        // 本地cert信息
        Log.e("oaid", "本地证书MD5：" + onlyCertMd5);
        Log.e("oaid", "线上证书MD5：" + certMd5);
        try {
            // Only Error subclasses are caught here, so startGet still runs after one; an
            // Exception from InitCert would leave init.
            MdidSdkHelper.InitCert(context, onlyCert);
        } catch (Error error) {
            Log.e("oaid", error.toString());
        }
        Log.e("oaid", "inited  start get oaid");
        startGet(context);
    }

    public static void startGet(final Context context) {
        try {
            // InitSdk returns a status code at once, while the identifiers come through onSupport.
            final int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier idSupplier) {
                    if (handler != null) {
                        // Clears every pending message, including a timeout already posted, so a
                        // delivered result is not followed by the timeout broadcast.
                        handler.removeCallbacksAndMessages(null);
                    }
                    // A null supplier counts as unsupported, and empty ids are broadcast.
                    if (idSupplier == null) {
                        isSupport = false;
                        sendMsg(context, "", "", "");
                        return;
                    }
                    isSupport = true;
                    oaid = idSupplier.getOAID();
                    vaid = idSupplier.getVAID();
                    aaid = idSupplier.getAAID();

                    sendMsg(context, oaid, vaid, aaid);
                }
            });
            Log.i("oaid", "oaid init code:" + code);
            // Broadcasts a code message only for codes treated as failures.
            getMSAStr(context, code);
        } catch (Exception t) {
            Log.e("oaid", "1025-" + t.toString());
            t.printStackTrace();
        }

        // Set even after an exception, so OaidImpl.startGetOaid will not start a second request.
        isVoid.set(true);
        // If onSupport has not set isSupport within ten seconds, message 0 broadcasts the ids
        // held, empty by default. If onSupport ran before this line, the message is not cancelled,
        // but isSupport being true keeps it silent.
        handler.sendEmptyMessageDelayed(0, 10 * 1000);
        Log.i("oaid", " waiting return oaid result");
    }

    /**
     * Persists the ids to the "oaid" preferences through the SDK application rather than the given
     * context, then broadcasts OAID_ACTION. The separate try blocks let the broadcast go out even
     * if the preferences write fails.
     */
    private static void sendMsg(Context context, String oaid, String vaid, String aaid) {
        try {
            SharedPreferences sp = OnlySDK.getInstance().getApplication().getSharedPreferences("oaid", Context.MODE_PRIVATE);
            android.content.SharedPreferences.Editor edit = sp.edit();
            edit.putString("oaid", oaid);
            edit.putString("vaid", vaid);
            edit.putString("aaid", aaid);
            // apply writes to disk asynchronously.
            edit.apply();
            Log.e("oaid", "oaid apply to sp-oaid.xml");
        } catch (Exception e) {
            Log.e("oaid", e.toString());
        }
        try {
            Log.e("oaid", "oaid:" + oaid + "-vaid:" + vaid + "-aaid:" + aaid);
            Intent intent = new Intent();
            intent.setAction(OAID_ACTION);
            intent.putExtra(OAID, oaid);
            intent.putExtra(VAID, vaid);
            intent.putExtra(AAID, aaid);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("oaid", e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Maps the InitSdk status code to a log message; the local isSupport shadows the static field,
     * so OaidSDK.isSupport never changes here. Codes 1008614 and 1008610 count as supported and
     * send nothing. Every other code, unknown ones included, broadcasts OAID_CODE_ACTION with the
     * message, the code and false.
     */
    public static void getMSAStr(Context context, int errorCode) {
        String err_msg = null;
        boolean isSupport = false;
        if (errorCode == 1008612) {
            err_msg = "不支持的设备";
        } else if (errorCode == 1008613) {
            err_msg = "加载配置文件出错";
        } else if (errorCode == 1008611) {
            err_msg = "不支持的设备厂商";
        } else if (errorCode == 1008614) {
            err_msg = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
            isSupport = true;
        } else if (errorCode == 1008616) {
            err_msg = "证书未初始化或证书无效";
        } else if (errorCode == 1008610) {
            err_msg = "获取接口是同步的，SDK 内部会回调 ";
            isSupport = true;
        } else if (errorCode == 1008615) {
            err_msg = "SDK调用出错";
        } else {
            err_msg = "OAID获取异常:" + errorCode;
        }
        Log.e("oaid", "getMSAStr");
        Log.e("oaid", err_msg);

        if (!isSupport) {
            try {
                Intent intent = new Intent();
                intent.setAction(OAID_CODE_ACTION);
                intent.putExtra(MSG, err_msg);
                intent.putExtra(MSG_CODE, errorCode);
                intent.putExtra(IS_SUPPORT, isSupport);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                Log.e("oaid", e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the cert JSON in the background, then on the handler side posts message 1 once,
     * whether the fetch succeeded or not.
     */
    class OaidTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg) {
            String certUrl = arg[0];
            TreeMap<String, String> params = new TreeMap<String, String>();
            // A null or blank result falls through to the fallback at the end of onPostExecute.
            return OnlyHttpUtils.httpGet(certUrl, params);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                // Expects JSON shaped like {"code":1,"data":{"certContent":"..."}}, and only code
                // 1 replaces the cert.
                if (content != null && content.trim().length() > 0) {
                    JSONObject jsonObj = new JSONObject(content);
                    final int code = jsonObj.getInt("code");
                    if (code != 1) {
                        Log.e("oaid", "getOaid failed. the state is " + code);
                    } else {
                        Log.e("oaid", "getOaid success");
                        JSONObject dataJson = jsonObj.getJSONObject("data");
                        String certContent = dataJson.optString("certContent");
                        // Cached with the same trimmed, lowercase MD5 scheme that init uses, so
                        // the next init compares this hash against the stored expected MD5.
                        String certContentMd5 = EncryptUtils.md5(certContent.trim()).toLowerCase();
                        XGUtils.putString(OaidSDK.context, "ONLY_OAID_CERT_MD5", certContentMd5);
                        XGUtils.putString(OaidSDK.context, "ONLY_OAID_CERT", certContent);
                        // Set before message 1 is posted, because the handler reads mOnlyCert to
                        // install the cert.
                        mOnlyCert = certContent;
                        Log.e("oaid", "网络获取的证书MD5：" + certContentMd5);

                        // The certMd5 from the response is only logged and is not checked against
                        // certContentMd5.
                        String certMd5 = dataJson.optString("certMd5");
                        Log.e("oaid", "网络获取的证书MD5--：" + certMd5);
                        handler.sendEmptyMessage(1);
                        Log.e("oaid", "线上获取OAID证书  start get oaid");
                        return;
                    }
                }
            } catch (Exception e) {
                Log.e("oaid", "getOaid failed." + "\n" + e.getMessage());
                e.printStackTrace();
            }
            // An empty, unparsable or non-1 response keeps the local cert that init left in
            // mOnlyCert.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Message 0 is the startGet timeout. If no supported result has arrived, it broadcasts the
     * current, possibly empty, identifiers and clears context. Message 1 retries with the
     * cert that OaidTask left in mOnlyCert.
     */
    private static class OaidHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The broadcast happens only when no supplier arrived, because a supported result was
            // already broadcast by sendMsg.
            if (msg.what == 0) {
                try {
                    if (!isSupport) {
                        Intent intent = new Intent();
                        intent.setAction(OAID_ACTION);
                        intent.putExtra(OAID, oaid);
                        intent.putExtra(VAID, vaid);
                        intent.putExtra(AAID, aaid);
                        context.sendBroadcast(intent);
                        context = null;
                    }
                } catch (Exception e) {
                    Log.e("oaid", e.toString());
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                try {
                    Log.e("oaid", "handle---oaid");
                    // If InitCert throws an Error, it is logged and startGet is skipped for this
                    // attempt.
                    MdidSdkHelper.InitCert(context, mOnlyCert);
                    startGet(context);
                } catch (Error error) {
                    Log.e("oaid", error.toString());
                }
            }
        }
    }

}
