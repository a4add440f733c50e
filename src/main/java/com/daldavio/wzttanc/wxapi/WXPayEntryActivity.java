package com.daldavio.wzttanc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import uSDK.apis.wechat.WeChat;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "", false);
        api.handleIntent(getIntent(), this);
        api.registerApp("");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("onPayFinish", "code: "+ resp.errCode);
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            WeChat.wxPayCallback(resp.errCode);
            String result;

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "支付成功 ERR_OK";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "支付被拒绝 ERR_AUTH_DENIED";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "支付取消 ERR_USER_CANCEL";
                    break;
                default:
                    result = "返回";
                    break;
            }
            Log.e("savedInstaceState", result);
        }

        finish();

    }
}
