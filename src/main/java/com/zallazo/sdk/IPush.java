package com.zallazo.sdk;

/**
 * Push plugin; its provider and registration id are reported to the Only server after login.
 */
public interface IPush extends IPlugin {
    int PLUGIN_TYPE = 3;

    String getPsp();

    String getPushRegId();
}
