// Stand-in for the HMS IAP SDK: the pay screen's intent and result, and the owned (paid, unconsumed) purchases kept in the app's preferences.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    public static final String ACTION_PAY = "com.huawei.hms.iap.PAY";
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int PRODUCT_NOT_OWNED = 60220;
    private static final String SIGNATURE_ALGORITHM = "SHA-256";

    private final Context context;

    IapClient(Context context) {
        this.context = context;
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent pay = new Intent(ACTION_PAY)
                .putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType())
                .putExtra("developerPayload", req.getDeveloperPayload());
        // The task is already complete and nothing about the product is checked, whereas the SDK
        // asks the IAP service, which can fail.
        return Task.fromResult(new PurchaseIntentResult(new Status(0, null, pay)));
    }

    // data: the pay screen's result, carrying the request's extras
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        // Without testPaid every result is a cancel, whatever the intent carries, unlike the SDK,
        // which reads the pay screen's actual result.
        if (!Iap.testPaid) {
            return new PurchaseResultInfo(ORDER_STATE_CANCEL, null, null, null);
        }
        int priceType = data.getIntExtra("priceType", 0);
        String token = UUID.randomUUID().toString();
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("orderId", UUID.randomUUID().toString());
        purchase.put("packageName", context.getPackageName());
        purchase.put("productId", data.getStringExtra("productId"));
        purchase.put("kind", priceType);
        purchase.put("purchaseTime", System.currentTimeMillis());
        purchase.put("purchaseState", 0);
        purchase.put("developerPayload", data.getStringExtra("developerPayload"));
        purchase.put("purchaseToken", token);
        String purchaseData = new JSONObject(purchase).toString();
        owned(priceType).edit().putString(token, purchaseData).apply();
        // The signature is a Base64 SHA-256 digest of the data, not the RSA signature made with
        // the store's key that the SDK returns.
        return new PurchaseResultInfo(0, purchaseData, sign(purchaseData), SIGNATURE_ALGORITHM);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (Object purchaseData : owned(req.getPriceType()).getAll().values()) {
            data.add((String) purchaseData);
            signatures.add(sign((String) purchaseData));
        }
        return Task.fromResult(new OwnedPurchasesResult(data, signatures, SIGNATURE_ALGORITHM));
    }

    // consumables only
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        SharedPreferences owned = owned(0);
        if (!owned.contains(req.getPurchaseToken())) {
            return Task.fromException(new IapApiException(new Status(PRODUCT_NOT_OWNED, "not owned: " + req.getPurchaseToken())));
        }
        owned.edit().remove(req.getPurchaseToken()).apply();
        return Task.fromResult(new ConsumeOwnedPurchaseResult(new Status(0, "consumed " + req.getPurchaseToken())));
    }

    // purchase token -> purchase data, one file per price type
    private SharedPreferences owned(int priceType) {
        return context.getSharedPreferences("hms_iap_owned_" + priceType, Context.MODE_PRIVATE);
    }

    private static String sign(String purchaseData) {
        try {
            byte[] digest = MessageDigest.getInstance(SIGNATURE_ALGORITHM).digest(purchaseData.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
