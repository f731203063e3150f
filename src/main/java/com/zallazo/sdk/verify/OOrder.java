/*
 * Value object whose fields are set once in the constructor. No method changes them, and only the
 * order id and extension can be read from outside.
 */
package com.zallazo.sdk.verify;

/**
 * An order placed on the Only server (fee/order).
 */
public class OOrder {

    private String orderID;
    private String extension;
    private String channelProductId;
    private String currency;
    private int price;
    private String callbackUrl;

    public OOrder(String orderID, String extension, String channelProductId, String currency, int price, String callbackUrl) {
        this.orderID = orderID;
        this.extension = extension;
        this.channelProductId = channelProductId;
        this.currency = currency;
        this.price = price;
        this.callbackUrl = callbackUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getExtension() {
        return extension;
    }
}
