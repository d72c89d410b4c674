package com.zk.chameleon.server.pay;

/**
 * Keeps the access token of the logged-in user for payments.
 */
public class PayManager {
    private static PayManager instance;
    private String token;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
