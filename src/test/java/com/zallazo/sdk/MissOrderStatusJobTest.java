/*
 * Checks that OnlySDK.getMissOrderStatus asks /fee/status/repair about an order and passes the
 * listener whether the order is finished. Each answer is recorded in answers as id=finished, in
 * the order it arrives. One test asks about a paid order before and after delivery. The other
 * checks that empty ids answer at once without any request.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.iap.Iap;
import com.zallazo.example.GameActivity;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Missed order status: OnlySDK.getMissOrderStatus -> /fee/status/repair -> the listener gets finished. */
@RunWith(RobolectricTestRunner.class)
public class MissOrderStatusJobTest {

    /**
     * Filled by the listener registered in ask(); the tests compare it as a whole.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
    }

    private void ask(String channelOrderId, String orderId) {
        OnlySDK.getInstance().getMissOrderStatus(channelOrderId, orderId,
                (channelId, id, finished) -> answers.add(id + "=" + finished));
    }

    @Test
    public void anOrderIsFinishedOnceDelivered() {
        GameActivity game = TestGame.launchGame().get();
        TestGame.login(game, "hw-open-1");
        // Makes the next pay-screen hand-back a paid purchase, as in PayJobTest.
        Iap.testPaid = true;
        Intent pay = PayJobTest.payScreen(game);
        // The only order on the server is the one this payment created.
        String orderId = TestGame.server.orders().keySet().iterator().next();
        // Asked before the pay screen is handed back, so the order is still undelivered and must
        // answer false.
        ask("", orderId);
        TestGame.waitFor("the status before delivery", () -> answers.size() == 1);
        PayJobTest.handBack(game, pay);
        TestGame.waitFor("the delivery", () -> TestGame.has("onPayResult(10,"));
        // Asked again after onPayResult(10): the same order must now answer true, and two repair
        // requests were made in all.
        ask("", orderId);
        TestGame.waitFor("the status after delivery", () -> answers.size() == 2);
        assertEquals(List.of(orderId + "=false", orderId + "=true"), answers);
        assertEquals(2, TestGame.server.requests("/fee/status/repair").size());
    }

    @Test
    public void bothIdsEmptyAnswersFalseAtOnceWithoutARequest() {
        // Empty channel order id and null order id: the listener is called before ask returns, and
        // the null id prints as "null".
        ask("", null);
        assertEquals(List.of("null=false"), answers);
        assertTrue(TestGame.server.requests("/fee/status/repair").isEmpty());
    }
}
