/*
 * Turns one MediaStore row into an immutable media item. Its content Uri is the row id appended to
 * the video or the image collection, chosen by MIME prefix. It can also write a JPEG thumbnail
 * file for a video path, named after the item id.
 */
package com.renmera.photoselector.bean;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.common.business.image.util.BitmapSaver;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One photo or video row of the MediaStore cursor that AlbumSource loads.
 */
public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    /**
     * Milliseconds; 0 for images.
     */
    public final long duration;

    private Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        Uri contentUri;
        // isVideo reads mimeType, so mimeType must be assigned before this line. A null or
        // non-video type falls back to the images collection, e.g. id 42 with "image/png" gives
        // the images collection Uri ending in /42.
        if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        this.uri = ContentUris.withAppendedId(contentUri, id);
        this.size = size;
        this.duration = duration;
    }

    public static Item valueOf(Cursor cursor) {
        // Reads a raw "duration" column, so the cursor must include it, as AlbumSource's
        // projection does.
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex("duration")));
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Writes a thumbnail of the video at path and returns the thumbnail's file path, or null when
     * none can be made.
     */
    public String getVideoThumbnail(Context context, String path) {
        if (path == null) {
            return null;
        }
        // MINI_KIND asks for a small frame. A null result means the video could not be decoded,
        // and no file is written.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The name depends only on the id, so a later call for the same item overwrites the
        // earlier thumbnail file.
        File thumb = BitmapSaver.getSavePath("thumb_" + id + ".jpg");
        // try-with-resources closes the stream on both the success path and the exception path,
        // and any failure answers null.
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumb.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
