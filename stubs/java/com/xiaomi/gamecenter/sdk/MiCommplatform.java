package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the Xiaomi game SDK's entry point (sign-in and billing, not served). Login answers
 * only after onUserAgreed, with the account set in {@link #account} (none set: code -1). Pay keeps
 * the last MiBuyInfo and answers {@link #payCode}, unpaid (-18004) unless a test sets another.
 * Exit answers {@link #exitCode}, 10001 (leave the game) unless set otherwise.
 */
public class MiCommplatform {
    private static MiCommplatform instance;
    public boolean agreed;
    public MiAccountInfo account;
    public MiBuyInfo lastBuyInfo;
    public int payCode = -18004;
    public int exitCode = 10001;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (agreed && account != null) {
            listener.finishLoginProcess(0, account);
        } else {
            listener.finishLoginProcess(-1, null);
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
