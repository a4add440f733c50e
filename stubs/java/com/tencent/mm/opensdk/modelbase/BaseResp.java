/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.opensdk) BaseResp: a response WeChat hands back to
 * the app, with its error code (ErrCode) and command type (ConstantsAPI).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public abstract int getType();
}
