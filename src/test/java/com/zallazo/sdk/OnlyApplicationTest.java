package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.agconnect.AGConnectInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app start: Android creates OnlyApplication, which starts OnlySDK and both proxies. */
@RunWith(RobolectricTestRunner.class)
public class OnlyApplicationTest {

    @Test
    public void startLoadsParamsMetaDataAndRunsBothProxies() throws Exception {
        OnlyApplication app = (OnlyApplication) RuntimeEnvironment.getApplication();
        OnlySDK sdk = OnlySDK.getInstance();
        assertSame(app, sdk.getApplication());
        assertEquals(1001, sdk.getAppID());
        assertEquals("http://127.0.0.1:38417", sdk.getOnlyServerURL());
        assertEquals("com.zallazo.example.GameActivity", sdk.getMetaData().getString("GameMainActivity"));
        // HuaWeiProxyApplication ran: AGC read the shipped agconnect-services.json.
        assertEquals(sdk.getSDKParams().getString("HuaWei_AppID"),
                AGConnectInstance.getInstance().getOptions().getJSONObject("client").getString("app_id"));
        // OaidApplication ran: System.loadLibrary("msaoaidsec") threw nothing, so the app was created.
        assertTrue(app.getPackageName().endsWith(".huawei"));
    }
}
