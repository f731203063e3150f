// Stand-in for the HMS games SDK: told when anti-addiction ends the game.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
