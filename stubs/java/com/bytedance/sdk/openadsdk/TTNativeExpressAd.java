/*
 * Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTNativeExpressAd (feed, banner and
 * interaction ads): render makes a light blue FrameLayout of the slot's express size (dp, turned into px
 * with the display density) and hands it to onRenderSuccess with the size in dp. onAdShow comes once,
 * when the view is first attached to a window; showInteractionExpressAd shows the view in a dialog,
 * and closing the dialog gives onAdDismiss.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private View view;
    private boolean shown;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept; the stand-in's ads download nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void render() {
        TTAdNative.MAIN.post(() -> {
            float density = context.getResources().getDisplayMetrics().density;
            view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(slot.expressWidth * density),
                    Math.round(slot.expressHeight * density)));
            view.setBackgroundColor(0xFFBBDEFB);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        listener.onAdShow(v, getInteractionType());
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.setOnDismissListener(d -> ((AdInteractionListener) listener).onAdDismiss());
        dialog.show();
    }
}
