/*
 * Shows a local reminder notification when a scheduled intent fires; tapping it opens MainActivity
 * with a "local" mode extra. The intent's action string carries a number that picks the text from
 * the push_notifications array and also serves as the notification id.
 */
package messaging;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import de.torvivex.stadtlandfluss.R;
import de.torvivex.utilslib.notification.LocalNotification;
import de.torvivex.utilslib.notification.LocalNotificationManager;

import java.util.Random;

import main.MainActivity;

public class SLFLocalNotificationManager extends LocalNotificationManager {

    private static final String TAG = SLFLocalNotificationManager.class.getName();

    @Override
    public void showNotification(Context context, Intent notifyIntent) {
        Log.d(TAG, String.format("show notification %s", notifyIntent.toString()));
        Bundle data = new Bundle();
        data.putString("mode","local");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(data);
        // These flags bring an existing MainActivity to the front instead of stacking a new copy,
        // and single-top hands it this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_IMMUTABLE);

        // The action must be a decimal integer string; anything else throws NumberFormatException
        // here.
        int which = Integer.valueOf(notifyIntent.getAction());
        String[] texts = context.getResources().getStringArray(R.array.push_notifications);
        String message = texts[0];
        switch (which) {
            case 0:
                message = texts[0];
                break;
            case 1:
                message = texts[1];
                break;
            default:
                // random letter A-Z
                char letter = (char) ('A' + new Random().nextInt(26));
                message = String.format(texts[2], letter);
        }

        LocalNotification notification = new LocalNotification.Builder(context)
                .withId(Integer.valueOf(notifyIntent.getAction()))
                .withTitle(context.getString(R.string.app_name))
                .withMessage(message)
                .withSmallIcon(R.drawable.ic_notification)
                .withContentIntent(contentIntent)
                .withFlag(Notification.FLAG_AUTO_CANCEL)
                .build();

        notification.show();
    }
}
