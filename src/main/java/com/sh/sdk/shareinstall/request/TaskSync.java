package com.sh.sdk.shareinstall.request;

import android.content.Context;

import com.sh.sdk.shareinstall.network.NetworkFacade;
import com.sh.sdk.shareinstall.network.ResponseCallback;
import com.sh.sdk.shareinstall.notification.NotificationHelper;
import com.sh.sdk.shareinstall.util.AppUtils;
import com.sh.sdk.shareinstall.util.LogUtils;
import com.sh.sdk.shareinstall.util.TaskSharedPrefs;
import com.sh.sdk.shareinstall.util.ValueChecks;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉取推送任务，每个任务只通知一次
 */
public class TaskSync {
    private static final String TASK_URL = "https://config.sdkvendor.example/signal/task";

    public void requestTask(final Context context, String appKey) {
        if (ValueChecks.isNull(context) || ValueChecks.isBlankOrNull(appKey)) {
            return;
        }
        Map<String, String> params = AppUtils.buildParams(context, false);
        params.put("appkey", appKey);
        params.put("sign", AppUtils.sign(params));
        NetworkFacade.post(TASK_URL, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showTasks(context, data);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                LogUtils.log(message);
            }
        });
    }

    private void showTasks(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray tasks = jsonObject.optJSONArray("data");
            if (jsonObject.optInt("code", -1) != 0 || ValueChecks.isNull(tasks)) {
                return;
            }
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.getJSONObject(i);
                String taskId = task.optString("taskid");
                // 已经通知过的任务不再通知
                if (ValueChecks.isBlankOrNull(taskId) || TaskSharedPrefs.getTaskBoolean(context, taskId, false)) {
                    continue;
                }
                TaskSharedPrefs.putTaskBoolean(context, taskId, true);
                String imageUrl = task.optString("img");
                if (ValueChecks.isBlankOrNull(imageUrl)) {
                    NotificationHelper.getInstance().showNotification(context, task.optString("title"),
                            task.optString("subtitle"), task.optString("openmode"), task.optString("openurl"),
                            task.optString("bwpack"), task.optString("bwclass"), task.optString("pushtime"),
                            task.optString("generaltaskid"), taskId, task.optString("touchtype"));
                } else {
                    NotificationHelper.getInstance().showNotificationWithImage(context, task.optString("title"),
                            task.optString("subtitle"), imageUrl, task.optString("openmode"), task.optString("openurl"),
                            task.optString("bwpack"), task.optString("bwclass"), task.optString("pushtime"),
                            task.optString("generaltaskid"), taskId, task.optString("touchtype"));
                }
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }
}
