package com.zalvabex.news.widget.loadmore;

/**
 * May be called repeatedly while the list stays at its end, so implementations should ignore calls
 * made while a load is running.
 */
public interface OnLoadMoreListener {

    /**
     * Call when need to load more
     */
    void onLoadMore();
}
