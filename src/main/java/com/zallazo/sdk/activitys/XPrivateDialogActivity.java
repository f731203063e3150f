/*
 * Gates the game behind a consent dialog whose acceptance is remembered on the device. onCreate
 * reads the isShowPrivateDialog meta-data flag. When the flag is set, showPrivateDialog checks the
 * stored agreement and either starts the game at once or builds a dialog with two clickable policy
 * links. Confirming stores the agreement and launches the game class named in meta-data. Declining
 * ends the process, so the dialog returns on the next launch.
 */
package com.zallazo.sdk.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallazo.sdk.SDKTools;
import com.zallazo.sdk.activitys.dialog.IDialog;
import com.zallazo.sdk.activitys.dialog.SYDialog;
import com.zallazo.sdk.utils.ResourceHelper;

public class XPrivateDialogActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = ResourceHelper.getIdentifier(this, "R.layout.core_private_layout");
        // The layout is set before the branch, so it stays on screen behind the dialog and briefly
        // before the game activity starts.
        setContentView(layoutId);

        // A missing key reads as false, which skips the consent check entirely and goes straight
        // to the game.
        boolean isShow = getMateDataBoolean(this, "isShowPrivateDialog");
        if(isShow == true) {
            showPrivateDialog();
        } else {
            startGameActivity();
        }
    }

    private void showPrivateDialog() {

        Boolean isAgreePrivate = getAgreePrivate();

        // Once the stored flag is true, the dialog is skipped and the game starts directly.
        if(isAgreePrivate) {
            startGameActivity ();
        } else {
            int layoutId = ResourceHelper.getIdentifier(this, "R.layout.core_layout_dialog_default");
            // The channel id from meta-data is built into both policy link addresses; a missing
            // key yields 0.
            final int channel = getMateDataInt(XPrivateDialogActivity.this, "begindChannelId");

            // Both cancel options are off, so Back and outside touches leave the dialog open and
            // only the two buttons below can close it.
            new SYDialog.Builder(this)
                    .setDialogView(layoutId)
                    .setAnimStyle(ResourceHelper.getResource(this, "R.style.core_translate_style"))
                    .setScreenWidthP(0.85f)
                    .setGravity(Gravity.CENTER)
                    .setWindowBackgroundP(0.5f)
                    .setCancelable(false)
                    .setCancelableOutSide(false)
                    .setOnDismissListener(new IDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(IDialog dialog) {
                        }
                    })
                    .setBuildChildListener(new IDialog.OnBuildListener() {      //view绑定
                        @Override
                        public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {

                            TextView privateContent = view.findViewById(ResourceHelper.getIdentifier(XPrivateDialogActivity.this, "R.id.tv_dialog_content"));
                            SpannableStringBuilder privateDetail = new SpannableStringBuilder();
                            privateDetail.append(getResources().getString(ResourceHelper.getResource(XPrivateDialogActivity.this, "R.string.begind_agreement")));
                            // The two links are fixed character ranges in the string resource, 44
                            // to 50 and 51 to 57. Editing or translating that string must keep the
                            // link words at exactly those offsets, or the links land on other
                            // text. A string shorter than 57 characters makes setSpan throw.
                            privateDetail.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    toWebView("https://gw.vendor.example/policy/c/" + channel + "/protocol.html");
                                }
                            }, 44, 50, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            privateDetail.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    toWebView("https://gw.vendor.example/policy/c/" + channel + "/privacy.html");
                                }
                            }, 51, 57, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            privateContent.setText(privateDetail);
                            // Without LinkMovementMethod the TextView does not pass taps to the
                            // ClickableSpans, so the links would not open.
                            privateContent.setMovementMethod(LinkMovementMethod.getInstance());

                            Button btnOk = view.findViewById(ResourceHelper.getIdentifier(XPrivateDialogActivity.this, "R.id.btn_ok"));
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The flag is written before dismissing and launching, so the
                                    // next launch sees the agreement even if this one ends right
                                    // after.
                                    setAgreePrivate(true);
                                    dialog.dismiss();
                                    startGameActivity ();
                                }
                            });
                            TextView tvcancel = view.findViewById(ResourceHelper.getIdentifier(XPrivateDialogActivity.this, "R.id.tv_cancel"));
                            tvcancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // exit game
                                    dialog.dismiss();
                                    // finish closes this screen and System.exit(0) then ends the
                                    // whole process; the agreement flag stays false, so the dialog
                                    // is shown again on the next start.
                                    finish();
                                    System.exit(0);
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    private void startGameActivity () {
        // The game's main activity is named by the GameMainActivity meta-data value, as a fully
        // qualified class name.
        String activity = SDKTools.getMetaData(XPrivateDialogActivity.this, "GameMainActivity");
        try {
            Class<?> cl = Class.forName(activity);
            Intent intent = new Intent(XPrivateDialogActivity.this, cl);
            startActivity(intent);
            // finish runs only after a successful start, so Back from the game does not return
            // here. If the name is missing or the class is not found, the exception is logged and
            // this screen stays open.
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Boolean getAgreePrivate() {

        // commit writes synchronously, so the flag is on disk before the game starts.
        SharedPreferences sp = getSharedPreferences("agreePrivate", Context.MODE_PRIVATE);
        // Reads false until setAgreePrivate has stored true in the agreePrivate preferences file.
        return sp.getBoolean("agreePrivate", false);
    }

    private void setAgreePrivate(Boolean bAgreePrivate) {

        SharedPreferences sp = getSharedPreferences("agreePrivate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean("agreePrivate", bAgreePrivate);

        editor.commit();
    }

    public static boolean getMateDataBoolean(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the application declares no meta-data at all, metaData is null; the resulting
            // exception is caught and the method returns false.
            return ai.metaData.getBoolean(name, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static int getMateDataInt(Context context, String name) {
        int value = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives 0, and a null metaData bundle throws, which leaves value at its
            // initial 0.
            value = ai.metaData.getInt(name,0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return value;
    }

    private void toWebView(String url) {
        Log.d("OnlySdk index:", url);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // When no app can handle the view intent, startActivity throws, and the error is
            // logged instead of crashing the screen.
            startActivity(intent);
        } catch(Exception ex) {
            Log.e("OnlySdk open url error", ex.toString());
        }
    }
}
