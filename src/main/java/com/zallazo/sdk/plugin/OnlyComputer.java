/*
 * Wraps an IComputer plugin from PluginFactory. init loads it and calls its onInit; before a
 * successful init, isSupport reports false and authByScanQrCode does nothing.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IComputer;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyComputer {
    private static OnlyComputer instance;
    private IComputer iComputer;

    private OnlyComputer() {

    }

    public static OnlyComputer getInstance() {
        if (instance == null) {
            instance = new OnlyComputer();
        }
        return instance;
    }

    public void init() {
        this.iComputer = (IComputer) PluginFactory.getInstance().initPlugin(IComputer.PLUGIN_TYPE);
        if (iComputer != null) {
            iComputer.onInit();
        }
    }

    public boolean isSupport(String method) {
        if (this.iComputer == null) {
            return false;
        }
        return this.iComputer.isSupportMethod(method);
    }

    /**
     * If the plugin is absent, the listener is never invoked, so callers get no callback at all.
     */
    public void authByScanQrCode(IComputer.Listener listener) {
        if (this.iComputer != null) {
            iComputer.authByScanQrCode(listener);
        }
    }
}
