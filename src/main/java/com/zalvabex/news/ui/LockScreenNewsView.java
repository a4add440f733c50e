package com.zalvabex.news.ui;

import com.zalvabex.news.model.News;

import java.util.ArrayList;

/**
 * 锁屏新闻页：接收新闻加载结果
 */
public interface LockScreenNewsView {

    void onNewsLoaded(ArrayList<News> list, boolean needRefresh, boolean refresh);

    void onNewsLoadFailed(boolean needRefresh, boolean refresh);
}
