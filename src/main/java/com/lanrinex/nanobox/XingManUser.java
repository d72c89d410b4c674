/*
 * Adapts the NaNo user interface to XingManSDK. The constructor stores the activity and starts
 * channel initialisation, and each supported call forwards to the singleton with that activity.
 * isSupportMethod tells the host which calls are implemented.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;

public class XingManUser extends NaNoUserAdapter{
	
	private Activity ac;

	/**
	 * isSupportMethod matches these names exactly and case-sensitively; jumpToOtherGames and
	 * openMiniGame are not listed.
	 */
	private String[] supportMethodStrings = {"login","logout","exit","submitExtraData"}; //列出你们实现的接口方法
		
	public XingManUser(Activity ac) {
		this.ac = ac;
		//先初始化了，如果不需要初始化就去掉
		XingManSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		for(String method:supportMethodStrings) {
			if (method.equals(methodName)){
				return true;
			}
		}
		return false;
	}

	@Override
	public void login() {
		XingManSDK.getInstance().login(this.ac);
	}

	@Override
	public void logout() {
		XingManSDK.getInstance().logout(this.ac);
	}
	
	@Override
	public void exit() {
		XingManSDK.getInstance().exitSDK(this.ac);
	}
	
	@Override
	public void submitExtraData(UserExtraData data) {
		XingManSDK.getInstance().submitExtraData(this.ac, data);
	}
	
	public void jumpToOtherGames()
	{
		XingManSDK.getInstance().jumpToOtherGames();
	}
	
	public void openMiniGame(String level)
	{
		XingManSDK.getInstance().openMiniGame(level);
	}
	
	/**
     * 认证回调
     * @param retcode
     * @param loginUserInfo
     */
    @Override
    public void onPostAuth(int retcode, final LoginResult loginUserInfo) {
		super.onPostAuth(retcode, loginUserInfo);
		// The superclass handles every code first, and only retcode 1 is passed on to the SDK.
		if (retcode == 1) {
			XingManSDK.getInstance().onLoginRsp(loginUserInfo);
		}
    }
}
