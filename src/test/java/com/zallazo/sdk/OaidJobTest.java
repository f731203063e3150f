/*
 * Tests how the SDK obtains the OAID after start-up, reports ad info once to /user/advert and
 * stores a uniDeviceId. waitForAdInfo blocks until both the report and the stored uniDeviceId
 * exist. oaidReceiverRegistered checks the application's registered receivers for
 * OaidSDK.OAID_ACTION, which tells whether the SDK is still waiting for the ids. The cases are a
 * normal single report, an init error where the timeout later sends empty ids, and a stored OAID
 * cert that is refreshed only when the device report's certMd5 differs from the one held.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zallazo.server.OnlyServer;
import com.zallazo.sdk.utils.EncryptUtils;
import com.zallazo.sdk.utils.XGUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * OAID and attribution: after init OnlyOaid gets the ids -> OAID_ACTION -> OaidBroadReceiver
 * -> ad info (ids, Huawei aidEnc with the install referrer) to /user/advert -> uniDeviceId kept;
 * a newer OAID cert is downloaded when the device report names one.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
        // The same application launchGame starts in; preferences and receivers are read from it.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initReportsTheAdInfoOnce() throws Exception {
        TestGame.launchGame();
        waitForAdInfo();
        JSONObject info = new JSONObject(TestGame.server.requests("/user/advert").get(0).get("advertInfo"));
        // The "oaid" preferences file holds the id, and the report must carry the same value.
        String oaid = app.getSharedPreferences("oaid", Context.MODE_PRIVATE).getString("oaid", "");
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, info.getString("oaid"));
        // aidEnc is a JSON string whose channelJson is itself a JSON string, so two parses are
        // needed to reach installReferrer.
        JSONObject channel = new JSONObject(new JSONObject(info.getString("aidEnc")).getString("channelJson"));
        assertEquals(app.getPackageName(), channel.getString("installReferrer"));
        // submitted once: the receiver is gone, and the timeout sends nothing more
        assertFalse(oaidReceiverRegistered());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, TestGame.server.requests("/user/advert").size());
    }

    @Test
    public void anErrorCodeIsOnlyLoggedAndTheTimeoutSendsTheIds() throws Exception {
        // the MSA SDK holds no cert and refuses the blank one kept: InitSdk answers an error code
        Field cert = MdidSdkHelper.class.getDeclaredField("cert");
        cert.setAccessible(true);
        // The field is static, so setting it to null affects every later use in this run.
        cert.set(null, null);
        XGUtils.putString(app, "ONLY_OAID_CERT", " ");
        TestGame.launchGame();
        TestGame.idle();
        // The receiver is still registered and nothing is sent yet: the error code was only
        // logged.
        assertTrue(oaidReceiverRegistered());
        assertTrue(TestGame.server.requests("/user/advert").isEmpty());
        // Ten seconds of main-looper time fire the timeout, which sends the ad info with an empty
        // oaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitForAdInfo();
        assertEquals("", new JSONObject(TestGame.server.requests("/user/advert").get(0).get("advertInfo")).getString("oaid"));
    }

    @Test
    public void theCertIsRefreshedOnlyWhenTheMd5sDiffer() throws Exception {
        String shipped = OnlySDK.getInstance().getSDKParams().getString("OAID_CERT");
        // certMd5 equals the MD5 of the shipped cert with its whitespace trimmed, so no download
        // is made and the shipped cert stays stored.
        TestGame.server.nextDeviceData(new JSONObject().put("certMd5", EncryptUtils.md5(shipped.trim())));
        TestGame.launchGame();
        waitForAdInfo();
        assertTrue(TestGame.server.requests(OnlyServer.CERT_PATH).isEmpty());
        assertEquals(shipped, XGUtils.getString(app, "ONLY_OAID_CERT"));

        TestGame.reset();
        // An MD5 that differs from the held cert's makes the SDK fetch CERT_PATH and store both
        // the cert and its MD5.
        TestGame.server.nextDeviceData(new JSONObject().put("certMd5", "0123456789abcdef0123456789abcdef"));
        TestGame.launchGame();
        waitForAdInfo();
        assertEquals(1, TestGame.server.requests(OnlyServer.CERT_PATH).size());
        assertEquals(OnlyServer.CERT, XGUtils.getString(app, "ONLY_OAID_CERT"));
        assertEquals(EncryptUtils.md5(OnlyServer.CERT), XGUtils.getString(app, "ONLY_OAID_CERT_MD5"));

        // a download that fails keeps the cert held and still asks for the ids
        TestGame.reset();
        TestGame.server.nextDeviceData(new JSONObject().put("certMd5", "0123456789abcdef0123456789abcdef")
                .put("certUrl", OnlyServer.BASE_URL + "/cert/none.pem"));
        TestGame.launchGame();
        waitForAdInfo();
        assertEquals(1, TestGame.server.requests("/cert/none.pem").size());
        assertEquals(OnlyServer.CERT, XGUtils.getString(app, "ONLY_OAID_CERT"));
        // With the download failed, the held cert still yields a non-empty oaid.
        assertFalse(new JSONObject(TestGame.server.requests("/user/advert").get(0).get("advertInfo")).getString("oaid").isEmpty());
    }

    private void waitForAdInfo() {
        // Both the report and a stored uniDeviceId are required, since the id is stored after the
        // report is answered.
        TestGame.waitFor("the ad info and the uniDeviceId", () -> !TestGame.server.requests("/user/advert").isEmpty()
                && !XGUtils.getString(app, "ONLY_UNI_DEVICE_ID").isEmpty());
    }

    private boolean oaidReceiverRegistered() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(OaidSDK.OAID_ACTION));
    }
}
