// Stand-in for the HMS account SDK: a Huawei account; the one signed in on this device is kept in the app's preferences.
package com.huawei.hms.support.account.result;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthAccount {
    private static final String PREFS = "hms_account";
    private static final String KEY = "signedIn";
    // the app context the account is kept with; each client built with a context hands it over
    private static Context context;

    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String accessToken;

    AuthAccount(JSONObject json) {
        openId = json.optString("openId");
        unionId = json.optString("unionId");
        displayName = json.optString("displayName");
        accessToken = json.optString("accessToken");
    }

    public static void useContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    // The account signed in on this device, or null.
    public static AuthAccount signedIn() {
        String json = prefs().getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return new AuthAccount(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    void signIn() throws JSONException {
        prefs().edit().putString(KEY, toJson().toString()).apply();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("openId", openId).put("unionId", unionId)
                .put("displayName", displayName).put("accessToken", accessToken);
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
