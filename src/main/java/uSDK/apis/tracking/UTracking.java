/*
 * Reads the mode and encrypt settings from the SDK info and passes them on as booleans.
 * initChannelId later passes the app ID with "_default_" and relies on init having stored the info
 * first.
 */
package uSDK.apis.tracking;

import android.app.Application;
import android.util.Log;

import com.c.a.b.a;

import uSDK.SDKInfo;
import uSDK.SDKManager;

public class UTracking {

    private static SDKInfo m_sdkInfo;


    public static void init(Application application, SDKInfo info) {
        m_sdkInfo = info;
        String mode = m_sdkInfo.getDataInfo("mode");
        String encrypt = m_sdkInfo.getDataInfo("encrypt");

        // Only "true", in any letter case, parses to true; null or any other text gives false.
        a.a(Boolean.parseBoolean(mode));
        a.b(Boolean.parseBoolean(encrypt));
        Log.e("UTracking", "init");
    }

    public static void initChannelId(){
        Log.e("UTracking", "initChannelId");
        a.a(SDKManager.getApplication(),m_sdkInfo.APPID,"_default_"); //初始化方法
    }

}
