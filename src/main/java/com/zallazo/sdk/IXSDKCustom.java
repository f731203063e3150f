/*
 * Plugin interface of type 19 with an init hook, an open-center call, three document or account
 * entry points and a success-and-message callback type.
 */
package com.zallazo.sdk;

public interface IXSDKCustom extends IPlugin {
    int PLUGIN_TYPE = 19;

    void onInit();
    void openCenter();

    // 隐私政策
    void privacyPolicy();

    // 用户协议
    void userAgreement();

    // 官方账号
    void officialAccount();

    public interface Listener {
        void callback(boolean success, String message);
    }
}
