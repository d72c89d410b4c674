package com.zk.chameleon.channel.common.bean;

/**
 * The logged-in user handed to the channel adapter.
 */
public class UnionUserInfo {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
