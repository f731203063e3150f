/*
 * Keeps one lazily created wrapper for review, sharing, store, Facebook, price and language calls,
 * each forwarded unchanged to the review plugin. Because init falls back to SimpleDefaultReview,
 * every call reaches some implementation once init has run. Before init, iReview is null:
 * isSupport answers false and the other methods do nothing. Methods that take an Activity pass the
 * caller's activity straight through, so callers choose which screen hosts the UI.
 */
package com.zallazo.sdk.plugin;

import android.app.Activity;

import com.zallazo.sdk.IReview;
import com.zallazo.sdk.OnlyPriceListener;
import com.zallazo.sdk.base.PluginFactory;
import com.zallazo.sdk.impl.SimpleDefaultReview;

public class OnlyReview {
    private static OnlyReview instance;
    private IReview iReview;

    private OnlyReview() {

    }

    public static OnlyReview getInstance() {
        if (instance == null) {
            instance = new OnlyReview();
        }
        return instance;
    }

    /**
     * With no review plugin listed, the placeholder SimpleDefaultReview answers the calls.
     */
    public void init() {
        this.iReview = (IReview) PluginFactory.getInstance().initPlugin(IReview.PLUGIN_TYPE);
        if (iReview == null) {
            iReview = new SimpleDefaultReview();
        }
    }

    public boolean isSupport(String method) {
        if (this.iReview == null) {
            return false;
        }
        // The answer comes from whichever implementation init chose, the loaded plugin or
        // SimpleDefaultReview.
        return this.iReview.isSupportMethod(method);
    }

    public void openStoreReview() {
        if (this.iReview != null) {
            iReview.openStoreReview();
        }
    }

    public void openFacebookFans() {
        if (this.iReview != null) {
            iReview.openFacebookFans();
        }
    }

    public void openFacebookPage() {
        if (this.iReview != null) {
            iReview.openFacebookPage();
        }
    }

    public void openFacebookShare() {
        if (this.iReview != null) {
            iReview.openFacebookShare();
        }
    }

    public void showShare(Activity activity) {
        if (this.iReview != null) {
            iReview.showShare(activity);
        }
    }

    /**
     * The result is not returned; it comes back through the given listener, whenever the
     * implementation calls it.
     */
    public void getPrice(Activity activity, OnlyPriceListener listener) {
        if (this.iReview != null) {
            iReview.getPrice(activity, listener);
        }
    }

    /**
     * The language code is forwarded unchecked; what counts as valid is up to the implementation.
     */
    public void switchLanguage(Activity activity, String languageCode) {
        if (this.iReview != null) {
            iReview.switchLanguage(activity, languageCode);
        }
    }

    public void showFacebookHome(Activity activity) {
        if (this.iReview != null) {
            iReview.showFacebookHome(activity);
        }
    }

    public void showInAppReview(Activity activity) {
        if (this.iReview != null) {
            iReview.showInAppReview(activity);
        }
    }

    public void startHome(Activity activity) {
        if (this.iReview != null) {
            iReview.startHome(activity);
        }
    }
}
