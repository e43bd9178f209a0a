/*
 * An empty interface that declares no members.
 */
package com.renmera.qrscanner.callback;

public interface QrScanCallback {
}
