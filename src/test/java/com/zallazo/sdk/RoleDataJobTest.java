/*
 * Sends a fixed role through OnlyPlatform.submitExtraData and stat, then checks three outputs: the
 * AppPlayerInfo the Huawei players client last received, the HiAnalytics events recorded, and the
 * /user/stat requests the test server got. setUp resets the SDK, clears the static player info,
 * launches the game and only then clears the events, so each test sees only what its own calls
 * produced. Logging in goes through TestGame.login.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.PlayersClient;
import com.zallazo.example.GameActivity;
import com.zallazo.sdk.platform.OnlyPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Role data and stat: OnlyPlatform.submitExtraData / stat -> HuaWeiUser -> Huawei player info and
 * analytics events, and (logged in) Only's /user/stat.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleDataJobTest {

    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
        // Static, so it outlives a test; the second test waits for it to turn non-null.
        PlayersClient.last = null;
        game = TestGame.launchGame().get();
        HiAnalytics.getInstance(game).events.clear();
    }

    /**
     * Every field but type and level is fixed, so assertions compare against the same values; the
     * generic bound lets it fill a StatData as well.
     */
    private static <T extends UserExtraData> T role(T data, int type, String level) {
        data.setDataType(type);
        data.setServerID("7");
        data.setServerName("七区");
        data.setRoleID("r100");
        data.setRoleName("剑客");
        data.setRoleLevel(level);
        data.setProfessionName("天剑盟");
        return data;
    }

    /**
     * Waits for the n-th /user/stat and answers the op types sent. ODAgent's uploads take turns on
     * AsyncTask's serial executor, 3 s each, so /user/stat may wait behind the OAID reports of init and login.
     */
    private static List<String> statTypes(int n) {
        // Returns the types of every request so far in arrival order, so asserting a one-item list
        // also checks that no second stat came.
        TestGame.waitFor("/user/stat", () -> TestGame.server.requests("/user/stat").size() >= n);
        return TestGame.server.requests("/user/stat").stream().map(p -> p.get("type")).collect(Collectors.toList());
    }

    private List<String> events() {
        return HiAnalytics.getInstance(game).events.stream().map(p -> p.first).collect(Collectors.toList());
    }

    @Test
    public void createdRoleIsSavedLoggedAndSentAsOpType1() throws Exception {
        TestGame.login(game, "hw-role");
        OnlyPlatform.getInstance().submitExtraData(role(new UserExtraData(), 2, "1"));
        // A submitted type 2 goes out as op type 1.
        assertEquals(List.of("1"), statTypes(1));
        Map<String, String> stat = TestGame.server.requests("/user/stat").get(0);
        assertEquals("r100", stat.get("roleId"));
        assertEquals(TestGame.server.users().get("hw-role").optString("userId"), stat.get("userId"));
        AppPlayerInfo info = PlayersClient.last;
        assertEquals(List.of("七区", "1", "剑客", "天剑盟", "r100"),
                List.of(info.area, info.rank, info.role, info.sociaty, info.openId));
        assertEquals(List.of("$CreateRole"), events());
    }

    @Test
    public void levelNotANumberDropsOnlyTheEventAndNothingIsSentBeforeLogin() throws Exception {
        OnlyPlatform.getInstance().submitExtraData(role(new UserExtraData(), 3, "十"));
        // Nothing reaches the server before login, so the player info is what this waits on.
        TestGame.waitFor("the player info", () -> PlayersClient.last != null);
        assertEquals("十", PlayersClient.last.rank);
        assertTrue(events().isEmpty());
        assertTrue(TestGame.server.requests("/user/stat").isEmpty());

        TestGame.login(game, "hw-role");
        OnlyPlatform.getInstance().submitExtraData(role(new UserExtraData(), 4, "5"));
        // The type-4 submission after login is the first stat and goes out as op type 3.
        assertEquals(List.of("3"), statTypes(1));
        Pair<String, android.os.Bundle> upgrade = HiAnalytics.getInstance(game).events.get(0);
        assertEquals("$UpgradeLevel", upgrade.first);
        // The numeric level 5 arrives as the long 5 under $LevelId.
        assertEquals(5L, upgrade.second.getLong("$LevelId"));
    }

    @Test
    public void statSendsItsOwnTypeAndHandsHuaweiTheConvertedOne() throws Exception {
        TestGame.login(game, "hw-role");
        StatData created = role(new StatData(), StatData.TYPE_CREATE_ROLE, "1");
        OnlyPlatform.getInstance().stat(created);
        assertEquals(List.of("1"), statTypes(1));
        // HuaWeiUser got type 2: a created role
        assertEquals(List.of("$CreateRole"), events());
        assertEquals("r100", PlayersClient.last.openId);
        // Handing HuaWeiUser the converted type leaves the caller's object at its own type 1.
        assertEquals(1, created.getDataType());
    }
}
