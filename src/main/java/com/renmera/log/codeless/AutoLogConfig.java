/*
 * A single shared instance holds two volatile switches, so a value set on one thread is seen by
 * readers on other threads.
 */
package com.renmera.log.codeless;

/**
 * 无码埋点开关
 */
public final class AutoLogConfig {
    private static final AutoLogConfig INSTANCE = new AutoLogConfig();

    private volatile boolean autoTrack;
    private volatile boolean fragmentPageEventAutoTrack;

    private AutoLogConfig() {
    }

    public static AutoLogConfig sharedInstance() {
        return INSTANCE;
    }

    public void switchAutoTrack(boolean enable) {
        autoTrack = enable;
    }

    public void switchFragmentPageEventAutoTrack(boolean enable) {
        fragmentPageEventAutoTrack = enable;
    }
}
