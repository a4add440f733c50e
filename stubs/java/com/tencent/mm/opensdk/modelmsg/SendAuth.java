/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.opensdk) SendAuth: only the sign-in response, with
 * the authorisation code the app exchanges on its server.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SEND_AUTH;
        }
    }
}
