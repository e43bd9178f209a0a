package com.renmera.sdk.common.utils;

/**
 * Posted on the event bus when a crash is caught, so the app can log its description.
 */
public class CrashInfoEvent {
    public String crashDesc;

    public CrashInfoEvent(String crashDesc) {
        this.crashDesc = crashDesc;
    }
}
