package com.zk.chameleon.channel;

/**
 * The kinds of role data reported to the ZK backend.
 */
public enum InfomationType {
    ENTER_LOGIN_SERVER,
    ROLE_CREATE,
    ENTER_GAME_SERVER,
    ROLE_LEVEL_UP
}
