// Stand-in for the maker's in-app billing library: not the real thing.
package de.torvivex.inapp.products;

import de.torvivex.inapp.InAppProduct;

/** A product that can be bought again and again. */
public class Consumable implements InAppProduct {

    private final String productId;

    public Consumable(String productId) {
        this.productId = productId;
    }

    @Override
    public String productId() {
        return productId;
    }
}
