package com.daldavio.wzttanc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import uSDK.apis.wechat.WeChat;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "", false);
        api.handleIntent(getIntent(), this);


    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("onResp",resp.errCode+"");
        if(resp instanceof SendAuth.Resp) {
            //说明是授权登录
            SendAuth.Resp sendResp = (SendAuth.Resp)resp;
            switch (sendResp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    String code = sendResp.code;
                    Log.e("wxEntry", "code = " + code);
                    WeChat.setCode(code);
                    WeChat.wxLoginCallback(0);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.e("savedInstaceState", "发送被拒绝 ERR_AUTH_DENIED");
                    WeChat.wxLoginCallback(-1);
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.e("savedInstaceState", "发送取消 ERR_USER_CANCEL");
                    WeChat.wxLoginCallback(-2);
                    break;

                default:
                    WeChat.wxLoginCallback(-1);
                    break;
            }
        }else if(resp instanceof SendMessageToWX.Resp){
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    Log.println(Log.INFO, "sendMessageResp","微信分享成功");
                    WeChat.onWXShareCallback(0);
                    break;
            }
        }

        finish();
    }
}
