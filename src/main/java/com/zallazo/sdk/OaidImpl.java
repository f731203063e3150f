/*
 * IOaid plugin backed by the static state in OaidSDK. Constructing it runs init, which leads to
 * the identifier request, and the getters read the ids that OaidSDK's listener stores.
 */
package com.zallazo.sdk;

import android.util.Log;

public class OaidImpl implements IOaid {

    public OaidImpl() {
        init();
    }

    @Override
    public void init() {
        Log.e("OaidImpl","init（）");
        OaidSDK.getInstance().init(OnlySDK.getInstance().getApplication());
    }

    @Override
    public void startGetOaid() {
        // isVoid stays false until startGet first runs, so this starts a request only if none has
        // been made yet, for example while init's cert download is still pending.
        if (OaidSDK.isVoid.get() == false) {
            try {
                // Ensures the handler exists before startGet arms its timeout on it.
                OaidSDK.getInstance();
                OaidSDK.startGet(OnlySDK.getInstance().getApplication());
            } catch (Exception e) {
                Log.e("Oaid impl", e.toString());
            }
        }
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public boolean isSupportOaid() {
        return OaidSDK.isSupport;
    }


    @Override
    public String getOaid() {
        // A stored id is returned only after a request was made and a non-null supplier arrived;
        // otherwise the result is an empty string.
        if (OaidSDK.isVoid.get() && OaidSDK.isSupport)
            return OaidSDK.oaid;
        else
            return "";
    }

    @Override
    public String getVaid() {
        if (OaidSDK.isVoid.get() && OaidSDK.isSupport)
            return OaidSDK.vaid;
        else
            return "";
    }

    @Override
    public String getAaid() {
        if (OaidSDK.isVoid.get() && OaidSDK.isSupport)
            return OaidSDK.aaid;
        else
            return "";
    }
}
