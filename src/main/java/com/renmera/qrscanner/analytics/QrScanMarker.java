/*
 * An empty interface that declares no methods or constants.
 */
package com.renmera.qrscanner.analytics;

public interface QrScanMarker {
}
