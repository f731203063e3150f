/*
 * Forwards order, role, registration, payment and lifecycle events to an IAdLog plugin loaded by
 * PluginFactory. init loads the plugin, and initSdk is a separate step that calls the plugin's own
 * init. While the plugin is null, each method returns at once, giving false, an empty string or
 * nothing. Any exception the plugin throws is logged and swallowed, so ad tracking errors never
 * reach the caller.
 */
package com.zallazo.sdk.plugin;

import com.zallazo.sdk.IAdLog;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.PayParams;
import com.zallazo.sdk.base.PluginFactory;
import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.utils.XGUtils;

import java.util.Random;

public class OnlyAdLog {
    private static OnlyAdLog instance;
    private IAdLog iAdLog;

    private OnlyAdLog() {

    }

    public static OnlyAdLog getInstance() {
        if (instance == null) {
            instance = new OnlyAdLog();
        }
        return instance;
    }

    public void init() {
        this.iAdLog = (IAdLog) PluginFactory.getInstance().initPlugin(IAdLog.PLUGIN_TYPE);
    }

    public boolean isSupport(String method) {
        if (this.iAdLog == null) {
            return false;
        }
        return this.iAdLog.isSupportMethod(method);
    }

    public void initSdk() {
        if (this.iAdLog == null) {
            return;
        }
        try {
            iAdLog.init();
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog init error:" + e.toString());
        }
    }

    /**
     * price and isPayed are passed through unchanged; the item count 1, the type "H5" and the
     * currency "¥" are fixed here.
     */
    public void pay(String productName, String productId, int price, String orderID, boolean isPayed) {
        if (this.iAdLog == null) {
            return;
        }
        try {
            int adLostRate = XGUtils.getInteger(OnlySDK.getInstance().getContext(), "adLostRate");
            Log.e("OnlySDK", "adLostRate:" + adLostRate);
            boolean isLostRate = getRandomBoolean(adLostRate);
            // productName is passed as both of the first two arguments, and isLostRate is the
            // random flag drawn from the stored rate.
            iAdLog.purchase(productName, productName, productId, 1, "H5", "¥", isPayed, price, orderID, isLostRate);
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog pay error:" + e.toString());
        }

    }

    /**
     * adLostRate is read as parts per ten thousand. nextInt gives 0 to 9999, and the result is
     * true when adLostRate is at least that draw. So 0 is true for 1 draw in 10000, 5000 for 5001
     * draws, and 10000 always; any value outside 0 to 10000 always gives false.
     */
    private boolean getRandomBoolean(int adLostRate) {
        if (adLostRate < 0 || adLostRate > 10000) {
            return false;
        } else {
            Random rand = new Random();
            int randomNum = rand.nextInt(10000);
            return adLostRate >= randomNum;
        }
    }

    public void createOrder(PayParams params) {
        if (this.iAdLog == null) {
            return;
        }
        try {
            iAdLog.createOrder(params.getOrderID(), params.getPrice());
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog createOrder error:" + e.toString());
        }

    }

    public void createRole(String roleName) {
        if (this.iAdLog == null) {
            return;
        }
        try {
            iAdLog.createRole(roleName);
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog createOrder error:" + e.toString());
        }
    }

    public String getAdsCode() {
        if (this.iAdLog == null) {
            return "";
        }
        try {
            // A null result from the plugin is mapped to an empty string.
            return iAdLog.getAdsCode() != null ? iAdLog.getAdsCode() : "";
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog getAdsCode error:" + e.toString());
        }
        return "";
    }

    public String getExtension() {
        if (this.iAdLog == null) {
            return "";
        }
        try {
            return iAdLog.getExtension() != null ? iAdLog.getExtension() : "";
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog getExtension error:" + e.toString());
        }
        return "";
    }

    public void register(String userId, String channel, boolean isNewUser, String accountChannelId,
                         boolean isSuccess) {
        if (this.iAdLog == null) {
            return;
        }
        try {
            iAdLog.register(userId, channel, isNewUser, accountChannelId, isSuccess);
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog register error:" + e.toString());
        }
    }

    /**
     * The lifecycle hooks only pass through to the plugin, so the host must call them from its own
     * activity callbacks.
     */
    public void onResume() {
        if (this.iAdLog == null) {
            return;
        }
        try {
            iAdLog.setOnResume();
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog onResume error:" + e.toString());
        }
    }

    public void onPause() {
        if (this.iAdLog == null) {
            return;
        }
        try {
            iAdLog.setOnPause();
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog onPause error:" + e.toString());
        }
    }

    public void onDestroy() {
        if (this.iAdLog == null) {
            return;
        }
        try {
            iAdLog.setOnDestroy();
        } catch (Exception e) {
            Log.e("OnlySDK", "iadlog onDestroy error:" + e.toString());
        }
    }

}
