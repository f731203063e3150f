/*
 * Full-screen login dialog that cannot be cancelled and requires the user to tick a privacy
 * agreement box before the login image button forwards to the Listener. The constructor inflates
 * the layout and wires the protocol text, button and checkbox in one pass, so setListener only
 * takes effect after construction. The agreement state is saved on each change and restored when
 * the dialog is built. show adapts the window to display cutouts and hides the navigation bar,
 * keeping it hidden when system UI visibility changes.
 */
package com.zallazo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallazo.sdk.utils.ResourceHelper;
import com.zallazo.sdk.utils.ToastCompat;
import com.zallazo.sdk.utils.XGUtils;

public class HuaweiLoginDialog extends Dialog {

    private Activity mActivity;
    /**
     * Base address for the two policy links. An empty value is replaced with a default before the
     * links are built.
     */
    private String mPrivacyURL;
    public void setListener(Listener listener) {
        mListener = listener;
    }

    private Listener mListener;

    public HuaweiLoginDialog(Activity context,String privacyURL) {
        // The style, layout, views and drawables are looked up by resource name through
        // ResourceHelper, not through generated R fields.
        super(context, ResourceHelper.getIdentifier(context,"R.style.FullScreenDialogStyle"));
        mActivity = context;
        mPrivacyURL = privacyURL;
        setContentView(ResourceHelper.getIdentifier(context,"R.layout.dialog_huawei_login"));
        initView();
    }

    private void initView() {
        TextView tvMsg = findViewById(ResourceHelper.getIdentifier(mActivity,"R.id.xy_tv_protocol"));
        initProtocolTextView(tvMsg);
        initLoginBtnView();
        initCheckBox();
        ImageView ivBg = findViewById(ResourceHelper.getIdentifier(mActivity,"R.id.xy_iv_login_page_bg"));
        ivBg.setImageResource(ResourceHelper.getIdentifier(mActivity,"R.drawable.xy_login_bg_huawei"));
        // Neither the back key nor a touch outside the dialog dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initCheckBox() {
        CheckBox checkBox = findViewById(ResourceHelper.getIdentifier(mActivity,"R.id.xy_cb_agree"));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Agreement is stored in two places. Unchecking clears both, so the box comes
                // back unchecked next time.
                XGUtils.putBoolean(mActivity, "xy_huawei_agree_protocol", isChecked);
                SpUtilsForHuawei.setAgreePrivate(mActivity,isChecked);
                if (mListener != null) {
                    mListener.onAgreeCheckedChange(buttonView, isChecked);
                }
            }
        });
        // The listener is attached first, so restoring true runs it again. Both stores are
        // rewritten, but mListener is still null during construction, so no Listener is notified.
        // A stored false leaves the checkbox in the layout's default state.
        boolean agreePrivacy =  SpUtilsForHuawei.getAgreePrivate(mActivity);
        if (agreePrivacy) {
            checkBox.setChecked(true);
        }
    }

    private void initLoginBtnView() {
        ImageView btnLogin = findViewById(ResourceHelper.getIdentifier(mActivity,"R.id.xy_iv_btn"));
        btnLogin.setImageResource(ResourceHelper.getIdentifier(mActivity,"R.drawable.btn_hw_text_singin_light_red"));
        CheckBox checkBox = findViewById(ResourceHelper.getIdentifier(mActivity,"R.id.xy_cb_agree"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login depends on the box being ticked. If it is unticked, a short toast asks the
                // user to agree first.
                if (!checkBox.isChecked()) {
                    ToastCompat.makeText(mActivity, "请先同意协议，才可以进行登录~", Toast.LENGTH_SHORT).show();
                } else {
                    if (mListener != null) {
                        mListener.onLoginClick();
                    }
                }
            }
        });
    }

    private void initProtocolTextView(TextView tvMsg) {
        tvMsg.setTextColor(Color.WHITE);
        if(mPrivacyURL.isEmpty()) mPrivacyURL = "https://docs.example";
        // Channel id read from the manifest metadata key begindChannelId. It becomes a path
        // segment: for example, channel 7 gives base + /policy/c/7/protocol.html.
        final int channel = XGUtils.getMateDataInt(mActivity,"begindChannelId");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String agreement = "已同意《用户协议》、《隐私政策》";
        spannableStringBuilder.append(agreement);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toWebView(mActivity, mPrivacyURL + "/policy/c/" + channel + "/protocol.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.YELLOW);
            }
        };
        // Characters 0 to 2 are plain text. This span covers characters 3 to 9, the first
        // bracketed title and the comma after it. The next span covers 10 to 15, the second title,
        // which matches the string's length of 16.
        spannableStringBuilder.setSpan(userAgreementSpan, 3, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toWebView(mActivity, mPrivacyURL + "/policy/c/" + channel + "/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.YELLOW);
            }
        };
        spannableStringBuilder.setSpan(privacyPolicySpan, 10, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMsg.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void toWebView(Activity context, String url) {
        Log.d("OnlySdk index:", url);
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the address in whichever app handles ACTION_VIEW. A failure, such as no
            // handler being found, is logged instead of thrown.
            context.startActivity(it);
        } catch (Exception e) {
            Log.e("OnlySdk open url error", e.toString());
        }
    }


    @Override
    public void show() {
        // Activity正在结束时不显示对话框
        if(mActivity != null && mActivity.isFinishing()){
            return;
        }
        // The window is made non-focusable before show, and the navigation bar is hidden before
        // focus is restored. This way the dialog appears without bringing the system UI back.
        final Window window = getWindow();
        focusNotAle(window);
        //加入刘海屏适配代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.show();
        hideNavigationBar(window);
        clearFocusNotAle(window);
    }

    public void hideNavigationBar(Window window) {
        // 隐藏虚拟按键
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Reapplies the hiding whenever visibility changes. API 16 and above adds stable
        // fullscreen layout flags, API 19 and above adds sticky immersive mode, and older versions
        // fall back to low profile.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            ;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        } else {
                            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        }
                        window.getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });
    }
    public void focusNotAle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Callbacks to the host: one for each checkbox change, and one for login taps made while the
     * box is ticked.
     */
    public interface Listener {
        void onAgreeCheckedChange(CompoundButton buttonView, boolean isChecked);

        void onLoginClick();
    }
}
