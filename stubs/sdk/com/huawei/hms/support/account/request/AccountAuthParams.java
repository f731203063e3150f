// Stand-in for the HMS account SDK: what a sign-in asks for (the scopes).
package com.huawei.hms.support.account.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(Collections.singletonList("game"));

    private final ArrayList<String> scopes;

    AccountAuthParams(List<String> scopes) {
        this.scopes = new ArrayList<>(scopes);
    }

    public ArrayList<String> getScopes() {
        return scopes;
    }
}
