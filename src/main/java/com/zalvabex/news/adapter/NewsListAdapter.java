package com.zalvabex.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvabex.news.util.NewsUtils;
import com.zalvabex.news.api.AdLoader;
import com.zalvabex.news.model.Ad;
import com.zalvabex.news.model.News;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsListAdapter extends
		LoadMoreAdapter<News, ListView> {
	
	// ads already reported in view: a row is bound again on every scroll back and relayout
	private final Set<Ad> reportedAds = new HashSet<Ad>();

	public NewsListAdapter(Context context, List<News> items) {
		super(context, items);
	}
	
	// display type: 1 = big image, 0 = single image, 2 = three images
	private ItemHolder<News> createHolder(News news){
		
		if(news.getDisplayType()==1){
			return new BigImgItemHolder();
		}else if(news.getDisplayType()==0){
			return new SingleImgItemHolder();
		}else if(news.getDisplayType()==2){
			return new ThreeImgItemHolder();
		}
		
		return null;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		if(!NewsUtils.isEmpty(items)&&!NewsUtils.isEmpty(items.get(position))){
			return items.get(position).getDisplayType();
		}
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		
		ItemHolder<News> holder;
		News news = items.get(position);
		View view = convertView;
		if(convertView==null){
			holder = createHolder(news);
			if(holder!=null){
				view=holder.createView(context, parent);
				view.setTag(holder);
			}
		}else{
			holder = (ItemHolder<News>) convertView.getTag();
		}
		if(holder!=null){
			holder.bindData(news);
		}
		reportAd(news);
		return view;
	}
	
	private void reportAd(News news){
		if(NewsUtils.isEmpty(news)){
			return;
		}
		Ad ad = news.getAd();
		if(NewsUtils.isEmpty(ad)||!reportedAds.add(ad)){
			return;
		}
		AdLoader.reportInView(context.getApplicationContext(), ad);
	}
	
	
}
