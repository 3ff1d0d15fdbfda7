package de.torvivex.stadtlandfluss;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.torvivex.stadtlandfluss";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "german";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "5.0.3";
}
