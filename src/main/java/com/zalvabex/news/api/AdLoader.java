/*
 * Fetches ads from a remote endpoint, turns each one into a News item so it can sit in the news
 * feed, and fires the ad's tracking URLs when it is shown, comes into view, is clicked, or starts
 * or ends a download. loadAds sends device parameters, the requested count and any stored passBack
 * channel. A successful reply stores the next passBack through savePassBack before parsing, so the
 * following request carries it. convertAd records the page number and position on the Ad, and
 * reportUrls later writes these into placeholders in each tracking URL.
 */
package com.zalvabex.news.api;

import android.content.Context;

import com.zalvabex.news.manager.NewsCache;
import com.zalvabex.news.model.Ad;
import com.zalvabex.news.model.News;
import com.zalvabex.news.network.Callback;
import com.zalvabex.news.network.RequestParams;
import com.zalvabex.news.network.VolleyManager;
import com.zalvabex.news.util.JsonParser;
import com.zalvabex.news.util.NewsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {

	/**
	 * Returns null for a null ad. Otherwise it changes the given Ad (its page fields) and returns
	 * a new News that wraps it. The style code decides the display type and which image slot gets
	 * the material: "001" gives type 1 with lbImg, and "002" gives type 0 with miniImg.
	 */
	public static News convertAd(Ad ad, int pageNum, int pageIndex) {
		if (NewsUtils.isNull(ad)) {
			return null;
		}
		// The report methods read these values back to fill the URL placeholders, so an Ad
		// reported without passing through here sends the int default 0 for both.
		ad.setPageNum(pageNum);
		ad.setPageIndex(pageIndex);
		News ret = new News();
		ret.setAd(ad);
		String style = ad.getMStyle();
		if (NewsUtils.isSame("001", style)) {
			ret.setDisplayType(1);
			ret.setLbImg(ad.getImageMaterial());
		} else if (NewsUtils.isSame("002", style)) {
			ret.setDisplayType(0);
			ret.setMiniImg(ad.getImageMaterial());
		} else {
			// every other style falls back to display type 2
			NewsUtils.isSame("003", style);
			ret.setDisplayType(2);
			ret.setMiniImg(ad.getImageMaterial());
		}
		ret.setTopic(ad.getTitle());
		ret.setSource(ad.getSource());
		ret.setUrl(ad.getLandingLink());
		return ret;
	}

	/**
	 * The result arrives asynchronously through callback. An empty response body is reported as
	 * onFailure(null, null), not as a success with an empty list.
	 */
	public static void loadAds(Context context, int adCount, final Callback<ArrayList<Ad>> callback) {
		Map<String, String> requestParams = RequestParams.buildDeviceParams(context);
		// Every request asks for style "003", whatever adCount is. convertAd still maps "001" and
		// "002" if the reply contains them.
		requestParams.put("mStyle", "003");
		requestParams.put("mCount", String.valueOf(adCount));
		// Round trip: the value saved from the previous reply is sent back. It is left out while
		// empty, for example before any reply has been stored.
		String channel = NewsCache.getInstance().getChannel();
		if (!NewsUtils.isEmpty(channel)) {
			requestParams.put("passBack", channel);
		}
		// Ad loads and every tracking request are tagged with the context's hash code.
		VolleyManager.getInstance(context).sendPost(context.hashCode(), "https://ads.example/export/VSqqAf.api", requestParams, new Callback<String>() {

			@Override
			public void onSuccess(String data) {
				if (NewsUtils.isEmpty(data)) {
					callback.onFailure(null, null);
					return;
				}
				// This runs before parsing, so the channel is updated even when parseAds finds no
				// ads.
				savePassBack(data);
				callback.onSuccess(JsonParser.parseAds(data));
			}

			@Override
			public void onFailure(String code, String msg) {
				callback.onFailure(code, msg);
			}
		});
	}

	/**
	 * A null context or ad is ignored without any error. The same applies to every report method
	 * below.
	 */
	public static void reportShow(Context context, Ad ad) {
		if (NewsUtils.isNull(context) || NewsUtils.isNull(ad)) {
			return;
		}
		reportUrls(context, ad.getShowReport(), ad.getPageNum(), ad.getPageIndex());
	}

	/**
	 * For each non-empty URL, every occurrence of the two placeholders is replaced and a GET is
	 * fired. For example, with pageNum 2 and pageIndex 5, "a?p=___pageNum___&i=___pageIndex___"
	 * becomes "a?p=2&i=5". Responses and failures are dropped and nothing is retried.
	 */
	private static void reportUrls(Context context, List<String> urls, int pageNum, int pageIndex) {
		if (NewsUtils.isEmpty(urls)) {
			return;
		}
		for (String url : urls) {
			if (NewsUtils.isEmpty(url)) {
				continue;
			}
			if (url.contains("___pageNum___")) {
				url = url.replace("___pageNum___", String.valueOf(pageNum));
			}
			if (url.contains("___pageIndex___")) {
				url = url.replace("___pageIndex___", String.valueOf(pageIndex));
			}
			VolleyManager.getInstance(context).sendGet(context.hashCode(), url, new Callback<String>() {

				@Override
				public void onSuccess(String data) {
				}

				@Override
				public void onFailure(String code, String msg) {

				}
			});
		}
	}

	/**
	 * Sends the in-view list, which is separate from the show list sent by reportShow.
	 */
	public static void reportInView(Context context, Ad ad) {
		if (NewsUtils.isNull(context) || NewsUtils.isNull(ad)) {
			return;
		}
		reportUrls(context, ad.getInViewReport(), ad.getPageNum(), ad.getPageIndex());
	}

	/**
	 * optString returns "" when "passBack" is missing, so such a reply clears the stored channel
	 * and the next loadAds omits the parameter. If the body is not JSON, only a stack trace is
	 * printed and the channel stays as it was.
	 */
	private static void savePassBack(String data) {
		if (NewsUtils.isEmpty(data)) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(data);
			String passBack = obj.optString("passBack");
			NewsCache.getInstance().setChannel(passBack);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the click list with the same page placeholders.
	 */
	public static void reportClick(Context context, Ad ad) {
		if (NewsUtils.isNull(context) || NewsUtils.isNull(ad)) {
			return;
		}
		reportUrls(context, ad.getClickReport(), ad.getPageNum(), ad.getPageIndex());
	}

	/**
	 * Sends the download-start list.
	 */
	public static void reportStartDown(Context context, Ad ad) {
		if (NewsUtils.isNull(context) || NewsUtils.isNull(ad)) {
			return;
		}
		reportUrls(context, ad.getStartDownReport(), ad.getPageNum(), ad.getPageIndex());
	}

	/**
	 * Sends the download-end list.
	 */
	public static void reportEndDown(Context context, Ad ad) {
		if (NewsUtils.isNull(context) || NewsUtils.isNull(ad)) {
			return;
		}
		reportUrls(context, ad.getEndDownReport(), ad.getPageNum(), ad.getPageIndex());
	}

}
