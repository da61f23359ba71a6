package com.obmebex.lib.gdx.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.obmebex.lib.gdx.android";
  public static final String LIBRARY_PACKAGE_NAME = "com.obmebex.lib.gdx.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mitvpayTv";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_mode = "tv";
  public static final boolean USE_OBOE = true;
  public static final String FLAVOR_payment = "mitvpay";
}
