package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.JosAppsClient;
import com.zallazo.example.GameActivity;
import com.zallazo.server.OnlyServer;
import com.zallazo.sdk.analytics.ODManager;
import com.zallazo.sdk.online.OnlineTimeReport;
import com.zallazo.sdk.platform.OnlyPlatform;
import com.zallazo.sdk.plugin.OaidSDKCore;
import com.zallazo.sdk.utils.XGUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** What the tests share: a fresh SDK and server per test, the game's launch and sign-in, and honest waiting. */
public final class TestGame {

    private static final String[] SINGLETONS = {
            "com.zallazo.sdk.OnlySDK", "com.zallazo.sdk.platform.OnlyPlatform", "com.zallazo.sdk.HuaWeiSDK",
            "com.zallazo.sdk.HuaweiSubscribeDialog", "com.zallazo.sdk.HuaweiInstallReferrers", "com.zallazo.sdk.OaidSDK",
            "com.zallazo.sdk.base.PluginFactory", "com.zallazo.sdk.analytics.ODManager",
            "com.zallazo.sdk.analytics.ODAgent", "com.zallazo.sdk.online.OnlineTimeReport",
            "com.zallazo.sdk.download.OnlyDownLoadHelper", "com.zallazo.sdk.utils.PermissionDialogUtil",
            "com.zallazo.sdk.utils.PrivacyDialogUtil", "com.zallazo.sdk.utils.PermissionRequestFactory",
            "com.zallazo.sdk.utils.OaidBroadReceiver", "com.zallazo.sdk.plugin.OaidSDKCore"};

    private static final String[] WRAPPERS = {"Aaid", "AdChannel", "AdLog", "AdTrack", "Advertise", "Analytics",
            "Bugly", "Computer", "CustomerService", "Download", "Forbid", "Oaid", "Pay", "Push", "RealName",
            "Review", "Share", "SubChannel", "User", "XSDKCustom"};

    public static OnlyServer server;

    private TestGame() {
    }

    /**
     * Lets an earlier test's queued background work end, forgets every SDK singleton and flag of it
     * (as a new process would), starts a fresh server stand-in and gives the device an ANDROID_ID.
     * Robolectric has already created OnlyApplication, so the start runs again on the new OnlySDK.
     */
    public static OnlyServer reset() throws Exception {
        // ODAgent's uploads (3 s each) of an earlier test queue ahead of the device report init waits for
        CountDownLatch uploaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(uploaded::countDown);
        assertTrue(uploaded.await(60, TimeUnit.SECONDS));
        for (String name : SINGLETONS) {
            clearInstance(Class.forName(name));
        }
        for (String name : WRAPPERS) {
            clearInstance(Class.forName("com.zallazo.sdk.plugin.Only" + name));
        }
        for (String flag : new String[]{"isPlaying", "pause"}) {
            Field field = OnlineTimeReport.class.getDeclaredField(flag);
            field.setAccessible(true);
            ((AtomicBoolean) field.get(null)).set(flag.equals("pause"));
        }
        OaidSDK.isSupport = false;
        OaidSDK.oaid = OaidSDK.vaid = OaidSDK.aaid = "";
        ODManager.isSubmit = false;
        OaidSDKCore.isSubmitAdInfo = false;
        XGUtils.XSwitch = 0;
        Iap.testPaid = false;
        JosAppsClient.testInitError = 0;
        OnlyApplication app = (OnlyApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        OnlySDK.getInstance().onAppAttachBaseContext(app, app);
        OnlySDK.getInstance().onAppCreate(app);
        if (server != null) {
            server.stop();
        }
        server = OnlyServer.start();
        return server;
    }

    private static void clearInstance(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** Starts the game's activity (which calls OnlyPlatform.init) and waits for its init result. */
    public static ActivityController<GameActivity> launchGame() {
        GameActivity.CALLBACKS.clear();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        waitFor("the game's init result", () -> has("onInitResult"));
        return game;
    }

    /** Logs in as this Huawei account on the sign-in screen, as the player would; answers the login result (4). */
    public static String login(Activity game, String openId) {
        int count = logins().size();
        OnlyPlatform.getInstance().login(game);
        signIn(game, openId, 0);
        waitFor("the login result", () -> logins().size() > count);
        String result = logins().get(count);
        assertTrue(result, result.startsWith("onLoginResult(4,"));
        return result;
    }

    /** Hands the sign-in screen the game opened (login or switchAccount) this account's answer, with this status. */
    public static void signIn(Activity game, String openId, int status) {
        waitFor("the sign-in screen", () -> shadowOf(game).peekNextStartedActivityForResult() != null);
        IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).getNextStartedActivity();
        assertEquals("com.huawei.hms.account.SIGN_IN", screen.intent.getAction());
        assertEquals(3000, screen.requestCode);
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":" + status + ",\"account\":{\"openId\":\"" + openId + "\",\"unionId\":\"u-" + openId
                        + "\",\"displayName\":\"玩家" + openId + "\",\"accessToken\":\"at-" + openId + "\"}}"));
    }

    /** The game's login results so far. */
    public static List<String> logins() {
        return GameActivity.CALLBACKS.stream().filter(c -> c.startsWith("onLoginResult")).collect(Collectors.toList());
    }

    /** Whether the game got a callback starting so. */
    public static boolean has(String start) {
        return GameActivity.CALLBACKS.stream().anyMatch(c -> c.startsWith(start));
    }

    /** Waits for the next activity the game starts and takes it. */
    public static Intent startedScreen(Activity game, String what) {
        Intent[] started = new Intent[1];
        waitFor(what, () -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The text of the dialog's view with this id, null without one. */
    public static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lets background tasks work until the condition holds (30 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; the game got " + GameActivity.CALLBACKS);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }
}
