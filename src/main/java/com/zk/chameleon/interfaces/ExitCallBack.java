package com.zk.chameleon.interfaces;

/**
 * The player's answer to the channel's exit dialog.
 */
public interface ExitCallBack {
    void onExitGame();

    void onContinueGame();
}
