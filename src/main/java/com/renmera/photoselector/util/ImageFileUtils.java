package com.renmera.photoselector.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.business.image.util.BitmapSaver;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sizes and files for the photo editor screens.
 */
public class ImageFileUtils {

    /**
     * The size to decode the picture at path for showing it: its own size, scaled down to fit the
     * screen. {width, height}; the screen size when the file can't be read.
     */
    public static int[] previewSize(String path) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return new int[]{screenWidth, screenHeight};
        }
        float scale = Math.min(1f, Math.min((float) screenWidth / width, (float) screenHeight / height));
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    /**
     * Writes the bitmap as a JPEG of the given quality into the app's picture folder and returns
     * its path, or null when it can't be written.
     */
    public static String savePicToLocalFile(Context context, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = BitmapSaver.getSavePath(BitmapSaver.getPhotoFileName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
