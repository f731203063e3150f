/*
 * Keeps one lazily created wrapper around the OAID plugin and exposes three device-id getters.
 * Each getter returns an empty string while no plugin is loaded; otherwise whatever the plugin
 * reports is passed through.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IOaid;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyOaid {
    private static OnlyOaid instance;
    private IOaid iOaid;

    private OnlyOaid() {

    }

    public static OnlyOaid getInstance() {
        if (instance == null) {
            instance = new OnlyOaid();
        }
        return instance;
    }

    /**
     * Loading the OAID plugin starts getting the ids; the getters answer "" until they arrive.
     */
    public void init() {
        this.iOaid = (IOaid) PluginFactory.getInstance().initPlugin(IOaid.PLUGIN_TYPE);
    }

    public String getOaid() {
        if (this.iOaid == null) {
            return "";
        }
        // Passes on the plugin's value as is, without any null or empty check here.
        return iOaid.getOaid();
    }

    public String getVaid() {
        if (this.iOaid == null) {
            return "";
        }
        return iOaid.getVaid();
    }

    public String getAaid() {
        if (this.iOaid == null) {
            return "";
        }
        return iOaid.getAaid();
    }
}
