package com.lantedor.littacoach.course;

/**
 * Posted when a uni-app page asks the native screens to reload their data.
 */
public class RefreshPageEvent {
}
