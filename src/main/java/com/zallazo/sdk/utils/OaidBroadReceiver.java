/*
 * Keeps one app-wide BroadcastReceiver that listens for the OAID and AAID result and error-code
 * actions from OaidSDKCore. register must run before those broadcasts arrive. handleIntent either
 * logs an error code, or logs the identifiers, submits ad info through ODAgent and unregisters the
 * receiver via the SDK's Application. After either path it asks OnlyAdLog to initialise its SDK.
 */
package com.zallazo.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.analytics.ODAgent;
import com.zallazo.sdk.plugin.OaidSDKCore;
import com.zallazo.sdk.plugin.OnlyAdLog;

public class OaidBroadReceiver {

    private static OaidBroadReceiver instance = null;

    private OaidBroadReceiver() {
    }

    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static OaidBroadReceiver getInstance() {
        if (instance == null) {
            instance = new OaidBroadReceiver();
        }
        return instance;
    }

    /**
     * The receiver lives on the singleton so unRegister hands Android the same object that
     * registerReceiver received.
     */
    private BroadcastReceiver oaidReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    };

    public void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(OaidSDKCore.OAID_CODE_ACTION);
            filter.addAction(OaidSDKCore.OAID_ACTION);
            filter.addAction(OaidSDKCore.AAID_CODE_ACTION);
            filter.addAction(OaidSDKCore.AAID_ACTION);
            context.registerReceiver(oaidReceiver, filter);
            Log.e("oaid", "register");
        } catch (Exception e) {
            Log.e("oaid", e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Unregistering a receiver that is not registered on this context throws
     * IllegalArgumentException, which is only logged here.
     */
    public void unRegister(Context context) {
        try {
            context.unregisterReceiver(oaidReceiver);
            Log.e("oaid", "unRegister");
        } catch (Exception e) {
            Log.e("oaid", e.toString());
            e.printStackTrace();
        }
    }

    private void handleIntent ( Intent intent){
        try {
            if (intent != null) {
                String oaid = "";
                String vaid = "";
                String aaid = "";
                // A broadcast with a null action throws NullPointerException here; the outer catch
                // logs it and OnlyAdLog initialisation is skipped for that intent.
                if (intent.getAction().equals(OaidSDKCore.OAID_CODE_ACTION)) {// oaid的错误码和错误信息
                    int msgCode = intent.getIntExtra(OaidSDKCore.MSG_CODE, 0);
                    String msg = intent.getStringExtra(OaidSDKCore.MSG);
                    Log.e("oaid", "oaidReceiver msgCode:" + msgCode + "--msg:" + msg);
                } else {
                    oaid = intent.getStringExtra(OaidSDKCore.OAID);
                    vaid = intent.getStringExtra(OaidSDKCore.VAID);
                    aaid = intent.getStringExtra(OaidSDKCore.AAID);

                    //Ad帐号数据分析
                    ODAgent.getInstance().submitAdInfoOaid();
                    Log.e("oaid", "oaidReceiver oaid:" + oaid + "\nvaid:" + vaid
                            + "\naaid:" + aaid);
                    try {
                        // Unregistering through the Application only matches if register was given
                        // that same context; otherwise unRegister catches and logs the failure.
                        getInstance().unRegister(OnlySDK.getInstance().getApplication());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // Runs after both branches and also for a null intent, so initSdk may be called more
            // than once.
            try {
                OnlyAdLog.getInstance().initSdk();
            }catch (Exception e){
                com.zallazo.sdk.log.Log.e("OnlySDK",e.toString());
            }
        }catch (Exception e) {
            Log.e("oaid", e.toString());
            e.printStackTrace();
        }
    }
}
