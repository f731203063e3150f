/*
 * Implements IReview with methods that open no store, Facebook, share, price, language or home
 * screen; each one only shows a long toast through tip saying the call succeeded and that the
 * packaging tool must still build the final channel package.
 */
package com.zallazo.sdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.zallazo.sdk.IReview;
import com.zallazo.sdk.OnlyPriceListener;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.utils.ToastCompat;

public class SimpleDefaultReview implements IReview {
    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method name as supported, so callers that check first always go on to one
        // of the toast methods.
        return true;
    }

    @Override
    public void openStoreReview() {
       tip("调用[打开商店评分]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void openFacebookFans() {
        tip("调用[打开项目Facebook粉丝小组]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void openFacebookPage() {
        tip("调用[打开项目Facebook主页]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void openFacebookShare() {
        tip("调用[调用Facebook分享]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void showShare(Activity activity) {
        tip("调用[分享]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void getPrice(Activity activity, OnlyPriceListener listener) {
        // The activity and listener are ignored, so the listener gets no price callback from this
        // class.
        tip("调用[获取价格]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void switchLanguage(Activity activity, String languageCode) {
        tip("调用[切换语言]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void showFacebookHome(Activity activity) {
        tip("调用[打开Facebook]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void showInAppReview(Activity activity) {
        tip("调用[应用商店评分]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void startHome(Activity context) {
        tip("调用[打开SDK窗口]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    /**
     * Uses the context held by OnlySDK rather than any Activity argument, so OnlySDK must already
     * hold a context before any method here runs.
     */
    private void tip(String msg) {
        ToastCompat.makeText(OnlySDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
