package com.sh.sdk.shareinstall.request;

import android.content.Context;

import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.model.ApiResult;
import com.sh.sdk.shareinstall.network.NetworkFacade;
import com.sh.sdk.shareinstall.network.ResponseCallback;
import com.sh.sdk.shareinstall.util.AppUtils;
import com.sh.sdk.shareinstall.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道检查：服务端按 appkey 下发渠道和配置内容
 */
public class ChannelChecker {
    private static final String CHANNEL_URL = "https://config.sdkvendor.example/signal/channel";

    public interface CheckCallback {
        void onFailure();

        void onSuccess(ApiResult result);
    }

    public void checkChannel(String appKey, final CheckCallback callback) {
        final Context context = ShareInstallManager.getInstance().getContext();
        Map<String, String> params = AppUtils.buildParams(context, false);
        params.put("appkey", appKey);
        params.put("sign", AppUtils.sign(params));
        NetworkFacade.post(CHANNEL_URL, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ApiResult result = ApiResult.parse(data);
                if (!result.isSuccess()) {
                    callback.onFailure();
                    return;
                }
                // 保存服务端下发的渠道
                AppUtils.saveChannel(context, data);
                try {
                    AppUtils.setChannelId(new JSONObject(data).optString("channel"));
                } catch (Exception e) {
                    LogUtils.log(e.getMessage());
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LogUtils.log(message);
                callback.onFailure();
            }
        });
    }
}
