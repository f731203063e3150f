/*
 * Real-name plugin, type 9, starting verification with app id, user, age and restriction data.
 */
package com.zallazo.sdk;

/**
 * Real-name verification plugin.
 */
public interface IRealName extends IPlugin {
    int PLUGIN_TYPE = 9;

    void startRealName(int appId, String userId, int age, int forbid, String forbidMsg);

    void forbidDialog(int forbid, String forbidMsg);
}
