/*
 * Captures a parameter string from the ShareInstall SDK and keeps it for later reads through
 * getBindData. init starts the SDK manager and stores the SDK info. getWakeUp asks for the install
 * parameters and also for the wake-up parameters of the given intent. Both callbacks write the
 * same static field, so whichever delivers a non-empty value last wins.
 */
package uSDK.apis.openInstall;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.callback2.StringCallback;
import com.sh.sdk.shareinstall.callback2.MessageCallback;
import com.sh.sdk.shareinstall.callback2.StatusCallback;

import uSDK.SDKInfo;

public class OpenIns {
	/**
	 * Starts empty and is replaced only by non-empty callback values, so getBindData returns ""
	 * until a callback delivers one.
	 */
	private static String bindData = "";
	
	private static SDKInfo m_sdkInfo;
	public static String getBindData(){
		return bindData;
	}
	
	
	public static void getWakeUp(Intent intent) {
		
		StringCallback installCallback = new StringCallback() {
			//返回参数
			@Override
			public void onResult(String s) {
				Log.d("ShareInstall_Install", "info = " + s);
				// Null or empty results are ignored, so an empty reply cannot erase a value stored
				// earlier.
				if(s != null && !s.isEmpty())
					bindData = s;
			}
		};
		ShareInstallManager.getInstance().getInstallParams(installCallback);
		
		MessageCallback wakeUpCallback = new MessageCallback() {
	   //返回参数
			@Override
			public void onMessage(String s) {
				Log.d("ShareInstall_WakeUp", "info = " + s);
				if(s != null && !s.isEmpty())
					bindData = s;
				
			}
		};
		ShareInstallManager.getInstance().getWakeUpParams(intent, wakeUpCallback);
	}
	
	

	public static void init(Application context,SDKInfo sdkInfo) {
		Log.d("ShareInstall init", "XXXX");
		ShareInstallManager.getInstance().init(context, new StatusCallback() {
	        //初始化成功
			@Override
			public void onStart() {
	            Log.d("ShareInstall init", "onSuccess");
	        }
	        //请求初始化失败
			@Override
			public void onFinish(String s) {
	            Log.d("ShareInstall init", "onError = "+s);
	        }
	    });
		m_sdkInfo = sdkInfo;
	}
}
