/*
 * Stand-in for the cocos2d-x engine's org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge: there is no
 * script engine here, so evalString logs the script it is handed (tag "Cocos2dxJSBridge").
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("Cocos2dxJSBridge", script);
    }
}
