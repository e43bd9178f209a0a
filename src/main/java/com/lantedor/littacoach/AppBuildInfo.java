/*
 * Fixed build settings for the release build of the tencent flavor, with its application id and
 * version 2.76.0 (code 2760).
 */
package com.lantedor.littacoach;

public final class AppBuildInfo {
  public static final String APPLICATION_ID = "com.lantedor.littacoach";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 2760;
  public static final String VERSION_NAME = "2.76.0";
}
