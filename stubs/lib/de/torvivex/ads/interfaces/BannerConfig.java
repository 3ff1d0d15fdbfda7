// Stand-in for the maker's ad library: not the real thing.
package de.torvivex.ads.interfaces;

/** Where a banner is placed. */
public interface BannerConfig {

    /** Id of the ViewGroup that holds the banner. */
    int containerId();
}
