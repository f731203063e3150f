/*
 * Wraps an IAaid plugin loaded through PluginFactory. init must run first; before that, or if
 * loading failed, isSupport returns false and getAaid returns an empty string.
 */
package com.zallazo.sdk.plugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zallazo.sdk.IAaid;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyAaid {
    private static OnlyAaid instance;
    private IAaid iAaid;

    private OnlyAaid() {

    }

    public static OnlyAaid getInstance() {
        if (instance == null) {
            instance = new OnlyAaid();
        }
        return instance;
    }

    public void init() {
        this.iAaid = (IAaid) PluginFactory.getInstance().initPlugin(IAaid.PLUGIN_TYPE);
    }

    private boolean isPluginInited() {
        if (this.iAaid == null) {
            Log.e("onlySDK", "The oaid plugin is not inited or inited failed.");
            return false;
        }
        Log.e("onlySDK", "The oaid plugin is inited.");
        return true;
    }

    public boolean isSupport(String method) {
        if (this.isPluginInited()) {
            return this.iAaid.isSupportMethod(method);
        }
        return false;
    }

    public String getAaid() {
        if (this.isPluginInited()) {
            String aaid = iAaid.getAaid();
            // When the plugin gives a null or empty value, the code falls back to the key "aaid"
            // in the private SharedPreferences file "aaid", which also defaults to empty.
            if (TextUtils.isEmpty(aaid)) {
                // Requires that OnlySDK already holds an Application.
                SharedPreferences mySharedPreferences = OnlySDK.getInstance().getApplication().getSharedPreferences("aaid",
                    Activity.MODE_PRIVATE);
                aaid = mySharedPreferences.getString("aaid", "");
                Log.e("onlySDK", "sp aaid:" + aaid);
            }
            Log.e("onlySDK", "aaid:" + aaid);
            return aaid;
        } else {
            Log.e("onlySDK", "plugin not init");
        }
        return "";
    }
}
