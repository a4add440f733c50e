/*
 * Keeps one process-wide VoidCallback that other code can set, read and clear. The holder itself
 * is created lazily with double-checked locking on the class.
 */
package com.sh.sdk.shareinstall.notification;

import com.sh.sdk.shareinstall.callback2.VoidCallback;

public class InstallConfigManager {
    private static InstallConfigManager instance;
    private VoidCallback config;

    public static InstallConfigManager getInstance() {
        if (null == instance) {
            synchronized (InstallConfigManager.class) {
                if (null == instance) {
                    instance = new InstallConfigManager();
                }
            }
        }
        return instance;
    }

    public void setConfig(VoidCallback config) {
        this.config = config;
    }

    public VoidCallback getConfig() {
        return config;
    }

    /**
     * Clearing leaves the singleton in place. getConfig then returns null until setConfig is
     * called again.
     */
    public void clearConfig() {
        if (null != config) {
            config = null;
        }
    }
}
