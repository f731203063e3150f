package com.zallazo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtilsForHuawei {
    public static void setAgreePrivate(Context context, Boolean agreePrivate) {
        SharedPreferences sp = context.getSharedPreferences("agreePrivate", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("agreePrivate", agreePrivate);
        // commit() writes synchronously, so the flag is stored before this returns.
        edit.commit();
    }
    public static Boolean getAgreePrivate(Context context) {
        // Mode 0 equals MODE_PRIVATE, so this reads the same file. Defaults to false when the flag
        // was never set.
        SharedPreferences sp = context.getSharedPreferences("agreePrivate", 0);
        return sp.getBoolean("agreePrivate", false);
    }
}
