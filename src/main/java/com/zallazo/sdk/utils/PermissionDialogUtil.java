/*
 * Shows a centered permission-request dialog built with SYDialog, whose layout, animation style
 * and button ids are looked up by name through ResourceHelper, and reports the user's choice to a
 * listener. Each button dismisses the dialog first and then calls the matching listener method.
 */
package com.zallazo.sdk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.zallazo.sdk.activitys.dialog.IDialog;
import com.zallazo.sdk.activitys.dialog.SYDialog;

public class PermissionDialogUtil {

    /**
     * Created lazily on first call; the object holds no state, so one instance serves every call.
     */
    private static PermissionDialogUtil instance = null;
    public static PermissionDialogUtil getInstance() {
        if (instance == null) {
            instance = new PermissionDialogUtil();
        }
        return instance;
    }

    /**
     * The listener is called without a null check, so it must be non-null.
     */
    public void showPermissionDialog(final Activity context, final OnConfirmPermissionListener onConfirmPermissionListener) {

        // Cancel is turned off for both the back action and touches outside the window, leaving
        // the two buttons as the way out.
        new SYDialog.Builder(context)
                .setDialogView(ResourceHelper.getIdentifier(context, "R.layout.core_permission_apply"))
                .setAnimStyle(ResourceHelper.getStyleableResource(context, "R.style.core_translate_style"))
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setCancelable(false)
                .setCancelableOutSide(false)
                .setOnDismissListener(new IDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(IDialog dialog) {
                    }
                })
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        // If the layout lacks this id, findViewById returns null and
                        // setOnClickListener throws NullPointerException.
                        Button confirm =  view.findViewById(ResourceHelper.getIdentifier(context,"R.id.core_btn_ok"));
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // 点击授予，执行已有权限的逻辑
                                onConfirmPermissionListener.onConfirm();
                            }
                        });
                        Button cancel = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.core_btn_refuse"));
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Dismissing before onRefuse means the dialog is already closing
                                // when the listener code runs.
                                dialog.dismiss();
                                onConfirmPermissionListener.onRefuse();

                            }
                        });
                    }
                }).show();
    }



    public interface OnConfirmPermissionListener {
        void onConfirm();
        void onRefuse();
    }
}
