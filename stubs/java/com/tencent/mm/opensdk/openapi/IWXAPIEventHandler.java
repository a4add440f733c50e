/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.opensdk) IWXAPIEventHandler: what the app's WeChat
 * activities receive from IWXAPI.handleIntent.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
