package com.zallazo.sdk.platform;

/**
 * 切换账号下注销回调
 */
class SwitchAccountLogoutRunnable implements Runnable {
    final OnlyInitListener callback;

    SwitchAccountLogoutRunnable(OnlyInitListener callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        // A switch account reaches the game as a plain logout, the same as LogoutRunnable.
        callback.onLogout();
    }
}
