/*
 * Host side of the example: onCreate passes the activity and the shared LISTENER to
 * OnlyPlatform.init, and each lifecycle, result, intent and permission callback is forwarded to
 * the OnlySDK singleton. LISTENER turns every SDK callback into a text line through record, which
 * appends it to CALLBACKS and prints it with a "[game] " prefix; the example run polls that list.
 */
package com.zallazo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.ProductQueryResult;
import com.zallazo.sdk.platform.OnlyInitListener;
import com.zallazo.sdk.platform.OnlyPlatform;
import com.zallazo.sdk.verify.OToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game's main activity (the host's part): it inits the SDK through OnlyPlatform,
 * forwards its lifecycle to OnlySDK and prints every callback it gets (kept in CALLBACKS).
 */
public class GameActivity extends Activity {

    /**
     * Static and shared by all instances, filled in arrival order; its size tells a waiting run
     * how many callbacks have come in.
     */
    public static final List<String> CALLBACKS = new ArrayList<>();

    public static final OnlyInitListener LISTENER = new OnlyInitListener() {
        @Override
        public void onInitResult(int code, String msg) {
            record("onInitResult(" + code + ", " + msg + ")");
        }

        @Override
        public void onLoginResult(int code, OToken token) {
            // Assumes a non-null token; getUserID and getToken are read straight from it.
            record("onLoginResult(" + code + ", userId=" + token.getUserID() + ", token=" + token.getToken() + ")");
        }

        @Override
        public void onSwitchAccount(OToken token) {
            record("onSwitchAccount(userId=" + token.getUserID() + ")");
        }

        @Override
        public void onLogout() {
            record("onLogout()");
        }

        @Override
        public void onPayResult(int code, String msg) {
            record("onPayResult(" + code + ", " + msg + ")");
        }

        @Override
        public void onResult(int code, String msg) {
            record("onResult(" + code + ", " + msg + ")");
        }

        @Override
        public void onProductQueryResult(List<ProductQueryResult> products) {
            // Prints only the count, and needs a non-null list.
            record("onProductQueryResult(" + products.size() + ")");
        }

        @Override
        public void onAdResult(int code, String msg) {
            record("onAdResult(" + code + ", " + msg + ")");
        }
    };

    static void record(String callback) {
        CALLBACKS.add(callback);
        System.out.println("[game] " + callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself is the context given to the SDK; LISTENER is static, so the same
        // listener serves any recreated activity.
        OnlyPlatform.getInstance().init(this, LISTENER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnlySDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // The SDK hears about the pause before super.onPause, the reverse of onResume, where super
        // runs first.
        OnlySDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        OnlySDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        OnlySDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens started for result from this activity, such as the pay screen in the example
        // run, report back here and are passed on to the SDK.
        OnlySDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OnlySDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OnlySDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
