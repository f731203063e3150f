// Stand-in for the HMS account SDK: silent sign-in of the account signed in on this device, and the sign-in screen's intent.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final int SIGN_IN_REQUIRED = 2001;

    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    public Task<AuthAccount> silentSignIn() {
        // This answers from the account stored in the app's preferences alone, where the SDK asks
        // HMS Core.
        AuthAccount account = AuthAccount.signedIn();
        if (account == null) {
            return Task.fromException(new ApiException(new Status(SIGN_IN_REQUIRED, "no account signed in")));
        }
        return Task.fromResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putStringArrayListExtra("scopes", params.getScopes());
    }
}
