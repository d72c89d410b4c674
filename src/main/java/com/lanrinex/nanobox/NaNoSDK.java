/*
 * Singleton that the game calls into and through which the plug-in reports back. init keeps the
 * game activity and builds a XingManUser on it. Results arrive through onResult, onLoginResult and
 * onLogout and reach the game's listener if one is set; otherwise they are dropped. The game's
 * activity lifecycle calls go to the ActivityCallbackAdapter set last and are likewise ignored
 * while none is set. The four app-level hooks accept their calls and do nothing.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.verify.VerifyToken;

/**
 * The hub a game calls: init creates the XingMan user plug-in, results go to the game's listener
 * and the game's activity lifecycle calls go to the callback the plug-in set.
 */
public class NaNoSDK {

    /**
     * Created on the first getInstance call and then shared for the life of the process.
     */
    private static NaNoSDK instance;
    /**
     * Null until init.
     */
    private Activity activity;
    /**
     * Null until init, so getUser returns null before it. Each init builds a new user and drops
     * the old one.
     */
    private XingManUser user;
    /**
     * Holds one listener; setting another replaces it, and null makes every result vanish.
     */
    private NaNoSDKListener listener;
    /**
     * Set through setActivityCallback; a later set replaces it, and null turns every lifecycle
     * method below into a no-op.
     */
    private ActivityCallbackAdapter activityCallback;
    /**
     * One empty instance created with the singleton and kept for its whole life.
     */
    private final SDKParams sdkParams = new SDKParams();

    private NaNoSDK() {
    }

    public static NaNoSDK getInstance() {
        if (instance == null) {
            instance = new NaNoSDK();
        }
        return instance;
    }

    /**
     * Calling init again replaces both the activity and the user, and nothing held by the old user
     * carries over.
     */
    public void init(Activity activity) {
        this.activity = activity;
        this.user = new XingManUser(activity);
    }

    public XingManUser getUser() {
        return user;
    }

    public void setSDKListener(NaNoSDKListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void onResult(int code, String msg) {
        // Code and message are joined with no separator, so code 1 with msg "ok" logs "onResult
        // 1ok".
        NaNoLog.d("NaNoSDK", "onResult " + code + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onLoginResult(VerifyToken token) {
        if (listener != null) {
            listener.onLoginResult(token);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
    }

    public void onAppCreate(Application application) {
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onAppTerminate() {
    }

    /**
     * Each lifecycle method from here down passes its arguments unchanged to the adapter, or
     * returns having done nothing when none is set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallback != null) {
            activityCallback.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallback != null) {
            activityCallback.onWindowFocusChanged(hasFocus);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
