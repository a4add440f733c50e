/*
 * Connects a Cocos2d-x game to the openadsdk ad library. The script side calls loadVedio with an
 * ad kind and a comma-separated parameter string. Each request is parsed into an AdSlot and loaded
 * through a TTAdNative that is rebuilt for every load. All state is static. init must run first,
 * because it sets the application, the SDKInfo and the interaction queue. Each load stores its ad
 * in a field that a later play, show or render callback reads on the UI thread. Results go back
 * through ToolUtil.onCallJS under a name per kind, while splash results go to an ISplashAdResult
 * callback.
 */
package uSDK.apis.ttad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

import uSDK.SDKInfo;
import uSDK.SDKManager;
import uSDK.tools.ToolUtil;

public class TTAd {
    private static Activity m_pActivity = null;
    /**
     * Set by init and handed to the library in createAdNative, so init has to run before any load.
     */
    private static Application m_pApplication = null;
    private static String m_sAppid;
    /**
     * Replaced by createAdNative at the start of every load, just before the matching underscore
     * method uses it.
     */
    private static TTAdNative mTTAdNative;
    /**
     * Supplies the default code id for each kind, for example under "reward_vertical_code_id",
     * used whenever params[0] is "0".
     */
    private static SDKInfo m_sdkInfo;
    /**
     * Used only as the timeout argument of the splash load.
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Holds the first banner ad from the latest banner load; it is rendered straight away, and its
     * view lands in mExpressContainer.
     */
    private static TTNativeExpressAd mTTBannerAd;
    /**
     * Looked up again from SDKManager under "ExpressContainer" on every banner load, and cast to
     * RelativeLayout.
     */
    private static RelativeLayout mExpressContainer;
    /**
     * Holds the first feed ad from the latest feed load; it is rendered straight away, and its
     * view lands in mFeedContainer.
     */
    private static TTNativeExpressAd mTTFeedAd;
    private static RelativeLayout mFeedContainer;
    /**
     * The next interaction ad to show. A load sets it to the first returned ad, playInteractionAd
     * clears it when it takes the ad, and a render failure puts the ad back only if the field is
     * still empty.
     */
    private static TTNativeExpressAd mTTInteractionAd;
    /**
     * FIFO queue of the extra interaction ads, served from index 0. It is created in init, so
     * anything that touches it before init throws NullPointerException.
     */
    private static List<TTNativeExpressAd> interaction_list;
    /**
     * Counts only the queued ads and not mTTInteractionAd. After a load of 3 ads it returns 2;
     * after the first play it is still 2, and after the second play it is 1.
     */
    public static int GetInteractionSize() {
        return interaction_list.size();
    }
    /**
     * At most one reward ad is held. A new load overwrites it, and it is cleared after it is
     * shown.
     */
    private static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Set only by loadSplashAdEx. The splash view of any splash load is added to whatever
     * container was stored here last.
     */
    private static ViewGroup mSplashContainer;
    /**
     * SplashAdEnd gets the codes chosen in _loadSplashAd. One load can report more than once,
     * because the skip and time-over listener is attached even after code 4.
     */
    public interface ISplashAdResult {
        void SplashAdEnd(int code);
    }

    /**
     * Sends the request to a loader by kind, and passes params through unparsed. An unknown kind
     * is ignored and gets no callback. Example: ("banner", "0,1,600,90,600,90") loads one banner
     * with the configured id.
     */
    public static void loadVedio(String s,String params) {
        Log.e("loadVedio",s + " " + params);
        switch (s) {
            case "reward" :
                loadRewardAd(params);
                break;
            case "interaction" :
                loadInteractionAd(params);
                break;
            case "banner" :
                loadBannerAd(params);
                break;
            case "feed" :
                loadFeedAd(params);
                break;
            case "splash" :
                loadSplashAd(params);
                break;
            default :
                break;
        }
    }

    /**
     * Expects three fields: code id, width and height. The result callback is empty, so splash
     * outcomes from this path reach nobody.
     */
    private static void loadSplashAd(String s) {
        String[] params = getParamList(s);
        // With too few fields, -2 goes to "ttLoadSplashVideoAd" and nothing is loaded.
        if (params.length < 3) {
            ToolUtil.onCallJS("ttLoadSplashVideoAd",-2);
            return;
        }
        createAdNative();
        String id = m_sdkInfo.getDataInfo("splash_vertical_code_id");
        // Integer.parseInt throws NumberFormatException on a non-numeric field. The exception
        // leaves loadVedio before any script callback.
        int width = Integer.parseInt(params[1]);
        int height = Integer.parseInt(params[2]);

        // a code id of "0" falls back to the configured one
        if (!params[0].equals("0")) {
            id = params[0];
        }

        _loadSplashAd(id,width,height,new ISplashAdResult() {
            @Override
            public void SplashAdEnd(int code) {

            }
        });
    }

    /**
     * Entry for native callers, such as a launch screen. It always uses the configured code id and
     * a fixed 1080x1920 image size. The container is stored before the load so that onSplashAdLoad
     * can add the view to it.
     */
    public static void loadSplashAdEx(ViewGroup container,ISplashAdResult result) {
        mSplashContainer = container;
        createAdNative();
        String id = m_sdkInfo.getDataInfo("splash_vertical_code_id");
        int width = 1080;
        int height = 1920;

        _loadSplashAd(id, width, height,result);

    }

    /**
     * Expects four fields: code id, ad count, express width and express height. With fewer, -2
     * goes to "ttLoadFeedAd".
     */
    private static void loadFeedAd(String s) {
        String[] params = getParamList(s);
        if (params.length < 4) {
            ToolUtil.onCallJS("ttLoadFeedAd",-2);
            return;
        }
        createAdNative();
        // The container is fetched from SDKManager and cast to RelativeLayout before the load, so
        // the render callback adds into the current container.
        mFeedContainer = (RelativeLayout) SDKManager.getDataInfo("FeedContainer");
        String id = m_sdkInfo.getDataInfo("feed_vertical_code_id");

        if (!params[0].equals("0")) {
            id = params[0];
        }

        int count = Integer.parseInt(params[1]);
        int width = Integer.parseInt(params[2]);
        int height = Integer.parseInt(params[3]);

        _loadFeedAd(id,count,width,height);
    }

    /**
     * Hides the feed container with GONE on the UI thread. The rendered ad view stays inside, so
     * playFeedAd can show it again without reloading. getContext must return a Cocos2dxActivity,
     * or the cast throws.
     */
    public static void closeFeed() {
        Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFeedContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only makes the container visible. The ad view is there only after onRenderSuccess, so
     * calling this earlier shows an empty container or the previous ad.
     */
    public static void playFeedAd() {
        Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFeedContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Expects six fields: code id, ad count, express width and height, and image width and height.
     * For example "0,1,600,90,600,90" gives the configured id, one ad, a 600x90 express size and a
     * 600x90 image size.
     */
    private static void loadBannerAd(String s) {
        String[] params = getParamList(s);
        if (params.length < 6) {
            ToolUtil.onCallJS("ttLoadBannerAd",-2);
            return;
        }
        createAdNative();
        mExpressContainer = (RelativeLayout) SDKManager.getDataInfo("ExpressContainer");
        String id = m_sdkInfo.getDataInfo("banner_vertical_code_id");

        if (!params[0].equals("0")) {
            id = params[0];
        }

        int count = Integer.parseInt(params[1]);
        int w = Integer.parseInt(params[2]);
        int h = Integer.parseInt(params[3]);
        int iw = Integer.parseInt(params[4]);
        int ih = Integer.parseInt(params[5]);

        _loadBannerAd(id, count, w, h, iw, ih);
    }

    /**
     * Hides the banner container on the UI thread and keeps its view, so playBannerAd can show it
     * again.
     */
    public static void closeBanner() {
        Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Makes the banner container visible. It shows the ad only once a render has added the view.
     */
    public static void playBannerAd() {
        Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Takes the same six fields as a banner. The loaded ads are not rendered here; each one is
     * rendered only when playInteractionAd takes it.
     */
    private static void loadInteractionAd(String s) {
        String[] params = getParamList(s);
        if (params.length < 6) {
            ToolUtil.onCallJS("ttLoadInteractionAd",-2);
            return;
        }
        createAdNative();
        String id = m_sdkInfo.getDataInfo("interaction_vertical_code_id");

        if (!params[0].equals("0")) {
            id = params[0];
        }

        int count = Integer.parseInt(params[1]);
        int w = Integer.parseInt(params[2]);
        int h = Integer.parseInt(params[3]);
        int iw = Integer.parseInt(params[4]);
        int ih = Integer.parseInt(params[5]);

        _loadInteractionAd(id, count, w, h, iw, ih);
    }

    /**
     * Shows mTTInteractionAd if one is set, or else the head of the queue. With neither, it logs
     * and returns. Example: a load of A, B and C leaves A current and [B, C] queued. The first
     * play shows A, and the second takes B, which leaves [C].
     */
    public static void playInteractionAd() {
        if (mTTInteractionAd == null) {
            if (interaction_list.size() > 0) {
                mTTInteractionAd = interaction_list.get(0);
                interaction_list.remove(0);
            }
        }
        if (mTTInteractionAd == null) {
            Log.e("playInteractionAd","mTTInteractionAd == null");
            return;
        }
        // taken now, so a second play before it renders takes the next ad
        final TTNativeExpressAd ad = mTTInteractionAd;
        mTTInteractionAd = null;



        // Binding and rendering run on the UI thread. The listener is bound before render() so
        // that onRenderSuccess can show the ad.
        Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("playInteractionAd","mTTInteractionAd ！= null");
                bindInteractionAdListener(ad);
                ad.render();
            }
        });

    }

    /**
     * Expects seven fields: code id, image width, image height, reward name, reward amount, user
     * id and media extra. Because the string is split on commas, none of the text fields can
     * contain a comma.
     */
    private static void loadRewardAd(String s) {
        String[] params = getParamList(s);
        if (params.length < 7) {
            ToolUtil.onCallJS("ttLoadRewardVideoAd",-2);
            return;
        }

        createAdNative();
        String id = m_sdkInfo.getDataInfo("reward_vertical_code_id");

        if (!params[0].equals("0")) {
            id = params[0];
        }

        int w = Integer.parseInt(params[1]);
        int h = Integer.parseInt(params[2]);
        String rewardName = params[3];
        int rewardAmount = Integer.parseInt(params[4]);
        String userId = params[5];
        String mediaExtra = params[6];

        // The orientation is fixed at 1 here; it is not one of the parsed fields.
        _loadRewardAd(id,1,w,h,rewardName,rewardAmount,userId,mediaExtra);

    }

    /**
     * Does nothing when no reward ad is loaded. The field is cleared inside the runnable after the
     * show, so each loaded ad is shown once and the next play needs a new load.
     */
    public static void playRewardAd() {
        if (mttRewardVideoAd == null) {
            return;
        }

        Cocos2dxActivity a = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mttRewardVideoAd.showRewardVideoAd(SDKManager.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;
            }
        });
    }

    /**
     * Runs at the start of every load. It asks the library for permissions when needed, then
     * builds a new TTAdNative from the application.
     */
    private static void createAdNative() {
        TTAdManager ttAdManager = getTTAdManager();
        ttAdManager.requestPermissionIfNecessary(m_pApplication);
        mTTAdNative = ttAdManager.createAdNative(m_pApplication);
    }

    /**
     * No trimming is done, so "0, 1" yields " 1", which parseInt rejects. String.split drops
     * trailing empty fields: "0,," yields just ["0"], so empty trailing fields count as missing
     * and fail the length checks.
     */
    private static String[] getParamList(String p) {
        return p.split(",");
    }

    private static void bindFeedAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("onAdShow Banner","广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView Banner", "render fail:" );
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView Feed","render suc:width " + width + "height " + height);
                // Clearing the container first keeps only one feed ad view in it, even across
                // repeated loads.
                mFeedContainer.removeAllViews();
                mFeedContainer.addView(view);
            }
        });
    }

    /**
     * Maps the ad's image mode to a label. Modes 2, 3 and 4 all give "ad", and any mode not listed
     * gives "unknown".
     */
    private static String getFeedType(TTFeedAd ad) {
        switch (ad.getImageMode()) {
            case 5:
                return  "video";
            case 2:
            case 3:
            case 4:
                return "ad";
            case 16:
                return "image";
            default:
                return "unknown";
        }
    }

    /**
     * Unlike the banner, the image size here is fixed at 600x400. Only the first returned ad is
     * kept and rendered, even when count is above 1. An empty result is only logged, so the script
     * gets no callback.
     */
    private static void _loadFeedAd(String id,int count,int w,int h) {
        Log.e("loadFeedAd",id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setExpressViewAcceptedSize(w,h)
                .setImageAcceptedSize(600, 400)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String s) {
                ToolUtil.onCallJS("ttLoadFeedAd",code,s);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    Log.e("_loadFeedAd", "ads == null");
                    return;
                }

                // Success is reported with the first ad's interaction type before rendering
                // starts, so a later render failure only shows up in the log.
                ToolUtil.onCallJS("ttLoadFeedAd",0,ads.get(0).getInteractionType());
                mTTFeedAd = ads.get(0);
                bindFeedAdListener(mTTFeedAd);
                mTTFeedAd.render();
            }
        });
    }

    /**
     * Same flow as the feed load, but the image size comes from the parameters and the success
     * value is the number of ads returned.
     */
    private static void _loadBannerAd(String id,int count,int w,int h,int iw,int ih) {
        Log.e("loadBannerAd",id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setExpressViewAcceptedSize(w,h)
                .setImageAcceptedSize(iw, ih)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String s) {
                ToolUtil.onCallJS("ttLoadBannerAd",code,s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null ||ads.size() == 0){
                    Log.e("_loadBannerAd", "ads == null");
                    return;
                }

                ToolUtil.onCallJS("ttLoadBannerAd",0,ads.size());
                // Any ads after the first are dropped; only the first is bound and rendered.
                mTTBannerAd = ads.get(0);
                bindBannerAdListener(mTTBannerAd);
                mTTBannerAd.render();
            }
        });
    }

    private static void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("onAdShow Banner","广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView Banner", "render fail:" );
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView Banner","render suc:width " + width + "height " + height);
                // The old banner view is removed first, so each new render replaces the shown
                // banner instead of stacking another one.
                mExpressContainer.removeAllViews();


                mExpressContainer.addView(view);

            }
        });
    }

    /**
     * Sets only the code id and the image size; no ad count or express size is set. Each listener
     * outcome is passed to result with the code listed below.
     */
    private static void _loadSplashAd(String id,int w,int h, ISplashAdResult result) {
        Log.e("loadSplashAd",id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(w, h)
                .build();
        // result codes: 1 error, 2 timeout, 3 no ad, 4 no view, 5 skipped, 6 time over
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                result.SplashAdEnd(1);
            }

            @Override
            public void onTimeout() {
                result.SplashAdEnd(2);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    result.SplashAdEnd(3);
                    return;
                }

                View view = ad.getSplashView();
                // The view is added only if the ad supplies one. It goes into mSplashContainer, so
                // that field must already hold a container.
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer .addView(view);
                } else {
                    result.SplashAdEnd(4);
                }

                // This listener is attached even when the view was missing, so code 5 or 6 can
                // still arrive after code 4.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view,int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {
                        result.SplashAdEnd(5);
                    }

                    @Override
                    public void onAdTimeOver() {
                        result.SplashAdEnd(6);
                    }
                });
                // The download listener is attached only when the ad's interaction type is 4. Its
                // callbacks have no effect outside the listener itself.
                if (ad.getInteractionType() == 4){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow){
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Orientation and all the reward fields are passed straight into the AdSlot. The reward name,
     * amount and user id pass through to the library unchanged.
     */
    private static void _loadRewardAd(String id, int orientation, int imageWidth, int imageHeight, String rewardName, int rewardAmount, String userId, String mediaExtra) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setMediaExtra(mediaExtra)
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The library's error code and message are replaced with -1, unlike the other
                // kinds, which forward the library's code.
                ToolUtil.onCallJS("ttLoadRewardVideoAd",-1);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // The ad is stored, and its listeners are bound, before 0 is reported. That way a
                // play triggered by the callback finds a ready ad.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdVideoBarClick() {
                        ToolUtil.onCallJS("ttRewardAdInteraction","barClick");
                    }

                    @Override
                    public void onAdClose() {
                        ToolUtil.onCallJS("ttRewardAdInteraction","close");
                    }

                    @Override
                    public void onAdShow() {
                        ToolUtil.onCallJS("ttRewardAdInteraction","show");
                    }

                    @Override
                    public void onVideoComplete() {
                        ToolUtil.onCallJS("ttRewardAdInteraction","complete");
                    }

                    @Override
                    public void onVideoError() {
                        ToolUtil.onCallJS("ttRewardAdInteraction","error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The verify flag, amount and name are forwarded as the library reports
                        // them, so the script side decides whether to grant the reward.
                        ToolUtil.onCallJS("ttRewardAdInteraction","rewardVerify" , rewardVerify , rewardAmount , rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        ToolUtil.onCallJS("ttRewardAdInteraction","skipped");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // The script gets 0 when the ad loads, and then 1 from onRewardVideoCached, so one
                // load can report two success codes.
                ToolUtil.onCallJS("ttLoadRewardVideoAd",0);
            }

            @Override
            public void onRewardVideoCached() {
                ToolUtil.onCallJS("ttLoadRewardVideoAd",1);
            }


        });
    }

    /**
     * Every setting is fixed except the app id, which comes from m_sAppid. For that reason init
     * assigns it before calling this.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(m_sAppid)
                .useTextureView(true)
                .appName("赚钱当皇帝")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * Must run before any other method. It creates the interaction queue, stores the application
     * and SDKInfo, and then initialises the library with the built config.
     */
    public static void init(Application app,SDKInfo sInfo) {
        // A new list replaces any queue from an earlier init, so queued interaction ads from
        // before are dropped.
        interaction_list = new ArrayList<TTNativeExpressAd>();

        m_pApplication = app;
        m_sAppid = sInfo.APPID;
        m_sdkInfo = sInfo;
        TTAdSdk.init(app,buildConfig(app));
        Log.e("TTAd","init");
    }

    private static void _loadInteractionAd(String id,int count,int w,int h,int iw,int ih) {
        Log.e("loadInteractionAd",id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setExpressViewAcceptedSize(w,h)
                .setImageAcceptedSize(iw, ih)
                .build();
        // The ads are only stored here and not rendered; rendering waits for playInteractionAd. An
        // empty result returns without any script callback.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String s) {
                ToolUtil.onCallJS("ttLoadInteractionAd",code,s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0){
                    return;
                }
                ToolUtil.onCallJS("ttLoadInteractionAd",0);
                // The first ad replaces any unplayed current ad. The remaining ads are appended,
                // so the queue keeps growing across loads until plays drain it.
                mTTInteractionAd = ads.get(0);

                // the remaining ads are queued for later plays
                for (int i = 1;i < ads.size();++i) {
                    interaction_list.add(ads.get(i));
                }
            }
        });
    }

    /**
     * On render success the ad is shown over SDKManager's activity. On render failure it goes back
     * to the current slot for the next play. A download listener is added only for interaction
     * type 4.
     */
    private static void bindInteractionAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView Interaction", "render fail:" );
                // kept for the next play, as before it was taken
                if (mTTInteractionAd == null) mTTInteractionAd = ad;

            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView Interaction", "render suc:" );
                // Showing happens only here, once rendering succeeds, so a play whose render fails
                // shows nothing.
                ad.showInteractionExpressAd(SDKManager.getActivity());
            }

            @Override
            public void onAdDismiss() {
            }
        });
        // Any type other than 4 gets no download listener.
        if (ad.getInteractionType() != 4) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Returns the library's manager, which createAdNative uses. TTAdSdk.init in init has to have
     * run first.
     */
    public static TTAdManager getTTAdManager() {
        return TTAdSdk.getAdManager();
    }
}
