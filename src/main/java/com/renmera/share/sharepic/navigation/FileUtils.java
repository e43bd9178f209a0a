/*
 * Package-private file helpers: existence checks that need a non-empty path naming a regular file,
 * creation of an empty file with its folders, and a Uri-to-path lookup passed on to FilePathUtils.
 */
package com.renmera.share.sharepic.navigation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.FilePathUtils;

import java.io.File;
import java.io.IOException;

/**
 * The file checks of the share-picture storage.
 */
class FileUtils {

    static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    /**
     * Creates the empty file at path, and its folders; false when it can't.
     */
    static boolean makeFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile is false when the path already exists, so isFile turns an existing
            // regular file into success and an existing folder into failure.
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    static String getPath(Context context, Uri uri) {
        return FilePathUtils.getPath(context, uri);
    }
}
