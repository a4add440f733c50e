/*
 * Data holder for one ad: text, images, links, and one list of tracking URLs for each event, plus
 * the page number and position that AdLoader.convertAd sets. Some fields (comments, iconUrl,
 * finishReport, rating, subTitle) have a setter but no getter, so they can only be seen through
 * toString. AdLoader reads the style, image material, title, source, landing link and the report
 * lists.
 */
package com.zalvabex.news.model;

import java.util.List;

public class Ad {

	/**
	 * The report lists are sent by AdLoader.reportUrls. Any ___pageNum___ or ___pageIndex___ in
	 * these URLs is replaced by the values of pageNum and pageIndex below.
	 */
	private List<String> clickReport;// 点击上报
	private String comments;// 简介
	private String deepLink;// 深度链接
	private String downLink;// 下载链接
	private List<String> endDownReport;// 结束下载上报
	private List<String> finishReport;// 完成上报
	private String iconUrl;//图标url
	/**
	 * convertAd passes this list reference unchanged to News as either lbImg or miniImg, so both
	 * objects share the same list.
	 */
	private List<Pic> imageMaterial;// 图片素材
	private List<String> inViewReport;// inView上报
	private String landingLink;// 落地页
	/**
	 * convertAd compares this with "001" and "002" to pick the display type. Any other value,
	 * including null, gives type 2.
	 */
	private String mStyle;// 素材类型
	private String mType;// 物料类型
	private String rating;// 评分
	private List<String> showReport;// 展示曝光
	private String source;// 来源
	private List<String> startDownReport;// 开始下载上报
	private String subTitle;// 副标题
	private String title;// 标题
	/**
	 * convertAd does not read this field.
	 */
	private List<VideoMaterial> videoMaterial;// 视频

	/**
	 * These are ints that stay 0 until convertAd sets them. News keeps its own String pageNum and
	 * pageIndex, which convertAd does not fill.
	 */
	private int pageNum;// 获取页
	private int pageIndex;// 第几个

	public List<String> getClickReport() {
		return clickReport;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setClickReport(List<String> clickReport) {
		this.clickReport = clickReport;
	}

	public String getDeepLink() {
		return deepLink;
	}

	/**
	 * Together with setPageNum, convertAd calls this before wrapping the ad.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}

	public void setEndDownReport(List<String> endDownReport) {
		this.endDownReport = endDownReport;
	}

	public String getDownLink() {
		return downLink;
	}

	public void setDownLink(String downLink) {
		this.downLink = downLink;
	}

	public void setFinishReport(List<String> finishReport) {
		this.finishReport = finishReport;
	}

	public List<String> getEndDownReport() {
		return endDownReport;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setImageMaterial(List<Pic> imageMaterial) {
		this.imageMaterial = imageMaterial;
	}

	public List<Pic> getImageMaterial() {
		return imageMaterial;
	}

	public void setLandingLink(String landingLink) {
		this.landingLink = landingLink;
	}

	public void setInViewReport(List<String> inViewReport) {
		this.inViewReport = inViewReport;
	}

	public List<String> getInViewReport() {
		return inViewReport;
	}

	public String getLandingLink() {
		return landingLink;
	}

	public void setMStyle(String mStyle) {
		this.mStyle = mStyle;
	}

	public void setShowReport(List<String> showReport) {
		this.showReport = showReport;
	}

	public void setMType(String mType) {
		this.mType = mType;
	}

	public void setStartDownReport(List<String> startDownReport) {
		this.startDownReport = startDownReport;
	}

	/**
	 * convertAd reads this once per conversion to choose the layout.
	 */
	public String getMStyle() {
		return mStyle;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setVideoMaterial(List<VideoMaterial> videoMaterial) {
		this.videoMaterial = videoMaterial;
	}

	public String getMType() {
		return mType;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public List<String> getShowReport() {
		return showReport;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSource() {
		return source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getStartDownReport() {
		return startDownReport;
	}

	public String getTitle() {
		return title;
	}

	public List<VideoMaterial> getVideoMaterial() {
		return videoMaterial;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	@Override
	public String toString() {
		// pageNum and pageIndex are not included.
		return "Ads{" + "clickReport=" + clickReport + ", comments='" + comments + '\'' + ", deepLink='" + deepLink + '\'' + ", downLink='" + downLink + '\'' + ", endDownReport=" + endDownReport + ", finishReport=" + finishReport + ", iconUrl='" + iconUrl + '\'' + ", imageMaterial=" + imageMaterial + ", inViewReport=" + inViewReport + ", landingLink='" + landingLink + '\'' + ", mStyle='" + mStyle + '\'' + ", mType='" + mType + '\'' + ", rating='" + rating + '\'' + ", showReport=" + showReport + ", source='" + source + '\'' + ", startDownReport=" + startDownReport + ", subTitle='" + subTitle + '\'' + ", title='" + title + '\'' + ", videoMaterial=" + videoMaterial + '}';
	}

}
