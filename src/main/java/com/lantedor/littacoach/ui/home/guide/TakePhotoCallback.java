/*
 * Callback for completion-photo changes and successful saves, and for reading the sport time.
 */
package com.lantedor.littacoach.ui.home.guide;

public interface TakePhotoCallback {
    void onCompletePhotoChange(String photoUrl);

    void onSavaSuccess();
    long getSportTime();
}
