/*
 * Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTAdNative: loads ads without any ad
 * server, answering from the AdSlot.
 * - A code id is known when it is non-empty and all digits; any other code id gets
 *   onError(UNKNOWN_CODE_ID, "unknown code id: <id>").
 * - Express loads (feed, banner, interaction) give as many ads as the slot's ad count (1 if unset).
 * - Splash and reward video loads give one ad; a reward video is loaded, then cached.
 * - Every answer is delivered on the main looper, never inside the load call; the stand-in answers
 *   at once, so a splash load never times out.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final int UNKNOWN_CODE_ID = 40400;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean isKnown(AdSlot slot) {
        return slot.codeId != null && slot.codeId.matches("[0-9]+");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    private void loadExpressAds(final AdSlot slot, final NativeExpressAdListener listener) {
        MAIN.post(() -> {
            if (!isKnown(slot)) {
                listener.onError(UNKNOWN_CODE_ID, "unknown code id: " + slot.codeId);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        MAIN.post(() -> {
            if (!isKnown(slot)) {
                listener.onError(UNKNOWN_CODE_ID, "unknown code id: " + slot.codeId);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context, slot));
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (!isKnown(slot)) {
                listener.onError(UNKNOWN_CODE_ID, "unknown code id: " + slot.codeId);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
