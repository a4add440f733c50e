/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.opensdk) WXAPIFactory. Sign-in, sharing and billing
 * are not rebuilt: the api's handleIntent turns the intent's extras (the EXTRA_ names below, chosen by
 * this stand-in) into the response it hands the activity:
 * - EXTRA_COMMAND_TYPE (int, a ConstantsAPI command): SendAuth.Resp, SendMessageToWX.Resp or PayResp;
 *   without it, or with another command, handleIntent returns false and hands nothing;
 * - EXTRA_ERR_CODE (int, BaseResp.ErrCode, ERR_OK if absent): the response's errCode;
 * - EXTRA_AUTH_CODE (String): SendAuth.Resp's code.
 * A pay response is never paid on the intent's word: it is ERR_OK only when a test called
 * setNextPayPaid() first (used once); otherwise it keeps the intent's error code, and ERR_OK turns
 * into ERR_USER_CANCEL (not paid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    public static final String EXTRA_COMMAND_TYPE = "wx_standin.command_type";
    public static final String EXTRA_ERR_CODE = "wx_standin.err_code";
    public static final String EXTRA_AUTH_CODE = "wx_standin.auth_code";

    private static boolean nextPayPaid;

    /** For tests only: the next pay response reports a payment made. */
    public static void setNextPayPaid() {
        nextPayPaid = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(appId);
    }

    private static class StandInApi implements IWXAPI {
        private String appId;

        StandInApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null) {
                return false;
            }
            int errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0)) {
                case ConstantsAPI.COMMAND_SEND_AUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_SEND_MESSAGE:
                    resp = new SendMessageToWX.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    if (nextPayPaid) {
                        errCode = BaseResp.ErrCode.ERR_OK;
                    } else if (errCode == BaseResp.ErrCode.ERR_OK) {
                        errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                    }
                    nextPayPaid = false;
                    break;
                default:
                    return false;
            }
            resp.errCode = errCode;
            Log.i("WXAPI", "app " + appId + " response type " + resp.getType() + " errCode " + errCode);
            handler.onResp(resp);
            return true;
        }
    }
}
