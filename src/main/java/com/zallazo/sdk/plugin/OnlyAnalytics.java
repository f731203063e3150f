/*
 * Loads the analytics plugin through PluginFactory into a lazily created singleton; nothing in
 * this class calls the plugin afterwards.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IAnalytics;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyAnalytics {
    private static OnlyAnalytics instance;
    private IAnalytics iAnalytics;

    private OnlyAnalytics() {

    }

    public static OnlyAnalytics getInstance() {
        if (instance == null) {
            instance = new OnlyAnalytics();
        }
        return instance;
    }

    public void init() {
        this.iAnalytics = (IAnalytics) PluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
    }
}
