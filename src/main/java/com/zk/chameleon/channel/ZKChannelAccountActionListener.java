package com.zk.chameleon.channel;

/**
 * Told when the channel logs the account out on its own.
 */
public interface ZKChannelAccountActionListener {
    void onAccountLogout();
}
