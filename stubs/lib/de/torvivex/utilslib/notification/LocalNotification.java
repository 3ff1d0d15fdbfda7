// Stand-in for the maker's utility library: not the real thing.
package de.torvivex.utilslib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** A notification posted right away through the notification service. */
public class LocalNotification {

    private static final String CHANNEL_ID = "local";

    private final Context context;
    private final int id;
    private final String title;
    private final String message;
    private final int smallIcon;
    private final PendingIntent contentIntent;
    private final int flags;

    private LocalNotification(Builder builder) {
        this.context = builder.context;
        this.id = builder.id;
        this.title = builder.title;
        this.message = builder.message;
        this.smallIcon = builder.smallIcon;
        this.contentIntent = builder.contentIntent;
        this.flags = builder.flags;
    }

    public void show() {
        final NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            final CharSequence name =
                    context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        final Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(smallIcon)
                .setContentIntent(contentIntent)
                .build();
        notification.flags |= flags;
        manager.notify(id, notification);
    }

    public static class Builder {

        private final Context context;
        private int id;
        private String title;
        private String message;
        private int smallIcon;
        private PendingIntent contentIntent;
        private int flags;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder withContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        /** Adds a {@link Notification} flag; repeated calls combine the flags. */
        public Builder withFlag(int flag) {
            this.flags |= flag;
            return this;
        }

        public LocalNotification build() {
            return new LocalNotification(this);
        }
    }
}
