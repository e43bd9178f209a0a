package com.renmera.share.constant;

/**
 * Fixed values of the share pictures.
 */
public class ShareConstants {
    /**
     * Where the QR code of a share picture leads when the page gives none: the app's download page.
     */
    public static final String APP_DOWNLOAD_URL = "https://h5.fitapp.example/app/download.html";
}
