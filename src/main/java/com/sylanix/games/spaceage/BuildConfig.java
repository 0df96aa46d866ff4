package com.sylanix.games.spaceage;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.sylanix.games.spaceage";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 7;
  public final static String VERSION_NAME = "7.0";
}
