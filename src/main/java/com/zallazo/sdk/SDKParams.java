package com.zallazo.sdk;

import java.util.Properties;

/**
 * The SDK params (assets/only_developer_config.properties).
 */
public class SDKParams {

    private final Properties configs;

    public SDKParams(Properties configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        return configs.getProperty(key);
    }

    /**
     * 0 when the key is absent.
     */
    public int getInt(String key) {
        String value = getString(key);
        if (value == null) {
            return 0;
        }
        return Integer.parseInt(value.trim());
    }
}
