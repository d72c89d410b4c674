/*
 * Forwards application lifecycle events to the NaNoSDK singleton, passing this application along.
 * For create, base-context attach and configuration change, the ChannelProxyApplication parent
 * handles the event first.
 */
package com.lanrinex.nanobox.xingman;

import android.content.Context;
import android.content.res.Configuration;

import com.lanrinex.nanobox.NaNoSDK;
import com.zk.chameleon.channel.ChannelProxyApplication;

public class NaNoApplication extends ChannelProxyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        NaNoSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The parent attaches the base context first, and only then does the SDK receive both this
        // application and that context.
        NaNoSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NaNoSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        // Termination only notifies the SDK here; no superclass onTerminate call is made.
        NaNoSDK.getInstance().onAppTerminate();
    }
}
