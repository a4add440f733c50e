/*
 * Serializable holder for lock-screen settings. In the code shown, only refreshInterval is read,
 * by RefreshState.restore. There it is compared with a difference of System.currentTimeMillis
 * values, so it is in milliseconds. A value of 0 or less falls back to 90 minutes.
 */
package com.zalvabex.news.model;

import java.io.Serializable;
import java.util.List;

public class LockScreenConfig implements Serializable {

	private String id;
	private String appKey;
	private String imei;
	private String floatIconUrl;// 全局浮标图标地址
	private String floatIconOpenUrl;// 点击浮标打开地址
	private List<String> taskTime; // 任务时间区间
	private String region;
	private String lockNum;

	public List<String> getTaskTime() {
		return taskTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTaskTime(List<String> taskTime) {
		this.taskTime = taskTime;
	}

	public String getFloatIconUrl() {
		return floatIconUrl;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getFloatIconOpenUrl() {
		return floatIconOpenUrl;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * The class has no setter for refreshInterval, so the setters never change it.
	 */
	public long getRefreshInterval() {
		return refreshInterval;
	}

	/**
	 * A value of 0 or less means "use the default" to RefreshState.restore.
	 */
	private long refreshInterval;// 固定时间多久清除缓存

	public void setRegion(String region) {
		this.region = region;
	}

	public void setFloatIconUrl(String floatIconUrl) {
		this.floatIconUrl = floatIconUrl;
	}

	public void setFloatIconOpenUrl(String floatIconOpenUrl) {
		this.floatIconOpenUrl = floatIconOpenUrl;
	}

	public void setLockNum(String lockNum) {
		this.lockNum = lockNum;
	}

	@Override
	public String toString() {
		// refreshInterval is not included, so two configs that print the same may still use
		// different intervals.
		return "LockScreenConfig{" + "id='" + id + '\'' + ", appKey='" + appKey + '\'' + ", imei='" + imei + '\'' + ", floatIconUrl='" + floatIconUrl + '\'' + ", floatIconOpenUrl='" + floatIconOpenUrl + '\'' + ", taskTime=" + taskTime + ", region='" + region + '\'' + ", lockNum='" + lockNum + '\'' + '}';
	}
}
