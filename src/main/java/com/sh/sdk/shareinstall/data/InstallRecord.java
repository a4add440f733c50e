/*
 * Plain holder for one install record: name, source and target strings plus creation, update,
 * last-open, click, install and expiry timestamps, each read and written through its own accessor
 * pair with no checks or derived values.
 */
package com.sh.sdk.shareinstall.data;

public class InstallRecord {

	/**
	 * The strings default to the text "null", not a Java null, so getters return non-null until a
	 * setter stores null; CommonUtils.isEmptyString treats that text as empty.
	 */
	private String name = "null";
	/**
	 * The timestamps are plain longs that default to 0 until set.
	 */
	private long createTime;
	private long updateTime;
	private String source = "null";
	private long lastOpenTime;
	private String target = "null";
	private long clickTime;
	private long installTime;
	private long expireTime;

	public String getName() {
		return name;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setLastOpenTime(long lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public long getLastOpenTime() {
		return lastOpenTime;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public long getInstallTime() {
		return installTime;
	}

	public void setClickTime(long clickTime) {
		this.clickTime = clickTime;
	}

	public long getClickTime() {
		return clickTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public String getSource() {
		return source;
	}

	public String getTarget() {
		return target;
	}

}
