package com.zallazo.sdk.activitys.dialog;

import android.view.View;

public interface IDialog {

    void dismiss();

    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }

    /**
     * Gets the inflated layout once, to find and bind its views.
     */
    interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }
}
