package com.renmera.qrscanner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ScannerBuildInfo {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.qrscanner";
  public static final String BUILD_TYPE = "debug";
}
