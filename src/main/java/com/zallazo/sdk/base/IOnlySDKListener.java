/*
 * Declares the callbacks through which SDK results reach a listener: result codes, logout, account
 * switches, login strings, auth tokens, real-name checks with age, product lists and ad results.
 */
package com.zallazo.sdk.base;

import com.zallazo.sdk.ProductQueryResult;
import com.zallazo.sdk.verify.OToken;

import java.util.List;

/**
 * OnlySDK's results, as OnlyPlatform hands them on to the game.
 */
public interface IOnlySDKListener {

    void onResult(int code, String msg);

    void onLogout();

    void onSwitchAccount();

    void onLoginResult(String result);

    void onSwitchAccount(String result);

    void onAuthResult(OToken authResult);

    void onRealNameCallBack(int code, int age, String msg);

    void onProductQueryResult(List<ProductQueryResult> products);

    void onAdResult(int code, String msg);
}
