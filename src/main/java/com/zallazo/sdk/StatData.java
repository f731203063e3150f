/*
 * Stat record extending UserExtraData with event type codes (there is no code 5) and a clone typed
 * as StatData.
 */
package com.zallazo.sdk;

import android.util.Log;

public class StatData extends UserExtraData implements Cloneable {

    public static final int TYPE_CREATE_ROLE = 1;

    public static final int TYPE_ENTER_GAME = 2;

    public static final int TYPE_LEVEL_UP = 3;

    public static final int TYPE_EXIT_GAME = 4;
    public static final int TYPE_PAY_SUCCESSFUL = 6;

    @Override
    public StatData clone() {
        // Returns the super.clone copy cast to StatData, or logs and returns null if cloning is
        // refused.
        StatData cloneRet = null;
        try {
            cloneRet = (StatData) super.clone();
        } catch (CloneNotSupportedException e) {
            com.zallazo.sdk.log.Log.w("OnlySDK", Log.getStackTraceString(e));
        }
        return cloneRet;
    }

}
