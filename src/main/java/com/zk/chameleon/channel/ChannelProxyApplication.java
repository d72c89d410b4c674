package com.zk.chameleon.channel;

import android.app.Application;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the device-id SDK for the OAID, VAID and AAID when the app starts; OaidListener stores them.
 */
public class ChannelProxyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MdidSdkHelper.InitSdk(this, true, new OaidListener(this));
    }
}
