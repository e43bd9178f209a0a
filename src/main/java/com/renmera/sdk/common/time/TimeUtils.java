package com.renmera.sdk.common.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's clock: the offset to it is learnt from the Date header of the API host's answers,
 * and currentTimeMillis() gives the local time corrected by it.
 */
public class TimeUtils {
    private static volatile long sOffset = 0;

    /**
     * An HTTP Date header ("Wed, 16 Dec 2026 04:00:00 GMT") in milliseconds.
     */
    public static long parseHttpHeaderDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(date).getTime();
    }

    public static void syncTime(long serverTime) {
        sOffset = serverTime - System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }
}
