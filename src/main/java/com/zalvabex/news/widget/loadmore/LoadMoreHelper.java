package com.zalvabex.news.widget.loadmore;

import android.view.View;

public interface LoadMoreHelper {

    /**
     * Returns true when a callback was given and its footer was set up through the factory.
     */
    boolean setupFooter(View view, LoadMoreProvider.LoadMoreCallback callback, View.OnClickListener retryListener);

    void bindScrollListener(View view, OnLoadMoreListener loadMoreListener);

    void showFooter();

    void hideFooter();
}
