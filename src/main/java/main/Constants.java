package main;

/**
 * Store the app is published in: the link prefix that the rating and news helpers put in front of
 * the package name.
 */
public final class Constants {
    public static final String market = "market://details?id=";

    private Constants() {
    }
}
