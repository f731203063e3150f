package com.zallazo.sdk;

/**
 * Third-party analytics plugin.
 */
public interface IAnalytics extends IPlugin {
    int PLUGIN_TYPE = 5;
}
