package com.zalvabex.news.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalvabex.news.manager.DownloadHelper;
import com.zalvabex.news.util.NewsUtils;

/**
 * Handles DownloadManager broadcasts. Only the completion broadcast does any work; a click on a
 * running download's notification is accepted and ignored.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NewsUtils.isNull(intent)) return;

        String action = intent.getAction();

        // The blank check also rejects whitespace and the text "null", so the switch never gets a
        // null string, which would throw.
        if (NewsUtils.isBlankString(action)) return;

        switch (action) {
            //Sent when the download is complete
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE: {
                // An intent without an id yields -1, and that value is still passed to
                // DownloadHelper.
                long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Toast.makeText(context, "下载任务完成~", Toast.LENGTH_SHORT).show();
                //下载完成
                DownloadHelper.getInstance().onDownloadComplete(context, downLoadId);
            }
            break;
            //Sent when the user clicks on a running download notification
            case DownloadManager.ACTION_NOTIFICATION_CLICKED: {
                //点击正在下载的Notification
            }
            break;
        }
    }
}
