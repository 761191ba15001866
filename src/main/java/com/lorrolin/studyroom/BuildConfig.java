package com.lorrolin.studyroom;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.mystudyroom";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "ps";

  public static final int VERSION_CODE = 351;

  public static final String VERSION_NAME = "5.3.1.6";

  public static final boolean BAZAR_PKG_NAME = false;

  public static final boolean BUILD_BAZAR = false;

  public static final String IAB_PUBLIC_KEY = "";

  public static final String playStorePkgName = "com.example.mystudyroom";

  public static final String pkgName = "com.example.mystudyroom";
}
