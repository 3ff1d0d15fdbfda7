package main;

import android.app.Activity;

import de.torvivex.ads.BaseAdManager;

/**
 * The app's ad manager. Whether a banner or interstitial may show is asked of the activity, which
 * is the AdListener.
 */
public class AdManager extends BaseAdManager {
    public AdManager(Activity activity) {
        super(activity);
    }
}
