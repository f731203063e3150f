/*
 * Restriction plugin, type 11, showing a dialog from a code, a time and a message.
 */
package com.zallazo.sdk;

/**
 * Play restriction plugin.
 */
public interface IForbid extends IPlugin {
    int PLUGIN_TYPE = 11;

    void forbidDialog(int forbid, long forbidTime, String forbidMsg);
}
