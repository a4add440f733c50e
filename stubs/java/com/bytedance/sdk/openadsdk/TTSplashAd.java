/*
 * Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTSplashAd: the splash view is a light orange
 * FrameLayout of the slot's image size (px) holding a skip button. When the view is attached to a
 * window, onAdShow comes and a 5 second countdown starts on the main looper: a tap on skip gives
 * onAdSkip, the end of the countdown gives onAdTimeOver (only one of the two).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    public static final long COUNTDOWN_MILLIS = 5000;

    private final Context context;
    private final AdSlot slot;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private FrameLayout view;
    private boolean shown;
    private boolean over;
    private final Runnable timeOver = () -> end(false);

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public View getSplashView() {
        if (view != null) {
            return view;
        }
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(slot.imageWidth, slot.imageHeight));
        view.setBackgroundColor(0xFFFFE0B2);
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> end(true));
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                // posted: the app sets its listener after putting the view in place
                TTAdNative.MAIN.post(() -> listener.onAdShow(view, getInteractionType()));
                TTAdNative.MAIN.postDelayed(timeOver, COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    private void end(boolean skipped) {
        if (over) {
            return;
        }
        over = true;
        TTAdNative.MAIN.removeCallbacks(timeOver);
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept; the stand-in's ads download nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }
}
