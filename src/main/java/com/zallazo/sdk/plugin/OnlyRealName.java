/*
 * Keeps one lazily created wrapper around the real-name plugin, passing on the verification
 * request with app id, user, age and forbid details, or just a forbid dialog. Each call is skipped
 * while no plugin is loaded.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IRealName;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyRealName {
    private static OnlyRealName instance;
    private IRealName iRealName;

    private OnlyRealName() {

    }

    public static OnlyRealName getInstance() {
        if (instance == null) {
            instance = new OnlyRealName();
        }
        return instance;
    }

    public void init() {
        this.iRealName = (IRealName) PluginFactory.getInstance().initPlugin(IRealName.PLUGIN_TYPE);
    }

    public void startRealName(int appId, String userId, int age, int forbid, String forbidMsg) {
        if (this.iRealName != null) {
            iRealName.startRealName(appId, userId, age, forbid, forbidMsg);
        }
    }

    public void forbidDialog(int forbid, String forbidMsg) {
        if (this.iRealName != null) {
            iRealName.forbidDialog(forbid, forbidMsg);
        }
    }
}
