package uSDK.tools;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.daldavio.wzttanc.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uSDK.Game;

@RunWith(RobolectricTestRunner.class)
public class ToolUtilTest {

    @Test
    public void scriptCallbackRunsOnTheGlThreadAndAnUnregisteredKeyIsLogged() throws Exception {
        Game.start(new Intent());
        ToolUtil.registerCall("k", "cb");
        ToolUtil.onCallJS("k", 1, "a");
        ToolUtil.onCallJS("no such key", 2);
        assertTrue(Game.scripts().isEmpty());
        Game.idle();
        assertEquals(asList("cb('1','a') "), Game.scripts());
        assertEquals(asList("no such key"), Game.logs("onCallJS error "));
    }

    @Test
    public void quotesBackslashesAndLineBreaksReachTheScriptAsGiven() throws Exception {
        Game.start(new Intent());
        ToolUtil.registerCall("k", "cb");
        ToolUtil.onCallJS("k", "King's gold", "C:\\games", "line 1\nline 2");
        Game.idle();
        assertEquals(asList("cb('King\\'s gold','C:\\\\games','line 1\\nline 2') "), Game.scripts());
    }

    @Test
    public void deviceInfoComesFromTheDevice() throws Exception {
        AppActivity activity = Game.start(new Intent());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        assertEquals("a1b2c3d4e5f60718", ToolUtil.getUniqueIdentifier());
        assertEquals("a1b2c3d4e5f60718", ToolUtil.getIMEI());
        String mac = ToolUtil.getMacAddress();
        assertTrue(mac, mac.matches("02:00:00:00:00:00|[0-9a-f]{12}"));
        assertEquals("a1b2c3d4e5f60718" + mac, ToolUtil.getDeviceId());
        assertEquals("1.0.0", ToolUtil.getVersionName());
        assertEquals("A6BKRE7B6KFEH6", ToolUtil.getMetadata(activity, "ShareInstall_APPKEY"));
        assertTrue(asList(ToolUtil.getManifestPermissions(activity)).containsAll(asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE, Manifest.permission.INTERNET)));
        assertEquals(1001, ToolUtil.getChannelID());

        // a phone with an IMEI, readable with READ_PHONE_STATE: the IMEI wins over ANDROID_ID
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("864230031234567");
        shadowOf(tm).setDeviceId(0, "864230037654321");
        assertEquals("864230031234567", ToolUtil.getUniqueIdentifier());
        assertEquals("864230037654321", ToolUtil.getIMEI());
    }

    @Test
    public void phoneUtilities() throws Exception {
        AppActivity activity = Game.start(new Intent());
        assertTrue(ToolUtil.checkAppInstalled(activity.getPackageName()));
        assertFalse(ToolUtil.checkAppInstalled(""));
        assertFalse(ToolUtil.checkAppInstalled(null));
        assertFalse(ToolUtil.checkAppInstalled("com.example.not.installed"));

        ToolUtil.openApp(activity.getPackageName());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, started.getFlags());

        ToolUtil.setClipboard("invite 42");
        Game.idle();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite 42", clip.getPrimaryClip().getItemAt(0).getText().toString());

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        ToolUtil.vibrate(0);
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        ToolUtil.vibrate(250);
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void aMissingMetadataKeyOrAppAnswersWithoutACrash() throws Exception {
        AppActivity activity = Game.start(new Intent());
        assertNull(ToolUtil.getMetadata(activity, "UMENG_CHANNEL"));
        ToolUtil.openApp("com.example.not.installed");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
