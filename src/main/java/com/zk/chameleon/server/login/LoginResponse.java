/*
 * Reads the login fields from the backend's data object once, at construction. optString turns
 * each missing field into an empty string, so the getters never return null.
 */
package com.zk.chameleon.server.login;

import org.json.JSONObject;

/**
 * The ZK backend's answer to a login.
 */
public class LoginResponse {
    private final String user_id;
    private final String access_token;
    private final String union_user_account;

    public LoginResponse(JSONObject data) {
        user_id = data.optString("user_id");
        access_token = data.optString("access_token");
        union_user_account = data.optString("union_user_account");
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUnionUserAccount() {
        return union_user_account;
    }
}
