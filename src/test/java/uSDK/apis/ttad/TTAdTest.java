package uSDK.apis.ttad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.daldavio.wzttanc.AppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import uSDK.Game;
import uSDK.SDKInfo;
import uSDK.SDKManager;
import uSDK.tools.ToolUtil;

@RunWith(RobolectricTestRunner.class)
public class TTAdTest {

    private static AppActivity start() throws Exception {
        for (String key : asList("ttLoadRewardVideoAd", "ttRewardAdInteraction", "ttLoadInteractionAd",
                "ttLoadBannerAd", "ttLoadFeedAd", "ttLoadSplashVideoAd")) {
            ToolUtil.registerCall(key, key);
        }
        return Game.start(new Intent());
    }

    /** The container holds one ad view of the asked width (dp); close hides it, play shows it again. */
    private static void assertPlacedIn(String containerKey, int dp, Runnable close, Runnable play) {
        ViewGroup container = (ViewGroup) SDKManager.getDataInfo(containerKey);
        assertEquals(1, container.getChildCount());
        float density = container.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(dp * density), container.getChildAt(0).getLayoutParams().width);
        close.run();
        assertEquals(View.GONE, container.getVisibility());
        play.run();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void rewardVideoLoadsThenPlaysWithTheCallsReward() throws Exception {
        start();
        TTAd.loadVedio("reward", "0,1080,1920,gold,30,user7,extra");
        Game.idle();
        TTAd.playRewardAd();
        Game.idle();
        assertEquals(asList("ttLoadRewardVideoAd('0') ", "ttLoadRewardVideoAd('1') ",
                "ttRewardAdInteraction('show') ", "ttRewardAdInteraction('complete') ",
                "ttRewardAdInteraction('rewardVerify','true','30','gold') ", "ttRewardAdInteraction('close') "),
                Game.scripts());
        // code id "0": the settings asset's reward id
        assertTrue(Game.logs("TTRewardVideoAd").get(0).startsWith("show 945107320 "));
    }

    @Test
    public void interstitialShowsTheLoadedAdAndQueuesTheRest() throws Exception {
        start();
        TTAd.loadVedio("interaction", "945107399,3,300,450,600,900");
        Game.idle();
        assertEquals(asList("ttLoadInteractionAd('0') "), Game.scripts());
        assertEquals(2, TTAd.GetInteractionSize());
        TTAd.playInteractionAd();
        Game.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, TTAd.GetInteractionSize());
    }

    @Test
    public void interstitialQueueIsPlayedInTurnUntilEmpty() throws Exception {
        start();
        TTAd.loadVedio("interaction", "0,2,300,450,600,900");
        Game.idle();
        assertEquals(asList("945107322"), Game.logs("loadInteractionAd"));
        List<Integer> queued = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TTAd.playInteractionAd();
            Game.idle();
            queued.add(TTAd.GetInteractionSize());
        }
        assertEquals(asList(1, 0, 0), queued);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(asList("mTTInteractionAd == null"), Game.logs("playInteractionAd").subList(2, 3));
    }

    @Test
    public void interstitialPlayedTwiceBeforeItRendersIsShownOnce() throws Exception {
        start();
        TTAd.loadVedio("interaction", "0,1,300,450,600,900");
        Game.idle();
        TTAd.playInteractionAd();
        TTAd.playInteractionAd();
        Game.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bannerRendersIntoTheExpressContainer() throws Exception {
        start();
        TTAd.loadVedio("banner", "0,2,320,50,640,100");
        Game.idle();
        assertEquals(asList("ttLoadBannerAd('0','2') "), Game.scripts());
        assertEquals(asList("945107324"), Game.logs("loadBannerAd"));
        assertPlacedIn("ExpressContainer", 320, TTAd::closeBanner, TTAd::playBannerAd);
    }

    @Test
    public void feedRendersIntoTheFeedContainer() throws Exception {
        start();
        TTAd.loadVedio("feed", "0,1,300,200");
        Game.idle();
        assertEquals(asList("ttLoadFeedAd('0','3') "), Game.scripts());
        assertEquals(asList("945107326"), Game.logs("loadFeedAd"));
        assertPlacedIn("FeedContainer", 300, TTAd::closeFeed, TTAd::playFeedAd);
    }

    @Test
    public void splashFromTheScriptReplacesTheStartSplash() throws Exception {
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup splash = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(2);
        TTAd.loadVedio("splash", "887328499,720,1280");
        Game.idle();
        assertEquals(1, splash.getChildCount());
        assertEquals(720, splash.getChildAt(0).getLayoutParams().width);
        assertEquals(1280, splash.getChildAt(0).getLayoutParams().height);
        assertEquals(asList("887328461", "887328499"), Game.logs("loadSplashAd"));
    }

    @Test
    public void splashEndCodes() throws Exception {
        AppActivity activity = start();
        // the start's splash runs its countdown out: 6
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(asList("6"), Game.logs("SplashAdEnd"));

        List<Integer> codes = new ArrayList<>();
        ViewGroup container = new android.widget.FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAd.loadSplashAdEx(container, codes::add);
        Game.idle();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick(); // skip: 5
        TTAd.init(activity.getApplication(), new SDKInfo(new JSONObject("{\"splash_vertical_code_id\":\"none\"}")));
        TTAd.loadSplashAdEx(container, codes::add); // unknown code id: 1
        Game.idle();
        assertEquals(asList(5, 1), codes);
    }

    @Test
    public void parametersTooFewAnswerMinusTwoAndUnknownCodeIdsAnswerTheError() throws Exception {
        start();
        TTAd.loadVedio("reward", "0,1080,1920,gold,30,user7");
        TTAd.loadVedio("interaction", "0,1,300,450,600");
        TTAd.loadVedio("banner", "0,1,320,50,640");
        TTAd.loadVedio("feed", "0,1,300");
        TTAd.loadVedio("splash", "0,720");
        TTAd.loadVedio("video", "0");
        Game.idle();
        assertEquals(asList("ttLoadRewardVideoAd('-2') ", "ttLoadInteractionAd('-2') ", "ttLoadBannerAd('-2') ",
                "ttLoadFeedAd('-2') ", "ttLoadSplashVideoAd('-2') "), Game.scripts());

        ShadowLog.clear();
        TTAd.loadVedio("banner", "ad-x,1,320,50,640,100");
        TTAd.loadVedio("feed", "ad-y,1,300,200");
        TTAd.loadVedio("interaction", "ad-z,1,300,450,600,900");
        TTAd.loadVedio("reward", "ad-w,1080,1920,gold,30,user7,extra");
        Game.idle();
        assertEquals(asList("ttLoadBannerAd('40400','unknown code id: ad-x') ",
                "ttLoadFeedAd('40400','unknown code id: ad-y') ",
                "ttLoadInteractionAd('40400','unknown code id: ad-z') ", "ttLoadRewardVideoAd('-1') "),
                Game.scripts());
    }
}
