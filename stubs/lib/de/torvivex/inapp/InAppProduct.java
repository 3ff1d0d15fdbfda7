// Stand-in for the maker's in-app billing library: not the real thing.
package de.torvivex.inapp;

public interface InAppProduct {

    String productId();
}
