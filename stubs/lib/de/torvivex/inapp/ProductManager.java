// Stand-in for the maker's in-app billing library: not the real thing.
package de.torvivex.inapp;

import android.app.Activity;

import java.util.List;

/** Passes setup, purchases and teardown on to the billing backends. */
public class ProductManager {

    private final Activity activity;
    private final List<InAppManager> managers;
    private final List<InAppProduct> products;
    private final ProductListener listener;

    /** Does not set up the backends; call {@link #setup()} for that. */
    public ProductManager(Activity activity, List<InAppManager> managers,
                          List<InAppProduct> products, ProductListener listener) {
        this.activity = activity;
        this.managers = managers;
        this.products = products;
        this.listener = listener;
    }

    public void setup() {
        for (final InAppManager manager : managers) {
            manager.setup(products, listener);
        }
    }

    /** Buys through the first backend. */
    public void purchase(InAppProduct product) {
        if (managers.isEmpty()) {
            return;
        }
        managers.get(0).purchase(activity, product, listener);
    }

    public void destroy() {
        for (final InAppManager manager : managers) {
            manager.destroy();
        }
    }
}
