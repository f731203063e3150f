/*
 * On create, this application hook registers the application with the mobile-services util. It
 * then initialises the AppGallery Connect instance from the bundled agconnect-services.json asset
 * and starts the install-referrer connection. The attach, configuration and terminate callbacks do
 * nothing.
 */
package com.zallazo.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

import java.io.IOException;
import java.io.InputStream;

public class HuaWeiProxyApplication implements  IApplicationListener{
    @Override
    public void onProxyCreate() {
        // 在Application类中调用下面的代码对静态类HuaweiMobileServicesUtil进行初始化
        HuaweiMobileServicesUtil.setApplication(OnlySDK.getInstance().getApplication());

        //初始化华为广告kit
        try {
            Log.d("OnlySDK","agconnect-services");
            AGConnectOptionsBuilder builder = new AGConnectOptionsBuilder();
            InputStream inputStream = OnlySDK.getInstance().getApplication().getAssets().open("agconnect-services.json");
            builder.setInputStream(inputStream);
            AGConnectInstance.initialize(OnlySDK.getInstance().getApplication(), builder);
            // The connection is started here so the referrer result can arrive before getAidEnc
            // waits for it. If opening the asset throws IOException, both this call and the
            // initialise call are skipped. The connection is then started lazily by
            // appendInstallReferrer.
            HuaweiInstallReferrers.getInstance().initHuaweiAdParams();
        } catch (IOException e) {
        }

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
