/*
 * Delivers a login or switch-account authentication result to the game's init listener when run.
 * The platform's isSwitchAccount flag is read at run time, so the mode current at execution picks
 * the branch. In switch mode a successful token goes to onSwitchAccount and a failure is only
 * logged. Otherwise a failure is reported as login code 5 and a success as code 4, and each
 * success starts the online time report.
 */
package com.zallazo.sdk.platform;

import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.online.OnlineTimeReport;
import com.zallazo.sdk.verify.OToken;

/**
 * 授权回调
 */
class AuthResultRunnable implements Runnable {
    // 初始化回调
    final OnlyInitListener callback;
    final OnlyPlatform platform;
    final OToken authResult;
    AuthResultRunnable(OnlyInitListener callback,OnlyPlatform platform, OToken token) {
        this.callback = callback;
        this.platform = platform;
        this.authResult = token;
    }
    @Override
    public void run() {
        if(platform.isSwitchAccount) {
            if(authResult.isSuc()) {
                callback.onSwitchAccount(authResult);
                OnlineTimeReport.getInstance().startReport();
            } else {
                Log.e("OnlySDK", "switch account auth failed.");
            }
        } else {
            if(!authResult.isSuc()) {
                callback.onLoginResult(5,authResult);
                return;
            }
            callback.onLoginResult(4,authResult);
            OnlineTimeReport.getInstance().startReport();
        }
    }
}
