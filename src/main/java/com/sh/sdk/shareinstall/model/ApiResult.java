package com.sh.sdk.shareinstall.model;

import com.sh.sdk.shareinstall.util.LogUtils;

import org.json.JSONObject;

/**
 * 接口返回：code 为 0 表示成功，msg 为服务端下发的内容
 */
public class ApiResult {
    private int code = -1;
    private String msg = "";

    public static ApiResult parse(String json) {
        ApiResult result = new ApiResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result.code = jsonObject.optInt("code", -1);
            result.msg = jsonObject.optString("msg");
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return result;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }
}
