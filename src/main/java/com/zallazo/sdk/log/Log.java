package com.zallazo.sdk.log;

import android.content.Context;

/**
 * SDK log: hands every line on to android.util.Log.
 */
public class Log {

    // Nothing to set up or release: android.util.Log needs no context
    public static void init(Context context) {
    }

    public static void destory() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, msg, e);
    }
}
