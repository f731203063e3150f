/*
 * Holds the OAID, VAID and AAID values and support flags in public static fields for the whole
 * process, together with string constants for action names and extra keys, behind a lazily created
 * singleton.
 */
package com.zallazo.sdk.plugin;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public class OaidSDKCore {
    private static OaidSDKCore instance;
    private static Context context;

    /**
     * These action and key strings are public and not final, so any code can reassign them, and
     * senders and readers must see the same values.
     */
    public static String OAID_CODE_ACTION = "com.onlysdk.core.OAID_CODE_ACTION";
    public static String AAID_CODE_ACTION = "com.onlysdk.core.AAID_CODE_ACTION";

    public static String MSG = "msg";
    public static String MSG_CODE = "msg_code";
    public static String IS_SUPPORT = "isSupport";
    public static String OAID_ACTION = "com.onlysdk.core.OAID_ACTION";
    public static String AAID_ACTION = "com.onlysdk.core.AAID_ACTION";
    public static String OAID = "oaid";
    public static String VAID = "vaid";
    public static String AAID = "aaid";

    public static boolean isSupport = false;
    public static boolean isSubmitAdInfo = false;
    /**
     * These start empty; getOaid returns the static field, so every caller sees whatever value was
     * written last.
     */
    public static String oaid = "";
    public static String vaid = "";
    public static String aaid = "";
    public static AtomicBoolean isVoid = new AtomicBoolean(false);

    public String getOaid() {
        return oaid;
    }


    private OaidSDKCore() {
    }

    public static OaidSDKCore getInstance() {
        if (instance == null) {
            instance = new OaidSDKCore();
        }
        return instance;
    }
}
