package com.zallazo.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.zallazo.example.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Float window: shown once Huawei init succeeded and on each resume after it, hidden on pause. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowJobTest {

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
        Games.getBuoyClient(null).hideFloatWindow();
    }

    @Test
    public void aResumeBeforeHuaweiInitShowsNothing() {
        // the user plugin's lifecycle callback is registered, Huawei init has not run
        HuaWeiSDK.getInstance().initSDK(OnlySDK.getInstance().getSDKParams());
        OnlySDK.getInstance().onResume();
        assertFalse(BuoyClient.isFloatWindowShown());
    }

    @Test
    public void shownAfterInitHiddenOnPauseShownOnResume() {
        GameActivity.CALLBACKS.clear();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create();
        TestGame.waitFor("the init result", () -> !GameActivity.CALLBACKS.isEmpty());
        // the game has not resumed yet: Huawei init's success showed it
        assertTrue(BuoyClient.isFloatWindowShown());
        game.start().resume().pause();
        assertFalse(BuoyClient.isFloatWindowShown());
        game.resume();
        assertTrue(BuoyClient.isFloatWindowShown());
    }
}
