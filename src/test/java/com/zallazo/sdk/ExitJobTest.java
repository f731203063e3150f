/*
 * Robolectric test of the exit path. It launches the example game, calls exitSDK and waits for the
 * exit dialog. Pressing the dialog's neutral button must close it without finishing the activity
 * or invoking the game's exit callback. Each test starts from TestGame.reset.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.zallazo.example.GameActivity;
import com.zallazo.sdk.platform.OnlyPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Exit: OnlyPlatform.exitSDK -> HuaWeiUser (supports exit) -> HuaWeiSDK's "退出游戏" dialog; cancel
 * keeps the game. (Confirm finishes the activity and calls System.exit(0): read, not run.)
 */
@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
    }

    @Test
    public void exitDialogCancelKeepsTheGame() {
        GameActivity game = TestGame.launchGame().get();
        // A one-element array lets the lambda set a flag while the captured variable stays
        // effectively final.
        boolean[] gameExit = {false};
        OnlyPlatform.getInstance().exitSDK(() -> gameExit[0] = true);
        // The dialog appears asynchronously, so it is polled for before being read.
        TestGame.waitFor("the exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());

        // The neutral button is treated here as cancel; after the click only the dialog should go
        // away.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestGame.waitFor("the dialog to close", () -> !dialog.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(gameExit[0]);
    }
}
