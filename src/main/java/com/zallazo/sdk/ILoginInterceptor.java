/*
 * Hooks that run just before a login result or an account switch is passed on. Each receives the
 * OToken, and the login hook also gets the result code.
 */
package com.zallazo.sdk;

import com.zallazo.sdk.verify.OToken;

public interface ILoginInterceptor {

    /**
     * 在callLoginResult2Cp 之前插入的拦截器
     */
    void beforeCallLoginResult2Cp(int retCode, OToken data);

    /**
     * 在callSwitchAccount2Cp 之前插入的拦截器
     */
    void beforeCallSwitchAccount2Cp(OToken data);
}
