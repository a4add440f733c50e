/*
 * Sets up TalkingData ad tracking and game analytics from values in the stored SDK info, and
 * forwards login, registration and account events. init must run first, because initTalkData reads
 * the stored info and would throw on null otherwise.
 */
package uSDK.apis.talkingdata;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import uSDK.SDKInfo;
import uSDK.SDKManager;

public class TalkData {


	private static SDKInfo m_sdkInfo;
	public static void init(Application application,SDKInfo sdkInfo) {
		JLibrary.InitEntry(application);
		m_sdkInfo = sdkInfo;
	}


	public static void initTalkData() {
		Log.e("initTalkData", "");
		String channel = "";
		// A failing channel lookup is caught and leaves channel empty, so both inits still run.
		try {
			channel = m_sdkInfo.getDataInfo("channel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		TalkingDataAppCpa.init(SDKManager.getApplication(),  m_sdkInfo.getDataInfo("ad_tracking"), channel);
		TalkingDataGA.init(SDKManager.getApplication(),  m_sdkInfo.APPID, channel);

		Activity act = SDKManager.getActivity();
		// Resume is reported only when an activity exists.
		if(act!=null){
			TalkingDataAppCpa.onResume(act);
		}
	}


	public static void onLogin(String uid){
		Log.e("TDLog onLoginXXX",uid);
		TalkingDataAppCpa.onLogin(uid);
	}

	public static void onRegister(String uid){
		Log.e("TDLog onRegisterXXX",uid);
		TalkingDataAppCpa.onRegister(uid);
	}


	//create user account
	public static void userRegister(String account){
		// The account type is always WEIXIN, whatever account is passed.
		TDGAAccount.setAccount(account).setAccountType(TDGAAccount.AccountType.WEIXIN);
	}
}
