// Stand-in for the maker's ad library: not the real thing.
package de.torvivex.ads.interfaces;

import de.torvivex.ads.enums.ErrorCode;

public interface AdListener {

    BannerConfig config();

    boolean allowBanner();

    boolean allowInterstitial();

    void onError(ErrorCode errorCode);

    AdLoadingView loadingView();
}
