/*
 * Stores the toast arguments and builds the real Toast only inside show, on the main thread. When
 * show is already on that thread the toast is built at once; otherwise it is posted through a
 * Handler on the main Looper. Each ToastCompat shows one toast per show call and keeps no Toast
 * between calls.
 */
package com.zallazo.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类，也可在后台线程调用（如登录验证的AsyncTask中）：show()总在主线程显示
 */
public class ToastCompat {

    private final Context context;
    private final CharSequence text;
    private final int resId;
    private final int duration;

    private ToastCompat(Context context, CharSequence text, int resId, int duration) {
        this.context = context;
        this.text = text;
        this.resId = resId;
        this.duration = duration;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, text, 0, duration);
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        return new ToastCompat(context, null, resId, duration);
    }

    // A toast shows through its thread's Looper; off the main thread it is posted to the main one.
    public void show() {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Text wins when set. The resource factory leaves text null, so only then is resId
                // used.
                if (text != null) {
                    Toast.makeText(context, text, duration).show();
                } else {
                    Toast.makeText(context, resId, duration).show();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // When posted, show returns before the toast exists, so the caller cannot cancel or
            // inspect it.
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
