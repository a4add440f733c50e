/*
 * Keeps a small queue of ads and hands them out in requested batches. takeItems serves from the
 * cache when it holds enough; otherwise it loads the shortfall through AdLoader, merges it into
 * the cache and takes up to the requested number. After either path, prefetch tops the cache back
 * up to five. The prefetch loads pass no callback, so their ads only land in the cache.
 */
package com.zalvabex.news.manager;

import android.content.Context;

import com.zalvabex.news.api.AdLoader;
import com.zalvabex.news.util.NewsUtils;
import com.zalvabex.news.model.Ad;
import com.zalvabex.news.network.Callback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsCache {

    public static NewsCache getInstance() {
        if (instance == null) {
            synchronized (NewsCache.class) {
                if (instance == null) {
                    instance = new NewsCache();
                }
            }
        }
        return instance;
    }

    private static NewsCache instance;


    /**
     * A copy-on-write list: each remove(0) or addAll copies the backing array, so a reader never
     * sees a half-applied change.
     */
    private CopyOnWriteArrayList<Ad> items;
    private boolean hasMore = true;
    private String channel = "";

    public NewsCache() {
        items = new CopyOnWriteArrayList<Ad>();
    }

    private void deliverResult(NewsListCallback callback, ArrayList<Ad> list) {
        if (!NewsUtils.isEmpty(callback)) {
            callback.onLoaded(list);
        }
    }

    /**
     * count is how many ads to request. With fillCache false, the result (or null on failure) goes
     * to callback. With fillCache true, a non-empty result is only cached, and an empty one is
     * handed to callback.
     */
    private void loadAds(Context context, int count, final boolean fillCache,
                          final NewsListCallback callback) {
        AdLoader.loadAds(context, count, new Callback<ArrayList<Ad>>() {
            @Override
            public void onSuccess(ArrayList<Ad> response) {
                if (NewsUtils.isEmpty(response) || !fillCache) {
                    deliverResult(callback, response);
                } else {
                    // 仅仅添加到缓存
                    items.addAll(response);
                }
            }

            @Override
            public void onFailure(String status, String msg) {
                if (!fillCache) {
                    deliverResult(callback, null);
                }
            }
        });
    }


    /**
     * 广告预取
     */
    public void prefetch(Context context) {
        if (!hasMore) {
            return;
        }
        final int CACHE_COUNT = 5;

        // Requests just the shortfall: with two ads cached it asks for three.
        if (NewsUtils.isEmpty(items) || items.size() < CACHE_COUNT) {
            loadAds(context, CACHE_COUNT - items.size(), true, null);
        }
    }

    public void takeItems(final Context context, final int count, final NewsListCallback callback) {
        // A zero or negative count yields null rather than an empty list.
        if (count <= 0) {
            deliverResult(callback, null);
            return;
        }

        if (!NewsUtils.isEmpty(items) && items.size() >= count) {
            ArrayList<Ad> results = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                results.add(items.remove(0));
            }
            deliverResult(callback, results);
            prefetch(context);
        } else {
            // Asks only for the missing ads: one cached and three wanted loads two. On failure
            // list is null, so the caller still gets whatever the cache held, possibly an empty
            // list.
            loadAds(context, count - items.size(), false, new NewsListCallback() {
                @Override
                public void onLoaded(ArrayList<Ad> list) {
                    if (!NewsUtils.isEmpty(list)) {
                        items.addAll(list);
                    }
                    ArrayList<Ad> results = new ArrayList<>();
                    // Stops early if the load returned fewer ads than needed, so results may be
                    // shorter than count.
                    for (int i = 0; i < count && !NewsUtils.isEmpty(items); i++) {
                        results.add(items.remove(0));
                    }

                    deliverResult(callback, results);
                    prefetch(context);
                }
            });
        }
    }

    public interface NewsListCallback {
        void onLoaded(ArrayList<Ad> list);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
