// Stand-in for the maker's in-app billing library: not the real thing.
package de.torvivex.inapp;

import android.app.Activity;

import java.util.List;

/** One billing backend. */
public interface InAppManager {

    void setup(List<InAppProduct> products, ProductListener listener);

    void purchase(Activity activity, InAppProduct product, ProductListener listener);

    void destroy();
}
