// Stand-in for the maker's rating library: not the real thing.
package de.torvivex.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/** Remembers whether the user rated the app and opens its store page. */
public class Rating {

    private static final String KEY_RATED = "rated";

    private final String market;

    /** @param market store link prefix the package name is appended to, e.g. "market://details?id=" */
    public Rating(String market) {
        this.market = market;
    }

    public boolean isRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    public void rate(Context context) {
        prefs(context).edit().putBoolean(KEY_RATED, true).apply();
    }

    public void openMarket(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(market + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
