package com.zalvabex.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvabex.news.util.NewsUtils;

import java.util.List;

public class LoadMoreAdapter<T, Q> extends BaseAdapter {

	public Context context;
	public List<T> items;
	protected OnLoadMoreListener loadMoreListener;

	public LoadMoreAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		init();
	}

	protected void init() {
	}

	public static interface ItemHolder<T> {
		public View createView(Context context, ViewGroup parent);

		public void bindData(T t);
	}

	private int lastPosition;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static interface OnLoadMoreListener {
		public void onLoadMore();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	protected int getPreloadCount() {
		return 3;
	}

	protected boolean canLoadMore() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ask for more items once scrolling forward reaches the preload position
		int preload = Math.max(0, getPreloadCount());
		if (!NewsUtils.isEmpty(items)
				&&items.size() - preload == position&&canLoadMore()&&
						position>lastPosition&&!NewsUtils.isEmpty(loadMoreListener)) {
			loadMoreListener.onLoadMore();
		}
		lastPosition=position;
		return null;
	}

}
