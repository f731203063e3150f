/*
 * Shows the subscription confirmation dialog through SYDialog's builder. The builder sets the
 * layout, animation, width and gravity. Its build callback then fills in the privacy and protocol
 * addresses for the current channel and the description text from the PayParams, and wires up the
 * buttons. Only the confirm button calls back to the caller; cancel just closes the dialog. The
 * singleton keeps no state between calls.
 */
package com.zallazo.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallazo.sdk.activitys.dialog.IDialog;
import com.zallazo.sdk.activitys.dialog.SYDialog;
import com.zallazo.sdk.utils.ResourceHelper;

public class HuaweiSubscribeDialog {
    private static HuaweiSubscribeDialog instance;

    public static HuaweiSubscribeDialog getInstance() {
        if (instance == null) {
            instance = new HuaweiSubscribeDialog();
        }
        return instance;
    }
    /**
     * payParams may be null, which leaves the description text from the layout. onConfirmListener
     * must not be null by the time OK is tapped.
     */
    public void showSubscribeDialog(final PayParams payParams,final Activity context,final OnConfirmListener onConfirmListener) {
        new SYDialog.Builder(context)
            .setDialogView(ResourceHelper.getIdentifier(context,"R.layout.dialog_subscribe_pay"))
            .setAnimStyle(ResourceHelper.getStyleableResource(context,"R.style.core_translate_style")) //config anim style
            .setScreenWidthP(0.85f)
            .setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
            .setWindowBackgroundP(0.5f)
            .setOnDismissListener(new IDialog.OnDismissListener() {
                @Override
                public void onDismiss(IDialog dialog) {

                }
            })
            .setBuildChildListener(new IDialog.OnBuildListener() {
                @Override
                public void onBuildChildView(final IDialog dialog, View dialogView, int layoutRes) {
                    final TextView tvName = dialogView.findViewById(ResourceHelper.getIdentifier(context,"R.id.tv_subscribe_name"));
                    final TextView tv_privacy = dialogView.findViewById(ResourceHelper.getIdentifier(context,"R.id.tv_privacy"));
                    final TextView tv_protocol = dialogView.findViewById(ResourceHelper.getIdentifier(context,"R.id.tv_protocol"));
                    // Both addresses use a fixed base plus the current channel: for example,
                    // channel 7 gives .../policy/c/7/privacy.html.
                    tv_privacy.setText("https://docs.example"+"/policy/c/" + OnlySDK.getInstance().getCurrChannel() + "/privacy.html");
                    tv_protocol.setText("https://docs.example"+ "/policy/c/" + OnlySDK.getInstance().getCurrChannel() +"/protocol.html");
                    if(payParams!=null){
                        String format = "目前您正在使用游戏中“%s”自动续费服务，订阅服务价格为%s元，订阅服务周期为30天，开启月卡功能后可购买。";
                        // Fills the product name and the price divided by 100 into the
                        // description. The price is joined to an empty string so that it goes in
                        // as text.
                        String content = String.format(format,payParams.getProductName(),payParams.getPrice() / 100 + "");
                        tvName.setText(content);
                    }
                    Button btnOK = dialogView.findViewById(ResourceHelper.getIdentifier(context,"R.id.btn_subscribe_ok"));
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback runs before dismissal, so it fires while the dialog is
                            // still showing.
                            onConfirmListener.onConfirm();
                            dialog.dismiss();
                        }
                    });
                    TextView tvCancel = dialogView.findViewById(ResourceHelper.getIdentifier(context,"R.id.tv_subscribe_cancel"));
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            })
            .show();
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
