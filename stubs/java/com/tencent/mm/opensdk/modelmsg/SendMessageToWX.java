/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.opensdk) SendMessageToWX: only the share response.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendMessageToWX {

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SEND_MESSAGE;
        }
    }
}
