/*
 * Two string key constants, one for RTC config, one for statistics.
 */
package com.lantedor.core;

public class RtcConfigKeys {
    public static final String API_RTC_CONFIG = "api_rtc_config";

    public static final String RTC_STATISTICS = "rtc_statistics";
}
