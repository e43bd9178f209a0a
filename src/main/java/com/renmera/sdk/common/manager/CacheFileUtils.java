package com.renmera.sdk.common.manager;

import com.renmera.sdk.common.utils.FileUtils;

import java.io.File;

/**
 * Clearing a cache folder.
 */
public class CacheFileUtils {
    /**
     * Deletes everything inside directory; the directory itself stays.
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.isDirectory()) {
            FileUtils.deleteDirectory(directory.getPath(), false);
        }
    }
}
