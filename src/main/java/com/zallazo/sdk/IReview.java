/*
 * Plugin contract of type 13 for store and in-app review prompts, social page, share and fan entry
 * points, and home screens. It also covers price lookup through OnlyPriceListener, language
 * switching and sharing.
 */
package com.zallazo.sdk;

import android.app.Activity;

public interface IReview extends IPlugin {

    int PLUGIN_TYPE = 13;

    void openStoreReview();

    void openFacebookPage();

    void openFacebookShare();

    void openFacebookFans();

    void showFacebookHome(Activity activity);

    void startHome(Activity activity);

    void getPrice(Activity activity, OnlyPriceListener onlyPriceListener);

    void showInAppReview(Activity activity);

    void switchLanguage(Activity activity, String languages);

    void showShare(Activity activity);
}
