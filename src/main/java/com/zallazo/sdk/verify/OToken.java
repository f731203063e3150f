/*
 * Holds the outcome of a login check: either a failure that carries only a message, or a success
 * that carries user IDs, channel IDs, a token and real-name/forbid data. The full constructor
 * marks success and fills the paired userID/userId and sdkUserID/sdkUserId fields with the same
 * values. The other constructors leave suc false. toString serializes the token to JSON, and
 * setLoginResultMd5Signature attaches an MD5 digest of the raw login data.
 */
package com.zallazo.sdk.verify;

import com.zallazo.sdk.utils.EncryptUtils;

import org.json.JSONObject;

public class OToken {
    /**
     * Together with sdkUserID, these are the ID fields that toString serializes, each under two
     * key spellings; the userId and sdkUserId fields further down are separate copies.
     */
    private long userID;
    private String sdkUserID;

    public String getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(String bindInfo) {
        this.bindInfo = bindInfo;
    }

    private String token;
    private String extension;
    private String timestamp;
    private boolean suc;
    private boolean newUser;
    private String sdkUsername; //渠道返回的用户名
    private String username; //在SDK中显示用户名
    private int channelId;
    private int accountChannelId;
    private String msg;
    /**
     * The full constructor fills this with the same value as userID, but toString never reads it,
     * so a later setUserId is not serialized.
     */
    private long userId;
    /**
     * Relates to sdkUserID the same way userId relates to userID.
     */
    private String sdkUserId;

    private String bindInfo;

    /**
     * Holds an MD5 digest, not the login data itself.
     */
    private String loginResultMd5Signature;

    private boolean realOpen;
    private int age;
    private int forbid;
    private long forbidTime;
    private String forbidMsg;

    public String getLoginResultMd5Signature() {
        return loginResultMd5Signature;
    }

    /**
     * Hashes the given text with EncryptUtils.md5 rather than storing it. It returns this so the
     * call can be chained on a freshly built token, as the auth parser does.
     */
    public OToken setLoginResultMd5Signature(String loginResult) {
        this.loginResultMd5Signature = EncryptUtils.md5(loginResult);
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    /**
     * Builds a failure token with no message; suc stays false until setSuc is called.
     */
    public OToken() {
        this.suc = false;
    }

    public OToken(String msg) {
        this.suc = false;
        this.msg = msg;
    }

    public OToken(String msg, String username) {
        this.suc = false;
        this.msg = msg;
        this.username = username;
    }

    /**
     * Builds a success token: suc is set true and username becomes the decimal text of userID, so
     * 10086 becomes "10086".
     */
    public OToken(long userID, String sdkUserID, String sdkUsername, String token, String extension,
                  String timestamp, boolean newUser, int channelId, int accountChannelId, boolean realOpen, int age,
                  int forbid, long forbidTime, String forbidMsg) {
        super();
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.timestamp = timestamp;
        this.suc = true;
        this.newUser = newUser;
        this.channelId = channelId;
        this.accountChannelId = accountChannelId;
        this.username = userID + "";
        this.userId = userID;
        this.sdkUserId = sdkUserID;
        this.realOpen = realOpen;
        this.age = age;
        this.forbid = forbid;
        this.forbidTime = forbidTime;
        this.forbidMsg = forbidMsg;
    }

    @Override
    public String toString() {
        // A fresh JSONObject is built on each call. org.json drops a key when put receives null,
        // so null strings such as token or forbidMsg are left out rather than written as null.
        JSONObject json = new JSONObject();
        try {
            json.put("suc", suc);
            // Both ID spellings carry the value of userID, and both sdkUserId spellings carry the
            // value of sdkUserID.
            json.put("userId", userID);
            json.put("userID", userID);
            json.put("sdkUserId", sdkUserID);
            json.put("sdkUserID", sdkUserID);
            json.put("sdkUsername", sdkUsername);
            json.put("token", token);
            json.put("extension", extension);
            json.put("timestamp", timestamp);
            json.put("newUser", newUser);
            json.put("channelId", channelId);
            // The username field is written under the key userName.
            json.put("userName", username);
            json.put("accountChannelId", accountChannelId);
            json.put("realOpen", realOpen);
            json.put("age", age);
            json.put("forbid", forbid);
            json.put("forbidTime", forbidTime);
            json.put("forbidMsg", forbidMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getAccountChannelId() {
        return accountChannelId;
    }

    public void setAccountChannelId(int accountChannelId) {
        this.accountChannelId = accountChannelId;
    }

    public boolean isRealOpen() {
        return realOpen;
    }

    public void setRealOpen(boolean realOpen) {
        this.realOpen = realOpen;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getForbid() {
        return forbid;
    }

    public void setForbid(int forbid) {
        this.forbid = forbid;
    }

    public long getForbidTime() {
        return forbidTime;
    }

    public void setForbidTime(long forbidTime) {
        this.forbidTime = forbidTime;
    }

    public String getForbidMsg() {
        return forbidMsg;
    }

    public void setForbidMsg(String forbidMsg) {
        this.forbidMsg = forbidMsg;
    }
}
