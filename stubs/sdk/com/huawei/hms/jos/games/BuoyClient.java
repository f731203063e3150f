// Stand-in for the HMS games SDK: the float window (buoy), shown or hidden.
package com.huawei.hms.jos.games;

public class BuoyClient {
    private static boolean shown;

    BuoyClient() {
    }

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    public static boolean isFloatWindowShown() {
        return shown;
    }
}
