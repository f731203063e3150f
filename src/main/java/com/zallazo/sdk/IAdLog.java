/*
 * Plugin contract of type 10 for ad statistics. It offers an init call, lifecycle hooks for
 * resume, pause and destroy, and reports for device info, registration, role creation, order
 * status and purchases, plus getters for an ads code and an extension string.
 */
package com.zallazo.sdk;

public interface IAdLog extends IPlugin {

    int PLUGIN_TYPE = 10;

    /**
     * 初始化广告统计SDK
     */
    public  void init();

    void createRole(String roleName);

    /**
     * 上报订单状态
     * @param orderId 订单id
     * @param status 订单状态
     */
    void createOrder(String orderId, int status);

    void setOnResume();
    void setOnDestroy();

    void startDeviceInfo(String eventType, String model, String platform);

    void register(String userId, String channel, boolean isNewUser, String accountChannelId, boolean isSuccess);

    void setOnPause();

    void purchase(String userAccount, String orderId, String orderAmount, int failCode, String roleId, String currency, boolean isPayed, int roleLevel, String extension, boolean isLostRate);
    String getAdsCode();

    String getExtension();
}
