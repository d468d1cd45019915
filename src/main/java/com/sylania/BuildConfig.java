package com.sylania;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.plazmaschool";
  public static final String BUILD_TYPE = "release";
  public static final String API_END_POINT = "https://school-portal.example/api/";
  public static final String CHANNEL_ID = "channel-04";
  public static final String CHANNEL_NAME = "Plazma";
  public static final String FLAVOR = "plazma";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.13";
}
