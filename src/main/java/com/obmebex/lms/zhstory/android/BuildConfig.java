package com.obmebex.lms.zhstory.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obmebex.lms.zhstory.android.tv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomitvMitvpayTv";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "4.6.2.1";
  public static final String CHANNEL = "XITV";
  public static final String FLAVOR_channel = "xiaomitv";
  public static final String FLAVOR_payment = "mitvpay";
  public static final String EXTERNAL_ASSET_PATH = "/sdcard/assets";
  public static final boolean USE_EXTERNAL_ASSET = false;
  public static final String FLAVOR_mode = "tv";
}
