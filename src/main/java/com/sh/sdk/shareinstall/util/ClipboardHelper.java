/*
 * Reads share parameters that were placed on the clipboard as HTML, checks them against this app's
 * key and a two-hour age limit, and stores accepted ones in shared preferences. init must be
 * called with a context before the other methods. Until then parseClipboardParams returns "" and
 * clearClipboard throws. Data flows from the clipboard HTML through Base64 and JSON decoding into
 * the "clip_params" and "clip_time" preference keys.
 */
package com.sh.sdk.shareinstall.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

public class ClipboardHelper {
    /**
     * Shared single instance, created on the first getInstance call.
     */
    private static ClipboardHelper instance;
    private ClipboardManager         clipboardManager;//系统剪切板服务
    private Context                  appContext;//Application的全局上下文

    //单例模式
    public static ClipboardHelper getInstance() {
        // Checked once outside the lock to avoid locking on every call, and again inside it so
        // that two racing callers create only one instance.
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                // Double check
                if (instance == null) {
                    instance = new ClipboardHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the helper does not hold on
        // to an activity.
        appContext = context.getApplicationContext();
        clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    //清除系统剪切板里的内容
    public void clearClipboard() {
        // Replaces the primary clip with an empty plain-text entry.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("clear clipboard", ""));
    }

    //从系统剪切板解析出扩量字段
    public String parseClipboardParams() {

        // Every rejected or unreadable clip returns this empty string, so callers can treat "" as
        // "no parameters".
        String result = "";
        if (null == clipboardManager) {
            return result;
        }

        ClipData clipData = null;
        if (clipboardManager.hasPrimaryClip()) {
            clipData = clipboardManager.getPrimaryClip();
        }

        //没有剪切板内容
        if (null == clipData || TextUtils.isEmpty(clipData.getItemAt(0).getText())) {
            return result;
        }

        try {
            // The MIME type of the first entry decides the path: only HTML clips are parsed, and
            // plain text is ignored.
            final String mimeType = clipboardManager.getPrimaryClipDescription().getMimeType(0);
            //判断剪切板复制的内容是否有HTML
            if ("text/html".equals(mimeType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String textHtml = clipData.getItemAt(0).getHtmlText().toString();
                //链接不为空与链接开头为"<a value="都成立时,分离出shareinstall参数
                if (null != textHtml && !TextUtils.isEmpty(textHtml) && textHtml.startsWith("<a value=")) {
                    // Expects the form <a value="PAYLOAD" class="…. Skipping 10 characters drops
                    // the 9-character prefix plus the opening quote. The end index is where the
                    // quote before class begins, so only PAYLOAD is left, which is then
                    // Base64-decoded into JSON text. If the class marker is absent, substring
                    // throws and the catch below handles it.
                    String paramsHtml = textHtml.substring(10, textHtml.indexOf("\" class=\""));
                    paramsHtml = new String(Base64.decode(paramsHtml.getBytes(), Base64.DEFAULT));

                    // Decoded text of two or fewer non-blank characters cannot hold a JSON object,
                    // so it is rejected.
                    if (StringUtils.isTooShort(paramsHtml)) {
                        return result;
                    } else {
                        JSONObject paramsJSON = new JSONObject(paramsHtml);
                        if (paramsJSON.has("shareInstallCode")) {
                            JSONObject paramsShareInstall = paramsJSON.optJSONObject("shareInstallCode");
                            String     appKey             = paramsShareInstall.optString("appkey");
                            String     timestamp          = paramsShareInstall.optString("timestamp");
                            // Parameters are accepted only when the embedded appkey equals this
                            // app's key from AppInfo, so clips meant for other apps are ignored.
                            if (!TextUtils.isEmpty(AppInfo.getAppKey(appContext))
                                    && !TextUtils.isEmpty(appKey)
                                    && AppInfo.getAppKey(appContext).equals(appKey)) {
                                if (!TextUtils.isEmpty(timestamp)) {
                                    //2小时内有效
                                    Long useTime = Long.valueOf(timestamp + "000");
                                    if (useTime + (60 * 60 * 1000 * 2) >= System.currentTimeMillis()) {
                                        // The shareInstallCode block is dropped, so the stored and
                                        // returned JSON holds only the remaining parameters.
                                        paramsJSON.remove("shareInstallCode");
                                        result = paramsJSON.toString();
                                        SharedPrefs.putString(appContext, "clip_params", result);
                                        SharedPrefs.putLong(appContext, "clip_time", Long.valueOf(timestamp + "000"));
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in parsing, decoding or locating the HTML markers is swallowed here, and
            // the method returns whatever result already held.
            LogUtils.log(e.getMessage());
        }

        return result;
    }

}
