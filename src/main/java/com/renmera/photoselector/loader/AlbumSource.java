/*
 * Queries MediaStore's files table for images, videos or both, keeping only rows with a size above
 * zero, optionally within one bucket, newest first. startLoad runs the query on a single
 * background thread and posts the cursor to the main thread. There the source keeps the latest
 * cursor as its own, closes the one it replaces, and after onDestory closes anything that still
 * arrives. A failed query delivers nothing and keeps the previous cursor.
 */
package com.renmera.photoselector.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the photos and/or videos of MediaStore, newest first, off the main thread, and hands the
 * cursor to the listener on the main thread.
 */
public class AlbumSource {
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_NAME = "bucket_display_name";
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            COLUMN_DURATION,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_NAME};
    private static final String ORDER_BY = MediaStore.MediaColumns.DATE_ADDED + " DESC";

    public interface CursorLoadListener {
        void onLoadFinished(Cursor cursor);
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;
    private Cursor mCursor;
    /**
     * Set by onDestory and checked in the posted runnable, so a query that finishes after
     * destruction has its cursor closed instead of delivered.
     */
    private volatile boolean mDestroyed;

    public AlbumSource(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @param mediaType  0 images, 1 videos, anything else both
     * @param folderPath the bucket id of one album, or empty for all
     */
    public void startLoad(final int mediaType, final CursorLoadListener listener, final String folderPath) {
        // The executor is created on first use and created again if an earlier one was shut down.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mExecutor.execute(() -> {
            final Cursor cursor = query(mContext, mediaType, folderPath);
            mMainHandler.post(() -> {
                if (mDestroyed) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                Cursor previous = mCursor;
                // A null result from a failed query keeps the previous cursor current and skips
                // the listener.
                mCursor = cursor != null ? cursor : previous;
                if (listener != null && cursor != null) {
                    listener.onLoadFinished(cursor);
                }
                // The replaced cursor is closed only after the listener has received the new one,
                // so an adapter can swap to the new cursor before the old one closes. A repeated
                // delivery of the same cursor is not closed.
                if (previous != null && previous != mCursor && !previous.isClosed()) {
                    previous.close();
                }
            });
        });
    }

    public static Cursor query(Context context, int mediaType, String bucketId) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (mediaType == 0) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else if (mediaType == 1) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection.append("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        // Rows whose size is 0 are left out. For example, mediaType 2 with bucket "123" gives
        // "(media_type=? OR media_type=?) AND _size>0 AND bucket_id=?" with the arguments 1, 3 and
        // "123".
        selection.append(" AND " + MediaStore.MediaColumns.SIZE + ">0");
        if (!TextUtils.isEmpty(bucketId)) {
            selection.append(" AND " + COLUMN_BUCKET_ID + "=?");
            args.add(bucketId);
        }
        // Any exception from the resolver is logged and answered with null, the same outcome as a
        // null cursor from the resolver itself.
        try {
            return context.getContentResolver().query(QUERY_URI, PROJECTION, selection.toString(),
                    args.toArray(new String[0]), ORDER_BY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onDestory() {
        mDestroyed = true;
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
        // This closes the current cursor. A query still in flight is caught later by mDestroyed in
        // its posted runnable.
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }
}
