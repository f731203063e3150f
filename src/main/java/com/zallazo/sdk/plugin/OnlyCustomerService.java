/*
 * Keeps one lazily created wrapper around the customer-service plugin. Callers can check a method
 * name with isSupport, then open the service with the user's extra data, or log out of it. Every
 * call is skipped, and isSupport answers false, until init has loaded a plugin.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.ICustomerService;
import com.zallazo.sdk.UserExtraData;
import com.zallazo.sdk.base.PluginFactory;

public class OnlyCustomerService {
    private static OnlyCustomerService instance;
    private ICustomerService iCustomerService;

    private OnlyCustomerService() {

    }

    public static OnlyCustomerService getInstance() {
        if (instance == null) {
            instance = new OnlyCustomerService();
        }
        return instance;
    }

    public void init() {
        this.iCustomerService = (ICustomerService) PluginFactory.getInstance().initPlugin(ICustomerService.PLUGIN_TYPE);
    }

    public boolean isSupport(String method) {
        if (this.iCustomerService == null) {
            return false;
        }
        return this.iCustomerService.isSupportMethod(method);
    }

    public void logout() {
        if (this.iCustomerService != null) {
            iCustomerService.logout();
        }
    }

    /**
     * The user data is handed to the plugin as given.
     */
    public void openCustomerService(UserExtraData data) {
        if (this.iCustomerService != null) {
            iCustomerService.openCustomerService(data);
        }
    }
}
