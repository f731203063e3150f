/*
 * Proxy contract whose four methods mirror the application's create, base-context attach,
 * configuration change and terminate events.
 */
package com.zallazo.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy, named in the ONLY_APPLICATION_PROXY_NAME meta-data.
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
