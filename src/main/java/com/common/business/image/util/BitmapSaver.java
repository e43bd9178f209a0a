package com.common.business.image.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.renmera.sdk.common.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo files of the app: names for new photos, where they are kept (the app's own pictures
 * folder), saving a bitmap as JPEG, and copying an image into the system gallery.
 */
public class BitmapSaver {

    private static String lastStamp;
    private static int repeats;

    /**
     * A new photo name from the current time, e.g. IMG_20240102_030405.jpg; another within the same second
     * gets a number (IMG_20240102_030405_1.jpg), so that each call names a new photo.
     */
    public static synchronized String getPhotoFileName() {
        String stamp = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        repeats = stamp.equals(lastStamp) ? repeats + 1 : 0;
        lastStamp = stamp;
        return stamp + (repeats == 0 ? "" : "_" + repeats) + ".jpg";
    }

    /** The file of that name in the app's pictures folder (made if missing). */
    public static File getSavePath(String fileName) {
        return new File(getPhotoDir(), fileName);
    }

    /** Saves the bitmap as a JPEG in the app's pictures folder; its path, or null if writing failed. */
    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, getPhotoDir().getAbsolutePath());
    }

    /** Saves the bitmap as a JPEG in the given folder; its path, or null if writing failed. */
    public static String saveBitmap(Bitmap bitmap, String dir) {
        if (bitmap == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, getPhotoFileName());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the image (a local path or a URL, fetched through Glide) into the system gallery.
     * Blocking: call it off the main thread. The gallery entry's URI as a string, or null if
     * anything failed.
     */
    public static String saveImageToGallery(Context context, String imageUrl) {
        if (context == null || imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }
        try {
            File source = new File(imageUrl);
            if (!source.exists()) {
                source = Glide.with(context.getApplicationContext()).downloadOnly().load(imageUrl).submit().get();
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, getPhotoFileName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                context.getContentResolver().delete(uri, null, null);
                throw e;
            }
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File getPhotoDir() {
        Context context = AppConfig.getApplicationContext();
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
