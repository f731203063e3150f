/*
 * Customer service plugin, type 14, opened with role data, with its own logout.
 */
package com.zallazo.sdk;

/**
 * Customer service plugin.
 */
public interface ICustomerService extends IPlugin {
    int PLUGIN_TYPE = 14;

    void logout();

    void openCustomerService(UserExtraData data);
}
