package com.zalvabex.news;

import static com.zalvabex.news.LockScreenNewsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalvabex.news.adapter.LoadMoreAdapter;
import com.zalvabex.news.api.AdLoader;
import com.zalvabex.news.manager.NewsCache;
import com.zalvabex.news.model.Ad;
import com.zalvabex.news.model.News;
import com.zalvabex.news.model.Pic;
import com.zalvabex.news.model.RefreshState;
import com.zalvabex.news.util.JsonParser;
import com.zalvabex.news.util.PrefUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The rules the lock-screen news list and its ads rest on. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refreshStateKeepsPagesAndKeysAndStartsOverAfterTheInterval() {
        PrefUtils.putLong(app, "key_last_full_refresh_time", 0); // prefs are cached across tests
        PrefUtils.putInt(app, "key_last_refresh_pgnum", -1);
        RefreshState state = new RefreshState();
        state.restore(app);
        check(state, true, "", "", 1, -1);
        state.update(app, "k9", "k0", true, true); // the first, full page
        check(state, false, "k9", "k0", 1, -1);
        state.update(app, "k19", "k0", false, false); // the next page
        check(state, false, "k19", "k0", 2, -1);

        RefreshState later = new RefreshState(); // the lock screen shown again, within the interval
        later.restore(app);
        check(later, false, "k19", "k0", 1, -1);
        later.update(app, "k19", "k-10", false, true); // a refresh page
        check(later, false, "k19", "k-10", 1, -2);
        RefreshState again = new RefreshState();
        again.restore(app);
        check(again, false, "k19", "k-10", 1, -2);

        PrefUtils.putLong(app, "key_last_full_refresh_time", System.currentTimeMillis() - 91 * 60 * 1000);
        again.restore(app);
        check(again, true, "", "", 1, -1);
    }

    private static void check(RefreshState s, boolean full, String startKey, String newKey, int page, int refreshPage) {
        assertEquals(full, s.isNeedRefresh());
        assertEquals(startKey, s.getLastStartKey());
        assertEquals(newKey, s.getLastNewKey());
        assertEquals(page, s.getPageIndex());
        assertEquals(refreshPage, s.getRefreshPgNum());
    }

    @Test
    public void newsCacheHandsOutWhatItHoldsAndFetchesOnlyTheShortfall() throws Exception {
        StandInServer.start();
        StandInServer.clearHits();
        LockScreenNewsTest.freshNewsSingletons();
        NewsCache cache = new NewsCache();
        List<ArrayList<Ad>> got = new ArrayList<>();
        cache.takeItems(app, 0, got::add);
        assertEquals(Collections.singletonList(null), got);

        cache.takeItems(app, 2, got::add); // empty cache: 2 asked for, then 5 prefetched
        waitFor(() -> got.size() == 2 && held(cache) == 5);
        cache.takeItems(app, 8, got::add); // short cache: the 5 it holds and 3 more asked for
        waitFor(() -> got.size() == 3);
        List<StandInServer.Request> asked = StandInServer.hits("/export/");
        assertEquals(Arrays.asList("2", "5", "3"), Arrays.asList(asked.get(0).param("mCount"), asked.get(1).param("mCount"), asked.get(2).param("mCount")));
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 8; i++) expected.add(served(asked.get(i < 5 ? 1 : 2)) + i % 5);
        List<Integer> numbers = new ArrayList<>();
        for (Ad ad : got.get(2)) numbers.add(adNumber(ad));
        assertEquals(expected, numbers);
    }

    /** Ads the stand-in server had handed out before this request: its passBack "pb<n>". */
    private static int served(StandInServer.Request request) {
        String passBack = request.param("passBack");
        return passBack == null ? 0 : Integer.parseInt(passBack.substring(2));
    }

    private static int held(NewsCache cache) {
        try {
            Field items = NewsCache.class.getDeclaredField("items");
            items.setAccessible(true);
            return ((List<?>) items.get(cache)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int adNumber(Ad ad) {
        String url = ad.getShowReport().get(0);
        return Integer.parseInt(url.substring(url.indexOf("ad=") + 3, url.indexOf('&')));
    }

    @Test
    public void convertAdMapsStyles001To003OntoDisplayTypes102() {
        assertNull(AdLoader.convertAd(null, 1, 2));
        String[] styles = {"001", "002", "003", ""};
        int[] types = {1, 0, 2, 2};
        for (int i = 0; i < styles.length; i++) {
            Ad ad = new Ad();
            ad.setMStyle(styles[i]);
            ad.setTitle("t");
            ad.setSource("s");
            ad.setLandingLink("https://ads.example/ad/landing/0.html");
            List<Pic> images = Collections.singletonList(new Pic());
            ad.setImageMaterial(images);
            News news = AdLoader.convertAd(ad, 3, 6);
            assertEquals(types[i], news.getDisplayType());
            assertSame(images, i == 0 ? news.getLbImg() : news.getMiniImg());
            assertSame(ad, news.getAd());
            assertEquals("t|s|https://ads.example/ad/landing/0.html|3|6", news.getTopic() + "|" + news.getSource() + "|"
                    + news.getUrl() + "|" + ad.getPageNum() + "|" + ad.getPageIndex());
        }
    }

    @Test
    public void jsonParserFillsMissingFieldsWithEmptyValues() {
        List<News> news = JsonParser.parseNews("{\"data\":[{\"topic\":\"a\"},"
                + "{\"miniimg\":[{\"src\":\"1\"},{\"src\":\"2\"},{\"src\":\"3\"}]},{\"lbimg\":[{}]}, 7]}", "4");
        assertEquals(3, news.size()); // the entry that is no object ends the list
        assertEquals("a||||4|0|0", news.get(0).getTopic() + "|" + news.get(0).getSource() + "|" + news.get(0).getUrl()
                + "|" + news.get(0).getCommentCount() + "|" + news.get(0).getPageNum() + "|" + news.get(0).getPageIndex()
                + "|" + news.get(0).getDisplayType());
        assertTrue(news.get(0).getMiniImg().isEmpty() && news.get(0).getLbImg().isEmpty());
        assertEquals(2, news.get(1).getDisplayType());
        assertEquals("3", news.get(1).getMiniImg().get(2).getSrc());
        assertEquals(1, news.get(2).getDisplayType());
        assertEquals("2", news.get(2).getPageIndex());
        assertTrue(JsonParser.parseNews("{}", "1").isEmpty());
        assertTrue(JsonParser.parseNews("not json", "1").isEmpty());

        Ad ad = JsonParser.parseAds("{\"data\":[{\"mType\":\"1\"}]}").get(0);
        assertEquals("1||||", ad.getMType() + "|" + ad.getMStyle() + "|" + ad.getDownLink() + "|" + ad.getDeepLink() + "|" + ad.getTitle());
        assertTrue(ad.getShowReport().isEmpty() && ad.getClickReport().isEmpty() && ad.getEndDownReport().isEmpty()
                && ad.getImageMaterial().isEmpty() && ad.getVideoMaterial().isEmpty());
        assertTrue(JsonParser.parseAds("{\"passBack\":\"pb1\"}").isEmpty());
    }

    @Test
    public void loadMoreAdapterAsksForMoreOnceScrollingForwardReachesThePreloadRow() {
        LoadMoreAdapter<String, Object> adapter = new LoadMoreAdapter<>(app, new ArrayList<>(Collections.nCopies(10, "x")));
        int[] asked = {0};
        adapter.setOnLoadMoreListener(() -> asked[0]++);
        int[] rows = {5, 6, 7, 8, 7, 9, 6, 7}; // row 7 is 3 before the end
        int[] expected = {0, 0, 1, 1, 1, 1, 1, 2};
        for (int i = 0; i < rows.length; i++) {
            adapter.getView(rows[i], null, null);
            assertEquals("after row " + rows[i] + " (#" + i + ")", expected[i], asked[0]);
        }
        adapter.items.add("y"); // a longer list moves the preload row
        adapter.getView(8, null, null);
        assertEquals(3, asked[0]);
    }
}
