package com.obmebex.lib.analytics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obmebex.lib.analytics";
  @Deprecated
  public static final String APPLICATION_ID = "com.obmebex.lib.analytics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "generic";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
