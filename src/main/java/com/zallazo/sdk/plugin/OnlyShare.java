/*
 * Loads the share plugin through PluginFactory into a lazily created singleton; this class makes
 * no further calls on it.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IShare;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyShare {
    private static OnlyShare instance;
    private IShare iShare;

    private OnlyShare() {

    }

    public static OnlyShare getInstance() {
        if (instance == null) {
            instance = new OnlyShare();
        }
        return instance;
    }

    public void init() {
        this.iShare = (IShare) PluginFactory.getInstance().initPlugin(IShare.PLUGIN_TYPE);
    }
}
