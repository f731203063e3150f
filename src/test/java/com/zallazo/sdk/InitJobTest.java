/*
 * End-to-end tests of SDK init under Robolectric, reading results from GameActivity.CALLBACKS and
 * from the requests TestGame.server records. They cover success and how the device answer is
 * stored, Huawei and plugin failures that report 2 yet allow init again, and missing network or
 * answer showing a tip dialog. They also cover the permission and privacy dialogs switched on
 * through meta-data. Each test starts from TestGame.reset and ends by waiting for the AsyncTask
 * pool to go idle, so background reports from one test cannot reach the next.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.huawei.hms.jos.JosAppsClient;
import com.seldelor.jqcm.huawei.R;
import com.zallazo.example.GameActivity;
import com.zallazo.sdk.analytics.ODManager;
import com.zallazo.sdk.platform.OnlyPlatform;
import com.zallazo.sdk.utils.XGUtils;
import com.zallazo.server.OnlyServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK init: OnlyPlatform.init -> privacy / permission dialogs per meta-data -> plugins -> device
 * report -> Huawei init -> onInitResult(1); failures -> 2; no network or no answer -> retry dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    /**
     * The Robolectric application, used to flip meta-data and to read stored values and strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so reports still in flight never spill into the next test.
        settle();
    }

    @Test
    public void initReportsTheDeviceAndSucceeds() {
        TestGame.launchGame();
        // Only the code 1 is pinned; the text after it is not checked.
        assertTrue(GameActivity.CALLBACKS.get(0).startsWith("onInitResult(1,"));
        // Exactly one device report is sent per successful launch.
        assertEquals(1, TestGame.server.requests("/user/device").size());
        assertTrue(OnlySDK.getInstance().channelInit);
    }

    @Test
    public void deviceAnswerIsKept() throws Exception {
        // Queues the data for the next /user/device answer. The assertions below show where each
        // part lands: shadowType in XGUtils.XSwitch, adLostRate and certMd5 in preferences, plus
        // reportStatus 1 and a cert URL built from the server base.
        TestGame.server.nextDeviceData(new JSONObject().put("shadowType", 1).put("adLostRate", 30)
                .put("certMd5", "c0ffee"));
        TestGame.launchGame();
        assertEquals(OnlyServer.BASE_URL + "/game/index.html", OnlyPlatform.getInstance().getH5gameUrl());
        assertEquals(1, XGUtils.XSwitch);
        assertEquals(1, XGUtils.getInteger(app, "reportStatus"));
        assertEquals(30, XGUtils.getInteger(app, "adLostRate"));
        assertEquals("c0ffee", XGUtils.getString(app, "ONLY_CERT_MD5"));
        assertEquals(OnlyServer.BASE_URL + OnlyServer.CERT_PATH, XGUtils.getString(app, "ONLY_CERT_URL"));
    }

    // ---- failures: Huawei init, the device report ----

    @Test
    public void huaweiInitFailureGivesTwoAndInitMayBeCalledAgain() {
        // Per the assertion below, setting this to 7401 makes launch report 2. Putting it back to
        // 0 before the second init lets that one succeed.
        JosAppsClient.testInitError = 7401;
        GameActivity game = TestGame.launchGame().get();
        assertEquals("onInitResult(2, init fail)", GameActivity.CALLBACKS.get(0));
        // Waiting for the device report to finish shows that no second callback follows the
        // failure.
        TestGame.waitFor("the device report", () -> ODManager.isSubmit);
        assertEquals(1, GameActivity.CALLBACKS.size());

        JosAppsClient.testInitError = 0;
        // The same listener is reused, so the second result is appended to CALLBACKS at index 1.
        OnlyPlatform.getInstance().init(game, GameActivity.LISTENER);
        TestGame.waitFor("init again", () -> GameActivity.CALLBACKS.size() > 1);
        assertTrue(GameActivity.CALLBACKS.get(1).startsWith("onInitResult(1,"));
    }

    @Test
    public void initThatThrowsGivesTwoAndInitMayBeCalledAgain() {
        AtomicBoolean thrown = new AtomicBoolean();
        // getAndSet makes the callback throw only on its first onCreate, so the retry below
        // passes. The exception's message becomes the result text, "plugin failed".
        OnlySDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                if (!thrown.getAndSet(true)) {
                    throw new IllegalStateException("plugin failed");
                }
            }
        });
        GameActivity game = TestGame.launchGame().get();
        assertEquals("onInitResult(2, plugin failed)", GameActivity.CALLBACKS.get(0));

        OnlyPlatform.getInstance().init(game, GameActivity.LISTENER);
        TestGame.waitFor("init again", () -> GameActivity.CALLBACKS.size() > 1);
        assertTrue(GameActivity.CALLBACKS.get(1).startsWith("onInitResult(1,"));
    }

    @Test
    public void deviceReportWithoutAnswerShowsRetryDialogWhoseButtonInitsAgain() throws Exception {
        // With the server stopped, the device request gets no answer. That must show the
        // network-anomaly tip with a retry button and no result to the game.
        TestGame.server.stop();
        startGame();
        Dialog dialog = waitForTip(R.string.core_network_anomaly);
        assertEquals(app.getString(R.string.core_retry), TestGame.text(dialog, R.id.only_core_positive));
        // Channel init is already done even though the game has heard nothing yet.
        assertTrue(OnlySDK.getInstance().channelInit);
        assertTrue(GameActivity.CALLBACKS.isEmpty());

        // The new server must be stored in TestGame.server so the request count below reads from
        // it.
        TestGame.server = OnlyServer.start();
        dialog.findViewById(R.id.only_core_positive).performClick();
        TestGame.waitFor("init after retry", () -> !GameActivity.CALLBACKS.isEmpty());
        assertTrue(GameActivity.CALLBACKS.get(0).startsWith("onInitResult(1,"));
        // Exactly one report reaches the new server, the one made by the retry.
        assertEquals(1, TestGame.server.requests("/user/device").size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceReportWithoutNetworkShowsRetryDialog() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the report is never sent, as the empty request list shows, yet
        // the same tip appears.
        shadowOf(cm).setActiveNetworkInfo(null);
        startGame();
        waitForTip(R.string.core_network_anomaly);
        assertTrue(TestGame.server.requests("/user/device").isEmpty());
        assertTrue(GameActivity.CALLBACKS.isEmpty());
    }

    @Test
    public void serverCodeOtherThanOneShowsInitializationFailed() {
        // A code other than 1 shows the initialization-failed tip. It leaves ODManager.isSubmit
        // false and the game without a result.
        TestGame.server.nextDeviceAnswer("{\"code\":0,\"msg\":\"应用不存在\"}");
        startGame();
        waitForTip(R.string.core_initialization_failed);
        assertFalse(ODManager.isSubmit);
        assertTrue(GameActivity.CALLBACKS.isEmpty());
    }

    // ---- meta-data gate isShowPermissionDialog ----

    @Test
    public void permissionDialogIsShownOnceAndRefuseGoesStraightOn() throws Exception {
        metaData("isShowPermissionDialog");
        GameActivity game = startGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Init waits on the dialog, so channelInit stays false until the dialog is answered.
        assertFalse(OnlySDK.getInstance().channelInit);
        dialog.findViewById(R.id.core_btn_refuse).performClick();
        assertInitSucceeds();
        // Refusing requests no permission at all.
        assertNull(shadowOf(game).getLastRequestedPermission());

        // the next start of the app asks no more
        settle();
        TestGame.reset();
        TestGame.launchGame();
        // The latest dialog is still the earlier one, so no new dialog was shown. The refusal must
        // therefore outlive TestGame.reset.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(GameActivity.CALLBACKS.get(0).startsWith("onInitResult(1,"));
    }

    @Test
    public void permissionsGrantedGoOn() {
        answerPermissions(PackageManager.PERMISSION_GRANTED);
    }

    @Test
    public void permissionsDeniedGoOn() {
        answerPermissions(PackageManager.PERMISSION_DENIED);
    }

    @Test
    public void permissionsUnansweredGoOnAfterFiveSecondsKeepingTheBindListener() {
        metaData("isShowPermissionDialog");
        GameActivity.CALLBACKS.clear();
        List<String> bound = new ArrayList<>();
        // A plain Activity hosts init here, and nothing answers its permission request, so only
        // the timeout can move init on.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This init overload takes a third argument, a bind listener that receives an openId and a
        // type.
        OnlyPlatform.getInstance().init(host, GameActivity.LISTENER, (openId, type) -> bound.add(openId + "/" + type));
        ShadowDialog.getLatestDialog().findViewById(R.id.core_btn_ok).performClick();
        assertEquals(100002, shadowOf(host).getLastRequestedPermission().requestCode);
        // At 4900 ms init has still not started. The next 100 ms reaches the 5-second mark, and
        // init goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(OnlySDK.getInstance().channelInit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertInitSucceeds();
        // The bind listener must still be wired after the timeout path; each call is recorded as
        // openId and type joined by a slash.
        OnlySDK.getInstance().onBindAccount("open1", "wechat");
        assertEquals(List.of("open1/wechat"), bound);
    }

    // ---- meta-data gate isShowPrivacyDialog ----

    @Test
    public void privacyDialogNeedsTheBoxTickedAndRemembersAgreement() throws Exception {
        metaData("isShowPrivacyDialog");
        startGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HuaweiLoginDialog && dialog.isShowing());
        // Pressing the button before ticking xy_cb_agree only shows a toast and keeps init
        // waiting.
        dialog.findViewById(R.id.xy_iv_btn).performClick();
        assertEquals("请先同意协议，才可以进行登录~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(OnlySDK.getInstance().channelInit);

        // The box is ticked first; the same button then lets init go on and closes the dialog.
        dialog.findViewById(R.id.xy_cb_agree).performClick();
        dialog.findViewById(R.id.xy_iv_btn).performClick();
        assertInitSucceeds();
        assertFalse(dialog.isShowing());

        // the next start of the app goes straight on
        settle();
        TestGame.reset();
        TestGame.launchGame();
        // As in the permission test, the unchanged latest dialog shows the stored agreement
        // skipped the dialog on the second launch.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(GameActivity.CALLBACKS.get(0).startsWith("onInitResult(1,"));
    }

    /** Starts the game (which calls init) without waiting for a result. */
    private static GameActivity startGame() {
        GameActivity.CALLBACKS.clear();
        // setup drives the activity through create, start and resume. CALLBACKS is cleared first
        // so that only this launch's results count.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Turns a meta-data flag of the app on, as its manifest would. */
    private void metaData(String name) {
        // Writes into the metaData Bundle of the package info the shadow package manager holds, so
        // later lookups of this package see the flag as true.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean(name, true);
    }

    /** Shows the permission dialog and confirms it; the permissions are asked for. */
    private GameActivity confirmPermissions() {
        metaData("isShowPermissionDialog");
        GameActivity game = startGame();
        ShadowDialog.getLatestDialog().findViewById(R.id.core_btn_ok).performClick();
        PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        // The request uses code 100002 and lists READ_PHONE_STATE first.
        assertEquals(100002, asked.requestCode);
        assertEquals("android.permission.READ_PHONE_STATE", asked.requestedPermissions[0]);
        // While the request is pending, the game has received no result.
        assertTrue(GameActivity.CALLBACKS.isEmpty());
        return game;
    }

    /** Answers both permissions asked for so; init goes on. */
    private void answerPermissions(int result) {
        GameActivity game = confirmPermissions();
        // The game's own onRequestPermissionsResult is called directly in place of the system's
        // answer. Both results are the same value, so init must go on whether everything is
        // granted or everything is denied.
        game.onRequestPermissionsResult(100002, shadowOf(game).getLastRequestedPermission().requestedPermissions,
                new int[] {result, result});
        assertInitSucceeds();
    }

    private static void assertInitSucceeds() {
        TestGame.waitFor("init", () -> !GameActivity.CALLBACKS.isEmpty());
        assertTrue(GameActivity.CALLBACKS.get(0).startsWith("onInitResult(1,"));
    }

    private Dialog waitForTip(int message) {
        String text = app.getString(message);
        // The latest dialog must be showing and must carry exactly this message, so an earlier tip
        // with other text does not match.
        TestGame.waitFor("the tip " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(TestGame.text(ShadowDialog.getLatestDialog(), R.id.only_core_message)));
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the background tasks still at work (device and ad reports) end, so none reaches the next test. */
    private static void settle() {
        // The cast exposes getActiveCount; the wait ends once no pool thread is running a task.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        TestGame.waitFor("the background tasks still at work", () -> pool.getActiveCount() == 0);
    }
}
