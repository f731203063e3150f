// Stand-in for the HMS account SDK: builds AccountAuthParams.
package com.huawei.hms.support.account.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers scopes from setId calls into AccountAuthParams.
 */
public class AccountAuthParamsHelper {
    private final List<String> scopes = new ArrayList<>();

    public AccountAuthParamsHelper setId() {
        scopes.add("id");
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(scopes);
    }
}
