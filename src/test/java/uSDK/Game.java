package uSDK;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldavio.wzttanc.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.server.StandInServer;

/** Test helper: the game as its scripts see it, the launcher activity started and the engine's scripts read back. */
public final class Game {

    public static AppActivity start(Intent intent) throws Exception {
        StandInServer.start();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper, the engine stand-in's GL thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts handed to Cocos2dxJavascriptJavaBridge.evalString so far, in order. */
    public static List<String> scripts() {
        return logs("Cocos2dxJSBridge");
    }

    public static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }
}
