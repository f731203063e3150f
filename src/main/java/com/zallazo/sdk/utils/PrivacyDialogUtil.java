/*
 * Gates start-up on privacy consent saved as a boolean in the "agreePrivate" SharedPreferences
 * file. showPrivacyDialog calls the listener at once when consent is stored; otherwise it shows
 * one HuaweiLoginDialog at a time. Checking its agree box runs OnlySDK.onCreate once per check
 * box, and the login click saves consent, calls the listener, then dismisses. startGameActivity
 * opens the activity named in manifest meta-data and finishes the current one.
 */
package com.zallazo.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.CompoundButton;

import com.zallazo.sdk.HuaweiLoginDialog;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.SDKTools;

public class PrivacyDialogUtil {

    private static PrivacyDialogUtil instance = null;

    /**
     * Kept between calls so a repeat call while the dialog is showing returns instead of stacking
     * a second dialog.
     */
    private HuaweiLoginDialog mHuaweiLoginDialog;

    public static PrivacyDialogUtil getInstance() {
        if (instance == null) {
            instance = new PrivacyDialogUtil();
        }
        return instance;
    }

    public void showPrivacyDialog(final Activity context, final OnConfirmListener onConfirmListener) {

        boolean isAgreePrivacy = getAgreePrivacy(context);
        if (isAgreePrivacy) {
            onConfirmListener.onConfirm();
            return;
        }

        if (mHuaweiLoginDialog != null && mHuaweiLoginDialog.isShowing()) {
            return;
        }

        mHuaweiLoginDialog = new HuaweiLoginDialog(context, OnlySDK.getInstance().getOnlyServerURL());
        mHuaweiLoginDialog.setListener(new HuaweiLoginDialog.Listener() {
            @Override
            public void onLoginClick() {
                // Saving consent before onConfirm means any later showPrivacyDialog call skips the
                // dialog.
                setAgreePrivacy(context, true);
                onConfirmListener.onConfirm();
                mHuaweiLoginDialog.dismiss();
            }

            @Override
            public void onAgreeCheckedChange(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // The tag marks the check box once onCreate has run, so unchecking and
                    // checking again does not run it a second time.
                    if ("already_init".equals(buttonView.getTag())) {
                        return;
                    }

                    OnlySDK.getInstance().onCreate();
                    buttonView.setTag("already_init");
                }
            }
        });

        mHuaweiLoginDialog.show();
    }

    public void startGameActivity(final Activity activity,boolean isToGameActivity) {

        if (!isToGameActivity){
            return;
        }

        // A missing meta-data value or unknown class name makes Class.forName throw; the catch
        // prints it and the current activity stays open.
        final String gameMainActivity = SDKTools.getMetaData(activity, "GameMainActivity");
        try {
            Class<?> clazz = Class.forName(gameMainActivity);
            Intent intent = new Intent(activity, clazz);
            activity.startActivity(intent);
            // Reached only if startActivity returned without an exception.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAgreePrivacy(Context context, Boolean agreePrivacy){
        // commit writes synchronously, so the flag is on disk before onConfirm runs.
        SharedPreferences sp = context.getSharedPreferences("agreePrivate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("agreePrivate", agreePrivacy);
        editor.commit();
    }

    private Boolean getAgreePrivacy(Context context) {
        SharedPreferences sp = context.getSharedPreferences("agreePrivate", Context.MODE_PRIVATE);
        // Returns false when consent was never saved.
        return sp.getBoolean("agreePrivate", false);
    }

    /**
     * Failures such as no app able to handle the URL are logged and not rethrown.
     */
    private void toWebView(Activity context ,String url) {
        Log.d("OnlySdk index:",url);
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        } catch (Exception e) {
            Log.e("OnlySdk open url error",e.toString());
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
