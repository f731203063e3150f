/*
 * Runnable that forwards a logout to the game listener's onLogout when run.
 */
package com.zallazo.sdk.platform;

/**
 * 注销回调
 */
class LogoutRunnable implements Runnable {
    // 初始化回调
    final OnlyInitListener callback;
    LogoutRunnable(OnlyInitListener callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.onLogout();
    }
}
