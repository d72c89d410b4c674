/*
 * Adapts the Xiaomi game center SDK to the IUnionYSdk interface through a lazily created
 * singleton. init reports an app activation to the backend. login runs the Xiaomi login and then
 * exchanges its session for a backend login. pay creates a backend order before starting Xiaomi
 * payment with that order number. Calls must come in order: setLogoutCallBack before init, init
 * before anything that uses the static activity, and onLoginRsp before pay, because orderPay reads
 * the stored user's access token. The activity lifecycle hooks do nothing.
 */
package com.zk.xg.xiaomi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.TimeUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.IActivityLifecycle;
import com.zk.chameleon.interfaces.IUnionYSdk;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.server.pay.PayManager;
import com.zk.chameleon.ui.dialog.CommonDialog;
import com.zk.chameleon.ui.dialog.ProtocolActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class UnionXiaoMiSDK implements IUnionYSdk, IActivityLifecycle {
    private static final String TAG = "===UnionXiaoMiSDK";
    /**
     * Registered by setLogoutCallBack, required by init and invoked by logout; if it is unset,
     * logout throws a NullPointerException.
     */
    private UnionCallBack mLogoutUnionCallBack;
    /**
     * Static, set by init and used by miagree, the consent call in login and
     * closeDialogAndExitGame.
     */
    private static Activity activity;
    /**
     * Set by onLoginRsp; orderPay dereferences it, so pay before onLoginRsp fails.
     */
    private UnionUserInfo mUserInfo;
    private String mOpenId;

    private static volatile UnionXiaoMiSDK sInstance = null;
    /**
     * True once onUserAgreed has been sent, either from miagree or from login.
     */
    private static Boolean isAgree = false;

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized UnionXiaoMiSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionXiaoMiSDK();
        }

         return sInstance;

    }
    /**
     * Can run before init. Then nothing is sent and the flag stays unset, so login gives the
     * consent later.
     */
    public static void miagree()
    {
        // Consent needs the activity stored by init; without it the call is skipped and the flag
        // stays false.
        if(activity != null){
            MiCommplatform.getInstance().onUserAgreed(activity);//允许获取权限
            isAgree = true;
        }
        LogUtil.d("设置小米同意权限" + isAgree);
    }

    private UnionXiaoMiSDK() {
    }

    /**
     * Set true when the backend login succeeds.
     */
    private static boolean isLogined = false;

    @Override
    public void init(Context context, UnionCallBack unionCallBack) {
        // Device and SDK info are initialized and the context is stored as the Activity before any
        // checks, so a non-Activity context throws ClassCastException here.
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);
        activity = (Activity) context;
        LogUtil.d(TAG, "init");
        if (unionCallBack == null || context == null) {
            throw new RuntimeException("UnionXiaoMiSDK init fail,UnionCallBack or context can not be null");
        }

        // Without a logout callback, init reports failure through the callback and sends no
        // activation request.
        if (mLogoutUnionCallBack == null) {
            String msg = "UnionSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(msg);
            unionCallBack.onFailure(msg);
            return;
        }

        // The activation payload uses os "1" and the version code as a string, so version code 12
        // is sent as "12".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_id", SdkInfo.getInstance().getAppId());

        params.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        params.put("action_type", "active");
        params.put("app_store_type", "xiaomi");
        params.put("time", TimeUtil.unixTimeString());
        params.put("extra", DeviceInfo.getInstance().getExtraData());
        params.put("app_version", "" + DeviceInfo.getInstance().getVersionCode());
        params.put("os", "1");
        params.put("clientid", DeviceInfo.getInstance().getIMEI());
        LogUtil.d(TAG, "zk init");
        // On success the server result is passed to the caller unchanged. On failure the caller's
        // callback is never called and a blocking dialog is shown instead.
        AccountHttpHelper.getInstance().activate(params, new UnionCallBack() {

            @Override
            public void onSuccess(Object obj) {
                LogUtil.d(TAG, "zk success");
                unionCallBack.onSuccess(obj);
            }

            @Override
            public void onFailure(String s) {
                LogUtil.d(TAG, "zk fail:" + s);
                showInitFailedDialog(context);
            }
        });
    }

    /**
     * The dialog is posted to the UI thread, since dialogs must be created and shown there; its
     * only button finishes the activity.
     */
    private void showInitFailedDialog(Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Not cancelable, so the back key cannot dismiss it; the only way out is leaving
                // the game.
                builder.setCancelable(false);
                builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                }).setMessage("初始化失败").create().show();
            }
        });
    }

    @Override
    public void login(Context context, UnionCallBack<LoginResponse> unionCallBack) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "login:");
                // If consent was not already given, it is sent here using the static activity from
                // init rather than the context argument.
                if(isAgree == false){
                    //允许获取权限
                    MiCommplatform.getInstance().onUserAgreed(activity);
                    isAgree = true;
                }
                LogUtil.d(TAG,"小米当前是否同意权限" + String.valueOf(isAgree));
                // This check runs inside the posted Runnable, so the exception is raised on the UI
                // thread, not at the caller.
                if (unionCallBack == null || context == null) {
                    throw new RuntimeException("UnionXiaoMiSDK login fail,UnionCallBack or context can not be null");
                }
                LogUtil.d("UnionXiaoMiSDK start login");
                MiCommplatform.getInstance().miLogin((Activity) context, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                        LogUtil.d(TAG,"UnionXiaoMiSDK miLogin" + i);
                        // Only code 0 is a success. Its session id becomes the token and its uid
                        // the open_id for the backend login. Any other code shows a toast with
                        // that code and reports failure with an empty message.
                        if (i == 0) {
                            LogUtil.d(TAG,"UnionXiaoMiSDK miLogin" + i + "__"+miAccountInfo.getUid() + "__" + miAccountInfo.getUid());
                            doLogin(context, miAccountInfo.getSessionId(), miAccountInfo.getUid(), new UnionCallBack<LoginResponse>() {
                                @Override
                                public void onSuccess(LoginResponse loginResponse) {
                                    Log.i(TAG, "login success");
                                    LogUtil.d(TAG,"登录成功2" + loginResponse.getUnionUserAccount() + "__" + loginResponse.getUser_id());
                                    // The flag is set before the caller is notified.
                                    isLogined = true;
                                    unionCallBack.onSuccess(loginResponse);
                                }

                                @Override
                                public void onFailure(String s) {
                                    LogUtil.e("" + s);
                                    LogUtil.d(TAG,"登录失败");
                                    // The caller always gets the fixed text "登录失败". Trace: a
                                    // backend failure goes through loginFailedTip, the user
                                    // presses "重试", the dialog calls onFailure(content), and that
                                    // arrives here, so the caller sees a failure and must start
                                    // login again.
                                    unionCallBack.onFailure("登录失败");
                                }
                            });
                        } else {
                            UiUtil.showShortToastOnUiThread(context, "mi login fail:" + i);
                            Log.e(TAG, "login default fail");
                            unionCallBack.onFailure("");
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the backend login request: public V2 params, auth_type "xiaomi", a nested auth_info
     * with the channel app id, token and open_id, and the client_info device data. The map
     * returned by putSignV2 is what gets sent.
     */
    private void doLogin(Context context, String token, String open_id, UnionCallBack<LoginResponse> unionCallBack) {
        Map<String, Object> data = ServiceInfo.getServerPublicParamsV2(context);
        data.put("auth_type", "xiaomi");
        // Later puts go into this copy, not into data.
        final HashMap<String, Object> params = new HashMap<String, Object>(data);
        HashMap<String, Object> authInfo = new HashMap<>();
        authInfo.put("app_id", SdkInfo.getInstance().getChannelAppId());
        authInfo.put("token", token);
        authInfo.put("open_id", open_id);
        params.put("auth_info", authInfo);
        params.put("client_info", DeviceInfo.getInstance().getExtraDatav2());
        LogUtil.d("client_info==" + DeviceInfo.getInstance().getExtraDatav2());
        // Signing runs only after every field, including auth_info and client_info, has been
        // added.
        Map<String, Object> signV2 = ServiceInfo.putSignV2(params);
        AccountHttpHelper.getInstance().loginSdkV2(context, signV2, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(final LoginResponse obj) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionCallBack.onSuccess(obj);
                        LogUtil.d(TAG, "login success");
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                LogUtil.d(TAG, "登录失败，" + s);
                // Failure is not passed straight to the caller; it goes through the retry/exit
                // dialog.
                loginFailedTip((Activity) context, s, unionCallBack);
            }
        });
    }

    /**
     * Counts backend login failures for the singleton's lifetime; nothing in this class resets it.
     */
    private int loginFailCount = 0;

    private void loginFailedTip(final Activity activity, final String content, final UnionCallBack<LoginResponse> unionCallBack) {
        // The count is incremented before the Runnable is posted, so run() sees this failure
        // included.
        loginFailCount++;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog commonDialog = new CommonDialog();
                commonDialog.setTitle("登录失败");
                LogUtil.d(TAG, "登录失败，index" + loginFailCount);
                // System.exit never returns, so from the sixth failure (count 6) the toast is
                // shown and the process ends before the retry dialog below is built; failures one
                // to five get the dialog.
                if (loginFailCount >= 6) {
                    Toast.makeText(activity, "很抱歉，重复多次登录异常，即将退出游戏，请联系客服。", Toast.LENGTH_SHORT).show();
                    closeDialogAndExitGame();
                }
                commonDialog.setContent("很抱歉，登录异常（" + content + "），请重试或联系客服。");
                commonDialog.setPositiveContent("重试");
                commonDialog.setCancelContent("退出游戏");
                commonDialog.setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void cancel() {
                        closeDialogAndExitGame();
                    }

                    @Override
                    public void positive() {
                        // Retry does not log in again itself; it reports failure with the server
                        // message and leaves the caller to restart login.
                        unionCallBack.onFailure(content);
                    }
                });
                commonDialog.show(activity.getFragmentManager(), "openlink");
            }
        });
    }

    /**
     * Uses the static activity. On API 21 and above it finishes and removes every task of the app,
     * so the app leaves the recents list, then it ends the process with exit code 0. On older
     * versions only the exit runs.
     */
    private void closeDialogAndExitGame() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                for (ActivityManager.AppTask appTask : appTasks) {
                    appTask.finishAndRemoveTask();
                }
            }
        }
        System.exit(0);
    }

    /**
     * This channel needs no per-activity lifecycle work, so all the IActivityLifecycle hooks below
     * are empty.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {


    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void logout(Context context, UnionCallBack... unionCallBack) {
        // Logout contacts neither the Xiaomi SDK nor the server; it only calls the registered
        // callback with null, and the varargs callbacks are ignored.
        mLogoutUnionCallBack.onSuccess(null);
    }

    @Override
    public void pay(Context context, final PayInfo payInfo, UnionCallBack unionCallBack) {


        orderPay(context, payInfo, unionCallBack);


    }

    @Override
    public void exit(Context context, final ExitCallBack exitCallBack) {
            LogUtil.d(TAG,"exit");
            // Result 10001 means leaving the game and calls onExitGame; any other code calls
            // onContinueGame. The code is logged after the callback runs.
            MiCommplatform.getInstance().miAppExit((Activity) context, new OnExitListner() {
                @Override
                public void onExit(int i) {
                    switch (i) {
                        case 10001:
                            exitCallBack.onExitGame();
                            break;// 退出小米sdk渠道
                        default://在小米sdk 继续
                            exitCallBack.onContinueGame();
                            break;

                    }
                    Log.e(TAG,"exit+i" + i);
                }
            });
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // Null is refused with an exception, so init's check only fails when this method was never
        // called.
        if (unionCallBack == null) {
            throw new RuntimeException("UnionXiaoMiSDK logout fail,UnionCallBack can not be null");
        }
        mLogoutUnionCallBack = unionCallBack;
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo userInfo) {
        LogUtil.d(TAG, "onloginRsp");
        // The access token goes to PayManager, and the user info is kept for orderPay.
        PayManager.getInstance().setToken(userInfo.getAccess_token());
        mUserInfo = userInfo;
    }




    private void orderPay(Context context, PayInfo payInfo, UnionCallBack unionCallBack) {
        // pay_type is set before the order map is built, so the order's pay_type entry reads "91".
        payInfo.setPay_type(91);
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", mUserInfo.getAccess_token());
        params.put("xiaomi_appid", SdkInfo.getInstance().getChannelAppId());
        params.put("channel_info", "");
        // putSign runs before the "order" entry is added to params.
        ServiceInfo.putSign(params);
        // A TreeMap keeps the order fields sorted by key, e.g. callback_url before currency_code.
        Map<String, String> order = new TreeMap<>();
        order.put("out_trade_no", payInfo.getOut_trade_no());
        order.put("callback_url", payInfo.getAsync_callback_url());
        // Numeric fields are sent as strings, so an amount of 6 becomes "6".
        order.put("product_amount", String.valueOf(payInfo.getProduct_amount()));
        order.put("product_desc", payInfo.getProduct_desc());
        order.put("product_id", payInfo.getProduct_id());
        order.put("product_name", payInfo.getProduct_name());
        order.put("rate", String.valueOf(payInfo.getRate()));
        order.put("role_id", payInfo.getRole_id());
        order.put("role_name", payInfo.getRole_name());
        order.put("total_charge", String.valueOf(payInfo.getTotal_charge()));
        order.put("currency_code", payInfo.getCurrency_code());
        order.put("server_id", payInfo.getServer_id());
        order.put("pay_type", payInfo.getPay_type() + "");
        order.put("extend", payInfo.getExtend());
        params.put("order", order);
        // Create the order on the backend, then start the Xiaomi payment with it
        PayHttpHelper.getInstance().pay(params, new UnionCallBack(){
            @Override
            public void onSuccess(Object o) {
                // The backend response is cast to JSONObject. optString gives "" when order_no is
                // missing, and that value becomes the Xiaomi cpOrderId, so both sides share one
                // order number.
                JSONObject contentJson = (JSONObject) o;
                String xiaomi_orderno = contentJson.optString("order_no");//后端创建的订单不变
                contentJson.optString("access_key");
                LogUtil.d(contentJson.toString());
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                miBuyInfo.setCpOrderId(xiaomi_orderno);//商户订单ID 与后端订单号保持一致
                miBuyInfo.setProductCode(payInfo.getProduct_id());//SDK内计费点ID
                // The Xiaomi purchase always uses count 1; product_amount goes only into the
                // backend order and the log.
                miBuyInfo.setCount(1);
                LogUtil.d(TAG,"payInfo:Count:"+ payInfo.getProduct_amount()+"Product_id:"+ payInfo.getProduct_id());
                // When ProtocolActivity.isWeb is set, the order is saved locally once under the
                // backend order number, and an existing entry is left alone. The second lookup
                // only logs whether the save worked.
                if (ProtocolActivity.isWeb) {
                    if (!OrderDao.getInstance(context).isOrderExist(xiaomi_orderno)) {
                        payInfo.setOrder_no(xiaomi_orderno);
                        OrderDao.getInstance(context).add(payInfo);
                        if (OrderDao.getInstance(context).isOrderExist(xiaomi_orderno)) {
                            LogUtil.d("订单成功保存：" + payInfo.getOut_trade_no());
                        }
                    }
                }
                LogUtil.d("start xiaomi pay");
                MiCommplatform.getInstance().miUniPay((Activity)context,miBuyInfo,new OnPayProcessListener(){

                    @Override
                    public void finishPayProcess(int code){
                        LogUtil.d(code+"支付返回结果");
                        // Code 0 reports success with null. Cancel (-18004), failure (-18003) and
                        // any unknown code report failure with null. In-progress (-18006) only
                        // logs, and the caller gets no callback for it.
                        switch (code){
                            case 0:
                                unionCallBack.onSuccess(null);
                                LogUtil.d("===xiaomipay支付成功");
                                break;
                            case -18004:
                                LogUtil.d("===xiaomipay支付取消");
                                unionCallBack.onFailure(null);
                                break;
                            case -18006:
                                LogUtil.d("===xiaomipay支付正在进行");
                                break;
                            case -18003:
                                LogUtil.d("===xiaomipay支付失败");
                                unionCallBack.onFailure(null);
                                break;
                            default:
                                LogUtil.d("===xiaomipay支付失败，未知错误");
                                unionCallBack.onFailure(null);
                                break;
                        }
                    }
                });
            }
            @Override
            public void onFailure(String s) {
                // If backend order creation fails, the Xiaomi payment never starts and the server
                // message goes to the caller.
                LogUtil.d(s);
                unionCallBack.onFailure(s);
            }
        });


    }

}
