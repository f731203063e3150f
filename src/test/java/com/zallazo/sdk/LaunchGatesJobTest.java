/*
 * Drives both launch-gate activities under Robolectric and checks three things: each shows its
 * consent dialog on the first launch; once consent is given it starts GameActivity and finishes
 * itself; a later launch in the same test skips the dialog. Each test begins with TestGame.reset.
 * The relaunch checks then depend on consent recorded earlier in that same test. The links helper
 * clicks every clickable span of a dialog text and pairs the span's text with the URL its view
 * intent carries. assertOpensGameAtOnce compares the number of shown dialogs before and after a
 * relaunch.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.seldelor.jqcm.huawei.R;
import com.zallazo.example.GameActivity;
import com.zallazo.sdk.activitys.XPrivacyDialogActivity;
import com.zallazo.sdk.activitys.XPrivateDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch gates: XPrivacyDialogActivity (the agreement dialog, then the game) and
 * XPrivateDialogActivity (consent once, then the game); once agreed, a launch opens the game at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGatesJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, and each test's first launch expects the dialog to appear again.
        TestGame.reset();
    }

    @Test
    public void privacyGateAgreesOnceThenOpensTheGame() {
        // setup() drives create, start and resume, so the gate has shown its dialog by the time
        // get() returns; the latest shown dialog is taken to be the gate's.
        Activity gate = Robolectric.buildActivity(XPrivacyDialogActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HuaweiLoginDialog && dialog.isShowing());
        // The expected order is the order in which getSpans returns the spans, and each entry
        // reads as span text, an arrow, then the URL that span opens.
        assertEquals(List.of("《用户协议》、 -> http://127.0.0.1:38417/policy/c/12/protocol.html",
                "《隐私政策》 -> http://127.0.0.1:38417/policy/c/12/privacy.html"),
                links(gate, dialog.findViewById(R.id.xy_tv_protocol)));

        // The box must be ticked before the button: with it unticked the button only toasts and
        // starts nothing, as the next test checks.
        dialog.findViewById(R.id.xy_cb_agree).performClick();
        dialog.findViewById(R.id.xy_iv_btn).performClick();
        assertGameOpened(gate);
        assertFalse(dialog.isShowing());

        // A fresh gate instance must now go straight to the game.
        assertOpensGameAtOnce(XPrivacyDialogActivity.class);
    }

    @Test
    public void privacyGateWantsTheBoxTicked() {
        Activity gate = Robolectric.buildActivity(XPrivacyDialogActivity.class).setup().get();
        // Pressing the button with the box unticked must leave the gate open, start no activity
        // and only show the refusal toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.xy_iv_btn).performClick();
        assertEquals("请先同意协议，才可以进行登录~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void privateGateAgreesOnceThenOpensTheGame() {
        // Unlike the privacy gate, this dialog has no checkbox: one press on its OK button is the
        // consent.
        Activity gate = Robolectric.buildActivity(XPrivateDialogActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("《用户协议》 -> https://gw.vendor.example/policy/c/12/protocol.html",
                "《隐私政策》 -> https://gw.vendor.example/policy/c/12/privacy.html"),
                links(gate, dialog.findViewById(R.id.tv_dialog_content)));

        dialog.findViewById(R.id.btn_ok).performClick();
        assertGameOpened(gate);
        assertFalse(dialog.isShowing());

        assertOpensGameAtOnce(XPrivateDialogActivity.class);
    }

    /** Each link of the text as "its text -> the page it opens". */
    private static List<String> links(Activity gate, TextView text) {
        // The cast requires the view's text to be Spanned; plain text would throw
        // ClassCastException here.
        Spanned spanned = (Spanned) text.getText();
        List<String> links = new ArrayList<>();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // Each click must start exactly one activity. getNextStartedActivity removes it from
            // the queue, so the next span's intent is read afresh; a span that starts nothing
            // would leave view null and fail below.
            span.onClick(text);
            Intent view = shadowOf(gate).getNextStartedActivity();
            // For example, a span over 《隐私政策》 whose intent carries a data URL yields that text, "
            // -> ", then the URL.
            links.add(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)) + " -> " + view.getDataString());
        }
        return links;
    }

    private static void assertGameOpened(Activity gate) {
        // Compares the class name only, and consumes the started intent, so a later call sees the
        // next one.
        assertEquals(GameActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        // isFinishing becomes true once the gate has called finish() after starting the game.
        assertTrue(gate.isFinishing());
    }

    /** The next launch: the game at once, no dialog. */
    private static void assertOpensGameAtOnce(Class<? extends Activity> gateClass) {
        // ShadowDialog lists every dialog shown so far in the test, so only an unchanged count
        // proves the new gate opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertGameOpened(Robolectric.buildActivity(gateClass).setup().get());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
