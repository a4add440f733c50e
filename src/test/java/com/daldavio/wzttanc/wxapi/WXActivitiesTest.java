package com.daldavio.wzttanc.wxapi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uSDK.Game;
import uSDK.tools.ToolUtil;

@RunWith(RobolectricTestRunner.class)
public class WXActivitiesTest {

    /** Starts the activity as WeChat does, with the result in the extras its SDK reads; true when it finished. */
    private static boolean answer(Class<? extends Activity> type, int command, int errCode, String code) {
        Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, command)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(WXAPIFactory.EXTRA_AUTH_CODE, code);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Game.idle();
        return activity.isFinishing();
    }

    private static void startGame() throws Exception {
        ToolUtil.registerCall("wxLoginCallback", "login");
        ToolUtil.registerCall("wxShareCallback", "share");
        ToolUtil.registerCall("wxPayCallback", "pay");
        Game.start(new Intent());
    }

    @Test
    public void loginAndShareResultsReachTheScript() throws Exception {
        startGame();
        assertTrue(answer(WXEntryActivity.class, ConstantsAPI.COMMAND_SEND_AUTH, BaseResp.ErrCode.ERR_OK, "081Xyz"));
        assertTrue(answer(WXEntryActivity.class, ConstantsAPI.COMMAND_SEND_AUTH, BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertTrue(answer(WXEntryActivity.class, ConstantsAPI.COMMAND_SEND_AUTH, BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertTrue(answer(WXEntryActivity.class, ConstantsAPI.COMMAND_SEND_MESSAGE, BaseResp.ErrCode.ERR_OK, null));
        assertEquals(asList("login('0','081Xyz') ", "login('-1','') ", "login('-2','') ", "share('0') "),
                Game.scripts());
    }

    @Test
    public void payResultReachesTheScriptUnpaidUnlessPaid() throws Exception {
        startGame();
        assertTrue(answer(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_OK, null));
        WXAPIFactory.setNextPayPaid();
        assertTrue(answer(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_OK, null));
        assertEquals(asList("pay('-2') ", "pay('0') "), Game.scripts());
    }
}
