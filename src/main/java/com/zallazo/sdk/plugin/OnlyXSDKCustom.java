/*
 * Singleton that, after init, holds the custom-UI plugin fetched through PluginFactory and
 * forwards four UI actions to it. Each forwarding method checks the stored plugin first. Calls
 * made before init, or after init found no plugin, are silently dropped. Only one instance is ever
 * created, so the plugin reference is shared by every caller.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IXSDKCustom;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyXSDKCustom {
    private static OnlyXSDKCustom instance;
    private IXSDKCustom iXSDKCustom;

    private OnlyXSDKCustom() {

    }

    public static OnlyXSDKCustom getInstance() {
        if (instance == null) {
            instance = new OnlyXSDKCustom();
        }
        return instance;
    }

    /**
     * onInit runs only when the plugin loaded.
     */
    public void init() {
        // Each call replaces the plugin kept from an earlier init. A null result makes every
        // forwarding method a no-op.
        this.iXSDKCustom = (IXSDKCustom) PluginFactory.getInstance().initPlugin(IXSDKCustom.PLUGIN_TYPE);
        if (iXSDKCustom != null) {
            iXSDKCustom.onInit();
        }
    }

    public void openCenter() {
        if (this.iXSDKCustom != null) {
            iXSDKCustom.openCenter();
        }
    }

    public void userAgreement() {
        if (this.iXSDKCustom != null) {
            iXSDKCustom.userAgreement();
        }
    }

    public void privacyPolicy() {
        if (this.iXSDKCustom != null) {
            iXSDKCustom.privacyPolicy();
        }
    }

    public void officialAccount() {
        if (this.iXSDKCustom != null) {
            iXSDKCustom.officialAccount();
        }
    }
}
