/*
 * Exercises login end to end against TestGame.server. OnlyPlatform.login leads to a Huawei
 * sign-in, then an auth request to /user/token, and the game's outcome is recorded as strings in
 * GameActivity.CALLBACKS. Every test starts the game through launch(), which tears down the
 * previous controller, resets, optionally queues a device-report answer, and then refreshes
 * controller, game and server. Helpers queue a /user/token answer and log in, wait for the n-th
 * login result or a showing dialog of a given type, and read the recorded requests. Most
 * assertions match prefixes of callback strings such as onLoginResult(4, userId=…).
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.seldelor.jqcm.huawei.R;
import com.zallazo.example.GameActivity;
import com.zallazo.server.OnlyServer;
import com.zallazo.sdk.activitys.XLoginActivity;
import com.zallazo.sdk.download.OnlyCustomDialog;
import com.zallazo.sdk.fragments.WebViewDialog;
import com.zallazo.sdk.platform.OnlyPlatform;
import com.zallazo.sdk.plugin.OnlyPush;
import com.zallazo.sdk.utils.XGUtils;
import com.zallazo.sdk.verify.OToken;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Login: OnlyPlatform.login -> Huawei sign-in (silent, or the sign-in screen) -> player ->
 * Only auth (/user/token) -> the game's onLoginResult(4, token); its failures, hot reboot, switch
 * account, logout, interceptors, paused login and the online-time report.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Kept so launch() can pause, stop and destroy the running game before starting a new one.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    /**
     * Read from TestGame.server after each reset in launch(), so it refers to the server of the
     * current run.
     */
    private OnlyServer server;

    @Before
    public void setUp() throws Exception {
        launch(null);
    }

    /** Starts the app and the game afresh (a new run on this device), the device report answering these keys. */
    private void launch(JSONObject deviceData) throws Exception {
        // The first launch has no controller yet; later ones close the running game's lifecycle
        // before the reset.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestGame.reset();
        // Queued before launchGame so that the device report made during start-up receives this
        // answer; null queues nothing.
        if (deviceData != null) {
            TestGame.server.nextDeviceData(deviceData);
        }
        controller = TestGame.launchGame();
        game = controller.get();
        server = TestGame.server;
    }

    @Test
    public void signInScreenThenSilentSignInLogTheSameUserIn() throws Exception {
        // The first login of a run goes through the sign-in screen; TestGame.login returns the
        // game's resulting callback string.
        String first = TestGame.login(game, "openA");
        // The server keys users by open id. The trailing comma pins the whole id, so a prefix
        // check for userId=1 cannot match userId=10.
        String userId = "userId=" + server.users().get("openA").getLong("userId") + ",";
        assertTrue(first, first.startsWith("onLoginResult(4, " + userId));
        // The distinct-id report must carry the same userId as the login result.
        assertEquals(userId, "userId=" + server.requests("/thinking/reportDistinctId").get(0).get("userId") + ",");

        OnlyPlatform.getInstance().login(game);
        TestGame.idle();
        assertNull("silent sign-in opens no screen", shadowOf(game).getNextStartedActivityForResult());
        assertTrue(waitForLogins(2).get(1).startsWith("onLoginResult(4, " + userId));
        // Still one user on the server: the silent sign-in reused the account instead of creating
        // another.
        assertEquals(1, server.users().size());
    }

    @Test
    public void sdkAccountLoginWhenTheDeviceReportAsksForIt() throws Exception {
        // With shadowType 1 in the device report, login continues to the SDK account screen after
        // the Huawei sign-in instead of reporting to the game.
        launch(new JSONObject().put("shadowType", 1));
        OnlyPlatform.getInstance().login(game);
        TestGame.signIn(game, "openA", 0);
        Intent xlogin = waitForXLogin();
        assertTrue("the game waits for the SDK account", TestGame.logins().isEmpty());
        // The token from the first auth is kept to check that the account login sends it back.
        String kept = OnlySDK.getInstance().getUToken().getToken();

        XLoginActivity screen = Robolectric.buildActivity(XLoginActivity.class, xlogin).setup().get();
        View go = screen.findViewById(R.id.core_login_go);
        // With both fields empty the screen must refuse with a toast; the later check that the
        // account login is request index 1 shows this press sent no auth.
        go.performClick();
        TestGame.waitFor("the refusal", () -> "账号或密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.core_login_username)).setText("player1");
        ((EditText) screen.findViewById(R.id.core_login_userpwd)).setText("secret");
        go.performClick();
        String result = waitForLogins(1).get(0);

        // Index 1 is the second /user/token request, made by the account login: loginType 1 and
        // the token kept from the first auth.
        Map<String, String> auth2 = server.requests("/user/token").get(1);
        assertEquals("1", auth2.get("loginType"));
        assertEquals(kept, auth2.get("token"));
        long userId = server.users().get("account:player1").getLong("userId");
        assertTrue(result, result.startsWith("onLoginResult(4, userId=" + userId + ","));
        assertTrue(XGUtils.getBoolean(game, "XBAND", false));
    }

    @Test
    public void aRefusedSignInAFailedOrAnUnparsableAuthGiveCode5() throws Exception {
        OnlyPlatform.getInstance().login(game);
        // With this refused sign-in result the game gets code 5 and no auth request is made.
        TestGame.signIn(game, "openA", 2012);
        assertTrue(waitForLogins(1).get(0).startsWith("onLoginResult(5,"));
        assertTrue(server.requests("/user/token").isEmpty());

        // An answer with code 0 toasts its msg and ends in code 5.
        loginAnswered("{\"code\":0,\"msg\":\"登录信息无效\"}");
        TestGame.waitFor("the toast", () -> "登录信息无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(waitForLogins(2).get(1).startsWith("onLoginResult(5,"));
        // An answer that is not JSON also ends in code 5.
        loginAnswered("not json");
        assertTrue(waitForLogins(3).get(2).startsWith("onLoginResult(5,"));
        // With nothing queued, this login must succeed for the first user, userId 10001.
        OnlyPlatform.getInstance().login(game);
        assertTrue(waitForLogins(4).get(3).startsWith("onLoginResult(4, userId=10001,"));
    }

    @Test
    public void hotRebootReplaysTheTokenOnceAndSwitchAccountSignsInAgain() throws Exception {
        String first = TestGame.login(game, "openA");
        // After hotReboot the next login replays the stored result: the callback string equals the
        // first one, with no new auth.
        OnlyPlatform.getInstance().hotReboot();
        OnlyPlatform.getInstance().login(game);
        assertEquals(first, waitForLogins(2).get(1));
        OnlyPlatform.getInstance().login(game);
        waitForLogins(3);
        OnlyPlatform.getInstance().switchAccount();
        waitForLogins(4);
        // Three auths in all: the first login, the plain login after the replay, and the
        // switchAccount sign-in; the replay added none.
        assertEquals(3, server.requests("/user/token").size());

        OnlyPlatform.getInstance().logout();
        TestGame.waitFor("the logout", () -> GameActivity.CALLBACKS.contains("onLogout()"));
    }

    @Test
    public void interceptorsSeeTheResultInTheirOrderBeforeTheGame() throws Exception {
        for (String name : new String[]{"first", "second"}) {
            // One interceptor per name, added in order; each records its code and userId in
            // CALLBACKS.
            OnlySDK.getInstance().addLoginInterceptor(new ILoginInterceptor() {
                public void beforeCallLoginResult2Cp(int code, OToken data) {
                    GameActivity.CALLBACKS.add(name + "(" + code + ", userId=" + data.getUserID() + ")");
                }

                public void beforeCallSwitchAccount2Cp(OToken data) {
                }
            });
        }
        TestGame.login(game, "openA");
        // Entry 0 is not checked; entries 1 and 2 must be the interceptors in the order added, and
        // entry 3 must be the game's own result.
        assertEquals("[first(4, userId=10001), second(4, userId=10001)]", GameActivity.CALLBACKS.subList(1, 3).toString());
        assertTrue(GameActivity.CALLBACKS.get(3).startsWith("onLoginResult(4, userId=10001,"));
    }

    @Test
    public void serverTipsInTheTextDialogLogOut() throws Exception {
        // With code 101 and a [text] prefix, the msg without its prefix shows in an
        // OnlyCustomDialog whose positive button logs out.
        loginAnswered("{\"code\":101,\"msg\":\"[text] 账号已冻结\"}");
        OnlyCustomDialog dialog = waitForDialog(OnlyCustomDialog.class);
        assertEquals("账号已冻结", TestGame.text(dialog, R.id.only_core_message));
        assertEquals("重新登录", TestGame.text(dialog, R.id.only_core_positive));
        dialog.findViewById(R.id.only_core_positive).performClick();
        TestGame.waitFor("the logout", () -> GameActivity.CALLBACKS.contains("onLogout()"));
        assertFalse(dialog.isShowing());

        // A msg with no prefix still opens the text dialog with the whole message, and both
        // answers left the game with code 5.
        loginAnswered("{\"code\":199,\"msg\":\"请稍后再试\"}");
        assertEquals("请稍后再试", TestGame.text(waitForDialog(OnlyCustomDialog.class), R.id.only_core_message));
        assertEquals("[5, 5]", failures(2));
    }

    @Test
    public void serverTipsInTheWebDialogAndItsBridge() throws Exception {
        // With a [url] prefix the web dialog loads that URL.
        loginAnswered("{\"code\":150,\"msg\":\"[url] http://127.0.0.1:38417/notice.html\"}");
        WebViewDialog dialog = waitForDialog(WebViewDialog.class);
        assertEquals("http://127.0.0.1:38417/notice.html", shadowOf((WebView) dialog.findViewById(R.id.core_web)).getLastLoadedUrl());
        dialog.dismiss();

        // With an [html] prefix the markup is loaded through loadDataWithBaseURL, and the page
        // gets a JavaScript interface named platform, which is called here directly.
        loginAnswered("{\"code\":102,\"msg\":\"[html] <p>维护中</p>\"}");
        dialog = waitForDialog(WebViewDialog.class);
        ShadowWebView web = shadowOf((WebView) dialog.findViewById(R.id.core_web));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>维护中</p>"));
        WebViewDialog.JsCallInterface bridge = (WebViewDialog.JsCallInterface) web.getJavascriptInterface("platform");
        // idle() lets any work posted by the bridge run before the clipboard and the toast are
        // read.
        bridge.copyToClipboard("QQ群 123456");
        TestGame.idle();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QQ群 123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // After saveImageOnLongPress, a long press on the page tries to save an image.
        bridge.saveImageOnLongPress();
        TestGame.idle();
        WebView page = (WebView) dialog.findViewById(R.id.core_web);
        // a WebView hands a long press to its engine, which calls the view's long-click listener: call it here
        View.OnLongClickListener longPress = shadowOf(page).getOnLongClickListener();
        longPress.onLongClick(page);
        // Without the storage permission the save is refused with a toast.
        assertEquals("保存失败，请先授予存储权限", ShadowToast.getTextOfLatestToast());
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // no window draws the dialog here: lay its decor view out as a screen would
        View decor = dialog.getWindow().getDecorView();
        // A non-zero exact size, here 320 by 470, is needed for anything to be drawn from the
        // decor view.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        longPress.onLongClick(page);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // the next press draws into the view's own drawing cache again
        assertFalse(decor.getDrawingCache().isRecycled());
        // dialogDismiss from the page must close the dialog and log out.
        bridge.dialogDismiss();
        TestGame.waitFor("the logout", () -> GameActivity.CALLBACKS.contains("onLogout()"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPushPluginThatFailsLeavesTheLoginDone() throws Exception {
        // Reflection replaces OnlyPush's private iPush with a proxy whose every method throws;
        // TestGame.login must still see the login result.
        Field push = OnlyPush.class.getDeclaredField("iPush");
        push.setAccessible(true);
        push.set(OnlyPush.getInstance(), Proxy.newProxyInstance(IPush.class.getClassLoader(), new Class<?>[]{IPush.class},
                (proxy, method, args) -> {
                    throw new IllegalStateException("push not registered");
                }));
        TestGame.login(game, "openA");
    }

    @Test
    public void code42ToastsAndCode31OpensTheSdkAccountLogin() throws Exception {
        // Code 42 only toasts its msg.
        loginAnswered("{\"code\":42,\"msg\":\"未成年人当前时段不可登录\"}");
        TestGame.waitFor("the toast", () -> "未成年人当前时段不可登录".equals(ShadowToast.getTextOfLatestToast()));

        // XBAND is set true first so the test can see code 31 clear it while opening the SDK
        // account screen.
        XGUtils.putBoolean(game, "XBAND", true);
        loginAnswered("{\"code\":31,\"msg\":\"请登录\"}");
        waitForXLogin();
        assertFalse(XGUtils.getBoolean(game, "XBAND", true));
        // Both server messages left the game with code 5.
        assertEquals("[5, 5]", failures(2));
    }

    @Test
    public void aLoginAskedWhilePausedRunsOnResume() throws Exception {
        // While the game is paused the login must wait: no sign-in screen starts until resume.
        controller.pause();
        OnlyPlatform.getInstance().login(game);
        TestGame.idle();
        assertNull(shadowOf(game).peekNextStartedActivityForResult());
        controller.resume();
        TestGame.signIn(game, "openA", 0);
        waitForLogins(1);
    }

    @Test
    public void onlineTimeIsReportedInWholeMinutesWhileInTheForeground() throws Exception {
        // the next run after one whose device report stored reportStatus 1
        assertEquals(1, XGUtils.getInteger(game, "reportStatus"));
        // Relaunching gives the run that follows the one whose device report stored reportStatus
        // 1.
        launch(null);
        TestGame.login(game, "openA");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // After 90 foreground seconds exactly one report of 60 seconds has been sent: only whole
        // minutes are reported.
        main.idleFor(Duration.ofSeconds(90));
        assertEquals("10001/60", report(1));

        // The five paused minutes must not count: the first foreground minute after resume reports
        // 60 again, and the next one reports 120.
        controller.pause();
        main.idleFor(Duration.ofMinutes(5));
        controller.resume();
        main.idleFor(Duration.ofSeconds(60));
        assertEquals("10001/60", report(2));
        main.idleFor(Duration.ofSeconds(60));
        assertEquals("10001/120", report(3));

        // After logout the three minutes send no report, and the new login sends none before its
        // result, so the count stays 3.
        OnlyPlatform.getInstance().logout();
        main.idleFor(Duration.ofMinutes(3));
        OnlyPlatform.getInstance().login(game);
        waitForLogins(2);
        assertEquals(3, server.requests("/user/report").size());
    }

    /** The count-th online-time report (none after it yet): "userId/seconds". */
    private String report(int count) {
        // Waits for at least count reports, then requires exactly count, so an extra report fails.
        TestGame.waitFor(count + " online-time reports", () -> server.requests("/user/report").size() >= count);
        List<Map<String, String>> reports = server.requests("/user/report");
        assertEquals(count, reports.size());
        // For example, userId 10001 and seconds 60 give "10001/60".
        return reports.get(count - 1).get("userId") + "/" + reports.get(count - 1).get("seconds");
    }

    /** Logs in (the sign-in screen the first time, silently after) with this /user/token answer. */
    private void loginAnswered(String answer) throws Exception {
        // Queued before the login so that this login's /user/token request gets it.
        server.nextTokenAnswer(answer);
        OnlyPlatform.getInstance().login(game);
        TestGame.idle();
        // Only the first login of a run starts the sign-in screen; peek leaves the intent in
        // place, and signIn answers it only when one was started.
        if (shadowOf(game).peekNextStartedActivityForResult() != null) {
            TestGame.signIn(game, "openA", 0);
        }
    }

    private Intent waitForXLogin() {
        Intent xlogin = TestGame.startedScreen(game, "XLoginActivity");
        assertEquals(XLoginActivity.class.getName(), xlogin.getComponent().getClassName());
        return xlogin;
    }

    private static <T extends Dialog> T waitForDialog(Class<T> type) {
        // The latest dialog must be of this type and still showing; an earlier dismissed dialog
        // does not count.
        TestGame.waitFor("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The codes of the first count login results: a server message leaves the game with code 5. */
    private static String failures(int count) {
        // "onLoginResult(" is 14 characters, so character 14 is the code: onLoginResult(5, … gives
        // "5". A two-digit code would be cut to its first digit.
        return waitForLogins(count).stream().map(l -> l.substring(14, 15)).collect(Collectors.toList()).toString();
    }

    private static List<String> waitForLogins(int count) {
        // Returns every result so far, which may be more than count.
        TestGame.waitFor(count + " login results", () -> TestGame.logins().size() >= count);
        return TestGame.logins();
    }
}
