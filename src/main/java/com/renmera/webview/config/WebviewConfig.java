package com.renmera.webview.config;

/**
 * Settings of the web view module: the user-agent prefixes and the request codes of the photo
 * crop screens it starts.
 */
public class WebviewConfig {
    /** Debug switch of the module; picks the debug offline-package list in FileHelper. */
    public static boolean IS_DEBUG = false;

    /** Product token put before the app's version in the web view's user agent. */
    public static final String WEBVIEW_UA_PRE = "SAMPLEAPP";
    /** Second product token the Lantedor build adds after its own. */
    public static final String LANTEDOR_WEBVIEW_UA_PRE = "LANTEDOR";

    /** Request code of the crop screen started after taking a photo. */
    public static final int CAMERA_PHOTO_CROP = 106;
    /** Request code of the photo picker whose result goes on to the crop screen. */
    public static final int PICK_PHOTO_CROP = 107;
}
