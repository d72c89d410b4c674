/*
 * Connects NaNoSDK's host calls to the ZK channel interface. Initialisation starts the channel's
 * init and registers a lifecycle adapter that passes most activity events to the channel. Login,
 * payment, role-data reporting and exit are then handed to the channel. Their outcomes return
 * through NaNoSDK.onResult, onLoginResult and onLogout. One lazily created instance holds the
 * SDKState that gates login and pay, and only the channel's init success callback sets
 * StateInited, so those calls report "not inited" until that callback has run. The other-games and
 * mini-game features are looked up by reflection, so a channel without them only prints a stack
 * trace.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XingManSDK {
	
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static XingManSDK instance;
	/**
	 * Tracks progress through init and login. isInited compares ordinals, so the declaration order
	 * of SDKState decides what counts as initialised.
	 */
	private SDKState state = SDKState.StateDefault;
	
    /**
     * Constants are ordered by progress. StateInited and every constant after it count as
     * initialised, so a new state must be inserted at the right position.
     */
    enum SDKState {
        StateDefault,           // 默认还没有初始化
        StateIniting,           // 初始化中
        StateInited,            // 初始化完毕
        StateLogin,             // 执行登录中
        StateLogined,           // 登录流程已结束
    }
	
	private XingManSDK () {
    }
	
	public static XingManSDK getInstance() {
        if( instance == null ) {
            instance = new XingManSDK();
        }
        return instance;
    }
	
	/**
	 * After parsing, initialisation uses NaNoSDK's current activity rather than an activity passed
	 * by the caller.
	 */
	public void initSDK(SDKParams args) {
    	parseSDKParams(args);
        this.initSDK(NaNoSDK.getInstance().getActivity());
	}
	
	private void parseSDKParams(SDKParams args) {
	}
	
	/**
	 * Channel init runs asynchronously and the lifecycle adapter is registered straight after the
	 * call, without waiting for the result. Login and pay keep failing with code 2 until onSuccess
	 * has set the state.
	 */
	private void initSDK(Activity activity) {
		NaNoLog.d("NaNoSDK", "执行了初始化");
		//调用渠道actcion
		ZKChannelInterface.init(activity, new ZKChannelUnionCallBack<Integer>() {
			@Override
			public void onSuccess(Integer t) {
				// Only success advances the state. On failure the state is left unchanged and
				// result code 2 is reported.
				state = SDKState.StateInited;
				NaNoSDK.getInstance().onResult(1,
						" sdk init success");
			}
			
			@Override
			public void onFailure(int errCode, String msg) {
				NaNoSDK.getInstance().onResult(2,
						" sdk init fail");
			}
		});
		//处理其他生命周期
		NaNoSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			/**
			 * 请求码：requestCode；
			 * 结果码：resultCode；
			 * 返回数据：data。
			 * 通过在请求码 requestCode 来区分不同的请求入口，否则返回的 resultCode 会影响判断；
			 */
			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// Each override runs the adapter's default first and then forwards the event to
				// the channel, always with NaNoSDK's current activity.
				ZKChannelInterface.onActivityResult(NaNoSDK.getInstance().getActivity(), requestCode, resultCode, data);
			}

			@Override
			public void onCreate(Bundle savedInstanceState) {
				// Unlike the other overrides, onCreate skips the adapter's default and only
				// forwards to the channel.
				ZKChannelInterface.onCreate(NaNoSDK.getInstance().getActivity(), savedInstanceState);
			}

			@Override
			public void onStart() {
				super.onStart();
				ZKChannelInterface.onStart(NaNoSDK.getInstance().getActivity());
			}

			@Override
			public void onPause() {
				super.onPause();
				ZKChannelInterface.onPause(NaNoSDK.getInstance().getActivity());
			}

			@Override
			public void onResume() {
				super.onResume();
				ZKChannelInterface.onResume(NaNoSDK.getInstance().getActivity());
			}

			@Override
			public void onNewIntent(Intent intent) {
				super.onNewIntent(intent);
				ZKChannelInterface.onNewIntent(NaNoSDK.getInstance().getActivity(), intent);
			}

			@Override
			public void onStop() {
				super.onStop();
				ZKChannelInterface.onStop(NaNoSDK.getInstance().getActivity());
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				ZKChannelInterface.onDestroy(NaNoSDK.getInstance().getActivity());
			}

			@Override
			public void onRestart() {
				super.onRestart();
				ZKChannelInterface.onRestart(NaNoSDK.getInstance().getActivity());
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				super.onConfigurationChanged(newConfig);
				ZKChannelInterface.onConfigurationChanged(NaNoSDK.getInstance().getActivity(), newConfig);
			}

			@Override
			public void onSaveInstanceState(Bundle outState) {
				super.onSaveInstanceState(outState);
				ZKChannelInterface.onSaveInstanceState(NaNoSDK.getInstance().getActivity(), outState);
			}

			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				// Focus changes are not forwarded to the channel; only the adapter's default runs.
				super.onWindowFocusChanged(hasFocus);
			}

			@Override
			public void onRequestPermissionResult(int requestCode,
					String[] permissions, int[] grantResults) {
				super.onRequestPermissionResult(requestCode, permissions, grantResults);
				ZKChannelInterface.onRequestPermissionsResult(NaNoSDK.getInstance().getActivity(), requestCode, permissions, grantResults);
			}
		});
		
	}
	
	/**
	 * Init and network are checked first, reporting codes 2 and 0. StateLogin is set before the
	 * handoff. The outcome arrives later through onLoginResult, through onResult code 5, or
	 * through onLogout when the channel reports that the account logged out.
	 */
	public void login(Activity activity) {
		if (!isInited()) {
			NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}
		
		if (!SDKTools.isNetworkAvaiable(activity)) {
			NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		
		state = SDKState.StateLogin;
		try
		{
			ZKChannelInterface.login(activity, new ZKChannelUnionCallBack<JSONObject>() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					// The token is built on the UI thread. A missing user_id or session_id does
					// not throw, because optString returns a default instead.
					NaNoSDK.getInstance().getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							try {
								VerifyToken token = new VerifyToken();
								token.setUserId(jsonObject.optString("user_id"));
								token.setAccessToken(jsonObject.optString("session_id"));
								// StateLogined is set only on this path. A channel failure leaves
								// the state at StateLogin, which still passes isInited.
								state = SDKState.StateLogined;
								NaNoSDK.getInstance().onLoginResult(token);
							} catch (Exception e) {
								e.printStackTrace();
								NaNoSDK.getInstance().onResult(5, "sdk login failed:");
							}
						}
					});
				}

				@Override
				public void onFailure(int errCode, String msg) {
					NaNoSDK.getInstance().onResult(5, "sdk login failed:");
				}
			}, new ZKChannelAccountActionListener(){
				@Override
				public void onAccountLogout() {
					NaNoSDK.getInstance().onLogout();
				}
			});
		}
		catch(Exception e)
		{
			// A synchronous exception from the channel call is only logged, so no result callback
			// fires and the state remains StateLogin.
			NaNoLog.d("NaNoSDK", "Exception:" + Log.getStackTraceString(e));
		}
	}
	
	public void logout(Activity act) {
		ZKChannelInterface.logout(act);
	}
	
	public void pay(Activity activity, PayParams payInfo) {
		// A null payInfo returns silently with no callback, while the init and network checks
		// report through onResult in the same way as login.
		if (payInfo == null) {
			return;
		}
		if (!isInited()) {
			NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}
		if (!SDKTools.isNetworkAvaiable(activity)) {
			NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}

		try {
			// The order number is passed twice, the quantity is fixed at 1 and one slot gets the
			// literal "无". Role level and VIP are turned into strings by appending an empty
			// string.
			ZKChannelInterface.buy(activity, payInfo.getOrderNo(),
					payInfo.getPrice(), payInfo.getProductId(),
					payInfo.getProductName(), 1,
					payInfo.getProductDesc(), payInfo.getRoleId(),
					payInfo.getRoleName(),
					payInfo.getRoleLevel() + "",
					payInfo.getCoinNum(), payInfo.getVip() + "",
					"无", payInfo.getServerId(),
					payInfo.getServerName(), payInfo.getOrderNo(),
					new ZKChannelUnionCallBack<Integer>() {

						// Both payment callbacks are empty, so the channel's payment result is not
						// reported back through NaNoSDK.
						@Override
						public void onSuccess(Integer t) {

						}

						@Override
						public void onFailure(int errCode, String msg) {

						}
					});
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK","Exception:"+Log.getStackTraceString(e));
		}

	}
	
    /**
     * Maps dataType values to channel information types: 1 is enter login server, 2 is role
     * create, 3 is enter game server and 4 is role level-up. Any other value sends nothing. An
     * exception, for example from a null data or a non-numeric level, is caught and logged, and
     * that report is dropped.
     */
    public void submitExtraData(Activity act,UserExtraData data) {
    	try {
			if (data.getDataType() == 3) {
				JSONObject json = new JSONObject();
				json.put("server_id", data.getServerID());
				// Role level must parse as an int: "12" is sent as the number 12, while "12a"
				// throws NumberFormatException and aborts the whole report.
				json.put("role_level", Integer.parseInt(data.getRoleLevel()));
				json.put("role_name", data.getRoleName());
				json.put("role_id", data.getRoleID());
				json.put("server_name", data.getServerName());
				// The value goes through a string before Integer.valueOf, so anything above
				// 2147483647 or with a fraction throws and the report is dropped.
				json.put("create_time", Integer.valueOf(data.getRoleCreateTime() + ""));
				// VIP level and money are sent as strings, while role level and the two times are
				// sent as numbers.
				json.put("vip_lv", data.getVip() + "");
				json.put("gold", data.getMoneyNum() + "");
				json.put("guild_name", "无");
				json.put("repo_time", Integer.valueOf(data.getRoleLevelUpTime() + ""));
				ZKChannelInterface.uploadInformation(act,
						InfomationType.ENTER_GAME_SERVER, json);
			} else if (data.getDataType() == 4) {
				JSONObject json = new JSONObject();
				json.put("server_id", data.getServerID());
				// Uses the same fields as the enter-game-server report; only the information type
				// differs.
				json.put("role_level", Integer.parseInt(data.getRoleLevel()));
				json.put("role_name", data.getRoleName());
				json.put("role_id", data.getRoleID());
				json.put("server_name", data.getServerName());
				json.put("create_time", Integer.valueOf(data.getRoleCreateTime() + ""));
				json.put("vip_lv", data.getVip() + "");
				json.put("gold", data.getMoneyNum() + "");
				json.put("guild_name", "无");
				json.put("repo_time", Integer.valueOf(data.getRoleLevelUpTime() + ""));
				ZKChannelInterface.uploadInformation(act,
						InfomationType.ROLE_LEVEL_UP, json);
			} else if (data.getDataType() == 2) {
				JSONObject json = new JSONObject();
				json.put("server_id", data.getServerID());
				json.put("role_level", Integer.parseInt(data.getRoleLevel()));
				json.put("role_name", data.getRoleName());
				json.put("role_id", data.getRoleID());
				json.put("server_name", data.getServerName());
				json.put("create_time", Integer.valueOf(data.getRoleCreateTime() + ""));
				json.put("vip_lv", data.getVip() + "");
				json.put("gold", data.getMoneyNum() + "");
				// Role creation uses the key union instead of guild_name and sends no repo_time.
				json.put("union", "无");

				ZKChannelInterface.uploadInformation(act,
						InfomationType.ROLE_CREATE, json);
			}else if(data.getDataType() == 1){
				JSONObject json = new JSONObject();
				// Only the server id, as a string, is sent, with has_role fixed at 0.
				json.put("server_id", data.getServerID()+"");
				json.put("has_role", 0);
				ZKChannelInterface.uploadInformation(act,
						InfomationType.ENTER_LOGIN_SERVER, json);
			}

		} catch (Exception e) {
			NaNoLog.d("NaNoSDK","Exception:"+Log.getStackTraceString(e));
		}
    }
    
    /**
     * On success the activity is finished and the process ends with System.exit(0). Error code -1
     * shows the game's own confirmation dialog, and any other error code does nothing.
     */
    public void exitSDK(Activity activity) {
		try {
			ZKChannelInterface.exit(activity,
					new ZKChannelUnionCallBack<Integer>() {

						@Override
						public void onFailure(int errCode, String msg) {
							if (errCode == -1) {

								try {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											activity);
									builder.setTitle("退出确认");
									builder.setMessage("主公，现在还早，要不要再玩一会？");
									builder.setCancelable(true);
									// The positive button's handler is empty, so the dialog just
									// closes and play continues. The neutral button ends the
									// process in the same way as onSuccess.
									builder.setPositiveButton("好吧",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											});
									builder.setNeutralButton("一会再玩",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													activity.finish();
													System.exit(0);
												}
											});
									builder.show();
								} catch (Exception e) {
									NaNoLog.d("NaNoSDK","Exception:"+Log.getStackTraceString(e));
								}

							}
						}

						@Override
						public void onSuccess(Integer r) {
							activity.finish();
							System.exit(0);
						}
					});
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK","Exception:"+Log.getStackTraceString(e));
		}
	}
    
    public void onLoginRsp(LoginResult rsp){
    }

    /**
     * Returns true for StateInited, StateLogin and StateLogined, so pay and a repeated login are
     * allowed during or after a login.
     */
    private boolean isInited() {
        return (state.ordinal() >= SDKState.StateInited.ordinal());
    }

    /**
     * Looks up a static no-argument jumpToOtherGames on the channel class by reflection and
     * invokes it with a null receiver. If the class or method is absent, the stack trace is
     * printed and nothing else happens.
     */
    public void jumpToOtherGames()
	{
		Log.e("TAG", "调用了跳转接口");
		try
		{
			Class<?> channelClass = Class.forName("com.zk.chameleon.channel.ZKChannelInterface");
			Method method = channelClass.getMethod("jumpToOtherGames");
			method.invoke(null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void openMiniGame(final String level)
	{
		// On the activity's UI thread, passes a one-entry map holding level to the channel's
		// static openMiniGame(Map), which is also resolved by reflection.
		NaNoSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
		       @Override
		       public void run() {
					NaNoLog.w("调用了打开小游戏");
					try
					{
						Class<?> channelClass = Class.forName("com.zk.chameleon.channel.ZKChannelInterface");
						Method method = channelClass.getMethod("openMiniGame", Map.class);
						Map<String, Object> map = new HashMap<String ,Object>();
						map.put("level", level);
						method.invoke(null, map);
					}
					catch(Exception e)
					{
					e.printStackTrace();
					}
		       }
		});
	}
}
