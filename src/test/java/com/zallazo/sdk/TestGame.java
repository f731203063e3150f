package com.zallazo.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.JosAppsClient;
import com.zallazo.example.GameActivity;
import com.zallazo.server.OnlyServer;
import com.zallazo.sdk.analytics.ODManager;
import com.zallazo.sdk.plugin.OaidSDKCore;
import com.zallazo.sdk.utils.XGUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** What the tests share: a fresh SDK and server per test, the game's launch, and honest waiting. */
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
     * Forgets every SDK singleton and flag of an earlier test, starts a fresh server stand-in and
     * gives the device an ANDROID_ID. Robolectric has already created OnlyApplication, so the
     * start runs again on the new OnlySDK.
     */
    public static OnlyServer reset() throws Exception {
        for (String name : SINGLETONS) {
            clearInstance(Class.forName(name));
        }
        for (String name : WRAPPERS) {
            clearInstance(Class.forName("com.zallazo.sdk.plugin.Only" + name));
        }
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
        waitFor("the game's init result", () -> GameActivity.CALLBACKS.stream().anyMatch(c -> c.startsWith("onInitResult")));
        return game;
    }

    /** Runs the main looper and lets background tasks work until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; the game got " + GameActivity.CALLBACKS);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
