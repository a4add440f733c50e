package uSDK.apis.openInstall;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.sh.sdk.shareinstall.b_2;
import com.sh.sdk.shareinstall.callback2.a;
import com.sh.sdk.shareinstall.callback2.c;
import com.sh.sdk.shareinstall.callback2.e;

import uSDK.SDKInfo;

public class OpenIns {
	private static String bindData = "";
	
	private static SDKInfo m_sdkInfo;
	public static String getBindData(){
		return bindData;
	}
	
	
	public static void getWakeUp(Intent intent) {
		
		a installCallback = new a() {
			//返回参数
			@Override
			public void a(String s) {
				Log.d("ShareInstall_Install", "info = " + s);
				if(s == null || !s.isEmpty())
					bindData = s;
			}
		};
		b_2.a().a(installCallback);
		
		c wakeUpCallback = new c() {
	   //返回参数
			@Override
			public void a(String s) {
				Log.d("ShareInstall_WakeUp", "info = " + s);
				if(s == null || !s.isEmpty())
					bindData = s;
				
			}
		};
		b_2.a().a(intent, wakeUpCallback);
	}
	
	

	public static void init(Application context,SDKInfo sdkInfo) {
		Log.d("ShareInstall init", "XXXX");
		b_2.a().a(context, new e() {
	        //初始化成功
			@Override
			public void a() {
	            Log.d("ShareInstall init", "onSuccess");
	        }
	        //请求初始化失败
			@Override
			public void a(String s) {
	            Log.d("ShareInstall init", "onError = "+s);
	        }
	    });
		m_sdkInfo = sdkInfo;
	}
}
