package com.renmera.update;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.update";
  public static final String BUILD_TYPE = "debug";
}
