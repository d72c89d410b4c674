/*
 * Sends account requests to the ZK backend as JSON POSTs, each on a new thread. activate and
 * loginSdkV2 both go through the static post. post builds the URL from SdkInfo's server address
 * plus a path, and it unpacks the backend's code/msg/data envelope. loginSdkV2 wraps the returned
 * data object in a LoginResponse before handing it on.
 */
package com.zk.chameleon.httpserver;

import android.content.Context;

import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Account requests to the ZK backend.
 */
public class AccountHttpHelper {
    private static AccountHttpHelper instance;

    public static synchronized AccountHttpHelper getInstance() {
        if (instance == null) {
            instance = new AccountHttpHelper();
        }
        return instance;
    }

    public void activate(Map<String, Object> params, UnionCallBack callBack) {
        post("sdk/active", params, callBack);
    }

    /**
     * Turns the backend's data object into a LoginResponse; failure messages pass through
     * unchanged.
     */
    public void loginSdkV2(Context context, Map<String, Object> params, final UnionCallBack<LoginResponse> callBack) {
        post("sdk/login/v2", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callBack.onSuccess(new LoginResponse(data));
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }

    /**
     * POSTs the params as JSON to the ZK backend on a worker thread. The backend answers
     * {code, msg, data}: code 0 hands data to onSuccess, any other code or an I/O error hands the
     * message to onFailure. Both arrive on the worker thread.
     */
    public static void post(final String path, Map<String, Object> params, final UnionCallBack<JSONObject> callBack) {
        // The body is serialised before the thread starts, so later changes to params do not alter
        // the request.
        final byte[] body = new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    // path is appended directly to the server address, so that address must end
                    // where a path like sdk/active can follow.
                    HttpURLConnection connection = (HttpURLConnection) new URL(SdkInfo.getInstance().getServerUrl() + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                    // A status of 400 or above makes getInputStream throw, and onFailure then gets
                    // the exception text instead of the backend's msg.
                    answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    callBack.onFailure(e.toString());
                    return;
                }
                // A missing code defaults to -1, so only an explicit 0 counts as success; data is
                // null when the answer has none.
                if (answer.optInt("code", -1) == 0) {
                    callBack.onSuccess(answer.optJSONObject("data"));
                } else {
                    callBack.onFailure(answer.optString("msg"));
                }
            }
        }).start();
    }
}
