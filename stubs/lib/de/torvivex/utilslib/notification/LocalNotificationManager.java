// Stand-in for the maker's utility library: not the real thing.
package de.torvivex.utilslib.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

/**
 * Schedules local notifications with the alarm service. The alarm is delivered back to this
 * receiver class with the notification id as the intent's action.
 */
public abstract class LocalNotificationManager extends BroadcastReceiver {

    public abstract void showNotification(Context context, Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context, intent);
    }

    /** Sets an alarm that fires after the delay; an alarm queued earlier under the id is replaced. */
    public void queueNotification(Context context, int id, long delay, TimeUnit unit) {
        final AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        final long triggerAt = System.currentTimeMillis() + unit.toMillis(delay);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent(context, id));
    }

    public void dequeueNotification(Context context, int id) {
        final PendingIntent pi = pendingIntent(context, id);
        final AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pi);
        }
        pi.cancel();
    }

    private PendingIntent pendingIntent(Context context, int id) {
        final Intent intent = new Intent(context, getClass()).setAction(String.valueOf(id));
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
