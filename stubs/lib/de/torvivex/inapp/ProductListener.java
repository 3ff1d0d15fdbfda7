// Stand-in for the maker's in-app billing library: not the real thing.
package de.torvivex.inapp;

import java.util.Collection;

public interface ProductListener {

    /** Package name of the store app. */
    String storeID();

    void onInAppError(InAppError e);

    void onInAppAvailable(Collection<InAppProduct> products);

    void onInAppUnavailable(Collection<InAppProduct> products);

    void onInAppSubscription(InAppPurchase p, InAppProduct product);

    void onInAppPremium(InAppPurchase p, InAppProduct product);

    void onInAppConsumable(InAppPurchase p, InAppProduct product);
}
