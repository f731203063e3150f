/*
 * User plugin that forwards login, account switch, extra-data submission, logout and exit to the
 * HuaWeiSDK singleton. It initialises that singleton with the SDK parameters when constructed. The
 * remaining IUser operations do nothing, and showAccountCenter reports false.
 */
package com.zallazo.sdk;

import android.app.Activity;

import com.zallazo.sdk.utils.Arrays;

public class HuaWeiUser implements IUser {

    /**
     * The names isSupportMethod checks against; only these five are reported as supported.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "switchLogin",
            "submitExtraData",
            "logout",
            "exit",
    };

    public HuaWeiUser(Activity context){
        HuaWeiSDK.getInstance().initSDK(OnlySDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        HuaWeiSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        // Switching accounts reuses the plain login flow.
        HuaWeiSDK.getInstance().login();
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        HuaWeiSDK.getInstance().sendExtraData(data);
    }

    @Override
    public void loginCustom(String extension) {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void logout() {
        HuaWeiSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        HuaWeiSDK.getInstance().exit();
    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void queryProducts() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
