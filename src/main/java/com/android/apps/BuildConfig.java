package com.android.apps;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evrania.apps.teenglamour";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "teenglamour";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
