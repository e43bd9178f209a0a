/*
 * Callback with a single notification that a save succeeded.
 */
package com.lantedor.littacoach.ui.home.guide;

public interface SaveCallback {
    void onSavaSuccess();
}
