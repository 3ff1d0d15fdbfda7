/*
 * Reads and writes one boolean, whether ads are removed, in the preferences file named after the
 * app's package; it reads false until it is set.
 */
package main;

import android.content.Context;

/**
 * Keeps the ads-removed flag that a purchase sets, in the app's preferences.
 */
public final class AdChecker {
    private static final String PREF_ADS_REMOVED = "ads_removed";

    private AdChecker() {
    }

    public static boolean areAdsRemoved(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(PREF_ADS_REMOVED, false);
    }

    public static void setAdsRemoved(Context context, boolean removed) {
        // commit writes the value before returning.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(PREF_ADS_REMOVED, removed).commit();
    }
}
