/*
 * Application lifecycle hook that loads the native msaoaidsec library when the proxied application
 * is created; the other three callbacks do nothing.
 */
package com.zallazo.sdk;

import android.content.Context;
import android.content.res.Configuration;

public class OaidApplication implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyCreate() {
        System.loadLibrary("msaoaidsec");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyTerminate() {
    }
}
