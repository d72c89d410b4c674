package com.lanrinex.nanobox.verify;

/**
 * The logged-in user as the game gets it: the backend's user id and access token.
 */
public class VerifyToken {
    private String userId;
    private String accessToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
