/*
 * Keeps one lazily created wrapper around the forbid plugin, passing it the forbid flag, duration
 * and message for its dialog. Without a loaded plugin the request is dropped.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IForbid;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyForbid {
    private static OnlyForbid instance;
    private IForbid iForbid;

    private OnlyForbid() {

    }

    public static OnlyForbid getInstance() {
        if (instance == null) {
            instance = new OnlyForbid();
        }
        return instance;
    }

    public void init() {
        this.iForbid = (IForbid) PluginFactory.getInstance().initPlugin(IForbid.PLUGIN_TYPE);
    }

    public void forbidDialog(int forbid, long forbidTime, String forbidMsg) {
        if (this.iForbid != null) {
            iForbid.forbidDialog(forbid, forbidTime, forbidMsg);
        }
    }
}
