// Stand-in for the HMS IAP SDK: hands out the billing client; purchases answer unpaid unless a test sets testPaid.
package com.huawei.hms.iap;

import android.content.Context;

public class Iap {
    // set by tests only: the pay screen answers paid
    public static boolean testPaid;

    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }
}
