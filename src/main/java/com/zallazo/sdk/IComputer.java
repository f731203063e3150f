/*
 * Plugin contract of type 18: onInit plus a scan-code authorisation whose result arrives through
 * Listener.callback as an ok flag and a message.
 */
package com.zallazo.sdk;

public interface IComputer extends IPlugin {

    int PLUGIN_TYPE = 18;

    /**
     * SDK初始化
     */
    void onInit();

    /**
     * 扫码授权登录
     */
    void authByScanQrCode(Listener listener);

    interface Listener {
        void callback(boolean ok, String msg);
    }

}
