package com.zallazo.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.SDKParams;
import com.zallazo.sdk.log.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Loads the SDK params, the meta-data and the plugins listed in assets.
 */
public class PluginFactory {

    private static final String PLUGIN_CONFIG = "only_plugin_config.properties";
    private static final String DEVELOPER_CONFIG = "only_developer_config.properties";

    private static PluginFactory instance;

    // plugin type -> class name
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Reads the plugin list: lines "PLUGIN_TYPE=class name".
     */
    public void loadPluginInfo(Context context) {
        Properties props = loadProperties(context, PLUGIN_CONFIG);
        if (props == null) {
            return;
        }
        supportedPlugins.clear();
        for (String type : props.stringPropertyNames()) {
            try {
                supportedPlugins.put(Integer.parseInt(type.trim()), props.getProperty(type).trim());
            } catch (NumberFormatException e) {
                Log.e("OnlySDK", "bad plugin type in " + PLUGIN_CONFIG + ": " + type);
            }
        }
    }

    /**
     * Null when the params file can't be read.
     */
    public SDKParams getSDKParams(Context context) {
        Properties props = loadProperties(context, DEVELOPER_CONFIG);
        if (props == null) {
            return null;
        }
        return new SDKParams(props);
    }

    /**
     * The application's meta-data; an empty Bundle when it has none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                return ai.metaData;
            }
        } catch (Exception e) {
            Log.e("OnlySDK", "get meta-data failed: " + e.toString());
        }
        return new Bundle();
    }

    /**
     * A new instance of the plugin listed for this type, built with the game Activity when it has
     * such a constructor. Null when none is listed or it can't be built.
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (name == null) {
            Log.d("OnlySDK", "no plugin configured for type " + type);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            try {
                return clazz.getDeclaredConstructor(Activity.class).newInstance(OnlySDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return clazz.getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            Log.e("OnlySDK", "init plugin " + name + " for type " + type + " failed.", e);
        }
        return null;
    }

    private Properties loadProperties(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties props = new Properties();
            props.load(new InputStreamReader(in, "UTF-8"));
            return props;
        } catch (Exception e) {
            Log.e("OnlySDK", "read assets/" + fileName + " failed: " + e.toString());
        }
        return null;
    }
}
