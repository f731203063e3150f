/*
 * Loads the plugin for IBugly.PLUGIN_TYPE through PluginFactory into a lazily created singleton
 * and only keeps it.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IBugly;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyBugly {
    private static OnlyBugly instance;
    private IBugly iBugly;

    private OnlyBugly() {

    }

    public static OnlyBugly getInstance() {
        if (instance == null) {
            instance = new OnlyBugly();
        }
        return instance;
    }

    public void init() {
        this.iBugly = (IBugly) PluginFactory.getInstance().initPlugin(IBugly.PLUGIN_TYPE);
    }
}
