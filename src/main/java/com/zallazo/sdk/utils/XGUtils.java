/*
 * Typed wrappers over one private SharedPreferences file, plus a reader for application meta-data.
 * Getters fall back to "", 0 or the given default when a key is missing. Setters use apply, which
 * updates memory at once and writes to disk in the background. XSwitch is a plain static field
 * shared in memory.
 */
package com.zallazo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * SDK本地存储（一个SharedPreferences文件）
 */
public class XGUtils {

    private static final String SP_NAME = "only_sdk_config";

    // 服务器下发的shadowType，为1时登录后跳转XLoginActivity
    public static int XSwitch = 0;

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInteger(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    public static void putInteger(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * 读取Application的int型meta-data，没有时为0
     */
    public static int getMateDataInt(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares none; the exception is caught and 0
            // returned. Bundle.getInt also gives 0 when the entry holds another type, such as a
            // string.
            return appInfo.metaData.getInt(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
