/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.opensdk) ConstantsAPI: the command types of the
 * responses the stand-in hands to the app (BaseResp.getType()).
 */
package com.tencent.mm.opensdk.constants;

public class ConstantsAPI {
    public static final int COMMAND_SEND_AUTH = 1;
    public static final int COMMAND_SEND_MESSAGE = 2;
    public static final int COMMAND_PAY_BY_WX = 5;
}
