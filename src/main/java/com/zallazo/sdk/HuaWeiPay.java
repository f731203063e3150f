/*
 * Pay plugin that keeps no state of its own and passes each payment to the HuaWeiSDK singleton.
 */
package com.zallazo.sdk;

import android.app.Activity;

import com.zallazo.sdk.utils.Arrays;

/**
 * Pay plugin that delegates to HuaWeiSDK (initialized by HuaWeiUser).
 */
public class HuaWeiPay implements IPay {

    /**
     * The names checked by isSupportMethod; only "pay" is listed.
     */
    private String[] supportedMethods = new String[]{
            "pay",
    };

    public HuaWeiPay(Activity context) {
    }

    @Override
    public void pay(PayParams data) {
        HuaWeiSDK.getInstance().pay(data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
