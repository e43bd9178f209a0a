/*
 * Publishes scan-tracking events: analysisQRCodeScan wraps the caller's property map in a
 * TrackEvent under the fixed scan_qr_code key and posts it to the shared event bus.
 */
package com.renmera.qrscanner.analytics;

import com.common.business.model.TrackEvent;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import java.util.HashMap;

/**
 * 扫码 growingIO线索
 */
public class QrScanAnalytics {
    /**
     * Log tag that the scanner activity passes to LogUtils for its timing messages.
     */
    public static final String LOG = "SCAN_TEST_LOG";

    public static final String QRSCAN_GROWINGIO_EVENT_KEY = "scan_qr_code";                               //growingIO扫码线索

    public static void analysisQRCodeScan(HashMap<String, String> properties) {
        EventBusHolder.getInstance().post(new TrackEvent(QRSCAN_GROWINGIO_EVENT_KEY, properties));
    }
}
