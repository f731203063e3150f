/*
 * Mutable holder of one purchase request, with a getter and setter per field and no checks on any
 * value. Unset fields keep Java defaults: null strings and 0 for price, buyNum and payType.
 */
package com.zallazo.sdk;

/**
 * Pay params the game fills; price is in fen (分).
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Whole fen, not yuan: the example run's 600 means 6.00 in its CNY currency; being an int, it
     * tops out at 2147483647 fen.
     */
    private int price;
    /**
     * A count kept apart from price; nothing here multiplies the two.
     */
    private int buyNum;
    /**
     * A currency code string, such as CNY in the example run.
     */
    private String currency;
    private int payType;
    /**
     * The role fields here are set separately from UserExtraData; nothing in this class copies
     * them from there.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Free-form text carried with the request; its format is up to the caller.
     */
    private String extension;
    private String payNotifyUrl;
    /**
     * Held as given; this class never fills it itself.
     */
    private String orderID;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getPrice() {
        return price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getCurrency() {
        return currency;
    }

    public int getPayType() {
        return payType;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getExtension() {
        return extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Accepts any int, including 0 or negative values.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
