/*
 * Mutable record of one role event, with getters and setters over plain fields and no validation;
 * unset fields keep Java defaults. Its role fields resemble those of UserExtraData, but nothing
 * here copies between the two.
 */
package com.zallazo.sdk.analytics;

/**
 * A role/stat record sent to /user/stat.
 */
public class OnlyUserLog {

    /**
     * An int operation code; 0 until set.
     */
    private int opType;
    /**
     * A long, while appID and channelID are ints, so it can hold ids past the int range.
     */
    private long userID;
    private int appID;
    private int channelID;
    /**
     * Server and role ids stay strings, as in UserExtraData.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Level as text, not a number.
     */
    private String roleLevel;
    /**
     * Device id string carried with the role data; any value is taken.
     */
    private String deviceID;
    /**
     * An int, so amounts past 2147483647 cannot be held.
     */
    private int moneyNum;
    /**
     * Both times are longs stored as given; nothing here converts their unit.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    /**
     * VIP level kept as text with no format check.
     */
    private String vip;

    public int getOpType() {
        return opType;
    }

    public long getUserID() {
        return userID;
    }

    public int getAppID() {
        return appID;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getVip() {
        return vip;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
