// Stand-in for the HMS account SDK: the sign-in screen's result, {"status":0,"account":{"openId","unionId","displayName","accessToken"}}; a successful one signs the account in.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        status = new Status(result.getInt("status"), null);
        if (status.getStatusCode() == 0) {
            account = new AuthAccount(result.getJSONObject("account"));
            // Unlike the SDK, parsing a successful result also stores the account as the device's
            // signed-in one.
            account.signIn();
        }
        return this;
    }

    public String toJson() throws JSONException {
        JSONObject result = new JSONObject().put("status", status.getStatusCode());
        if (account != null) {
            result.put("account", account.toJson());
        }
        return result.toString();
    }

    public Status getStatus() {
        return status;
    }
}
