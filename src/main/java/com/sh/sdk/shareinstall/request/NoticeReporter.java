package com.sh.sdk.shareinstall.request;

import android.content.Context;

import com.sh.sdk.shareinstall.network.http.HttpApi;
import com.sh.sdk.shareinstall.network.http.ResponseCallback;
import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.AppUtils;
import com.sh.sdk.shareinstall.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 上报通知点击（JSON，gzip压缩后发送到活动日志接口）
 */
public class NoticeReporter {
    private static final String ACTIVITY_URL = "https://statlog.sdkvendor.example/logs_act/activity";

    public static void reportNotice(Context context, String openMode, String openUrl, String pushTime,
                                    String generalTaskId, String taskId, String action, String touchType) {
        Map<String, String> params = AppUtils.buildParams(context, false);
        params.put("appkey", AppInfo.getAppKey(context));
        params.put("openmode", openMode);
        params.put("openurl", openUrl);
        params.put("pushtime", pushTime);
        params.put("generaltaskid", generalTaskId);
        params.put("taskid", taskId);
        params.put("action", action);
        params.put("touchtype", touchType);
        params.put("sign", AppUtils.sign(params));
        HttpApi.request(ACTIVITY_URL, new JSONObject(params).toString(), null, new ResponseCallback.StringCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.log(data);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LogUtils.log(message);
            }
        });
    }
}
