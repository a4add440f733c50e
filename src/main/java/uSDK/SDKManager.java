package uSDK;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;

import uSDK.apis.openInstall.OpenIns;
import uSDK.apis.talkingdata.TalkData;
import uSDK.apis.tracking.UTracking;
import uSDK.apis.ttad.TTAd;

public class SDKManager {
    private static final String CONFIG_FILE = "sdk_config.json";

    private static Activity m_pActivity;
    private static Application m_pApplication;
    private static HashMap<String, Object> data_map = new HashMap<>();

    public static Application getApplication() {
        return m_pApplication;
    }

    public static Activity getActivity() {
        return m_pActivity;
    }

    public static Object getDataInfo(String key) {
        return data_map.get(key);
    }

    public static void setDataInfo(String key, Object value) {
        data_map.put(key, value);
    }

    // reads the settings asset (one entry per SDK) and starts every SDK with its entry
    public static void init(Activity activity) {
        m_pActivity = activity;
        m_pApplication = activity.getApplication();

        try {
            InputStream in = activity.getAssets().open(CONFIG_FILE);
            JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();

            TTAd.init(m_pApplication, new SDKInfo(config.getJSONObject("TTAd")));
            OpenIns.init(m_pApplication, new SDKInfo(config.getJSONObject("OpenIns")));
            TalkData.init(m_pApplication, new SDKInfo(config.getJSONObject("TalkData")));
            UTracking.init(m_pApplication, new SDKInfo(config.getJSONObject("UTracking")));
        } catch (Exception e) {
            Log.e("SDKManager", "init", e);
        }
    }
}
