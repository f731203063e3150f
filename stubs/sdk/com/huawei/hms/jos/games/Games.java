// Stand-in for the HMS games SDK: hands out the players and float-window (buoy) clients.
package com.huawei.hms.jos.games;

import android.content.Context;

import com.huawei.hms.support.account.result.AuthAccount;

public class Games {
    public static PlayersClient getPlayersClient(Context context) {
        AuthAccount.useContext(context);
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Context context) {
        return new BuoyClient();
    }
}
