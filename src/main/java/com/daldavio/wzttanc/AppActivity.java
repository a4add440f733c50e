package com.daldavio.wzttanc;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

import uSDK.SDKManager;
import uSDK.apis.openInstall.OpenIns;
import uSDK.apis.ttad.TTAd;
import uSDK.tools.ToolUtil;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolUtil.init(this);
        SDKManager.init(this);

        // banner at the bottom, feed in the middle, the splash over the whole game
        FrameLayout root = new FrameLayout(this);
        RelativeLayout expressContainer = new RelativeLayout(this);
        root.addView(expressContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        RelativeLayout feedContainer = new RelativeLayout(this);
        root.addView(feedContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final FrameLayout splashContainer = new FrameLayout(this);
        root.addView(splashContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SDKManager.setDataInfo("ExpressContainer", expressContainer);
        SDKManager.setDataInfo("FeedContainer", feedContainer);

        TTAd.loadSplashAdEx(splashContainer, new TTAd.ISplashAdResult() {
            @Override
            public void SplashAdEnd(int code) {
                // whatever ended the splash, the game shows
                Log.e("SplashAdEnd", String.valueOf(code));
                splashContainer.setVisibility(View.GONE);
            }
        });
        OpenIns.getWakeUp(getIntent());
    }
}
