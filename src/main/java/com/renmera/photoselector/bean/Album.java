/*
 * Wraps one album row as an immutable value. valueOf reads the AlbumCollection columns by name and
 * parses the cover string into a Uri. The "all" row is recognised by its -1 id and has a null name
 * in the cursor, so getDisplayName substitutes a localized label for it.
 */
package com.renmera.photoselector.bean;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renmera.photoselector.R;
import com.renmera.photoselector.loader.AlbumCollection;

/**
 * One row of the album cursor that AlbumCollection builds: a MediaStore bucket, or the "all" album
 * first.
 */
public class Album {
    public static final String ALBUM_ID_ALL = "-1";

    private final String mId;
    private final Uri mCoverUri;
    private final String mDisplayName;
    /**
     * Number of media rows in the album; for the "all" album, the total over every bucket.
     */
    private final long mCount;

    public Album(String id, Uri coverUri, String albumName, long count) {
        mId = id;
        mCoverUri = coverUri;
        mDisplayName = albumName;
        mCount = count;
    }

    public static Album valueOf(Cursor cursor) {
        // The cover is null for the "all" row when no media were found, so the check keeps it as a
        // null Uri instead of parsing null.
        String cover = cursor.getString(cursor.getColumnIndex(AlbumCollection.COLUMN_URI));
        return new Album(cursor.getString(cursor.getColumnIndex(AlbumCollection.COLUMN_BUCKET_ID)),
                cover == null ? null : Uri.parse(cover),
                cursor.getString(cursor.getColumnIndex(AlbumCollection.COLUMN_BUCKET_NAME)),
                cursor.getLong(cursor.getColumnIndex(AlbumCollection.COLUMN_COUNT)));
    }

    public String getId() {
        return mId;
    }

    public Uri getCoverUri() {
        return mCoverUri;
    }

    public long getCount() {
        return mCount;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mId);
    }

    /**
     * Needs a Context only for the "all" label; other albums return the bucket name from
     * MediaStore, which may itself be null.
     */
    public String getDisplayName(Context context) {
        if (isAll()) {
            return context.getString(R.string.photoselect_album_name_all);
        }
        return mDisplayName;
    }
}
