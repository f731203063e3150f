/*
 * Callback that hands price details to its caller as a string-to-string map.
 */
package com.zallazo.sdk;

import java.util.HashMap;

public interface OnlyPriceListener {
    public void onPrice(HashMap<String, String> priceInfo);
}
