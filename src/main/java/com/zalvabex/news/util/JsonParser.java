package com.zalvabex.news.util;

import com.zalvabex.news.model.Ad;
import com.zalvabex.news.model.News;
import com.zalvabex.news.model.Pic;
import com.zalvabex.news.model.VideoMaterial;
import com.sh.sdk.shareinstall.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻、广告数据解析（字段名即json的key）
 */
public class JsonParser {

    /**
     * 解析一页新闻，记下页码和在页中的位置
     */
    public static ArrayList<News> parseNews(String data, String pageNum) {
        ArrayList<News> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(data).optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                News news = new News();
                news.setAppUrl(obj.optString("appurl"));
                news.setBigPic(obj.optString("bigpic"));
                news.setLbImg(parsePics(obj.optJSONArray("lbimg")));
                news.setCoverUrl(obj.optString("coverUrl"));
                news.setDesc(obj.optString("desc"));
                news.setCommentCount(obj.optString("comment_count"));
                news.setHotNews(obj.optString("hotnews"));
                news.setIsPol(obj.optString("ispol"));
                news.setIsVideo(obj.optString("isvideo"));
                news.setMiniImg(parsePics(obj.optJSONArray("miniimg")));
                news.setMiniImgSize(obj.optString("miniimg_size"));
                news.setPicNums(obj.optString("picnums"));
                news.setType(obj.optString("type"));
                news.setSubtype(obj.optString("subtype"));
                news.setSuptop(obj.optString("suptop"));
                news.setTitleDisplay(obj.optString("titledisplay"));
                news.setTopic(obj.optString("topic"));
                news.setUrl(obj.optString("url"));
                news.setUrlFrom(obj.optString("urlfrom"));
                news.setUrlPv(obj.optString("urlpv"));
                news.setVideoLink(obj.optString("video_link"));
                news.setVideoAllTime(obj.optString("videoalltime"));
                news.setVideoNews(obj.optString("videonews"));
                news.setShareUrl(obj.optString("shareurl"));
                news.setCprUrl(obj.optString("cprurl"));
                news.setSource(obj.optString("source"));
                news.setDate(obj.optString("date"));
                news.setHiddenDate(obj.optString("hiddendate"));
                news.setDfhHeadPic(obj.optString("dfh_headpic"));
                news.setDfhNickname(obj.optString("dfh_nickname"));
                news.setDfhUid(obj.optString("dfh_uid"));
                news.setFileSize(obj.optString("filesize"));
                news.setIsJian(obj.optString("isJian"));
                news.setIsActivity(obj.optString("isactivity"));
                news.setIsLiveShow(obj.optString("isliveshow"));
                news.setIsOriginal(obj.optString("isoriginal"));
                news.setIsSpTopic(obj.optString("issptopic"));
                news.setIsTuji(obj.optString("istuji"));
                news.setPraiseCnt(obj.optString("praisecnt"));
                news.setTrampleCnt(obj.optString("tramplecnt"));
                news.setPreload(obj.optString("preload"));
                news.setQuality(obj.optString("quality"));
                news.setRecommendType(obj.optString("recommendtype"));
                news.setRecommendUrl(obj.optString("recommendurl"));
                news.setPageNum(pageNum);
                news.setPageIndex(String.valueOf(i));
                // 展示样式：有轮播大图为大图，三张以上小图为三图，否则单图
                if (!NewsUtils.isEmpty(news.getLbImg())) {
                    news.setDisplayType(1);
                } else if (news.getMiniImg().size() >= 3) {
                    news.setDisplayType(2);
                } else {
                    news.setDisplayType(0);
                }
                list.add(news);
            }
        } catch (JSONException e) {
            LogUtils.log(e.getMessage());
        }
        return list;
    }

    public static ArrayList<Ad> parseAds(String data) {
        ArrayList<Ad> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(data).optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Ad ad = new Ad();
                ad.setClickReport(parseStrings(obj.optJSONArray("clickReport")));
                ad.setComments(obj.optString("comments"));
                ad.setDeepLink(obj.optString("deepLink"));
                ad.setDownLink(obj.optString("downLink"));
                ad.setEndDownReport(parseStrings(obj.optJSONArray("endDownReport")));
                ad.setFinishReport(parseStrings(obj.optJSONArray("finishReport")));
                ad.setIconUrl(obj.optString("iconUrl"));
                ad.setImageMaterial(parsePics(obj.optJSONArray("imageMaterial")));
                ad.setInViewReport(parseStrings(obj.optJSONArray("inViewReport")));
                ad.setLandingLink(obj.optString("landingLink"));
                ad.setMStyle(obj.optString("mStyle"));
                ad.setMType(obj.optString("mType"));
                ad.setRating(obj.optString("rating"));
                ad.setShowReport(parseStrings(obj.optJSONArray("showReport")));
                ad.setSource(obj.optString("source"));
                ad.setStartDownReport(parseStrings(obj.optJSONArray("startDownReport")));
                ad.setSubTitle(obj.optString("subTitle"));
                ad.setTitle(obj.optString("title"));
                List<VideoMaterial> videos = new ArrayList<>();
                JSONArray videoArray = obj.optJSONArray("videoMaterial");
                for (int j = 0; videoArray != null && j < videoArray.length(); j++) {
                    VideoMaterial video = new VideoMaterial();
                    video.setVideoUrl(videoArray.getJSONObject(j).optString("videoUrl"));
                    video.setImageUrl(videoArray.getJSONObject(j).optString("imageUrl"));
                    videos.add(video);
                }
                ad.setVideoMaterial(videos);
                list.add(ad);
            }
        } catch (JSONException e) {
            LogUtils.log(e.getMessage());
        }
        return list;
    }

    private static List<Pic> parsePics(JSONArray array) throws JSONException {
        List<Pic> pics = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Pic pic = new Pic();
            pic.setSrc(obj.optString("src"));
            pic.setImgWidth(obj.optInt("imgwidth"));
            pic.setImgHeight(obj.optInt("imgheight"));
            pics.add(pic);
        }
        return pics;
    }

    private static List<String> parseStrings(JSONArray array) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            strings.add(array.optString(i));
        }
        return strings;
    }
}
