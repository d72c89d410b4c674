package com.lanrinex.nanobox;

import com.lanrinex.nanobox.verify.VerifyToken;

/**
 * The game's listener for the SDK's results.
 */
public interface NaNoSDKListener {
    void onResult(int code, String msg);

    void onLoginResult(VerifyToken token);

    void onLogout();
}
