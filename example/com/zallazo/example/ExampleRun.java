/*
 * Runs the example game end to end in Robolectric: an OnlyServer instance is started, the privacy
 * gate is built and its agreement dialog answered, and the Intent the gate starts builds
 * GameActivity. Each later step calls OnlyPlatform or OnlySDK, then waits through TestGame.waitFor
 * on a condition read from CALLBACKS, TestGame, the server's recorded requests, a toast or a
 * dialog. The steps share the game field and the server, so their order matters: sign-in comes
 * before role data, and the order id taken from the pay screen feeds the order status query.
 */
package com.zallazo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.PlayersClient;
import com.seldelor.jqcm.huawei.R;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.PayParams;
import com.zallazo.sdk.TestGame;
import com.zallazo.sdk.UserExtraData;
import com.zallazo.sdk.activitys.XPrivacyDialogActivity;
import com.zallazo.sdk.platform.OnlyPlatform;
import com.zallazo.sdk.utils.XGUtils;
import com.zallazo.server.OnlyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example's run (mvn -q test -Dtest=ExampleRun): the app starts from its launcher against the Only
 * server stand-in, the user agrees, signs in with two Huawei accounts, plays a role, opens a review,
 * pays without paying and cancels the exit; every callback the game gets is printed as "[game] ...".
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Assigned once the game activity is built; later steps use it as context, preference owner
     * and receiver of the pay result.
     */
    private GameActivity game;

    @Test
    public void run() throws Exception {
        OnlyServer server = OnlyServer.start();
        // Pins ANDROID_ID in Robolectric's secure settings so any read of it gives the same value
        // on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1d0c9b8a7f6e5d");

        // Android opens the launcher gate; the user ticks the agreement and taps login
        Activity gate = Robolectric.buildActivity(XPrivacyDialogActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The agreement box is clicked before the login button, the order a user would follow.
        agreement.findViewById(R.id.xy_cb_agree).performClick();
        agreement.findViewById(R.id.xy_iv_btn).performClick();
        // Null if the gate started nothing, which would fail on the next line.
        Intent opened = shadowOf(gate).getNextStartedActivity();
        System.out.println("[run] the gate opened " + opened.getComponent().getClassName());
        // Built from the gate's own Intent; setup() runs onCreate, so OnlyPlatform.init starts
        // here.
        game = Robolectric.buildActivity(GameActivity.class, opened).setup().get();
        TestGame.waitFor("the init result", () -> GameActivity.CALLBACKS.size() == 1);

        TestGame.waitFor("the ad info", () -> !XGUtils.getString(game, "ONLY_UNI_DEVICE_ID").isEmpty());
        // get(0) needs at least one recorded /user/advert request.
        System.out.println("[run] ad info sent: " + server.requests("/user/advert").get(0).get("advertInfo")
                + ", uniDeviceId kept: " + XGUtils.getString(game, "ONLY_UNI_DEVICE_ID"));

        TestGame.login(game, "openA");
        // the player signs out of Huawei on this device, then switches to another account
        game.getSharedPreferences("hms_account", 0).edit().clear().commit();
        OnlyPlatform.getInstance().switchAccount();
        TestGame.signIn(game, "openB", 0);
        TestGame.waitFor("the second login", () -> TestGame.logins().size() == 2);

        UserExtraData role = new UserExtraData();
        // Type 2 is the create-role code listed on UserExtraData.
        role.setDataType(2);
        role.setServerID("7");
        role.setServerName("七区");
        role.setRoleID("r100");
        role.setRoleName("剑客");
        role.setRoleLevel("1");
        OnlyPlatform.getInstance().submitExtraData(role);
        TestGame.waitFor("/user/stat", () -> !server.requests("/user/stat").isEmpty());
        AppPlayerInfo player = PlayersClient.last;
        System.out.println("[run] role data: Huawei player info " + player.area + "/" + player.role + "/" + player.rank
                + ", /user/stat type " + server.requests("/user/stat").get(0).get("type"));

        OnlyPlatform.getInstance().openStoreReview();
        TestGame.waitFor("the review", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("[run] review: " + ShadowToast.getTextOfLatestToast());

        PayParams pay = new PayParams();
        pay.setProductId("gem60");
        pay.setProductName("60钻石");
        // 600 fen, that is 6.00 in the CNY currency set below.
        pay.setPrice(600);
        pay.setBuyNum(1);
        pay.setCurrency("CNY");
        pay.setRoleId("r100");
        OnlyPlatform.getInstance().pay(game, pay);
        Intent payScreen = TestGame.startedScreen(game, "the pay screen");
        // The order id comes back in the pay screen's developerPayload extra.
        String orderId = payScreen.getStringExtra("developerPayload");
        System.out.println("[run] pay: the server made order " + orderId);
        // the user leaves the Huawei pay screen without paying
        shadowOf(game).receiveResult(payScreen, Activity.RESULT_CANCELED, new Intent(payScreen));
        // A one-slot array lets the lambda set the flag, since captured locals must be effectively
        // final.
        boolean[] answered = new boolean[1];
        OnlySDK.getInstance().getMissOrderStatus("", orderId, (channelOrderId, id, finished) -> {
            System.out.println("[run] unpaid: order " + id + " finished=" + finished + ", delivered " + server.delivered());
            answered[0] = true;
        });
        TestGame.waitFor("the order status", () -> answered[0]);

        OnlyPlatform.getInstance().exitSDK(() -> System.out.println("[game] onGameExit()"));
        TestGame.waitFor("the exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        System.out.println("[run] exit cancelled, the game goes on: " + !game.isFinishing());
        server.stop();
    }
}
