package com.sh.sdk.shareinstall.request;

import android.content.Context;

import com.sh.sdk.shareinstall.network.NetworkFacade;
import com.sh.sdk.shareinstall.network.ResponseCallback;
import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.AppUtils;
import com.sh.sdk.shareinstall.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 配置开关：服务端按 appkey 返回SDK是否开启
 */
public class ConfigFetcher {
    private static final String CONFIG_URL = "https://config.sdkvendor.example/signal/config";

    public interface ConfigCallback {
        void onEnabled();

        void onDisabled();
    }

    public void fetchConfig(Context context, final ConfigCallback callback) {
        Map<String, String> params = AppUtils.buildParams(context, false);
        params.put("appkey", AppInfo.getAppKey(context));
        params.put("sign", AppUtils.sign(params));
        NetworkFacade.post(CONFIG_URL, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("code", -1) == 0 && jsonObject.optInt("open") == 1) {
                        callback.onEnabled();
                        return;
                    }
                } catch (Exception e) {
                    LogUtils.log(e.getMessage());
                }
                callback.onDisabled();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LogUtils.log(message);
                callback.onDisabled();
            }
        });
    }
}
