/*
 * Runs on IntentService's worker thread, fetching the intent's "url" extra into the temp path from
 * OnlyDownLoadHelper. Progress goes back through the "receiver" ResultReceiver as an int
 * "progress" in a Bundle. Percentages below 100 are sent only when they change, and 100 is sent
 * once, after the file is closed. On any exception only a log line results, so no 100 is sent; the
 * finally block closes the streams and disconnects.
 */
package com.zallazo.sdk.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.zallazo.sdk.log.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description 下载apk服务：在工作线程下载到 OnlyDownLoadHelper 的缓存路径，
 * 以结果码5000、progress(0..100)通知 receiver
 */

public class OnlyDownLoadService extends IntentService {
    static final int UPDATE_PROGRESS = 5000;

    public OnlyDownLoadService() {
        super("OnlyDownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // HttpURLConnection gives -1 when the length is unknown, which the total > 0 check
            // below catches.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(OnlyDownLoadHelper.getInstance().getPluginTempApk());
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // 长度未知时只在下载完成时通知
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Example: with total 20000, the first 8192-byte read gives 40 and is sent; a
                // later read that still rounds to 40 sends nothing.
                if (progress != lastProgress && progress < 100) {
                    lastProgress = progress;
                    sendProgress(receiver, progress);
                }
            }
            // 文件写完关闭后再通知100，接收方随即校验MD5
            out.close();
            // Set to null so the finally block does not close the file a second time.
            out = null;
            sendProgress(receiver, 100);
        } catch (Exception e) {
            Log.e("OnlySDK", "download failed: " + url, e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void sendProgress(ResultReceiver receiver, int progress) {
        Bundle resultData = new Bundle();
        resultData.putInt("progress", progress);
        receiver.send(UPDATE_PROGRESS, resultData);
    }
}
