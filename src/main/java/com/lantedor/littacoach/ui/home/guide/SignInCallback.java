/*
 * Callback reporting a denied permission or a finished sign-in.
 */
package com.lantedor.littacoach.ui.home.guide;

public interface SignInCallback {
    void onPermissionDenied();
    void onSingInComplete();
}
