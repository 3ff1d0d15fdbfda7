// Stand-in for the maker's ad library: not the real thing. There is no ad network here, so no
// banner or interstitial ever contains an ad.
package de.torvivex.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import de.torvivex.ads.enums.ErrorCode;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.BannerConfig;

public abstract class BaseAdManager {

    private static final String TAG = "BaseAdManager";

    protected final Activity activity;

    public BaseAdManager(Activity activity) {
        this.activity = activity;
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    /**
     * Shows the banner container if the activity allows banners, hides it otherwise. The container
     * stays empty because there is no ad to put in it.
     */
    public void showBanner(Activity activity) {
        if (!(activity instanceof AdListener)) {
            return;
        }
        final AdListener listener = (AdListener) activity;
        final View container = container(activity, listener);
        if (container == null) {
            return;
        }
        container.setVisibility(listener.allowBanner() ? View.VISIBLE : View.GONE);
    }

    public void removeBanner(Activity activity) {
        if (!(activity instanceof AdListener)) {
            return;
        }
        final View container = container(activity, (AdListener) activity);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /** Reports {@link ErrorCode#NO_FILL} when interstitials are allowed, as none can be loaded. */
    public void loadInterstitial(Activity activity, String placement) {
        if (!(activity instanceof AdListener)) {
            return;
        }
        final AdListener listener = (AdListener) activity;
        if (listener.allowInterstitial()) {
            Log.d(TAG, "no interstitial for " + placement);
            listener.onError(ErrorCode.NO_FILL);
        }
    }

    /** Never shows an interstitial; returns whether one was shown, so always false. */
    public boolean showInterstitial(Activity activity, AdListener listener, String placement) {
        if (listener != null && listener.allowInterstitial()) {
            Log.d(TAG, "no interstitial loaded for " + placement);
        }
        return false;
    }

    private static View container(Activity activity, AdListener listener) {
        final BannerConfig config = listener.config();
        if (config == null) {
            return null;
        }
        return activity.findViewById(config.containerId());
    }
}
