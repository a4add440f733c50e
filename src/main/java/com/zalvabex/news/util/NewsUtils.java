package com.zalvabex.news.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalvabex.news.AppConfig;
import com.zalvabex.news.model.News;
import com.zalvabex.news.network.VolleyManager;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.sh.sdk.shareinstall.util.LogUtils;
import com.sh.sdk.shareinstall.util.XorBase64Codec;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 基础工具类
 */
public class NewsUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() <= 0;
    }

    public static boolean isSame(CharSequence first, CharSequence second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return first.equals(second) ;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Only a null check. Overloads are chosen by static type, so a String passed as Object is
     * never checked for length.
     */
    public static boolean isEmpty(Object obj) {
        return isNull(obj);
    }

    /**
     * Trims, then compares case-insensitively, so " NULL " counts as blank.
     */
    public static boolean isBlankString(String s) {
        return TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim()) || s.trim().toLowerCase().equals("null");
    }

    public static long parseLongOrZero(String s) {
        return parseLongOrDefault(s, 0);
    }

    /**
     * Null, empty or unparsable input gives defaultValue. That covers "12a", values beyond the
     * long range, and " 5", because nothing is trimmed.
     */
    public static long parseLongOrDefault(String s, long defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            LogUtils.log(e.getMessage());
        }
        return defaultValue;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Also true for a null or empty list, so any index is in range when this returns false.
     */
    public static boolean isIndexOutOfRange(List data, int index) {
        return isEmpty(data) || index >= data.size() || index < 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }
    public static void hideSystemUi(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = activity.getWindow().getDecorView();
                // Existing flags are read and ORed so bits set elsewhere stay on.
                int systemUiVisibility = decorView.getSystemUiVisibility();
                // 隐藏导航栏，全屏布局，粘性沉浸模式
                systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(systemUiVisibility);
            } else {
                // Between these versions the raw value replaces all existing flags instead of
                // adding to them.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(8);
                }
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 保留状态栏字体颜色标志
                int flags = window.getDecorView().getSystemUiVisibility();
                // The AND clears every bit except LIGHT_STATUS_BAR, so dark status-bar icons
                // survive while the other flags are reset.
                flags &= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                flags |= (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.getDecorView().setSystemUiVisibility(flags);
            } else {
                // Before M, the flags are replaced outright.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        try {
            int result = 0;
            // getIdentifier returns 0 when the resource is missing, and the height is then 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0)
                result = context.getResources().getDimensionPixelSize(resourceId);
            return result;
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        return 0;
    }

    /**
     * 结束后台进程
     */
    public static void killBackgroundProcesses(Context context) {
        if (context != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // If one call throws, the remaining names are skipped and only the message is
                // logged.
                activityManager.killBackgroundProcesses("com.huaqian");
                activityManager.killBackgroundProcesses("com.huaqian:remote");
                activityManager.killBackgroundProcesses("com.huaqian:bdservice_v1");
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
            }
        }
    }

    /**
     * 截取当前系统时间
     */
    public static String formatHourMinute() {
        // 24-hour clock, e.g. 9:05 pm gives "21:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        return format.format(new Date());
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDate() {
        Calendar cl = Calendar.getInstance();
        // Calendar.MONTH starts at 0, hence +1; March 5 gives "3月5日".
        return (cl.get(Calendar.MONTH) + 1) + "月" + (cl.get(Calendar.DAY_OF_MONTH)) + "日";
    }


    /**
     * 获取当前星期几
     */
    public static String getWeekdayName() {
        // 今天
        Calendar cal = Calendar.getInstance();

        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes from 星期日.
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[weekIndex];
    }

    public static String getNewsUrl(Context context, News news) {
        // Null news or context gives "", but a non-blank ad URL or a blank URL is returned
        // unchanged below.
        if (isNull(news) || isNull(context)) return "";
        String url = news.getUrl();
        if (!isNull(news.getAd()) || isBlankString(url)) return url;

        // Picks the separator so the added parameters join any existing query.
        if (!url.contains("?")) {
            url += "?";
        } else {
            url += "&";
        }
        String appKey = AppConfig.getInstance().getAppKey();

        // A blank key is appended as it is; no value below is URL-encoded.
        if (!NewsUtils.isBlankString(appKey)) {
            appKey = XorBase64Codec.encode(appKey);
        }

        url = url
                + "mq=mp016&ime=" + AppConfig.getInstance().getImei(context)
                + "&pgnum=" + news.getPageNum()
                + "&idx=" + news.getPageIndex()
                + "&fr=" + news.getType()
                + "&ishot=" + news.getHotNews()
                + "&suptop=" + news.getSuptop()
                + "&batchid=" + news.getCoverUrl()
                + "&recommendtype=" + news.getRecommendType()
                + "&appkey=" + appKey;
        return url;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * 状态栏字体颜色
     */
    public static void setLightStatusBar(Window window, boolean dark) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    int vis = decorView.getSystemUiVisibility();
                    // true sets LIGHT_STATUS_BAR, which draws dark icons; false clears it. Below M
                    // nothing changes.
                    if (dark) {
                        vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decorView.setSystemUiVisibility(vis);
                }
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    public static void loadImage(Context context, String imgUrl, final ImageLoader.ImageListener listener) {
        if ((NewsUtils.isNull(context))) return;
        VolleyManager.getInstance(context)
                .getImageLoader()
                .get(imgUrl, listener);
    }

    public static void loadImage(Context context, String imgUrl, NetworkImageView imageView, int placeholderId) {
        if (NewsUtils.isNull(context) || NewsUtils.isNull(imageView)) return;

        // The same placeholder is shown while loading and after a failure.
        imageView.setDefaultImageResId(placeholderId);
        imageView.setErrorImageResId(placeholderId);
        imageView.setImageUrl(imgUrl, VolleyManager.getInstance(context)
                .getImageLoader());
    }

    public static boolean hasPermission(Context context, String permission) {
        if (NewsUtils.isNull(context) || TextUtils.isEmpty(permission)) return false;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int targetSdkVersion = applicationInfo.targetSdkVersion;
        //如果目标版本是M及以上
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
                return true;
        } else {
            if (android.support.v4.content.PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
                return true;
        }
        return false;
    }

}
