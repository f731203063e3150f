/*
 * Shows a server message on the UI thread of the SDK's current activity, choosing how from a
 * numeric state and a prefix on the message. States 101 to 199 route the message by its "[html] ",
 * "[url] " or "[text] " prefix to a WebViewDialog with wrapped HTML, a WebViewDialog loading a
 * URL, or a tip dialog. Every other state shows a short toast. isReLogin changes the tip dialog's
 * button label and makes its click log the user out.
 */
package com.zallazo.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.download.OnlyCustomDialog;
import com.zallazo.sdk.fragments.WebViewDialog;

public class TipDialogManager {
    /**
     * Prefixes include the trailing space and are matched case-sensitively; the prefix is cut off
     * before the rest is handed on.
     */
    private String htmlFormat = "[html] ";
    private String urlFormat = "[url] ";
    private String textFormat = "[text] ";
    private String message;
    private int state;
    private boolean isReLogin;
    private Context context;

    /**
     * This context builds the dialogs, while the toast path uses the SDK's own context instead.
     */
    public TipDialogManager(Context context, int state, String message, boolean isReLogin) {
        this.state = state;
        this.context = context;
        this.isReLogin = isReLogin;
        this.message = message;
    }

    public TipDialogManager(Context context, int state, String message) {
        this(context, state, message, false);
    }

    public void showTip() {
        OnlySDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both bounds are exclusive: state 150 is routed by prefix, while 100 or 200 shows
                // a toast.
                if (state > 100 && state < 200) {
                    checkAndExecuteMethod(message);
                } else {
                    ToastCompat.makeText(OnlySDK.getInstance().getContext(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null or empty input shows nothing. For example "[text] Hello" gives a tip dialog reading
     * "Hello", while "Hello" with no prefix gives a tip dialog with the full string.
     */
    public void checkAndExecuteMethod(String input) {
        if (!TextUtils.isEmpty(input)) {
            if (input.startsWith(htmlFormat)) {
                processHtml(input.substring(htmlFormat.length()));
            } else if (input.startsWith(urlFormat)) {
                processUrl(input.substring(urlFormat.length()));
            } else if (input.startsWith(textFormat)) {
                processText(input.substring(textFormat.length()));
            } else {
                processUnknownFormat(input);
            }
        }
    }

    private void processHtml(String html) {
        String s = formatHtmlData(html);
        WebViewDialog webViewDialog = new WebViewDialog(context);
        webViewDialog.setHtmlData(s);
        webViewDialog.show();
    }

    private void processUrl(String url) {
        WebViewDialog webViewDialog = new WebViewDialog(context);
        webViewDialog.setUrl(url);
        webViewDialog.show();

    }

    private void processText(String text) {
        showTipDialog(context, text);
    }

    private void processUnknownFormat(String input) {
        showTipDialog(context, input);
    }

    /**
     * The head sets UTF-8, a device-width viewport, full-width images and zero margins. The script
     * adds three functions that forward to a JavaScript object named platform, so they only work
     * if the page exposes that object.
     */
    private String formatHtmlData(String bodyHTML){
        String head = "<head>"
                + "<meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + " <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style>"
                + "</head>";
        String script = "<script type='text/javascript'>"
                + "function saveImageOnLongPress(){" + "platform.saveImageOnLongPress();" + "}"
                + "function dialogDismiss(){"   + "platform.dialogDismiss();"  + "}"
                + "function copyToClipboard(content){"   + "platform.copyToClipboard(content);"  + "}"
                + "</script>";
        // The script goes after the caller's HTML, so the functions are defined once the body
        // content has been parsed.
        return  "<html>"
                + head
                + "<body>"
                + bodyHTML
                + script
                + "</body></html>";
    }

    /**
     * Builds a non-cancelable dialog with a single positive button and no progress indicator; only
     * the button closes it.
     */
    private void showTipDialog(Context context, String msg) {
        final OnlyCustomDialog dialog = new OnlyCustomDialog(context);
        dialog.setTitle(context.getString(ResourceHelper.getIdentifier(context, "R.string.core_tips")));
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setSingle(true);
        dialog.setProgressShow(false);
        if (isReLogin) {
            dialog.setPositive(context.getString(ResourceHelper.getIdentifier(context, "R.string.core_login_again")));
        } else {
            dialog.setPositive(context.getString(ResourceHelper.getIdentifier(context, "R.string.core_confirm")));
        }
        dialog.setOnClickBottomListener(new OnlyCustomDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (isReLogin) {
                    // Logout runs before the dismiss, so the dialog is still shown while onLogout
                    // executes.
                    OnlySDK.getInstance().onLogout();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }

            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
