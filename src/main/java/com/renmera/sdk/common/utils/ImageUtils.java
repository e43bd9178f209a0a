package com.renmera.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file sizes and JPEG compression. Sizes are in KB, the unit callers compare with 200.
 */
public class ImageUtils {

    /**
     * Size of the file in KB (rounded down), 0 for a missing file.
     */
    public static long getImageLength(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() / 1024 : 0;
    }

    /**
     * The image decoded and scaled by scale (1.0 keeps its size); null when it cannot be decoded.
     */
    public static Bitmap getScaledBitmap(String path, double scale) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || scale == 1.0) {
            return bitmap;
        }
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the image at inPath, scaled by scale, to outPath as JPEG of the given quality (0-100).
     * inPath and outPath may be the same file. Returns false when it cannot be decoded or written.
     */
    public static boolean compress(String inPath, String outPath, double scale, int quality) {
        Bitmap bitmap = getScaledBitmap(inPath, scale);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), fos);
        } catch (IOException e) {
            LogUtils.e("ImageUtils", "compress failed: " + e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    public static boolean compress(String inPath, String outPath, int quality) {
        return compress(inPath, outPath, 1.0, quality);
    }

    /**
     * Rewrites the file in place as JPEG, lowering the quality in steps of 10 until it is at most
     * maxKb KB (or the quality reaches 10).
     */
    public static void compressImageFile(File file, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            LogUtils.e("ImageUtils", "compressImageFile failed: " + e);
        }
    }
}
