/*
 * Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTRewardVideoAd: there is no video; showing
 * the ad plays it through at once, giving on the main looper, in order, onAdShow, onVideoComplete,
 * onRewardVerify(true, the slot's reward amount, the slot's reward name) and onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept; the stand-in's ads download nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        Log.i("TTRewardVideoAd", "show " + slot.codeId + " in " + activity.getLocalClassName()
                + " scene " + scene + " " + sceneName);
        TTAdNative.MAIN.post(() -> listener.onAdShow());
        TTAdNative.MAIN.post(() -> listener.onVideoComplete());
        TTAdNative.MAIN.post(() -> listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName));
        TTAdNative.MAIN.post(() -> listener.onAdClose());
    }
}
