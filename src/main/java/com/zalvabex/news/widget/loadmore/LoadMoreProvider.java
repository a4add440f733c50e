package com.zalvabex.news.widget.loadmore;

import android.view.View;

public interface LoadMoreProvider {
    LoadMoreCallback getCallback();

    interface LoadMoreCallback {

        void onLoading();

        void onLoadFinished();

        void onError(Exception e);

        void onRetry();

        /**
         * The callback builds its footer through the factory, which inflates it and attaches it to
         * the list.
         */
        void setupFooter(ViewFactory factory, View.OnClickListener retryListener);
    }

    interface ViewFactory {
        /**
         * res is a layout resource id.
         */
        View createView(int res);
    }
}
