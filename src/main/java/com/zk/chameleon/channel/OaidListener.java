/*
 * Receives identifier callbacks from the MIIT MDID identifier interface and saves each value
 * through PreferenceUtil under the zkOaid, zkAaid and zkVaid keys.
 */
package com.zk.chameleon.channel;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zk.chameleon.channel.utils.PreferenceUtil;

/**
 * Stores the OAID, VAID and AAID reported by the identifier SDK in preferences.
 */
class OaidListener implements IIdentifierListener {
    /**
     * The application that created this listener, used as the Context for preference writes.
     */
    final ChannelProxyApplication application;

    OaidListener(ChannelProxyApplication application) {
        this.application = application;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        PreferenceUtil.putString(application, "zkOaid", oaid);
        PreferenceUtil.putString(application, "zkAaid", aaid);
        PreferenceUtil.putString(application, "zkVaid", vaid);
    }
}
