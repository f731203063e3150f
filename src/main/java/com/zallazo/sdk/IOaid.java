/*
 * Device id plugin, type 16, with init, a fetch start, a support check and three id getters.
 */
package com.zallazo.sdk;

/**
 * Device advertising id (OAID) plugin.
 */
public interface IOaid extends IPlugin {
    int PLUGIN_TYPE = 16;

    void init();

    void startGetOaid();

    boolean isSupportOaid();

    String getOaid();

    String getVaid();

    String getAaid();
}
