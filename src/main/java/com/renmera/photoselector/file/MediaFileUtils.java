/*
 * Classifies a path as video or image by its extension, and can log the first 16 bytes of a file
 * as hex.
 */
package com.renmera.photoselector.file;

import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

public class MediaFileUtils {

    /**
     * 判断文件是否为视频文件
     */
    public static boolean isVideoFile(String filePath) {
        // The part after the last dot is compared in lowercase, so "clip.MP4" matches "mp4"; a
        // path with no dot has lastIndexOf -1, so the whole path is compared.
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
        extension = extension.toLowerCase();
        List MEDIA_IMGS = Arrays.asList(new String[]{
                "wav", "avi", "rm", "mpg", "mov", "mp4"});

        if (MEDIA_IMGS.contains(extension)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断文件是否为图片文件
     */
    public static boolean isImageFile(String filePath) {
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
        extension = extension.toLowerCase();
        List MEDIA_IMGS = Arrays.asList(new String[]{
                "jpg", "png", "gif", "tiff", "webp"});

        if (MEDIA_IMGS.contains(extension)) {
            return true;
        } else {
            return false;
        }
    }

    //文件头
    public static void parseFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A short file leaves the unread tail of the array as zeros, and any read error is dropped
        // without logging.
        byte[] b = new byte[16];
        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(new File(path)))) {
            inputStream.read(b, 0, b.length);
            String bytesToHexString = bytesToHexString(b);
            LogUtils.e("tester-media", "文件头测试，byte = " + bytesToHexString);
        } catch (Exception e) {

        }
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (int i = 0; i < bytes.length; i++) {
                // Masking turns a signed byte into 0 to 255, so byte -1 becomes 255 and prints
                // "ff" instead of a sign-extended value.
                int num = bytes[i] & 0xFF;
                String hexString = Integer.toHexString(num);
                // A single hex digit gets a leading 0, so 10 gives "0a" and each byte takes
                // exactly two characters.
                if (hexString.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hexString);
            }
            return stringBuilder.toString();
        }
        // A null or empty array gives null, not an empty string.
        return null;
    }
}
