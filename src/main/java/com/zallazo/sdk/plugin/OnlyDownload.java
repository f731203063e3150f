/*
 * Loads the download plugin through PluginFactory into a lazily created singleton; this class
 * makes no further calls on it.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IDownload;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyDownload {
    private static OnlyDownload instance;
    private IDownload iDownload;

    private OnlyDownload() {

    }

    public static OnlyDownload getInstance() {
        if (instance == null) {
            instance = new OnlyDownload();
        }
        return instance;
    }

    public void init() {
        this.iDownload = (IDownload) PluginFactory.getInstance().initPlugin(IDownload.PLUGIN_TYPE);
    }
}
