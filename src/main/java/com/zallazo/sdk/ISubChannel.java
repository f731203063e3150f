package com.zallazo.sdk;

import android.app.Application;

/**
 * Plugin type 17 here; IXSDKCustom uses 19, so each plugin interface has its own value.
 */
public interface ISubChannel extends IPlugin {
    int PLUGIN_TYPE = 17;

    String getSubChannelId(Application application);
}
