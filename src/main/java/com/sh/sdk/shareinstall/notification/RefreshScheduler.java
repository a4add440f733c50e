/*
 * Runs a task sync on a shared timer: start resolves an application context, falling back to the
 * manager's stored context, then schedules a task that requests tasks for the app key at once and
 * every fifteen minutes. Calling start again cancels the pending task and schedules a fresh one on
 * the same timer.
 */
package com.sh.sdk.shareinstall.notification;

import android.content.Context;

import com.sh.sdk.shareinstall.core.ShareInstallManager;
import com.sh.sdk.shareinstall.request.TaskSync;
import com.sh.sdk.shareinstall.util.AppInfo;
import com.sh.sdk.shareinstall.util.ValueChecks;

import java.util.Timer;
import java.util.TimerTask;

public class RefreshScheduler {
    private Timer timer;
    private TimerTask refreshTask;

    private static RefreshScheduler instance;

    /**
     * Creates the instance lazily, checking again inside the lock so that two threads cannot both
     * construct it.
     */
    public static RefreshScheduler getInstance() {
        if (instance == null)
            synchronized (RefreshScheduler.class) {
                if (instance == null)
                    instance = new RefreshScheduler();
            }
        return instance;
    }

    public void start(Context context){
        Context appContext = context;
        if(ValueChecks.isNull(appContext))
            appContext = ShareInstallManager.getInstance().getContext();

        if (ValueChecks.isNull(appContext))
            return;
        appContext = appContext.getApplicationContext();
        // A TimerTask cannot be scheduled a second time, so the old one is cancelled and cleared
        // to force a new instance below.
        if (timer != null && refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if(timer == null)
            timer = new Timer();
        if (refreshTask == null)
            refreshTask = new RefreshTask(appContext);
        // A delay of 0 runs the first sync immediately, and the period of 15*60*1000 is 900000 ms,
        // which is fifteen minutes.
        timer.schedule(refreshTask, 0, 15*60*1000);
    }

    class RefreshTask extends TimerTask {
        private Context appContext;

        public RefreshTask(Context context){
            appContext = context;
        }

        @Override
        public void run() {
            new TaskSync().requestTask(appContext, AppInfo.getAppKey(appContext));
        }
    }
}
