package com.zallazo.sdk;

/**
 * Crash report plugin.
 */
public interface IBugly extends IPlugin {
    int PLUGIN_TYPE = 12;
}
