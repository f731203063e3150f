/*
 * Mutable holder of one role event, with a getter and setter per field and no validation; unset
 * fields keep Java defaults, null or 0.
 */
package com.zallazo.sdk;

/**
 * Role data the game fills (dataType: 2 create role, 3 enter game, 4 level up, 5 exit).
 */
public class UserExtraData {

    /**
     * 0 until set, which is none of the codes listed above.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Level as text, such as "1", not a number.
     */
    private String roleLevel;
    /**
     * Read back only through getStringServerID; kept as a string, like "7" in the example run.
     */
    private String serverID;
    private String serverName;
    /**
     * Profession name, read back by getProfessionName; the example run leaves it null.
     */
    private String professionName;
    private int moneyNum;
    /**
     * Both times are longs stored as given; this class doesn't stamp them.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    /**
     * VIP level as a string, free of any format check.
     */
    private String vip;

    public int getDataType() {
        return dataType;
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

    public String getServerName() {
        return serverName;
    }

    public String getProfessionName() {
        return professionName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public String getVip() {
        return vip;
    }

    /**
     * Returns serverID exactly as setServerID stored it.
     */
    public String getStringServerID() {
        return serverID;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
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
