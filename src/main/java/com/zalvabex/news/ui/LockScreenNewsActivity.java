package com.zalvabex.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvabex.news.adapter.LoadMoreAdapter;
import com.zalvabex.news.adapter.NewsListAdapter;
import com.zalvabex.news.manager.NewsNavigator;
import com.zalvabex.news.model.News;
import com.zalvabex.news.widget.loadmore.ListLoadMoreHelper;
import com.zalvabex.news.widget.loadmore.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * 锁屏新闻列表
 */
public class LockScreenNewsActivity extends Activity implements LockScreenNewsView {

    private NewsNavigator navigator;
    private NewsListAdapter adapter;
    private ArrayList<News> newsList = new ArrayList<>();
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        navigator = new NewsNavigator(getApplicationContext(), this);
        adapter = new NewsListAdapter(this, newsList);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigator.onItemClick(adapter.getItem(position));
            }
        });
        // 滑到底部或预加载位置时加载下一页
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNews(false);
            }
        });
        new ListLoadMoreHelper().bindScrollListener(listView, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNews(false);
            }
        });
        setContentView(listView);

        loadNews(true);
    }

    private void loadNews(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        navigator.loadNews(refresh);
    }

    @Override
    public void onNewsLoaded(ArrayList<News> list, boolean needRefresh, boolean refresh) {
        loading = false;
        if (needRefresh) {
            newsList.clear();
            newsList.addAll(list);
        } else if (refresh) {
            newsList.addAll(0, list);
        } else {
            newsList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNewsLoadFailed(boolean needRefresh, boolean refresh) {
        loading = false;
    }
}
