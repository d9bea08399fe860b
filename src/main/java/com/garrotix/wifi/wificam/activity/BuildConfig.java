package com.garrotix.wifi.wificam.activity;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.garrotix.wifi.wificam.activity";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20230913;
  public static final String VERSION_NAME = "5.3";
}
