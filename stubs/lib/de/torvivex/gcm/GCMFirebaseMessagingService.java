// Stand-in for the maker's push messaging library: not the real thing. Messages arrive as the
// extras of the intent that starts this service.
package de.torvivex.gcm;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class GCMFirebaseMessagingService extends Service {

    public abstract void showNotification(Map<String, String> data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            showNotification(toMap(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** An intent for the activity carrying each entry of data as a String extra. */
    public PendingIntent getPendingIntent(Context context, Class<?> activity,
                                          Map<String, String> data, int requestCode) {
        final Intent intent = new Intent(context, activity);
        if (data != null) {
            for (final Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @SuppressWarnings("deprecation")
    private static Map<String, String> toMap(Bundle extras) {
        final Map<String, String> data = new HashMap<>();
        if (extras != null) {
            for (final String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        return data;
    }
}
