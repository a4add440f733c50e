/*
 * Feed item used for both news articles and ads. AdLoader.convertAd fills the display type, one
 * image list, topic, source, url and ad for ad items. The setters use camelCase names that map to
 * lowercase or underscore fields; for example, setCommentCount writes comment_count. Many fields
 * are public, so the setters are not the only way to write them.
 */
package com.zalvabex.news.model;

import java.util.List;

public class News {

	/**
	 * convertAd sets 1 for "001" (lbimg), 0 for "002" (miniimg) and 2 otherwise. 0 is also the int
	 * default for an item where it is never set.
	 */
	private int displayType;
	private String appurl;
	private String bigpic;
	/**
	 * lbimg and miniimg are separate slots. convertAd fills only one of them, so the other stays
	 * null on ad items.
	 */
	private List<Pic> lbimg;
	private String coverUrl;
	public String desc;
	/**
	 * Counts and flags are kept as String, so comparing or adding them needs parsing first.
	 */
	public String comment_count;// 评论数量
	public String hotnews;// 热度
	public String ispol;
	/**
	 * isvideo and videonews are separate fields. Only isvideo has a getter.
	 */
	public String isvideo;// 是否视频新闻
	private List<Pic> miniimg;
	public String  miniimg_size;// 图片尺寸
	public String picnums;// 图片集数量
	public String type;
	public String subtype;
	public String suptop;
	public String titledisplay;
	public String topic;// 新闻标题
	public String url;// 文章连结
	public String urlfrom;
	public String urlpv;// PV连结
	public String video_link;
	public String videoalltime;// 视频播放时间
	public String videonews;// 是否视频新闻
	public String shareurl;// 分享连结
	public String cprurl;// 官网新闻连结
	public String source;
	/**
	 * convertAd sets this to link the item back to the Ad, whose tracking lists the AdLoader
	 * report methods read.
	 */
	private Ad ad;
	
	public String date;
	public String hiddendate;
	/**
	 * These are Strings, unlike the int page fields in Ad. convertAd leaves them null on ad items.
	 */
	private String pageNum;
	private String pageIndex;

	public String dfh_headpic;
	public String dfh_nickname;
	public String dfh_uid;
	public String filesize;
	public String isJian;
	public String isactivity;
	public String isliveshow;
	public String isoriginal;
	public String issptopic;
	public String istuji;
	public String praisecnt;
	public String tramplecnt;
	public String preload;
	public String quality;
	public String recommendtype;
	public String recommendurl;

	public void setPreload(String preload) {
		this.preload = preload;

	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	/**
	 * The method name and field name differ here. Renaming the field means updating this setter,
	 * the getter and toString together.
	 */
	public void setRecommendType(String recommendType) {
		this.recommendtype = recommendType;

	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendurl = recommendUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setType(String type) {

		this.type = type;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public void setSuptop(String suptop) {

		this.suptop = suptop;
	}

	public void setTitleDisplay(String titleDisplay) {

		this.titledisplay = titleDisplay;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlFrom(String urlFrom) {
		this.urlfrom = urlFrom;

	}

	public void setUrlPv(String urlPv) {
		this.urlpv = urlPv;
	}

	public void setVideoLink(String videoLink) {
		this.video_link = videoLink;

	}

	public void setVideoAllTime(String videoAllTime) {

		this.videoalltime = videoAllTime;
	}

	public void setVideoNews(String videoNews) {
		this.videonews = videoNews;
	}

	public void setShareUrl(String shareUrl) {
		this.shareurl = shareUrl;
	}

	/**
	 * Writes cprurl under the lowercase parameter name, unlike the other setters.
	 */
	public void setCprUrl(String cprurl) {

		this.cprurl = cprurl;
	}

	/**
	 * Returns the String page number, not the int one in Ad.
	 */
	public String getPageNum() {
		return pageNum;
	}

	public void setLbImg(List<Pic> lbImg) {
		this.lbimg = lbImg;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public void setAd(Ad ad) {
		this.ad = ad;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageIndex() {

		return pageIndex;
	}

	public void setMiniImg(List<Pic> miniImg) {
		this.miniimg = miniImg;

	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;

	}

	public int getDisplayType() {
		return displayType;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	/**
	 * appurl has no getter and can only be seen through toString.
	 */
	public void setAppUrl(String appUrl) {
		this.appurl = appUrl;
	}

	public String getBigPic() {

		return bigpic;
	}

	public void setBigPic(String bigPic) {
		this.bigpic = bigPic;
	}

	public String getCommentCount() {

		return comment_count;
	}

	public void setCommentCount(String commentCount) {

		this.comment_count = commentCount;
	}

	public String getHotNews() {
		return hotnews;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIsVideo() {
		return isvideo;
	}

	public void setDesc(String desc) {

		this.desc = desc;
	}

	/**
	 * Returns the list reference itself, which for ad items is the Ad's imageMaterial list.
	 */
	public List<Pic> getLbImg() {

		return lbimg;
	}

	public void setDfhHeadPic(String dfhHeadPic) {

		this.dfh_headpic = dfhHeadPic;
	}

	public List<Pic> getMiniImg() {
		return miniimg;
	}

	public void setDfhNickname(String dfhNickname) {

		this.dfh_nickname = dfhNickname;
	}

	public String getRecommendType() {
		return recommendtype;
	}

	public void setDfhUid(String dfhUid) {

		this.dfh_uid = dfhUid;
	}

	public String getSource() {

		return source;
	}

	public void setFileSize(String fileSize) {

		this.filesize = fileSize;
	}

	public String getType() {

		return type;
	}

	public void setHiddenDate(String hiddenDate) {

		this.hiddendate = hiddenDate;
	}

	public String getSuptop() {
		return suptop;
	}

	public void setHotNews(String hotNews) {

		this.hotnews = hotNews;
	}

	public String getTopic() {

		return topic;
	}

	public void setIsJian(String isJian) {

		this.isJian = isJian;
	}

	public String getUrl() {
		return url;
	}

	public void setIsActivity(String isActivity) {

		this.isactivity = isActivity;
	}

	public String getVideoLink() {
		return video_link;
	}

	public void setIsLiveShow(String isLiveShow) {
		this.isliveshow = isLiveShow;
	}

	/**
	 * On items built by convertAd, this returns the same Ad instance that was passed in.
	 */
	public Ad getAd() {
		return ad;
	}

	public void setIsPol(String isPol) {
		this.ispol = isPol;
	}

	public void setIsOriginal(String isOriginal) {
		this.isoriginal = isOriginal;
	}

	public void setIsSpTopic(String isSpTopic) {
		this.issptopic = isSpTopic;

	}

	public void setIsTuji(String isTuji) {

		this.istuji = isTuji;
	}

	public void setIsVideo(String isVideo) {
		this.isvideo = isVideo;
	}

	public void setMiniImgSize(String miniImgSize) {
		this.miniimg_size = miniImgSize;
	}

	public void setPicNums(String picNums) {
		this.picnums = picNums;
	}

	public void setPraiseCnt(String praiseCnt) {
		this.praisecnt = praiseCnt;

	}

	public void setTrampleCnt(String trampleCnt) {
		this.tramplecnt = trampleCnt;

	}

	@Override
	public String toString() {
		// coverUrl, ad, pageNum and pageIndex are not included.
		return "News{" + "displayType=" + displayType + ", appurl='" + appurl
				+ '\'' + ", bigpic='" + bigpic + '\'' + ", comment_count='"
				+ comment_count + '\'' + ", date='" + date + '\''
				+ ", desc='" + desc + '\'' + ", dfh_headpic='" + dfh_headpic
				+ '\'' + ", dfh_nickname='" + dfh_nickname + '\''
				+ ", dfh_uid='" + dfh_uid + '\'' + ", filesize='" + filesize
				+ '\'' + ", hiddendate='" + hiddendate + '\''
				+ ", hotnews='" + hotnews + '\'' + ", isJian='" + isJian + '\''
				+ ", isactivity='" + isactivity + '\'' + ", isliveshow='"
				+ isliveshow + '\'' + ", ispol='" + ispol + '\''
				+ ", isoriginal='" + isoriginal + '\'' + ", issptopic='"
				+ issptopic + '\'' + ", istuji='" + istuji + '\''
				+ ", isvideo='" + isvideo + '\'' + ", lbimg=" + lbimg
				+ ", miniimg=" + miniimg + ", miniimg_size='" + miniimg_size
				+ '\'' + ", picnums='" + picnums + '\'' + ", praisecnt='"
				+ praisecnt + '\'' + ", tramplecnt='" + tramplecnt + '\''
				+ ", preload='" + preload + '\'' + ", quality='" + quality
				+ '\'' + ", recommendtype='" + recommendtype + '\''
				+ ", recommendurl='" + recommendurl + '\'' + ", source='"
				+ source + '\'' + ", type='" + type + '\'' + ", subtype='"
				+ subtype + '\'' + ", suptop='" + suptop + '\''
				+ ", titledisplay='" + titledisplay + '\'' + ", topic='"
				+ topic + '\'' + ", url='" + url + '\'' + ", urlfrom='"
				+ urlfrom + '\'' + ", urlpv='" + urlpv + '\''
				+ ", video_link='" + video_link + '\'' + ", videoalltime='"
				+ videoalltime + '\'' + ", videonews='" + videonews + '\''
				+ ", shareurl='" + shareurl + '\'' + ", cprurl='" + cprurl
				+ '\'' + '}';
	}
}
