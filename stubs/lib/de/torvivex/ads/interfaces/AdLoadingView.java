// Stand-in for the maker's ad library: not the real thing.
package de.torvivex.ads.interfaces;

/** View shown while an ad loads; this stand-in never uses one. */
public interface AdLoadingView {
}
