package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA device-id SDK (not served): answers the listener at once with the ids set
 * here, empty when none are set.
 */
public class MdidSdkHelper {
    public static String oaid = "";
    public static String vaid = "";
    public static String aaid = "";

    public static void InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        final String o = oaid, v = vaid, a = aaid;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return o;
            }

            @Override
            public String getVAID() {
                return v;
            }

            @Override
            public String getAAID() {
                return a;
            }
        });
    }
}
