/*
 * Plain holder the game fills before calling pay. Setters store values unchanged and getters
 * return them, with no checks, so any field left unset reads as null or 0.
 */
package com.lanrinex.nanobox.param;

/**
 * What the game pays for: its order, the product and the paying role.
 */
public class PayParams {
    /**
     * The game's own order number. In the example it is read back from the Xiaomi side as
     * cpOrderId.
     */
    private String orderNo;
    /**
     * An int, so it holds no fractions; it stays 0 if never set. ZKChannelInterface.buy also takes
     * price as an int and stores it as total_charge.
     */
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    /**
     * An int here, while UserExtraData keeps roleLevel as a String and ZKChannelInterface.buy
     * takes roleLevel and vip as Strings. Code that passes these values on has to convert them.
     */
    private int roleLevel;
    /**
     * coinNum and vip stay 0 unless they are set.
     */
    private int coinNum;
    private int vip;
    private String serverId;
    private String serverName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
