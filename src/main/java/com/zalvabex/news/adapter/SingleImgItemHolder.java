package com.zalvabex.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvabex.news.util.NewsUtils;
import com.zalvabex.news.model.News;
import com.zalvabex.news.model.Pic;
import com.zalvabex.xvolley.toolbox.XNetworkImageView;
import com.sh.sdk.shareinstall.R;

import java.util.List;

public class SingleImgItemHolder implements LoadMoreAdapter.ItemHolder<News> {

	private Context context;
	
	private TextView titleView;
	private XNetworkImageView picView;
	private TextView sourceView;
	
	@Override
	public View createView(Context context, ViewGroup parent) {
		this.context=context;
		
		View view = LayoutInflater.from(context).inflate(R.Layouts.item_news_single_img, parent, false);
		titleView=(TextView) view.findViewById(R.Ids.tv_title);
		picView=(XNetworkImageView) view.findViewById(R.Ids.iv_pic);
		sourceView=(TextView) view.findViewById(R.Ids.tv_source);
		return view;
	}

	@Override
	public void bindData(News t) {
		titleView.setText(t.getTopic());
		List<Pic> pics = t.getImages();
		if(!NewsUtils.isEmpty(pics)){
			Pic pic = pics.get(0);
			NewsUtils.loadImage(context, pic.getSrc(), picView, R.Drawables.si_ic_default_pic_bg);
		}
		if(!NewsUtils.isEmpty(t.getAd())){
			sourceView.setText(context.getString(R.Strings.news_ads_detail));
		}else{
			sourceView.setText(String.format(context.getString(R.Strings.news_source_comment), t.getSource(), t.getCommentCount()));
		}
	}
	
}
