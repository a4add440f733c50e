/*
 * Stand-in for the Android support library's android.support.v4.app.NotificationManagerCompat: only
 * from(context).areNotificationsEnabled(), answered by the platform's NotificationManager.
 */
package android.support.v4.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final NotificationManager manager;

    private NotificationManagerCompat(NotificationManager manager) {
        this.manager = manager;
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}
