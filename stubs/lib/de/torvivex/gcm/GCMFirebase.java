// Stand-in for the maker's push messaging library: not the real thing. There is no push service
// here, so the registration token is made and kept on the device.
package de.torvivex.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.UUID;

public class GCMFirebase {

    private static final String TAG = "GCMFirebase";
    private static final String KEY_TOKEN = "gcm_token";

    public interface GCMListener {
        void onGCMRegistration(String regId, int appVersion);
    }

    private final Activity activity;
    private final GCMListener listener;

    public GCMFirebase(Activity activity, GCMListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Hands the listener this device's token and the app's version code. */
    public void resume() {
        listener.onGCMRegistration(token(activity), appVersion(activity));
    }

    public void pause() {
        // nothing is held while resumed, so nothing to release
    }

    /** A random token made the first time and stored; the same one is returned afterwards. */
    private static String token(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName() + ".gcm", Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static int appVersion(Context context) {
        try {
            final PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "own package not found", e);
            return 0;
        }
    }
}
