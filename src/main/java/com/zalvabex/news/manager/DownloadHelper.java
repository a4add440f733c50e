/*
 * Starts APK downloads for ads through the system DownloadManager and reports when each starts and
 * ends. Each enqueued download id is mapped to its ad in pendingDownloads, so onDownloadComplete
 * can report the end for that ad and drop the entry. A receiver for the download-complete
 * broadcast is registered lazily by the first startDownload and stays registered until
 * stopListening unregisters it.
 */
package com.zalvabex.news.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.zalvabex.news.api.AdLoader;
import com.zalvabex.news.util.NewsUtils;
import com.zalvabex.news.receiver.DownloadCompleteReceiver;
import com.zalvabex.news.model.Ad;
import com.sh.sdk.shareinstall.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {

    /**
     * Creates the helper on first call and returns that same object afterwards, so every download
     * shares one pendingDownloads map.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    private static DownloadHelper instance;
    /**
     * Keyed by the id that DownloadManager.enqueue returns; an entry lives until
     * onDownloadComplete sees that id.
     */
    private Map<Long, Ad> pendingDownloads;
    private DownloadCompleteReceiver receiver;

    private DownloadHelper() {
        pendingDownloads = new HashMap<Long, Ad>();
    }

    public void stopListening(Context context) {
        if (NewsUtils.isEmpty(context)) {
            return;
        }

        // Setting receiver to null after unregistering lets the next startDownload register a new
        // receiver instead of skipping registration.
        if (!NewsUtils.isEmpty(receiver)) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void startDownload(Context context, String title, String downLoadFile, Ad ad) {
        LogUtils.log("downLoadFile>>" + downLoadFile);
        if (NewsUtils.isEmpty(downLoadFile) || NewsUtils.isEmpty(ad)) {
            return;
        }

        // Only one receiver is registered however many downloads start, so repeated calls do not
        // stack duplicate listeners.
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
            receiver = new DownloadCompleteReceiver();
            context.registerReceiver(receiver, intentFilter);
        }

        try {

            // The start is reported before the request is built, so it is still sent when enqueue
            // later throws and no map entry is made.
            AdLoader.reportStartDown(context, ad);

            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(downLoadFile));
            request.allowScanningByMediaScanner();

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
            request.setVisibleInDownloadsUi(true);
            request.setAllowedOverRoaming(false);
            // The file name is the current time in milliseconds plus .apk, so each download gets
            // its own file in the app's external Downloads folder.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                    System.currentTimeMillis() + ".apk");
            pendingDownloads.put(downloadManager.enqueue(request), ad);

        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }

    }

    /**
     * 下载结束时上报，并移除相应的ad引用
     */
    public void onDownloadComplete(Context context, long downloadId) {
        // Ids not in the map are ignored, so a repeated broadcast for one id reports nothing a
        // second time; a matched entry is removed even when its ad is null.
        if (pendingDownloads.containsKey(downloadId)) {
            Ad oriAd = pendingDownloads.get(downloadId);
            if (oriAd != null) {
                AdLoader.reportEndDown(context, oriAd);
            }
            pendingDownloads.remove(downloadId);
        }
    }
}
