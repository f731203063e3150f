/*
 * Builds and shows a dialog from one layout resource. The Builder collects settings through
 * chained setters, and show() creates the dialog, inflates the layout, lets the build listener
 * bind views, styles the window and shows it, returning it as IDialog so callers can dismiss it.
 * The constructor is private, so dialogs come only from the Builder.
 */
package com.zallazo.sdk.activitys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of one layout, set up through its Builder.
 */
public class SYDialog extends Dialog implements IDialog {

    private SYDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        /**
         * Must be set through setDialogView before show(); the default 0 names no layout.
         */
        private int layoutRes;
        /**
         * 0 keeps the window's default animation.
         */
        private int animStyle;
        // share of the screen width; 0 keeps the layout's own width
        private float screenWidthP;
        private int gravity = Gravity.CENTER;
        // dim behind the dialog, 0..1
        private float dimAmount = 0.5f;
        /**
         * When true the back key dismisses; cancelableOutSide governs taps outside the window.
         */
        private boolean cancelable = true;
        private boolean cancelableOutSide = true;
        private IDialog.OnDismissListener dismissListener;
        private OnBuildListener buildListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder setScreenWidthP(float screenWidthP) {
            this.screenWidthP = screenWidthP;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setWindowBackgroundP(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        public Builder setOnDismissListener(IDialog.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setBuildChildListener(OnBuildListener buildListener) {
            this.buildListener = buildListener;
            return this;
        }

        public IDialog show() {
            final SYDialog dialog = new SYDialog(context);
            // Must precede setContentView, since Android refuses window features once content is
            // set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent, so the root's own layout width and height are not applied;
            // width comes from screenWidthP below.
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelableOutSide);
            if (dismissListener != null) {
                // Wraps the framework listener so the caller gets this SYDialog as an IDialog
                // rather than the bare DialogInterface.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        dismissListener.onDismiss(dialog);
                    }
                });
            }
            if (buildListener != null) {
                // Runs before the window is styled and before show(), so views are bound by the
                // time the dialog appears.
                buildListener.onBuildChildView(dialog, view, layoutRes);
            }

            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (screenWidthP > 0) {
                // For example a screen 1080 px wide at 0.8 gives 864 px; at 0 or below the width
                // is left alone.
                lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * screenWidthP);
            }
            lp.dimAmount = dimAmount;
            if (animStyle != 0) {
                lp.windowAnimations = animStyle;
            }
            // The changed attributes take effect only once written back.
            window.setAttributes(lp);
            // dimAmount shows only when FLAG_DIM_BEHIND is set, which happens here.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            dialog.show();
            return dialog;
        }
    }
}
