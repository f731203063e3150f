/*
 * Tracks play time while the host is in the foreground and sends a signed report about once a
 * minute. startReport marks the start of play, and setOnResume and setOnPause follow the activity
 * lifecycle; all of them read and write the shared static time fields. Message 1 on the handler
 * drives the loop: it computes the elapsed minutes, calls sendReport, which starts an async HTTP
 * GET, and then queues message 1 again. The loop runs only while play has started, the host is
 * resumed and reporting is enabled, and it ends when setOnPause or stop removes message 1.
 */
package com.zallazo.sdk.online;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.utils.EncryptUtils;
import com.zallazo.sdk.utils.OnlyHttpUtils;
import com.zallazo.sdk.utils.XGUtils;

import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class OnlineTimeReport {

    private static OnlineTimeReport instance;

    private static AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Starts true, so startReport called before the first setOnResume only records times; the
     * first setOnResume then queues the first tick.
     */
    private static AtomicBoolean pause = new AtomicBoolean(true);
    private static long currentTime;
    private static long elapsedMinutes;
    private static long startTime;
    private static MyHandler handler = null;
    /**
     * Set once in getInstance from the stored integer "reportStatus"; only the value 1 enables
     * ticks, and any other value keeps the handler idle.
     */
    private static Boolean reportEnabled = true;

    private OnlineTimeReport() {
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the first call
     * must come from a thread that has one, such as the main thread.
     */
    public static OnlineTimeReport getInstance() {
        if (instance == null) {
            handler = new MyHandler();
            instance = new OnlineTimeReport();
            int reportStatus = XGUtils.getInteger(OnlySDK.getInstance().getContext(), "reportStatus");
            if (reportStatus == 1) {
                reportEnabled = true;
            } else {
                reportEnabled = false;
            }
        }
        return instance;
    }


    public void setOnResume() {
        Log.d("OnlineTimeReport", "setOnResume");
        pause.set(false);
        // The time base is reset on every resume, so minutes spent paused are never counted in
        // later reports.
        currentTime = System.currentTimeMillis();
        if (isPlaying.get() && handler != null && reportEnabled) {
            handler.sendEmptyMessageDelayed(1, 60 * 1000);
        }
    }

    public void setOnPause() {
        Log.d("OnlineTimeReport", "setOnPause");
        pause.set(true);
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    public void startReport() {
        if (isPlaying.get()) {
            return;
        }
        isPlaying.set(true);
        // Both are set to now; reports measure from the later of currentTime and startTime.
        currentTime = startTime = System.currentTimeMillis();
        elapsedMinutes = 0;
        Log.d("OnlineTimeReport", "startReport");
        if (pause.get() || handler == null || !reportEnabled) {
            return;
        }
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    public void stop() {
        isPlaying.set(false);
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    private void sendReport() {
        JSONObject json = new JSONObject();
        try {
            // seconds is whole minutes times 60, counted from the last resume or start rather than
            // from the last report, because sendReport does not move the base. Ticks at about 60 s
            // and 120 s send 60 and then 120.
            json.put("seconds", elapsedMinutes * 60);
            //取最大值
            json.put("tid", Math.max(currentTime, startTime));
            // The network call runs off the handler thread; its failures are logged inside
            // ReportTask and never stop the schedule.
            new ReportTask().executeOnExecutor(Executors.newCachedThreadPool(), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The next tick is queued even when building the JSON failed.
        if (handler != null && reportEnabled) {
            handler.sendEmptyMessageDelayed(1, 60 * 1000);
        }
    }

    private static class MyHandler extends Handler {

        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Integer division floors the result: 61500 ms after the base gives 1 minute, and
                // 59999 ms gives 0.
                elapsedMinutes = (System.currentTimeMillis() - Math.max(currentTime, startTime)) / (60 * 1000);
                Log.d("OnlineTimeReport", "send report times:" + elapsedMinutes);
                getInstance().sendReport();
            }
        }
    }

    private static class ReportTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                String jsonString = strings[0];
                JSONObject jsonParam = new JSONObject(jsonString);
                TreeMap<String, String> params = new TreeMap<>();
                // If getUToken returns null, the exception is caught below and the task returns an
                // empty string.
                params.put("appId", "" + OnlySDK.getInstance().getAppID());
                params.put("channelId", "" + OnlySDK.getInstance().getCurrChannel());
                params.put("userId", "" + OnlySDK.getInstance().getUToken().getUserID());
                params.put("seconds", "" + jsonParam.optLong("seconds", 0));
                params.put("tid", "" + jsonParam.optLong("tid", 0));
                // ts is in seconds, while tid is in milliseconds.
                params.put("ts", "" + System.currentTimeMillis() / 1000);
                // The TreeMap keeps the keys sorted, and sign is added only after genSign runs, so
                // sign is not part of its own input.
                String sign = EncryptUtils.genSign(params);

                params.put("sign", sign);
                Log.d("OnlySDK", "doInBackground The sign is " + sign);
                String tempResult = OnlyHttpUtils.httpGet(OnlySDK.getInstance().getReportURL(), params,
                    OnlySDK.getInstance().getAppID());

                Log.d("OnlySDK", "doInBackground The result is "+tempResult);
                return tempResult;
            } catch (Exception e) {
                Log.e("OnlySDK", "only server online report exception:", e);
                e.printStackTrace();
                // An empty result is only logged in onPostExecute; there is no retry.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("OnlySDK", " onPostExecute :The report result is " + result);
        }

    }
}
