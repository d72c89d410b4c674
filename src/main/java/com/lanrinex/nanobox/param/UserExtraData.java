/*
 * Holder for one role report. The game sets dataType and the role fields and passes the object to
 * submitExtraData. Nothing here checks the values.
 */
package com.lanrinex.nanobox.param;

/**
 * Role data the game reports; dataType 1 enter login server, 2 role create, 3 enter game server, 4 role level up.
 */
public class UserExtraData {
    /**
     * Only 1 to 4 have a meaning. InfomationType lists the same four kinds in the same order, each
     * at an ordinal one lower.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * A String, so a level is set as text; the example builds "5" for type 1 as "" + 5.
     */
    private String roleLevel;
    private long roleCreateTime;
    private long roleLevelUpTime;
    /**
     * vip and moneyNum read as 0 unless they are set.
     */
    private int vip;
    private int moneyNum;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }
}
