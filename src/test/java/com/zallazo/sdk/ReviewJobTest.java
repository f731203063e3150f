/*
 * Runs ten OnlyPlatform entry points one at a time on a freshly reset SDK with the game launched,
 * and for each checks the newest toast's text and its long duration.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import com.zallazo.example.GameActivity;
import com.zallazo.sdk.platform.OnlyPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Review, share, price, language, home: with no review plugin listed, OnlyReview answers each
 * OnlyPlatform call with SimpleDefaultReview's long toast.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobTest {

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
    }

    @Test
    public void eachCallShowsItsLongToast() {
        GameActivity game = TestGame.launchGame().get();
        OnlyPlatform p = OnlyPlatform.getInstance();
        // A LinkedHashMap runs the calls in the listed order; each key is the name the toast must
        // echo.
        Map<String, Runnable> calls = new LinkedHashMap<>();
        calls.put("打开商店评分", p::openStoreReview);
        calls.put("打开项目Facebook粉丝小组", p::openFacebookFans);
        calls.put("打开项目Facebook主页", p::openFacebookPage);
        calls.put("调用Facebook分享", p::openFacebookShare);
        calls.put("分享", () -> p.showShare(game));
        calls.put("获取价格", () -> p.getPrice(game, null));
        calls.put("切换语言", () -> p.switchLanguage(game, "en"));
        calls.put("打开Facebook", () -> p.showFacebookHome(game));
        calls.put("应用商店评分", () -> p.showInAppReview(game));
        calls.put("打开SDK窗口", () -> p.startHome(game));
        for (Map.Entry<String, Runnable> call : calls.entrySet()) {
            // Counting before the call lets the wait pass only on a toast this call showed, not on
            // the previous call's.
            int shown = ShadowToast.shownToastCount();
            call.getValue().run();
            TestGame.waitFor(call.getKey(), () -> ShadowToast.shownToastCount() > shown);
            // For the key 分享 the expected text is 调用[分享]接口成功 followed by the fixed sentence about
            // the packing tool.
            assertEquals("调用[" + call.getKey() + "]接口成功，还需要经过打包工具来打出最终的渠道包",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        }
    }
}
