/*
 * Static helpers: a blank-string test, a connectivity check and two readers of the application's
 * manifest meta-data that fall back to a default instead of throwing.
 */
package com.zallazo.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zallazo.sdk.log.Log;

public class SDKTools {

    public static boolean isNullOrEmpty(String str) {
        // Whitespace counts as blank: "  " trims to length 0 and gives true; null short-circuits
        // before trim.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null manager is treated as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not connected, gives false.
        return info != null && info.isConnected();
    }

    /**
     * The application's meta-data flag; defValue when it or the meta-data is missing.
     */
    public static boolean getMateDataBoolean(Context context, String name, boolean defValue) {
        try {
            // Without GET_META_DATA the metaData bundle would be null; lookup failures such as
            // NameNotFoundException land in the catch below.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                // Bundle.getBoolean returns defValue when the key is absent.
                return ai.metaData.getBoolean(name, defValue);
            }
        } catch (Exception e) {
            Log.e("OnlySDK", "get meta-data " + name + " failed: " + e.toString());
        }
        return defValue;
    }

    /**
     * The application's meta-data string; null when missing.
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                // Bundle.getString gives null for an absent key or a non-string value.
                return ai.metaData.getString(name);
            }
        } catch (Exception e) {
            Log.e("OnlySDK", "get meta-data " + name + " failed: " + e.toString());
        }
        return null;
    }
}
