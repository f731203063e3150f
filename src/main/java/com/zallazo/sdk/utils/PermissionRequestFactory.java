/*
 * Runs runtime permission requests and routes each answer to the listener stored under its request
 * code. The first getInstance registers an activity callback with OnlySDK that feeds onResult.
 * requestPermission stores a listener only when some permission is still missing; otherwise it
 * reports success at once. onResult removes the listener and posts either success or failure to
 * the main thread.
 */
package com.zallazo.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zallazo.sdk.ActivityCallbackAdapter;
import com.zallazo.sdk.OnlySDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态权限申请：结果经 OnlySDK.onRequestPermissionResult 回到这里
 */
public class PermissionRequestFactory {

    private static PermissionRequestFactory instance = null;

    // 请求码 -> 等待结果的监听
    private Map<Integer, IRequestResultListener> listeners = new HashMap<Integer, IRequestResultListener>();

    private PermissionRequestFactory() {
        // Registered once, since the constructor runs only on the first getInstance.
        OnlySDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                onResult(requestCode, grantResults);
            }
        });
    }

    public static PermissionRequestFactory getInstance() {
        if (instance == null) {
            instance = new PermissionRequestFactory();
        }
        return instance;
    }

    /**
     * 都已授予时直接 onSuccess(requestCode)，否则申请未授予的权限
     */
    public void requestPermission(Activity activity, int requestCode, IRequestResultListener listener, String... permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for. Asking for A and B while A is
            // already held requests only B.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onSuccess(requestCode);
            return;
        }
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    private void onResult(final int requestCode, int[] grantResults) {
        // Removing the listener makes each result fire it at most once. Results for codes never
        // requested here are ignored.
        final IRequestResultListener listener = listeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        // 取消申请时 grantResults 为空，按失败处理
        boolean granted = grantResults.length > 0;
        // A single denial fails the whole request, so {GRANTED, DENIED} calls onFailed.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        final boolean ok = granted;
        // 在 OnlySDK 遍历 Activity 回调之后再交给监听：监听里的初始化还会注册回调
        OnlySDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(requestCode);
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * onSuccess gets back the code passed to requestPermission. onFailed gives no detail about
     * which permission was refused.
     */
    public interface IRequestResultListener {
        void onSuccess(int requestCode);

        void onFailed();
    }
}
