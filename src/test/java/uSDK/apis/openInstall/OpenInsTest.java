package uSDK.apis.openInstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uSDK.Game;

@RunWith(RobolectricTestRunner.class)
public class OpenInsTest {

    @Test
    public void bindDataHoldsTheWakeUpLinkOrTheClipboardInstallParams() throws Exception {
        Game.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wzttanc://open?room=42&from=share")));
        JSONObject link = new JSONObject(OpenIns.getBindData());
        assertEquals("42", link.getString("room"));
        assertEquals("share", link.getString("from"));
        assertEquals(2, link.length());

        // a ShareInstall link copied in the browser: HTML clip, base64 JSON naming this app key, fresh
        String json = "{\"shareInstallCode\":{\"appkey\":\"A6BKRE7B6KFEH6\",\"timestamp\":\""
                + System.currentTimeMillis() / 1000 + "\"},\"inviter\":\"u7\"}";
        String html = "<a value=\"" + Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP)
                + "\" class=\"si\">打开</a>";
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newHtmlText("link", "打开", html));
        Game.start(new Intent());
        assertEquals("{\"inviter\":\"u7\"}", OpenIns.getBindData());
    }

    @Test
    public void initAnswersThroughTheShareInstallServer() throws Exception {
        Game.start(new Intent());
        long deadline = System.currentTimeMillis() + 10_000;
        while (!Game.logs("ShareInstall init").contains("onSuccess") && System.currentTimeMillis() < deadline) {
            Game.idle();
            Thread.sleep(50);
        }
        assertTrue(Game.logs("ShareInstall init").toString(), Game.logs("ShareInstall init").contains("onSuccess"));
    }
}
