/*
 * Process-wide singleton that holds feed paging state between requests: the keys from the last
 * reply, a page counter for refreshes, an index for loads, and whether a full refresh is due.
 * restore uses the time of the last full refresh to decide whether to start over or reload the
 * saved keys. NewsLoader calls update after each non-empty reply to keep the keys in memory and
 * preferences.
 */
package com.zalvabex.news.model;

import android.content.Context;

import com.zalvabex.news.AppConfig;
import com.zalvabex.news.util.PrefUtils;

public class RefreshState {

	public static RefreshState getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private int retryCount;
	private int refreshPgNum;
	private int pageIndex;
	private boolean needRefresh;
	private String lastStartKey;
	private String lastNewKey;

	/**
	 * Unlike resetState, this leaves both keys null, so their getters return null until restore or
	 * update runs.
	 */
	public RefreshState() {
		retryCount = 0;
		refreshPgNum = -1;
		pageIndex = 1;
		needRefresh = true;
	}

	private void resetState() {
		retryCount = 0;
		refreshPgNum = -1;
		pageIndex = 1;
		needRefresh = true;
		lastStartKey = "";
		lastNewKey = "";
	}

	/**
	 * Example with the default interval of 90 minutes (5,400,000 ms): if the last full refresh was
	 * 100 minutes ago, the state is reset; if it was 30 minutes ago, the keys and refreshPgNum are
	 * reloaded. A missing time reads as 0, which gives a huge difference and a reset. Math.abs
	 * also resets when the clock has moved backwards by at least the interval.
	 */
	public void restore(Context context) {
		long lastRefresh = PrefUtils.getLong(context, "key_last_full_refresh_time", 0L);
		LockScreenConfig config = AppConfig.getInstance().getLockScreenConfig();
		long interval;
		if (config == null || config.getRefreshInterval() <= 0) {
			interval = 1000 * 60 * 90;
		} else {
			interval = config.getRefreshInterval();
		}
		long current = System.currentTimeMillis();
		if (Math.abs(current - lastRefresh) >= interval) {
			resetState();
		} else {
			needRefresh = false;
			lastStartKey = PrefUtils.getString(context, "key_last_start_key", "");
			lastNewKey = PrefUtils.getString(context, "key_last_new_key", "");
			refreshPgNum = PrefUtils.getInt(context, "key_last_refresh_pgnum", -1);
		}
	}

	/**
	 * Keys are saved in every branch. A full refresh clears needRefresh and stores the time and
	 * the current refreshPgNum. A refresh lowers refreshPgNum, for example from -1 to -2, and
	 * saves it. A plain load only raises pageIndex in memory; it is never saved, and only
	 * resetState puts it back to 1.
	 */
	public void update(Context context, String newStartKey, String newNewKey, boolean fullRefresh, boolean refresh) {
		lastStartKey = newStartKey;
		lastNewKey = newNewKey;

		PrefUtils.putString(context, "key_last_start_key", newStartKey);
		PrefUtils.putString(context, "key_last_new_key", newNewKey);
		if (fullRefresh) {
			needRefresh = false;
			PrefUtils.putLong(context, "key_last_full_refresh_time", System.currentTimeMillis());
			PrefUtils.putInt(context, "key_last_refresh_pgnum", refreshPgNum);
		} else if (refresh) {
			refreshPgNum -= 1;
			PrefUtils.putInt(context, "key_last_refresh_pgnum", refreshPgNum);
		} else {
			pageIndex += 1;
		}
	}

	public int getRefreshPgNum() {
		return refreshPgNum;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public String getLastStartKey() {
		return lastStartKey;
	}

	public String getLastNewKey() {
		return lastNewKey;
	}

	/**
	 * The holder class creates the instance on first use, when the class is loaded. The public
	 * constructor still allows separate instances that do not share this state.
	 */
	private static class InstanceHolder {
		private static RefreshState INSTANCE = new RefreshState();
	}

}
