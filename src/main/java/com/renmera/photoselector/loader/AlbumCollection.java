/*
 * Builds the album list in one background pass over every media row of the chosen source mode.
 * Rows are grouped by bucket id in first-seen order; each bucket takes its first row as its cover
 * and counts its rows. A synthetic "all" row carrying the total and the overall first cover is put
 * ahead of them. Because AlbumSource sorts newest first, every cover is its album's newest item.
 * onCreate must run before loadAlbums, and the result reaches the callbacks on the main thread.
 */
package com.renmera.photoselector.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.renmera.photoselector.bean.Album;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Groups the media of AlbumSource by MediaStore bucket into an album cursor (columns below), the
 * "all" album first, and keeps which album is selected.
 */
public class AlbumCollection {
    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_NAME = "bucket_display_name";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";
    /**
     * The first two columns both hold the bucket id. _id is there for cursor users such as
     * RecyclerViewCursorAdapter, which requires an _ID column.
     */
    private static final String[] COLUMNS = {"_id", COLUMN_BUCKET_ID, COLUMN_BUCKET_NAME, COLUMN_URI, COLUMN_COUNT};

    public interface AlbumCollectionCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    private Context mContext;
    private int mSourceMode;
    private AlbumCollectionCallbacks mCallbacks;
    /**
     * Index of the chosen album in the list; it is only stored here, for the caller to read back.
     */
    private int mCurrentSelection;
    private ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void onCreate(Context context, int sourceMode, AlbumCollectionCallbacks callbacks) {
        mContext = context.getApplicationContext();
        mSourceMode = sourceMode;
        mCallbacks = callbacks;
    }

    public void loadAlbums() {
        // Without onCreate nothing loads and no callback fires.
        if (mContext == null) {
            return;
        }
        mExecutor = Executors.newSingleThreadExecutor();
        mExecutor.execute(() -> {
            final Cursor albums = buildAlbums(mContext, mSourceMode);
            mMainHandler.post(() -> {
                if (mCallbacks != null) {
                    mCallbacks.onAlbumLoad(albums);
                }
            });
        });
    }

    static Cursor buildAlbums(Context context, int sourceMode) {
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        int total = 0;
        String allCover = null;
        // An empty bucket id means all buckets. sourceMode uses AlbumSource's media type codes: 0
        // images, 1 videos, anything else both.
        Cursor media = AlbumSource.query(context, sourceMode, "");
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    long id = media.getLong(media.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    String mime = media.getString(media.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                    Uri base = mime != null && mime.startsWith("video")
                            ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String cover = ContentUris.withAppendedId(base, id).toString();
                    String bucketId = media.getString(media.getColumnIndex(COLUMN_BUCKET_ID));
                    String bucketName = media.getString(media.getColumnIndex(COLUMN_BUCKET_NAME));
                    Object[] row = buckets.get(bucketId);
                    if (row == null) {
                        // A new bucket takes its first row, the newest, as its cover. Its count
                        // starts at 0 and is raised just below.
                        row = new Object[]{bucketId, bucketId, bucketName, cover, 0L};
                        buckets.put(bucketId, row);
                    }
                    // Counts stay boxed Longs in the row array so that MatrixCursor serves them
                    // through getLong. For example, rows in buckets A, B, A give A a count of 2, B
                    // a count of 1, and a total of 3.
                    row[4] = (Long) row[4] + 1;
                    if (allCover == null) {
                        allCover = cover;
                    }
                    total++;
                }
            } finally {
                media.close();
            }
        }
        // The "all" row comes first. Its name is null because Album supplies the label, and its
        // cover is null when there is no media. The total is cast to long to match the bucket
        // counts.
        albums.addRow(new Object[]{Album.ALBUM_ID_ALL, Album.ALBUM_ID_ALL, null, allCover, (long) total});
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        return albums;
    }

    public int getCurrentSelection() {
        return mCurrentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        mCurrentSelection = currentSelection;
    }

    public void onDestroy() {
        if (mExecutor != null) {
            // shutdownNow interrupts a build that is still running. A result that was already
            // posted still runs, but it finds the callbacks cleared and skips delivery.
            mExecutor.shutdownNow();
        }
        mCallbacks = null;
    }
}
