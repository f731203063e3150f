/*
 * Shows a prompt or download-progress dialog whose title, message, button text and button layout
 * are stored by chained setters and copied into the views only when show() runs. Progress differs:
 * setProgress also pushes the value straight into the bar once the views exist. Views are found by
 * resource name in onCreate, so before the first show the setters only store values. Taps on
 * either button go to an optional OnClickBottomListener, and a touch outside does not cancel the
 * dialog.
 */
package com.zallazo.sdk.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallazo.sdk.utils.ResourceHelper;

/**
 * Description 自定义提示/下载进度对话框
 */

public class OnlyCustomDialog extends Dialog {
    private TextView titleTv;
    private TextView messageTv;
    private ProgressBar progressBar;
    private TextView negativeBn;
    private TextView positiveBn;
    private View columnLineView;
    private Context mContext;

    private String title;
    private String message;
    private String positive;
    private int progress;
    /**
     * With isPositiveHide, this flag also hides the column line between the buttons in
     * refreshView.
     */
    private boolean isSingle = false;//只显示一个按钮
    private boolean isProgressShow = false;//显示进度条
    private boolean isPositiveHide = false;//隐藏确定按钮

    private OnClickBottomListener onClickBottomListener;

    public OnlyCustomDialog(Context context) {
        // The theme id is taken from ResourceHelper by its name string, and so is every layout and
        // view id below.
        super(context, ResourceHelper.getIdentifier(context, "R.style.customDialog"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, "R.layout.core_custom_dialog_layout"));
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    /**
     * Needs setContentView to have run first, since findViewById searches the inflated layout; a
     * missing name would leave a field null and break refreshView.
     */
    private void initView() {
        titleTv = findViewById(ResourceHelper.getIdentifier(mContext, "R.id.only_core_title"));
        messageTv = findViewById(ResourceHelper.getIdentifier(mContext, "R.id.only_core_message"));
        progressBar = findViewById(ResourceHelper.getIdentifier(mContext, "R.id.only_core_progress"));
        negativeBn = findViewById(ResourceHelper.getIdentifier(mContext, "R.id.only_core_negtive"));
        positiveBn = findViewById(ResourceHelper.getIdentifier(mContext, "R.id.only_core_positive"));
        columnLineView = findViewById(ResourceHelper.getIdentifier(mContext, "R.id.only_core_column_line"));
    }

    /**
     * Both handlers read onClickBottomListener when tapped, so a listener set after show still
     * takes effect; neither handler dismisses the dialog.
     */
    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negativeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * 按设置的内容刷新界面
     */
    private void refreshView() {
        // A null or empty title hides the whole title view instead of showing a blank line.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        // When no positive text is set, the button keeps the text from the layout.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        }
        positiveBn.setVisibility(isPositiveHide ? View.GONE : View.VISIBLE);
        negativeBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // The divider is shown only while both buttons are visible; for example, setSingle(true)
        // hides the negative button and the divider together.
        columnLineView.setVisibility(isSingle || isPositiveHide ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isProgressShow ? View.VISIBLE : View.GONE);
        // Re-applies the stored value so progress set before the first show still reaches the bar.
        progressBar.setProgress(progress);
    }

    @Override
    public void show() {
        // super.show() goes first because on the first show it runs onCreate, which creates the
        // views; refreshView before that would meet null fields.
        super.show();
        refreshView();
    }

    public OnlyCustomDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public OnlyCustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public OnlyCustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public OnlyCustomDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public OnlyCustomDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public OnlyCustomDialog setProgressShow(boolean progressShow) {
        isProgressShow = progressShow;
        return this;
    }

    public OnlyCustomDialog setPositiveHide(boolean positiveHide) {
        isPositiveHide = positiveHide;
        return this;
    }

    /**
     * 下载进度 0..100
     */
    public OnlyCustomDialog setProgress(int progress) {
        this.progress = progress;
        // Before the first show the bar does not exist yet; the value stays in the field and
        // refreshView applies it.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        return this;
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();
    }
}
