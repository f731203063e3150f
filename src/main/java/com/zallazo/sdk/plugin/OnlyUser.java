/*
 * Keeps one lazily created wrapper around the user plugin for login, switching, logout, account
 * center, exit and product queries. The role and stat reports also feed Only analytics when
 * OnlySDK enables it, and created roles feed OnlyAdLog, before the plugin gets the data. All calls
 * depend on init having loaded a plugin; without one they do nothing.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IUser;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.StatData;
import com.zallazo.sdk.UserExtraData;
import com.zallazo.sdk.analytics.ODAgent;
import com.zallazo.sdk.base.PluginFactory;
import com.zallazo.sdk.utils.BeanUtils;

public class OnlyUser {
    private static OnlyUser instance;
    private IUser iUser;

    private OnlyUser() {

    }

    public static OnlyUser getInstance() {
        if (instance == null) {
            instance = new OnlyUser();
        }
        return instance;
    }

    public void init() {
        this.iUser = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
    }

    public boolean isSupport(String method) {
        if (this.iUser == null) {
            return false;
        }
        return this.iUser.isSupportMethod(method);
    }

    public void login() {
        if (this.iUser != null) {
            iUser.login();
        }
    }

    /**
     * Login carrying the game's custom data.
     */
    public void login(String customData) {
        if (this.iUser != null) {
            iUser.loginCustom(customData);
        }
    }

    public void switchLogin() {
        if (this.iUser != null) {
            iUser.switchLogin();
        }
    }

    public void logout() {
        if (this.iUser != null) {
            iUser.logout();
        }
    }

    public void showAccountCenter() {
        if (this.iUser != null) {
            iUser.showAccountCenter();
        }
    }

    /**
     * Also reports the role to Only analytics when it is on; a created role (data type 2) goes
     * to the ad log as well.
     */
    public void submitExtraData(UserExtraData data) {
        // With no user plugin, the analytics and ad-log reports below are skipped too, not only
        // the plugin call.
        if (this.iUser == null) {
            return;
        }
        if (OnlySDK.getInstance().isUseOnlyAnalytics()) {
            ODAgent.getInstance().submitUserInfo(OnlySDK.getInstance().getContext(), data);
        }
        // Example: data with type 2 sends its role name to OnlyAdLog.createRole; any other type
        // skips this step.
        if (data.getDataType() == 2) {
            OnlyAdLog.getInstance().createRole(data.getRoleName());
        }
        // The plugin is called last, after the analytics and ad-log reports.
        iUser.submitExtraData(data);
    }

    /**
     * Game behaviour data: to Only analytics when it is on, and to the user plugin as role data.
     */
    public void stat(StatData data) {
        if (this.iUser == null) {
            return;
        }
        if (OnlySDK.getInstance().isUseOnlyAnalytics()) {
            ODAgent.getInstance().stat(OnlySDK.getInstance().getContext(), data);
        }
        // BeanUtils turns the stat into a UserExtraData so the plugin's existing submitExtraData
        // path can take it; OnlyAdLog is not called on this path.
        iUser.submitExtraData(BeanUtils.convertToUserExtraData(data));
    }

    public void exit() {
        if (this.iUser != null) {
            iUser.exit();
        }
    }

    public void queryProducts() {
        if (this.iUser != null) {
            iUser.queryProducts();
        }
    }
}
