/*
 * Result callback with two ways out: success carries a typed value, failure a code and a message.
 * ZKChannelInterface passes -1 for every failure.
 */
package com.zk.chameleon.channel;

public interface ZKChannelUnionCallBack<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String msg);
}
