package com.lantedor.littacoach;

/**
 * The build's constants as Gradle would generate them; the values are the release build's
 * (AppBuildInfo).
 */
public final class BuildConfig {
    public static final boolean DEBUG = AppBuildInfo.DEBUG;
    public static final String APPLICATION_ID = AppBuildInfo.APPLICATION_ID;
    public static final String BUILD_TYPE = AppBuildInfo.BUILD_TYPE;
    public static final String FLAVOR = AppBuildInfo.FLAVOR;
    public static final int VERSION_CODE = AppBuildInfo.VERSION_CODE;
    public static final String VERSION_NAME = AppBuildInfo.VERSION_NAME;
}
