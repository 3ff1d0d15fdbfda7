/*
 * Turns push message data, a string map, into a system notification that opens MainActivity when
 * tapped. The "mode" entry picks an optional sound, a fixed notification id from 0 to 5, and a
 * channel id built from mode and id; "title" and "message" fill in the text. On Android O and
 * later, a high-importance vibrating channel is created the first time a channel id is seen. On
 * older versions, priority is set on the notification itself. The system notification manager is
 * looked up on first use and cached in a field.
 */
package messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import de.torvivex.gcm.GCMFirebaseMessagingService;
import de.torvivex.stadtlandfluss.R;

import java.util.Map;

import main.MainActivity;
import main.SoundManager;

public class SLFGCMService extends GCMFirebaseMessagingService {

    private static final String TAG = SLFGCMService.class.getName();

    NotificationManager mNotificationManager;

    /**
     * Create and show a simple notification containing the received GCM message.
     */
    @Override
    public void showNotification(Map<String,String> data) {
        Log.i(TAG,"Notification data received: "+new Gson().toJson(data));
        if(data==null) {
            return;
        }
        String title = data.get("title");
        String message = data.get("message");
        String mode = data.get("mode");
        // Mode is matched case-insensitively. A missing mode leaves every flag false, so no sound
        // plays and the id falls through to 5.
        final boolean isAchievement = mode!=null && "achievement".equalsIgnoreCase(mode);
        final boolean isInvitation = mode!=null && "invitation".equalsIgnoreCase(mode);
        final boolean isGameCompleted = mode!=null && "gameCompleted".equalsIgnoreCase(mode);
        final boolean isAddedAsFriend = mode!=null && "addedAsFriend".equalsIgnoreCase(mode);
        final boolean isChatMessage = mode!=null && "chatMessageReceived".equalsIgnoreCase(mode);

        if(isAchievement) {
            SoundManager.instance().play(this, R.raw.achievement);
        }
        if(isChatMessage) {
            SoundManager.instance().play(this, R.raw.chat);
        }

        // The id is also the notification id, so a newer message of the same mode replaces the one
        // still shown. For example, mode "Invitation" gives 1, and any unrecognised mode gives 5.
        final int id = isAchievement
                ? 0
                : isInvitation
                ? 1
                : isGameCompleted
                ? 2
                : isAddedAsFriend
                ? 3
                : isChatMessage
                ? 4
                : 5;

        // The raw mode text is used here, so "invitation" yields "invitation_1", a null mode
        // yields "null_5", and different unknown modes get separate channels that share id 5.
        final String channelId = mode+"_"+id;

        PendingIntent contentIntent = getPendingIntent(this,MainActivity.class,data,id);

        Log.i(TAG, "Showing notification");


        if (mNotificationManager==null) {
            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder mBuilder = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel  notificationChannel = mNotificationManager.getNotificationChannel(channelId);
            // The channel is only named when it is created, so the title of the first message for
            // this channel id becomes the channel name.
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
                notificationChannel = new NotificationChannel(channelId, title, importance);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            mBuilder = new NotificationCompat.Builder(this, channelId);
            mBuilder.setContentTitle(title).setSmallIcon(R.drawable.ic_notification)
                    .setContentText(message)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setTicker(title)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        } else {
            // Before O there are no channels, so the channel id has no effect and priority is set
            // on the notification instead of through channel importance.
            mBuilder = new NotificationCompat.Builder(this,channelId);
            mBuilder.setContentTitle(title).setSmallIcon(R.drawable.ic_notification)
                    .setContentText(message)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setTicker(title)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_HIGH);
        }
        Notification notification = mBuilder.build();
        mNotificationManager.notify(id, notification);
    }
}
