package com.common.business.imageload.network;

/**
 * Download progress of one image (0-100), reported from the network thread.
 */
public interface ProgressListener {
    void onProgress(int progress, boolean complete);
}
