package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallazo.example.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3, SDK init: OnlyPlatform.init -> plugins -> device report -> Huawei init -> onInitResult(1). */
@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
    }

    @Test
    public void initReportsTheDeviceAndSucceeds() {
        TestGame.launchGame();
        assertTrue(GameActivity.CALLBACKS.get(0).startsWith("onInitResult(1,"));
        assertEquals(1, TestGame.server.requests("/user/device").size());
        assertTrue(OnlySDK.getInstance().channelInit);
    }
}
