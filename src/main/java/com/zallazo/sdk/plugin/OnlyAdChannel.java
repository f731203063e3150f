/*
 * Keeps one lazily created wrapper around the ad-channel plugin built by PluginFactory. init must
 * run first; until then, or when no plugin is configured, getAidEnc falls back to an empty string.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IAdChannel;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyAdChannel {
    private static OnlyAdChannel instance;
    private IAdChannel iAdChannel;

    private OnlyAdChannel() {

    }

    public static OnlyAdChannel getInstance() {
        if (instance == null) {
            instance = new OnlyAdChannel();
        }
        return instance;
    }

    /**
     * Loads the ad-channel plugin and starts it.
     */
    public void init() {
        this.iAdChannel = (IAdChannel) PluginFactory.getInstance().initPlugin(IAdChannel.PLUGIN_TYPE);
        if (iAdChannel != null) {
            // Only a plugin that was actually built gets started.
            iAdChannel.init();
        }
    }

    /**
     * "" without the plugin.
     */
    public String getAidEnc() {
        if (this.iAdChannel == null) {
            return "";
        }
        return iAdChannel.getAidEnc();
    }
}
