/*
 * Drives the lock-screen news view: it loads a page of news, mixes ads into it and routes taps.
 * loadNews picks a page number from RefreshState and fetches through NewsLoader. On success,
 * showNewsWithAds takes ads from NewsCache, inserts them at fixed slots and passes the list to the
 * view. onItemClick reports ad clicks, then opens a detail screen, a browser link or a download
 * depending on the ad type.
 */
package com.zalvabex.news.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvabex.news.api.AdLoader;
import com.zalvabex.news.api.NewsLoader;
import com.zalvabex.news.util.NewsUtils;
import com.zalvabex.news.model.Ad;
import com.zalvabex.news.model.News;
import com.zalvabex.news.model.RefreshState;
import com.zalvabex.news.network.Callback;
import com.zalvabex.news.ui.LockScreenNewsDetailActivity;
import com.zalvabex.news.ui.LockScreenNewsView;
import com.sh.sdk.shareinstall.util.LogUtils;

import java.util.ArrayList;

/**
 * 负责新闻展示模块的业务调度工作
 */
public class NewsNavigator {

    private Context context;
    private LockScreenNewsView view;

    public NewsNavigator(Context context, LockScreenNewsView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Hands the list on unchanged when the cache reports no more ads or the list has fewer than
     * two items. Otherwise it asks for one ad per slot and inserts them before calling the view,
     * which it does whether or not ads arrive.
     */
    private void showNewsWithAds(final ArrayList<News> list, final boolean needRefresh
            , final boolean refresh, final int pageNum) {
        if (!NewsCache.getInstance().isHasMore()) {
            view.onNewsLoaded(list, needRefresh, refresh);
            return;
        }

        if (NewsUtils.isEmpty(list) || list.size() < 2) {
            view.onNewsLoaded(list, needRefresh, refresh);
            return;
        }


        // 一共几个广告位->估算预取的广告条数即。(list.size() - 2) / 3 + 1
        final int count = (list.size() - 2) / 3 + 1;
        // Slots start at index 2 and step by 4, which leaves three news items between ads once
        // each ad is in place. For 10 items: count = (10-2)/3+1 = 3, so positions are 2, 6 and 10.
        // Inserting at 2 makes 11 items, inserting at 6 makes 12, and 10 is still in range.
        final int[] positions = new int[count];

        int pos = 2;
        for (int i = 0; i < count; i++) {
            positions[i] = i == 0 ? pos : (positions[i - 1] + 3 + 1);
        }

        NewsCache.getInstance().takeItems(context, count, new NewsCache.NewsListCallback() {
            @Override
            public void onLoaded(ArrayList<Ad> ads) {
                if (!NewsUtils.isEmpty(ads)) {
                    for (int i = 0; i < positions.length; i++) {
                        int pos = positions[i];

                        // An index equal to the list size is allowed, since add appends there;
                        // only a larger index stops insertion.
                        if (pos > list.size()) {
                            break;
                        }

                        // If there are fewer ads than slots, the later slots are left without ads.
                        if (NewsUtils.isIndexOutOfRange(ads, i)) {
                            break;
                        }
                        Ad ad = ads.get(i);
                        News adNews = AdLoader.convertAd(ad, pageNum, pos);
                        if (!NewsUtils.isEmpty(adNews)) {
                            list.add(pos, adNews);

                            // A show is reported only for an ad that converted into a news item
                            // and was inserted.
                            AdLoader.reportShow(context.getApplicationContext(), ad);
                        }
                    }
                }
                view.onNewsLoaded(list, needRefresh, refresh);
            }
        });
    }

    /**
     * Check if there's an activity can handle intent
     */
    private boolean canResolve(Context context, Intent intent) {
        boolean resolvable = false;

        try {
            // Returns false when no activity matches or when the package manager call throws a
            // NullPointerException.
            resolvable = !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException e) {
            LogUtils.log(e.getMessage());
        }

        return resolvable;
    }

    private boolean openInBrowser(String link) {
        if (NewsUtils.isEmpty(context) || NewsUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (canResolve(context, intent)) {
            try {
                // Starting an activity from a context that is not an Activity requires a new task,
                // and context here may be one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
        }
        return false;

    }

    public void openDetail(News news) {
        if (NewsUtils.isEmpty(context) || NewsUtils.isEmpty(news)) {
            return;
        }

        String url = NewsUtils.getNewsUrl(context, news);

        if (NewsUtils.isEmpty(url)) {
            return;
        }

        Intent i = new Intent(context, LockScreenNewsDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    public void openDetailUrl(String url) {
        if (NewsUtils.isEmpty(url)) {
            return;
        }

        Intent i = new Intent(context, LockScreenNewsDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", url);
        context.startActivity(i);
    }

    public void loadNews(boolean refresh) {
        // 获取刷新状态
        if (refresh) {
            // Restoring first makes the refresh flag, keys and page numbers read below reflect the
            // saved state for this refresh.
            RefreshState.getInstance().restore(context);
        }

        final boolean needRefresh = RefreshState.getInstance().isNeedRefresh();
        String startKey = RefreshState.getInstance().getLastStartKey();
        String newKey = RefreshState.getInstance().getLastNewKey();

        // needRefresh uses the retry count. Otherwise a refresh uses the refresh page number and a
        // plain load uses the page index.
        final int pageNum = needRefresh ? RefreshState.getInstance().getRetryCount() :
                (refresh ? RefreshState.getInstance().getRefreshPgNum() : RefreshState.getInstance().getPageIndex());

        NewsLoader.loadNews(context, needRefresh, refresh, pageNum + "", startKey, newKey, new Callback<ArrayList<News>>() {
            @Override
            public void onSuccess(ArrayList<News> response) {
                showNewsWithAds(response, needRefresh, refresh, pageNum);
            }

            @Override
            public void onFailure(String status, String msg) {
                view.onNewsLoadFailed(needRefresh, refresh);
            }
        });
    }

    public void onItemClick(News news) {
        if (NewsUtils.isEmpty(context) || NewsUtils.isEmpty(news)) {
            return;
        }

        Ad ad = news.getAd();

        if (NewsUtils.isEmpty(ad)) {
            openDetail(news);
        } else {
            // The click is reported for every ad before its type is checked; a type other than 0,
            // 1 or 2 only reports.
            AdLoader.reportClick(context.getApplicationContext(), ad);

            String mType = ad.getMType();

            if (NewsUtils.isSame(mType, "0")) {
                openDetail(news);
                return;
            }

            if (NewsUtils.isSame(mType, "2")) {
                openInBrowser(ad.getDeepLink());
                return;
            }

            if (NewsUtils.isSame(mType, "1")) {
                DownloadHelper.getInstance().startDownload(context, "", ad.getDownLink(), ad);
                return;
            }
        }
    }
}
