package com.zallazo.sdk.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类，也可在后台线程调用（如登录验证的AsyncTask中）
 */
public class ToastCompat {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        prepareLooper();
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        prepareLooper();
        return Toast.makeText(context, resId, duration);
    }

    // Toast needs a Looper on the calling thread; a background thread gets its own.
    private static void prepareLooper() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }
}
