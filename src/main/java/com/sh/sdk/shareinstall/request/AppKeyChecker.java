package com.sh.sdk.shareinstall.request;

import android.content.Context;

import com.sh.sdk.shareinstall.callback2.StatusCallback;
import com.sh.sdk.shareinstall.model.ApiResult;
import com.sh.sdk.shareinstall.network.NetworkFacade;
import com.sh.sdk.shareinstall.network.ResponseCallback;
import com.sh.sdk.shareinstall.util.AppUtils;

import java.util.Map;

/**
 * appkey 校验：带上渠道检查下发的内容，由服务端确认 appkey 有效
 */
public class AppKeyChecker {
    private static final String APPKEY_URL = "https://config.sdkvendor.example/signal/appkey";

    public void verifyAppKey(Context context, String appKey, String token, final StatusCallback callback) {
        Map<String, String> params = AppUtils.buildParams(context, false);
        params.put("appkey", appKey);
        params.put("token", token);
        params.put("sign", AppUtils.sign(params));
        NetworkFacade.post(APPKEY_URL, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ApiResult result = ApiResult.parse(data);
                if (result.isSuccess()) {
                    callback.onStart();
                } else {
                    callback.onFinish(result.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                callback.onFinish(message);
            }
        });
    }
}
