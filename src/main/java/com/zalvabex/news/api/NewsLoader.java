/*
 * Fetches one page of news by POST and passes the parsed list to the callback, after saving the
 * paging keys from the reply into RefreshState. On a full refresh the start and new keys are left
 * out of the request. Otherwise the caller passes the keys that RefreshState kept from the
 * previous reply.
 */
package com.zalvabex.news.api;

import android.content.Context;

import com.zalvabex.news.model.News;
import com.zalvabex.news.model.RefreshState;
import com.zalvabex.news.network.Callback;
import com.zalvabex.news.network.RequestParams;
import com.zalvabex.news.network.VolleyManager;
import com.zalvabex.news.util.JsonParser;
import com.zalvabex.news.util.NewsUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class NewsLoader {

	/**
	 * pageNum is sent as "pgnum" and also passed to parseNews. refreshPage only affects which
	 * counter RefreshState.update changes.
	 */
	public static void loadNews(final Context context, final boolean fullRefresh, final boolean refreshPage, final String pageNum, String startKey, String newKey, final Callback<ArrayList<News>> callback) {
		Map<String, String> params = RequestParams.buildBaseParams(context);
		if (!fullRefresh) {
			params.put("startkey", startKey);
			params.put("newkey", newKey);
		}
		params.put("pgnum", pageNum);
		params.put("locktype", "shareinstall_lock_news");
		VolleyManager.getInstance(context).sendPost(context.hashCode(), "https://news.example/NewsCenter/locksc", params, new Callback<String>() {

			@Override
			public void onSuccess(String data) {
				if (NewsUtils.isEmpty(data)) {
					callback.onFailure(null, null);
					return;
				}
				// The state is saved before the callback runs, so code that reads RefreshState
				// inside onSuccess already sees the new keys.
				saveState(context, data, fullRefresh, refreshPage);
				callback.onSuccess(JsonParser.parseNews(data, pageNum));
			}

			@Override
			public void onFailure(String code, String msg) {
				callback.onFailure(code, msg);
			}
		});
	}

	/**
	 * A missing "endkey" or "newkey" is stored as "", because optString returns that. Any
	 * exception is swallowed and leaves the earlier state as it was.
	 */
	private static void saveState(Context context, String data, boolean fullRefresh, boolean refresh) {
		if (NewsUtils.isNull(context)) {
			return;
		} else if (NewsUtils.isEmpty(data)) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(data);
			String endKey = obj.optString("endkey");
			String newKey = obj.optString("newkey");
			RefreshState.getInstance().update(context, endKey, newKey, fullRefresh, refresh);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
