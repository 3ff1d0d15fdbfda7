// Stand-in for the maker's ad library: not the real thing.
package de.torvivex.ads.enums;

public enum ErrorCode {
    /** No ad was available to load. */
    NO_FILL
}
