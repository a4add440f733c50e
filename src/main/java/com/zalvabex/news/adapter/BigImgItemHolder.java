package com.zalvabex.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.news.util.NewsUtils;
import com.zalvabex.news.model.News;
import com.zalvabex.news.model.Pic;
import com.android.volley.toolbox.NetworkImageView;
import com.sh.sdk.shareinstall.R;

import java.util.List;

public class BigImgItemHolder implements LoadMoreAdapter.ItemHolder<News> {
	
	private Context context;
	
	private TextView titleView;
	private NetworkImageView picView;
	private ImageView videoIcon;
	private TextView sourceView;

	@Override
	public View createView(Context context, ViewGroup parent) {
		this.context=context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.item_news_big_img, parent, false);
		titleView=(TextView) view.findViewById(R.id.tv_title);
		picView=(NetworkImageView) view.findViewById(R.id.iv_pic);
		videoIcon=(ImageView) view.findViewById(R.id.iv_video);
		sourceView=(TextView) view.findViewById(R.id.tv_source);
		return view;
	}

	@Override
	public void bindData(News t) {
		videoIcon.setVisibility(View.GONE);
		titleView.setText(t.getTopic());
		List<Pic> pics = t.getLbImg();
		if(!NewsUtils.isEmpty(pics)){
			Pic pic = pics.get(0);
			NewsUtils.loadImage(context, pic.getSrc(), picView, R.drawable.si_ic_default_pic_bg);
		}else{
			NewsUtils.loadImage(context, null, picView, R.drawable.si_ic_default_pic_bg);
		}
		if(!NewsUtils.isEmpty(t.getAd())){
			sourceView.setText(context.getString(R.string.news_ads_detail));
		}else{
			sourceView.setText(String.format(context.getString(R.string.news_source_comment), t.getSource(), t.getCommentCount()));
		}
		if("1".equals(t.getIsVideo())||!NewsUtils.isEmpty(t.getVideoLink())){
			videoIcon.setVisibility(View.VISIBLE);
		}
	}


	
}
