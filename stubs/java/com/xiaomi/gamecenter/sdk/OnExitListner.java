package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game SDK's exit listener: 10001 means leave the game. */
public interface OnExitListner {
    void onExit(int code);
}
