package com.zallazo.sdk;

/**
 * Ad channel (attribution) plugin.
 */
public interface IAdChannel extends IPlugin {
    int PLUGIN_TYPE = 15;

    void init();

    String getAidEnc();

    String getAid();
}
