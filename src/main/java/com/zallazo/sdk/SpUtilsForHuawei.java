/*
 * Stores and reads the privacy-agreement flag in its own "agreePrivate" preferences file.
 */
package com.zallazo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtilsForHuawei {
    /**
     * commit writes synchronously; a null agreePrivate throws NullPointerException when it is
     * unboxed for putBoolean.
     */
    public static void setAgreePrivate(Context context, Boolean agreePrivate) {
        SharedPreferences sp = context.getSharedPreferences("agreePrivate", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("agreePrivate", agreePrivate);
        edit.commit();
    }
    public static Boolean getAgreePrivate(Context context) {
        // Defaults to false when the flag was never set.
        SharedPreferences sp = context.getSharedPreferences("agreePrivate", Context.MODE_PRIVATE);
        return sp.getBoolean("agreePrivate", false);
    }
}
