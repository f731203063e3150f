/*
 * Exercises the pay flow from OnlyPlatform.pay through the Only order and the Huawei IAP screen to
 * the game's onPayResult, with TestGame.server recording orders, callbacks and deliveries. setUp
 * logs in a fresh game before every test. payScreen starts a consumable purchase and returns the
 * IAP's pay screen; handBack returns that screen's result to the game. MissOrderStatusJobTest also
 * uses both. owned() counts the entries in the IAP's owned-purchases preferences for one price
 * type, which shows whether a purchase was consumed.
 */
package com.zallazo.sdk;

import static com.zallazo.sdk.TestGame.has;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.iap.Iap;
import com.seldelor.jqcm.huawei.R;
import com.zallazo.example.GameActivity;
import com.zallazo.sdk.platform.OnlyPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Pay: OnlyPlatform.pay -> Only order (/fee/order) -> Huawei IAP (payType 1: subscription dialog
 * first) -> paid: delivery through the pay callback -> consume -> onPayResult(10); unpaid: nothing delivered;
 * owned but undelivered purchases delivered after login.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
        game = TestGame.launchGame().get();
        // Every pay test needs a logged-in user; the owned-purchase delivery also runs on a later
        // login.
        TestGame.login(game, "hw-open-1");
    }

    /**
     * One 60-gem product with price 600; the subscription dialog shows this price as 6 yuan.
     */
    static PayParams params(int payType) {
        PayParams p = new PayParams();
        p.setProductId("gem60");
        p.setProductName("60钻石");
        p.setPrice(600);
        p.setBuyNum(1);
        p.setCurrency("CNY");
        p.setPayType(payType);
        p.setRoleId("r1");
        p.setOrderID("cp-1");
        return p;
    }

    /** Pays a consumable; returns the pay screen the IAP opened once the order came back. */
    static Intent payScreen(GameActivity game) {
        OnlyPlatform.getInstance().pay(game, params(0));
        return TestGame.startedScreen(game, "the pay screen");
    }

    static void handBack(GameActivity game, Intent payScreen) {
        // Returns RESULT_OK with a copy of the pay intent as data; Iap.testPaid decides whether
        // the hand-back counts as paid.
        shadowOf(game).receiveResult(payScreen, Activity.RESULT_OK, new Intent(payScreen));
    }

    private int owned(int priceType) {
        // Entries per price type: the consumable lands under 0, the subscription under 2.
        return game.getSharedPreferences("hms_iap_owned_" + priceType, Context.MODE_PRIVATE).getAll().size();
    }

    @Test
    public void paidConsumableIsDeliveredConsumedAndReported() {
        Iap.testPaid = true;
        // Counted before paying, so the event at this index is the first one logged for this
        // purchase.
        int events = HiAnalytics.getInstance(game).events.size();
        Intent pay = payScreen(game);
        String orderId = TestGame.server.orders().keySet().iterator().next();
        // The Only order id travels as the developer payload, linking the IAP purchase to the
        // order.
        assertEquals(orderId, pay.getStringExtra("developerPayload"));
        handBack(game, pay);
        TestGame.waitFor("the pay result", () -> has("onPayResult"));
        assertTrue(GameActivity.CALLBACKS.toString(), has("onPayResult(10,"));
        assertEquals(Collections.singleton(orderId), TestGame.server.delivered());
        // Delivered and then consumed, so nothing is left owned.
        assertEquals(0, owned(0));
        assertEquals("$CompletePurchase", HiAnalytics.getInstance(game).events.get(events).first);
    }

    @Test
    public void unpaidDeliversNothing() {
        // Without Iap.testPaid the hand-back is unpaid: the order exists but no callback or
        // delivery follows.
        handBack(game, payScreen(game));
        TestGame.idle();
        assertEquals(1, TestGame.server.orders().size());
        assertTrue(TestGame.server.requests("/pay/huawei/callback").isEmpty());
        assertTrue(TestGame.server.delivered().isEmpty());
        assertFalse(has("onPayResult"));
    }

    private static Dialog subscribeDialog(Dialog other) {
        Dialog[] d = new Dialog[1];
        // The dialog is captured inside the condition; it must differ from the one passed in, so
        // the second pay is not satisfied by the cancelled dialog.
        TestGame.waitFor("the subscribe dialog", () -> (d[0] = ShadowDialog.getLatestDialog()) != other
                && d[0] != null && d[0].findViewById(R.id.btn_subscribe_ok) != null);
        return d[0];
    }

    @Test
    public void subscriptionAsksFirstCancelClosesConfirmPaysWithoutConsuming() {
        OnlyPlatform.getInstance().pay(game, params(1));
        Dialog cancelled = subscribeDialog(null);
        String text = TestGame.text(cancelled, R.id.tv_subscribe_name);
        assertTrue(text, text.contains("“60钻石”") && text.contains("价格为6元"));
        cancelled.findViewById(R.id.tv_subscribe_cancel).performClick();
        assertFalse(cancelled.isShowing());
        // Cancel starts no pay screen.
        assertNull(shadowOf(game).getNextStartedActivity());

        Iap.testPaid = true;
        OnlyPlatform.getInstance().pay(game, params(1));
        Dialog dialog = subscribeDialog(cancelled);
        dialog.findViewById(R.id.btn_subscribe_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent pay = TestGame.startedScreen(game, "the pay screen");
        // The subscription reaches the IAP with priceType 2.
        assertEquals(2, pay.getIntExtra("priceType", -1));
        handBack(game, pay);
        TestGame.waitFor("the pay result", () -> has("onPayResult"));
        assertTrue(GameActivity.CALLBACKS.toString(), has("onPayResult(10,"));
        assertEquals(1, TestGame.server.delivered().size());
        // A subscription is not consumed after delivery, so it stays owned.
        assertEquals(1, owned(2));
    }

    @Test
    public void withoutNetworkTheGameGetsResult0() {
        // With no active network the pay is refused before any order, and the game gets
        // onResult(0, …).
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OnlyPlatform.getInstance().pay(game, params(0));
        TestGame.waitFor("the result", () -> has("onResult(0,"));
        assertTrue(has("onResult(0, The network now is unavailable)"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void callbackNotJsonGives34AndTheNextLoginDelivers() {
        Iap.testPaid = true;
        // A pay callback answer that is not JSON gives code 34, and the purchase stays owned and
        // undelivered.
        TestGame.server.nextPayAnswer("<html>busy</html>");
        handBack(game, payScreen(game));
        TestGame.waitFor("the pay result", () -> has("onPayResult"));
        assertTrue(GameActivity.CALLBACKS.toString(), has("onPayResult(34,"));
        assertTrue(TestGame.server.delivered().isEmpty());
        assertEquals(1, owned(0));

        // The next login delivers the owned, undelivered purchase and consumes it.
        OnlyPlatform.getInstance().login(game);
        TestGame.waitFor("the delivery after login", () -> has("onPayResult(10,"));
        assertEquals(TestGame.server.orders().keySet(), TestGame.server.delivered());
        assertEquals(0, owned(0));
    }
}
