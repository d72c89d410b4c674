package com.lanrinex.nanobox.param;

/**
 * The SDK's start parameters; the XingMan plug-in reads none of them.
 */
public class SDKParams {
}
