package com.zk.chameleon.httpserver;

import com.zk.chameleon.interfaces.UnionCallBack;

import java.util.Map;

/**
 * Order requests to the ZK backend; onSuccess gets the backend's order data.
 */
public class PayHttpHelper {
    private static PayHttpHelper instance;

    public static synchronized PayHttpHelper getInstance() {
        if (instance == null) {
            instance = new PayHttpHelper();
        }
        return instance;
    }

    public void pay(Map<String, Object> params, UnionCallBack callBack) {
        AccountHttpHelper.post("sdk/pay", params, callBack);
    }
}
