package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;

/**
 * Base of a user plug-in: every method does nothing until a plug-in overrides it.
 */
public abstract class NaNoUserAdapter {
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData data) {
    }

    public void onPostAuth(int retcode, LoginResult loginUserInfo) {
    }
}
