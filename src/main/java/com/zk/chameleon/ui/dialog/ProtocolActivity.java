package com.zk.chameleon.ui.dialog;

/**
 * isWeb: the game pays through the web flow, so orders are also kept on the device.
 */
public class ProtocolActivity {
    public static boolean isWeb;
}
