/*
 * Channel user plugin, type 1; showAccountCenter is its only method with a result, a boolean, and
 * submitExtraData passes on role data.
 */
package com.zallazo.sdk;

/**
 * Channel user plugin: login, account and role data.
 */
public interface IUser extends IPlugin {
    int PLUGIN_TYPE = 1;

    void login();

    void switchLogin();

    void submitExtraData(UserExtraData data);

    void loginCustom(String extension);

    boolean showAccountCenter();

    void logout();

    void exit();

    void postGiftCode(String code);

    void realNameRegister();

    void queryAntiAddiction();

    void queryProducts();
}
