/*
 * Receives the uploaded content and whether the upload succeeded.
 */
package com.renmera.webview.analytics;

import java.util.List;

public interface OfflineUploadCallback {
    void onUploadComplete(List<String> content, boolean success);
}
