/*
 * Keeps one lazily created wrapper around the push plugin and reports its provider and
 * registration id for a logged-in user. When no plugin is loaded, nothing is reported.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IPush;
import com.zallazo.sdk.base.PluginFactory;
import com.zallazo.sdk.verify.OToken;
import com.zallazo.sdk.verify.OnlyProxy;

public class OnlyPush {
    private static OnlyPush instance;
    private IPush iPush;

    private OnlyPush() {

    }

    public static OnlyPush getInstance() {
        if (instance == null) {
            instance = new OnlyPush();
        }
        return instance;
    }

    public void init() {
        this.iPush = (IPush) PluginFactory.getInstance().initPlugin(IPush.PLUGIN_TYPE);
    }

    /**
     * Reports the push provider and registration id of the logged-in user, off the main thread.
     */
    public void reportPsp(final OToken token) {
        if (this.iPush == null) {
            return;
        }
        // Both values are read from the plugin on the calling thread; only the OnlyProxy report
        // runs on the new thread.
        final String psp = iPush.getPsp();
        final String pushRegId = iPush.getPushRegId();
        // A new thread is made per report, so calling this again sends the report again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnlyProxy.reportPsp(psp, pushRegId, token);
            }
        }).start();
    }
}
