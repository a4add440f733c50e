package uSDK.apis.wechat;

import uSDK.tools.ToolUtil;

// WeChat's login, share and pay results, handed on to the game's script
public class WeChat {
    private static String m_sCode = "";

    public static void setCode(String code) {
        m_sCode = code;
    }

    // 0 ok (with the login code), -1 denied or failed, -2 cancelled
    public static void wxLoginCallback(int result) {
        ToolUtil.onCallJS("wxLoginCallback", result, result == 0 ? m_sCode : "");
    }

    public static void onWXShareCallback(int result) {
        ToolUtil.onCallJS("wxShareCallback", result);
    }

    public static void wxPayCallback(int result) {
        ToolUtil.onCallJS("wxPayCallback", result);
    }
}
