/*
 * Keeps one lazily created wrapper around the ad-tracking plugin, forwarding registration, login
 * and payment events to it. Before init, or when no plugin is configured, each of these calls is
 * skipped without error.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IAdTrack;
import com.zallazo.sdk.PayParams;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyAdTrack {
    private static OnlyAdTrack instance;
    private IAdTrack iAdTrack;

    private OnlyAdTrack() {

    }

    public static OnlyAdTrack getInstance() {
        if (instance == null) {
            instance = new OnlyAdTrack();
        }
        return instance;
    }

    public void init() {
        // Unlike OnlyAdChannel, nothing is started on the plugin; it is only stored.
        this.iAdTrack = (IAdTrack) PluginFactory.getInstance().initPlugin(IAdTrack.PLUGIN_TYPE);
    }

    public void reg(String userId) {
        if (this.iAdTrack != null) {
            iAdTrack.reg(userId);
        }
    }

    public void login(String userId) {
        if (this.iAdTrack != null) {
            iAdTrack.login(userId);
        }
    }

    public void pay(PayParams data) {
        if (this.iAdTrack != null) {
            iAdTrack.pay(data);
        }
    }
}
