package com.daldavio.wzttanc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.server.StandInServer;

/**
 * Starts the app in Robolectric against the stand-in server and prints its log. Not part of the
 * plain test run (its name matches none of surefire's test patterns):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StandInServer.start();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup splash = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(2);
        System.out.println("splash container holds " + splash.getChildAt(0));

        // run the main looper until the ShareInstall init answers (onSuccess / onError) and the splash ends
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(initAnswered() && !ShadowLog.getLogsForTag("SplashAdEnd").isEmpty())
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        for (StandInServer.Request request : StandInServer.hits("/")) {
            System.out.println("stand-in server got " + request.method + " " + request.path);
        }
    }

    private static boolean initAnswered() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareInstall init")) {
            if (item.msg.startsWith("on")) return true;
        }
        return false;
    }
}
