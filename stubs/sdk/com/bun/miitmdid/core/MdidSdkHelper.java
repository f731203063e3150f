// Stand-in for the MSA OAID SDK: ids derived from the device's ANDROID_ID once a cert is set.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MdidSdkHelper {

    // InitSdk codes as OaidSDK.getMSAStr reads them
    private static final int INIT_INFO_RESULT_OK = 1008610;
    private static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static String cert;

    /**
     * Keeps a non-empty cert; an empty one is refused.
     */
    public static boolean InitCert(Context context, String certContent) {
        if (certContent == null || certContent.trim().isEmpty()) {
            return false;
        }
        cert = certContent;
        return true;
    }

    /**
     * Without a cert answers the cert error; otherwise hands the ids to the listener before returning.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (cert == null) {
            return INIT_ERROR_CERT_ERROR;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        final String oaid = md5(androidId);
        final String vaid = md5("vaid:" + androidId);
        final String aaid = md5("aaid:" + androidId + ":" + context.getPackageName());
        listener.onSupport(new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }

            @Override
            public String getAAID() {
                return aaid;
            }
        });
        return INIT_INFO_RESULT_OK;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
