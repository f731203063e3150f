/*
 * Process-wide holder for install-referrer data from the mobile-services ads kit.
 * initHuaweiAdParams builds the client once and connects on a background thread. On a successful
 * connection, the listener copies four referrer fields into mInstallReferrerJson and releases a
 * one-shot latch. threadAwait blocks callers on that latch for at most 3000 ms, and
 * appendInstallReferrer injects the collected fields into a caller's JSON string.
 * mInstallReferrerJson is locked both by the listener that writes it and by the append step that
 * reads it.
 */
package com.zallazo.sdk;

import android.os.RemoteException;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.zallazo.sdk.log.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiInstallReferrers {
    private static final String TAG = "HuaweiAdReferrer";

    private InstallReferrerClient mReferrerClient;
    /**
     * Filled only by the success branch of the listener. It stays an empty object until then, so
     * early callers see "{}" under channelJson.
     */
    private JSONObject mInstallReferrerJson = new JSONObject();
    private static HuaweiInstallReferrers instance;
    /**
     * Has a count of one and is never reset. Once the listener or the timer counts it down, every
     * later threadAwait returns at once.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    private HuaweiInstallReferrers(){};

    public static HuaweiInstallReferrers getInstance(){
        if(instance == null){
            instance = new HuaweiInstallReferrers();
        }
        return instance;
    }
    /**
     * 初始化华为投放需要的参数
     */
    synchronized void initHuaweiAdParams() {
        // Returns early once a client exists; the client is assigned before the worker thread
        // starts.
        if (mReferrerClient != null) {
            return;
        }
        mReferrerClient = InstallReferrerClient.newBuilder(OnlySDK.getInstance().getApplication()).build();
        // 在子线程中建立连接
        new Thread() {
            @Override
            public void run() {
                super.run();
                Log.d(TAG, "initHuaweiAdParams, startConnection");
                mReferrerClient.startConnection(installReferrerStateListener);
            }
        }.start();
    }

    /**
     * 合并channelJson数据进poklong参数中
     *
     * @param pokLongJson 原始poklong参数
     * @return 新的poklong参数
     */
    String appendInstallReferrer(String pokLongJson) {
        // Lazily starts the connection for callers that run before the proxy application's create
        // step.
        if (mReferrerClient == null) {
            initHuaweiAdParams();
        }
        JSONObject pokjsObject;
        try {
            pokjsObject = new JSONObject(pokLongJson);
        } catch (JSONException ignored) {
            pokjsObject = null;
        }
        // Unparseable text, such as the empty string, and an empty object both fall back to a new
        // object.
        if (pokjsObject == null || pokjsObject.length() == 0) {
            pokjsObject = new JSONObject();
        }
        try {
            synchronized (mInstallReferrerJson) {
                // The referrer data is stored as a string, not as a nested object. With no
                // referrer yet, input "" becomes {"channelJson":"{}"}. An existing channelJson key
                // is overwritten.
                pokjsObject.put("channelJson", mInstallReferrerJson.toString());
            }
        } catch (JSONException e) {
            Log.d(TAG, android.util.Log.getStackTraceString(e));
        }
        return pokjsObject.toString();
    }

    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            Log.d(TAG, "onInstallReferrerSetupFinished, responseCode:" + responseCode);

            switch (responseCode) {
                // Code 0 is the only branch that records data and releases the latch. The other
                // codes only log, leaving threadAwait to end on its timer.
                case 0:
                    // 连接成功，可通过InstallReferrerClient获取数据
                    Log.i(TAG, "connect ads kit ok");
                    try {
                        ReferrerDetails response = mReferrerClient.getInstallReferrer();
                        long installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
                        String installChannel = response.getInstallChannel();
                        String installReferrer = response.getInstallReferrer();
                        long referrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
                        synchronized (mInstallReferrerJson) {
                            mInstallReferrerJson.put("installBeginTimestampSeconds", installBeginTimestampSeconds);
                            mInstallReferrerJson.put("channelInfo", installChannel);
                            mInstallReferrerJson.put("installReferrer", installReferrer);
                            mInstallReferrerJson.put("referrerClickTimestampSeconds", referrerClickTimestampSeconds);
                        }
                        // Reached only if all four puts succeed. An exception from
                        // getInstallReferrer or from the JSON writes skips it, so the timer ends
                        // the wait instead.
                        continueAwaitThread();
                        Log.d(TAG, "mInstallReferrerJson:" + mInstallReferrerJson.toString());
                    } catch (RemoteException e) {
                        Log.i(TAG, "getInstallReferrer RemoteException: " + e.getMessage());
                    } catch (Exception e) {
                        Log.i(TAG, "getInstallReferrer Exception: " + e.getMessage());
                    }
                    break;
                case 2:
                    // API不支持，功能暂不可用
                    Log.i(TAG, "FEATURE_NOT_SUPPORTED");

                    break;
                case 1:
                    // 连接失败
                    Log.i(TAG, "SERVICE_UNAVAILABLE");

                    break;
                default:
                    Log.i(TAG, "responseCode: " + responseCode);
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            Log.i(TAG, "onInstallReferrerServiceDisconnected");
        }
    };

    /**
     * 恢复线程,以便将数据传递给服务器
     */
    void continueAwaitThread() {
        countDownLatch.countDown();
    }

    /**
     * 暂停线程,等待ad信息
     *
     * @throws InterruptedException 线程中断
     */
    void threadAwait() throws InterruptedException {
        // Caps the wait at 3000 ms. Each call schedules a new Timer, cancelled once the wait ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countDownLatch.countDown();
            }
        }, 3000);
        Log.w(TAG, "暂停线程，等待ad信息");
        countDownLatch.await();
        timer.cancel();
        Log.w(TAG, "恢复线程");
    }
}
