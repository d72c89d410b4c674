/*
 * Thin wrapper on android.util.Log; w always logs under the tag NaNoSDK.
 */
package com.lanrinex.nanobox.log;

import android.util.Log;

public class NaNoLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String msg) {
        Log.w("NaNoSDK", msg);
    }
}
