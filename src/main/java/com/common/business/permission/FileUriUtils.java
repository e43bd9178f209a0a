/*
 * Turns a File into a Uri: on Android N (API 24) and later through FileProvider with authority
 * packageName + ".FileProvider", before that as a plain file Uri. The one-argument overload takes
 * its context from AppConfig.
 */
package com.common.business.permission;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.renmera.sdk.common.config.AppConfig;

import java.io.File;

public class FileUriUtils {

    public static Uri file2Uri(Context context, File file) {
        // From N on, FileProvider.getUriForFile throws IllegalArgumentException when the file lies
        // outside the paths configured for that authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getPackageName() + ".FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static Uri file2Uri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(AppConfig.getApplicationContext(),
                    AppConfig.getApplicationContext().getPackageName() + ".FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
