package com.zallazo.sdk;

import android.app.Application;

/**
 * Plugin type 20 here; IAaid uses 17 and IXSDKCustom 19, so each plugin interface has its own
 * value.
 */
public interface ISubChannel extends IPlugin {
    int PLUGIN_TYPE = 20;

    String getSubChannelId(Application application);
}
