// Stand-in for the maker's ad library: not the real thing.
package de.torvivex.ads;

import de.torvivex.ads.interfaces.BannerConfig;

public class DefaultBannerConfig implements BannerConfig {

    private final int containerId;

    public DefaultBannerConfig(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public int containerId() {
        return containerId;
    }
}
