package com.renmera.webview.appoint;

import java.util.Map;

/**
 * How often the booking helper may show for each scene: scene code to a number of hours, as the
 * remote config gives it. Null until a config sets it; a scene without an entry has no limit.
 */
public class HelpDatingConfig {
    public static Map<String, String> helpDatingTimes;
}
