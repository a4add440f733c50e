package com.zalvabex.news.widget.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView version. The footer view is kept so hideFooter can remove it and showFooter can add it
 * back.
 */
public class ListLoadMoreHelper implements LoadMoreHelper {

    private ListView listView;

    private View footerView;

    @Override
    public boolean setupFooter(View view, LoadMoreProvider.LoadMoreCallback callback,
                               View.OnClickListener retryListener) {
        // The view must be a ListView, or the cast throws.
        listView = (ListView) view;
        if (callback != null) {
            final Context context = listView.getContext().getApplicationContext();
            callback.setupFooter(new LoadMoreProvider.ViewFactory() {

                @Override
                public View createView(int res) {
                    View itemView = LayoutInflater.from(context).inflate(res, listView, false);
                    // Each createView adds another footer. Only the latest one is remembered for
                    // show and hide.
                    footerView = itemView;
                    return addFooter(itemView);
                }

                public View addFooter(View itemView) {
                    listView.addFooterView(itemView);
                    return itemView;
                }
            }, retryListener);
            // With no callback no footer exists, and showFooter and hideFooter then do nothing.
            return true;
        }
        return false;
    }

    @Override
    public void bindScrollListener(View view, OnLoadMoreListener loadMoreListener) {
        // This local shadows the field, so binding does not change which list showFooter and
        // hideFooter use.
        ListView listView = (ListView) view;
        listView.setOnScrollListener(new ScrollListener(loadMoreListener));
        listView.setOnItemSelectedListener(new ItemSelectedListener(loadMoreListener));
    }

    @Override
    public void showFooter() {
        // Counts every footer, so this one is not re-added while any other footer is attached.
        if (listView.getFooterViewsCount() <= 0 && footerView != null) {
            listView.addFooterView(footerView);
        }
    }

    @Override
    public void hideFooter() {
        if (listView.getFooterViewsCount() > 0 && footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    private static class ScrollListener implements AbsListView.OnScrollListener {

        private OnLoadMoreListener loadMoreListener;

        public ScrollListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes footers, so while the footer is attached it must itself be
            // visible. Fires on every idle stop at the bottom, not once.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && view.getLastVisiblePosition() + 1 == view.getCount()) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    private class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private OnLoadMoreListener loadMoreListener;

        public ItemSelectedListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Same end-of-list test as the scroll path, but triggered by item selection.
            if (parent.getLastVisiblePosition() + 1 == parent.getCount() && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
