// Stand-in for the maker's in-app billing library: not the real thing.
package de.torvivex.inapp;

public class InAppPurchase {

    public enum PurchaseState {
        PURCHASED,
        PENDING,
        CANCELED
    }

    private final String productId;
    private final PurchaseState state;

    public InAppPurchase(String productId, PurchaseState state) {
        this.productId = productId;
        this.state = state;
    }

    public String productId() {
        return productId;
    }

    public PurchaseState getPurchaseState() {
        return state;
    }
}
