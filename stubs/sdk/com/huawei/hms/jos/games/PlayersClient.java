// Stand-in for the HMS games SDK: the signed-in account's player, and the role info the game saves.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    // the last player info saved (read by tests)
    public static AppPlayerInfo last;

    PlayersClient() {
    }

    public Task<Player> getGamePlayer() {
        AuthAccount account = AuthAccount.signedIn();
        if (account == null) {
            return Task.fromException(new ApiException(new Status(AccountAuthService.SIGN_IN_REQUIRED, "no account signed in")));
        }
        return Task.fromResult(new Player(account));
    }

    public Task<Void> savePlayerInfo(AppPlayerInfo appPlayerInfo) {
        last = appPlayerInfo;
        return Task.fromResult(null);
    }
}
