package com.obmebex.lib.licensing;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.obmebex.lib.licensing";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SERVER_ROOT = "https://api.vendor.example/licensing/";
  public static final String LIBRARY_PACKAGE_NAME = "com.obmebex.lib.licensing";
}
