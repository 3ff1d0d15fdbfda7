// Stand-in for the maker's store billing library: not the real thing. There is no store here, so
// no purchase can ever complete.
package de.torvivex.iab;

import android.app.Activity;
import android.util.Log;

import de.torvivex.inapp.InAppManager;
import de.torvivex.inapp.InAppProduct;
import de.torvivex.inapp.InAppPurchase;
import de.torvivex.inapp.ProductListener;
import de.torvivex.inapp.products.Consumable;

import java.util.ArrayList;
import java.util.List;

public class GoogleInAppManager implements InAppManager {

    private static final String TAG = "GoogleInAppManager";

    /** Neither argument is needed, as there is no store connection to open. */
    public GoogleInAppManager(Activity activity, String base64Key) {
    }

    /** Reports every product as available. */
    @Override
    public void setup(List<InAppProduct> products, ProductListener listener) {
        listener.onInAppAvailable(new ArrayList<>(products));
    }

    /** Never takes money: a consumable purchase always ends canceled. */
    @Override
    public void purchase(Activity activity, InAppProduct product, ProductListener listener) {
        Log.d(TAG, "purchase of " + product.productId() + " canceled, no store here");
        if (product instanceof Consumable) {
            listener.onInAppConsumable(
                    new InAppPurchase(product.productId(), InAppPurchase.PurchaseState.CANCELED),
                    product);
        }
    }

    @Override
    public void destroy() {
        // nothing was connected
    }
}
