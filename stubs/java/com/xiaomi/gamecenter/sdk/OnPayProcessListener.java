package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game SDK's pay listener: code 0 is paid. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
