/*
 * Keeps one lazily created wrapper around the advertising plugin loaded for
 * IAdvertise.PLUGIN_TYPE. Callers can ask isSupport before loadVideo. Without a plugin, isSupport
 * answers false and loadVideo does nothing.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.AdvertiseEntity;
import com.zallazo.sdk.IAdvertise;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyAdvertise {
    private static OnlyAdvertise instance;
    private IAdvertise iAdvertise;

    private OnlyAdvertise() {

    }

    public static OnlyAdvertise getInstance() {
        if (instance == null) {
            instance = new OnlyAdvertise();
        }
        return instance;
    }

    public void init() {
        this.iAdvertise = (IAdvertise) PluginFactory.getInstance().initPlugin(IAdvertise.PLUGIN_TYPE);
    }

    public boolean isSupport(String method) {
        if (this.iAdvertise == null) {
            return false;
        }
        // The plugin decides which method names it supports.
        return this.iAdvertise.isSupportMethod(method);
    }

    public void loadVideo(AdvertiseEntity entity) {
        if (this.iAdvertise != null) {
            iAdvertise.loadVideo(entity);
        }
    }
}
