package com.zalvabex.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvabex.news.util.NewsUtils;
import com.zalvabex.news.model.News;
import com.zalvabex.news.model.Pic;
import com.android.volley.toolbox.NetworkImageView;
import com.sh.sdk.shareinstall.R;

import java.util.List;

public class ThreeImgItemHolder implements LoadMoreAdapter.ItemHolder<News> {
	

	private Context context;
	
	private TextView titleView;
	private NetworkImageView picView1;
	private NetworkImageView picView2;
	private NetworkImageView picView3;
	private TextView sourceView;

	@Override
	public View createView(Context context, ViewGroup parent) {
		
		this.context=context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.item_news_three_img, parent, false);
		titleView=(TextView) view.findViewById(R.id.tv_title);
		picView1=(NetworkImageView) view.findViewById(R.id.iv_pic1);
		picView2=(NetworkImageView) view.findViewById(R.id.iv_pic2);
		picView3=(NetworkImageView) view.findViewById(R.id.iv_pic3);
		sourceView=(TextView) view.findViewById(R.id.tv_source);
		return view;
	}

	@Override
	public void bindData(News t) {
		titleView.setText(t.getTopic());
		if(!NewsUtils.isEmpty(t.getAd())){
			sourceView.setText(context.getString(R.string.news_ads_detail));
		}else{
			sourceView.setText(String.format(context.getString(R.string.news_source_comment), t.getSource(), t.getCommentCount()));
		}
		
		List<Pic> picList = t.getMiniImg();
		
		if(NewsUtils.isEmpty(picList)){
			picView1.setVisibility(View.GONE);
			picView2.setVisibility(View.GONE);
			picView3.setVisibility(View.GONE);
		}else{
			picView1.setVisibility(View.VISIBLE);
			Pic pic1 = picList.get(0);
			NewsUtils.loadImage(context, pic1.getSrc(), picView1, R.drawable.si_ic_default_pic_bg);
			if(picList.size()==1){
				picView2.setVisibility(View.INVISIBLE);
				picView3.setVisibility(View.INVISIBLE);
			}else if(picList.size()==2){
				picView2.setVisibility(View.VISIBLE);
				picView3.setVisibility(View.INVISIBLE);
				Pic pic2 = picList.get(1);
				NewsUtils.loadImage(context, pic2.getSrc(), picView2, R.drawable.si_ic_default_pic_bg);
			}else{
				picView2.setVisibility(View.VISIBLE);
				Pic pic2 = picList.get(1);
				NewsUtils.loadImage(context, pic2.getSrc(), picView2, R.drawable.si_ic_default_pic_bg);
				picView3.setVisibility(View.VISIBLE);
				Pic pic3 = picList.get(2);
				NewsUtils.loadImage(context, pic3.getSrc(), picView3, R.drawable.si_ic_default_pic_bg);
			}
		}
	}
	

}
