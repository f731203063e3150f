/*
 * Callback that takes an order id, its status text and an isManually flag.
 */
package com.zallazo.sdk;

public interface IMissOrderStatus {
    void onResult(String orderId, String status, boolean isManually);
}
