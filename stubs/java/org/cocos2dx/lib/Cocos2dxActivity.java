/*
 * Stand-in for the cocos2d-x engine's org.cocos2dx.lib.Cocos2dxActivity: an Activity that remembers
 * itself as the engine's context and runs tasks on the engine's "GL thread". The stand-in draws
 * nothing and has no GL surface: its GL thread is the main looper (a task posted there runs on the
 * next turn of the main looper, so a Robolectric test sees it after idling the main looper).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
