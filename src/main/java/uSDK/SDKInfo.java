package uSDK;

import org.json.JSONObject;

// one SDK's entry of the settings asset: its APPID and the other keys it reads
public class SDKInfo {
    public String APPID;
    private JSONObject m_data;

    public SDKInfo(JSONObject data) {
        m_data = data;
        APPID = data.optString("APPID");
    }

    public String getDataInfo(String key) {
        return m_data.optString(key);
    }
}
