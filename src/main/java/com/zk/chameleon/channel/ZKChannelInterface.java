/*
 * Static bridge between the caller's ZK callbacks and the Xiaomi adapter singleton. init must run
 * first: it registers the adapter's logout callback, then inits the adapter. login stores the
 * account listener in a static field that the logout callback reads. It hands the backend's access
 * token to the adapter and answers with user_id and session_id as JSON. buy copies its arguments
 * into a PayInfo for the adapter, and uploadInformation posts signed role data straight to the
 * backend. The lifecycle methods forward to the adapter, except onStart and onSaveInstanceState,
 * which do nothing.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.xg.xiaomi.UnionXiaoMiSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static front of the ZK channel layer. Hands each call to the channel adapter and turns the
 * adapter's answers into ZK callbacks; every failure passes code -1 and the adapter's message.
 */
public class ZKChannelInterface {
    /**
     * Each login replaces it, and the logout callback registered in init reads it. An adapter
     * logout that comes before any login therefore reaches no one.
     */
    private static ZKChannelAccountActionListener accountListener;

    private static UnionXiaoMiSDK sdk() {
        // Every call fetches the adapter singleton again instead of keeping it in a field.
        return UnionXiaoMiSDK.getInstance();
    }

    /**
     * Turns the adapter's answer into the ZK form: any success object becomes 0 and its value is
     * dropped, and a failure becomes -1 with the adapter's message.
     */
    private static UnionCallBack toUnionCallBack(final ZKChannelUnionCallBack<Integer> callBack) {
        return new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(0);
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(-1, msg);
            }
        };
    }

    /**
     * The adapter needs its logout callback before init; the callback passes the adapter's
     * logout on to the account listener of the latest login.
     */
    public static void init(Activity activity, ZKChannelUnionCallBack<Integer> callBack) {
        // Registered before the adapter's init, as the method comment requires.
        sdk().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (accountListener != null) {
                    accountListener.onAccountLogout();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed logout is only logged, so the game is never told about it.
                LogUtil.e("logout fail:" + msg);
            }
        });
        sdk().init(activity, toUnionCallBack(callBack));
    }

    /**
     * On success the adapter gets the backend's access token (pay needs it) and the caller gets
     * user_id and session_id, the backend's access token.
     */
    public static void login(final Activity activity, final ZKChannelUnionCallBack<JSONObject> callBack,
                             ZKChannelAccountActionListener listener) {
        // Stored before the adapter call, so even a login that fails replaces the previous
        // listener.
        accountListener = listener;
        sdk().login(activity, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                UnionUserInfo userInfo = new UnionUserInfo();
                // Only access_token is filled on this UnionUserInfo, and onLoginRsp gets it before
                // the caller's success runs, so a pay started from that callback finds the token
                // in place.
                userInfo.setAccess_token(response.getAccess_token());
                sdk().onLoginRsp(activity, userInfo);
                Map<String, Object> user = new HashMap<>();
                user.put("user_id", response.getUser_id());
                // session_id carries the same access token, so a response with user id u1 and
                // token t1 gives user_id u1 and session_id t1.
                user.put("session_id", response.getAccess_token());
                callBack.onSuccess(new JSONObject(user));
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(-1, msg);
            }
        });
    }

    public static void logout(Activity activity) {
        sdk().logout(activity);
    }

    public static void buy(Activity activity, String orderId, int price, String productId, String productName,
                           int count, String productDesc, String roleId, String roleName, String roleLevel,
                           int coinNum, String vip, String guildName, String serverId, String serverName,
                           String extend, ZKChannelUnionCallBack<Integer> callBack) {
        // PayInfo keeps its own defaults for the fields set nowhere here, such as currency_code
        // CNY.
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(orderId);
        // The price goes in unchanged as total_charge, and count goes in as product_amount.
        payInfo.setTotal_charge(price);
        payInfo.setProduct_id(productId);
        payInfo.setProduct_name(productName);
        payInfo.setProduct_amount(count);
        payInfo.setProduct_desc(productDesc);
        payInfo.setRole_id(roleId);
        payInfo.setRole_name(roleName);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extend);
        sdk().pay(activity, payInfo, toUnionCallBack(callBack));
    }

    /**
     * Posts the role data, signed and with its type, to the ZK backend.
     */
    public static void uploadInformation(Activity activity, final InfomationType type, JSONObject data) {
        // A fresh map for each call holding app_id, ad_id and time. type and data are added before
        // putSign so the sign covers them; anything added after putSign would go out unsigned.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("type", type.name());
        // data is sent as JSON text, and putSign signs it as that string.
        params.put("data", data.toString());
        ServiceInfo.putSign(params);
        // The outcome is only logged, so the caller gets no callback either way.
        AccountHttpHelper.post("sdk/role", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                LogUtil.d("upload " + type + " success");
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.e("upload " + type + " fail:" + msg);
            }
        });
    }

    public static void exit(Activity activity, final ZKChannelUnionCallBack<Integer> callBack) {
        // The adapter's exit choice becomes 0 on exit, or -1 with the message "continue game" when
        // the game goes on.
        sdk().exit(activity, new ExitCallBack() {
            @Override
            public void onExitGame() {
                callBack.onSuccess(0);
            }

            @Override
            public void onContinueGame() {
                callBack.onFailure(-1, "continue game");
            }
        });
    }

    /**
     * These pass on only what the adapter accepts: several drop the activity argument, and onStart
     * and onSaveInstanceState pass on nothing.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk().onActivityResult(requestCode, resultCode, data);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        sdk().onCreate(activity, savedInstanceState);
    }

    public static void onStart(Activity activity) {
    }

    public static void onPause(Activity activity) {
        sdk().onPause(activity);
    }

    public static void onResume(Activity activity) {
        sdk().onResume(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        sdk().onNewIntent(activity, intent);
    }

    public static void onStop(Activity activity) {
        sdk().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        sdk().onDestroy(activity);
    }

    public static void onRestart(Activity activity) {
        sdk().onRestart(activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sdk().onConfigurationChanged(newConfig);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Named in the plural here, while NaNoSDK and ActivityCallbackAdapter use
     * onRequestPermissionResult.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        sdk().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
