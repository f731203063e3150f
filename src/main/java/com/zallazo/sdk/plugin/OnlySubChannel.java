/*
 * Keeps one lazily created wrapper around the sub-channel plugin. getSubChannelId passes the
 * Application to it, and falls back to an empty string before init or when no plugin is
 * configured.
 */
package com.zallazo.sdk.plugin;

import android.app.Application;

import com.zallazo.sdk.ISubChannel;
import com.zallazo.sdk.base.PluginFactory;

public class OnlySubChannel {
    private static OnlySubChannel instance;
    private ISubChannel iSubChannel;

    private OnlySubChannel() {

    }

    public static OnlySubChannel getInstance() {
        if (instance == null) {
            instance = new OnlySubChannel();
        }
        return instance;
    }

    public void init() {
        this.iSubChannel = (ISubChannel) PluginFactory.getInstance().initPlugin(ISubChannel.PLUGIN_TYPE);
    }

    /**
     * "" without the plugin.
     */
    public String getSubChannelId(Application application) {
        if (this.iSubChannel == null) {
            return "";
        }
        return iSubChannel.getSubChannelId(application);
    }
}
