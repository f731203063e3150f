/*
 * Advertising plugin, type 8, that takes a video ad request through loadVideo.
 */
package com.zallazo.sdk;

/**
 * Advertising plugin.
 */
public interface IAdvertise extends IPlugin {
    int PLUGIN_TYPE = 8;

    void loadVideo(AdvertiseEntity entity);
}
