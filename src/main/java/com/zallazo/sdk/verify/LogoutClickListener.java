/*
 * Handles the two buttons of an OnlyCustomDialog. The positive button logs the user out through
 * OnlySDK, and both buttons close the dialog.
 */
package com.zallazo.sdk.verify;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.download.OnlyCustomDialog;

class LogoutClickListener implements OnlyCustomDialog.OnClickBottomListener {
    final OnlyCustomDialog dialog;

    LogoutClickListener(OnlyCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        // Logout is requested before the dialog is dismissed.
        OnlySDK.getInstance().onLogout();
        dialog.dismiss();
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }
}
