/*
 * Turns a file name into a MIME type: the text after the last dot, lower-cased, is looked up in
 * Android's MimeTypeMap, and only when that gives nothing does a short switch supply types for a
 * few web extensions.
 */
package com.renmera.sdk.common.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * MIME type of a file from its extension.
 */
public class MimeUtils {
    /**
     * null for a null file or an unknown extension.
     */
    public static String getMIMEType(File file) {
        if (file == null) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name with no dot, as in "README", or with a dot at the end, as in "a.", yields null;
        // "x.tar.gz" is looked up as "gz".
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            switch (ext) {
                case "js":
                    return "application/javascript";
                case "css":
                    return "text/css";
                case "html":
                case "htm":
                    return "text/html";
                case "json":
                    return "application/json";
                default:
                    return null;
            }
        }
        return type;
    }
}
