/*
 * Login screen whose layout and view ids are looked up by name through ResourceHelper. Tapping the
 * login button trims both fields; if either ends empty a toast is shown and the screen stays,
 * otherwise the pair goes as a JSON string with account and password keys to OnlySDK.onLoginResult
 * with login type 1 and the activity finishes.
 */
package com.zallazo.sdk.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.utils.ResourceHelper;
import com.zallazo.sdk.utils.ToastCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK account login: the account and password go to the Only server through auth2.
 */
public class XLoginActivity extends Activity {

    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and ids are resolved at run time from "R.layout..." style names rather than R
        // constants.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.core_login_view"));

        etUsername = findViewById(ResourceHelper.getIdentifier(this, "R.id.core_login_username"));
        etPassword = findViewById(ResourceHelper.getIdentifier(this, "R.id.core_login_userpwd"));
        View btnLogin = findViewById(ResourceHelper.getIdentifier(this, "R.id.core_login_go"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Trimmed first, so input of only spaces counts as empty and is refused.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastCompat.makeText(this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("account", username);
            data.put("password", password);
        } catch (JSONException e) {
            Log.e("OnlySDK", e.toString());
        }
        // loginType 1: checked by auth2
        OnlySDK.getInstance().onLoginResult(data.toString(), 1);
        // Reached only after the hand-off; the empty-input path above returns and leaves the
        // screen open.
        finish();
    }
}
