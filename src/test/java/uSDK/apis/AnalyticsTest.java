package uSDK.apis;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.c.a.b.a;
import com.daldavio.wzttanc.AppActivity;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uSDK.Game;
import uSDK.apis.talkingdata.TalkData;
import uSDK.apis.tracking.UTracking;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void talkingDataGetsTheAssetValuesAndTheAccountCalls() throws Exception {
        TalkingDataAppCpa.resumed.clear();
        TalkingDataAppCpa.logins.clear();
        TalkingDataAppCpa.registers.clear();
        TDGAAccount.accounts.clear();
        Game.start(new Intent());
        TalkData.initTalkData();
        assertEquals("D41F7E2A9C3B4E5F8A6B1C2D3E4F5A6B", TalkingDataAppCpa.appId);
        assertEquals("wzttanc_default", TalkingDataAppCpa.channel);
        assertEquals("8F2C3A5E6B7D4C1E9A0B2D3F4E5A6B7C", TalkingDataGA.appId);
        assertEquals("wzttanc_default", TalkingDataGA.channel);
        assertEquals(asList(AppActivity.class.getName()), TalkingDataAppCpa.resumed);

        TalkData.onRegister("u1001");
        TalkData.onLogin("u1001");
        TalkData.userRegister("wx-openid-7");
        assertEquals(asList("u1001"), TalkingDataAppCpa.registers);
        assertEquals(asList("u1001"), TalkingDataAppCpa.logins);
        assertEquals("wx-openid-7", TDGAAccount.accounts.get(0).accountId);
        assertEquals(TDGAAccount.AccountType.WEIXIN, TDGAAccount.accounts.get(0).accountType);
    }

    @Test
    public void trackingGetsTheAssetValues() throws Exception {
        a.mode = true;
        a.encrypt = false;
        a.appId = null;
        AppActivity activity = Game.start(new Intent());
        assertFalse(a.mode);
        assertTrue(a.encrypt);
        UTracking.initChannelId();
        assertEquals("a2f04c1e7b", a.appId);
        assertEquals("_default_", a.channel);
        assertTrue(Game.logs("Tracking").get(2).endsWith("package=" + activity.getPackageName()));
    }
}
