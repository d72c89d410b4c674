/*
 * Order bean for the backend, with snake_case field and accessor names. ZKChannelInterface.buy
 * fills it and hands it to the adapter's pay.
 */
package com.zk.chameleon.channel.common.bean;

/**
 * One order as the ZK backend takes it.
 */
public class PayInfo {
    /**
     * The game's order number; buy sets it from its orderId argument.
     */
    private String out_trade_no;
    /**
     * A separate field from out_trade_no, and buy leaves it null.
     */
    private String order_no;
    private String product_id;
    private String product_name;
    private String product_desc;
    /**
     * The quantity; buy sets it from its count argument.
     */
    private int product_amount;
    /**
     * Holds the int price buy was given, unchanged.
     */
    private int total_charge;
    /**
     * rate, currency_code and async_callback_url have getters only, so they keep their defaults of
     * 0, CNY and null.
     */
    private int rate;
    private String currency_code = "CNY";
    private String async_callback_url;
    private String role_id;
    private String role_name;
    private String server_id;
    /**
     * Free text taken from buy's extend argument.
     */
    private String extend;
    /**
     * Defaults to 0, and buy does not set it.
     */
    private int pay_type;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public int getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(int product_amount) {
        this.product_amount = product_amount;
    }

    public int getTotal_charge() {
        return total_charge;
    }

    public void setTotal_charge(int total_charge) {
        this.total_charge = total_charge;
    }

    public int getRate() {
        return rate;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getAsync_callback_url() {
        return async_callback_url;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
