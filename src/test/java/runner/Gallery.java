package runner;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

/**
 * The device's media store for the runner (the provider of MediaStore's authority): the image files of
 * the data folder's gallery/ folder, copied into the device's DCIM/Camera, are its rows as the media
 * scanner lists them, and the app's queries run as SQL over them (the files, images and video tables
 * are one table told apart by media_type, a row's URI ends in its _id). A row the app inserts gets a
 * file under the device's Pictures (Movies for a video), which it writes through openFile.
 */
public class Gallery extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER, duration INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** Puts the image files of dir (if any) into the device's camera folder and lists them. */
    void scan(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (File f : files) {
            String mime = URLConnection.guessContentTypeFromName(f.getName());
            if (mime == null || !mime.startsWith("image/")) {
                continue;
            }
            File copy = new File(camera, f.getName());
            Files.copy(f.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(copy.getPath(), size);
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DATA, copy.getPath());
            v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            v.put(MediaStore.MediaColumns.DATE_ADDED, f.lastModified() / 1000);
            v.put(MediaStore.MediaColumns.DATE_MODIFIED, f.lastModified() / 1000);
            v.put(MediaStore.MediaColumns.WIDTH, size.outWidth);
            v.put(MediaStore.MediaColumns.HEIGHT, size.outHeight);
            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        String mime = v.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        int type = mime == null ? type(uri) : mime.startsWith("image/") ? MEDIA_TYPE_IMAGE
                : mime.startsWith("video/") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
        long now = System.currentTimeMillis() / 1000;
        if (v.getAsString(MediaStore.MediaColumns.DATA) == null) {
            String name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            String dir = v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            File folder = new File(Environment.getExternalStorageDirectory(), dir != null ? dir
                    : type == MEDIA_TYPE_VIDEO ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            v.put(MediaStore.MediaColumns.DATA, new File(folder, name != null ? name : String.valueOf(now)).getPath());
        }
        File file = new File(v.getAsString(MediaStore.MediaColumns.DATA));
        file.getParentFile().mkdirs();
        v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        v.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(file.getParent().toLowerCase(Locale.ROOT).hashCode()));
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        if (v.get(MediaStore.MediaColumns.DATE_ADDED) == null) {
            v.put(MediaStore.MediaColumns.DATE_ADDED, now);
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, v));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!isTable(uri)) {
            return new MatrixCursor(projection != null ? projection : new String[0]); // e.g. no thumbnails made
        }
        // a file the app has written since has its size, as the scanner sees it
        try (Cursor rows = db.query("files", new String[] {"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                db.execSQL("UPDATE files SET _size = ? WHERE _id = ?",
                        new Object[] {new File(rows.getString(1)).length(), rows.getLong(0)});
            }
        }
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.update("files", values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.delete("files", where, args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[] {MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return isRow(uri) && row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!isRow(uri) || !row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** content://media/VOLUME/file, or .../images/media, .../video/media, .../audio/media. */
    private static boolean isTable(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() > 1 && path.get(1).equals("file") || path.size() > 2 && path.get(2).equals("media");
    }

    private static int type(Uri uri) {
        List<String> path = uri.getPathSegments();
        String table = path.size() > 1 ? path.get(1) : "";
        return table.equals("images") ? MEDIA_TYPE_IMAGE : table.equals("video") ? MEDIA_TYPE_VIDEO
                : table.equals("audio") ? MEDIA_TYPE_AUDIO : MEDIA_TYPE_NONE;
    }

    private static boolean isRow(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    /** The rows of uri's table (and its row) that match the selection, with args gathered in order. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> terms = new ArrayList<>();
        if (type(uri) != MEDIA_TYPE_NONE) {
            terms.add("media_type = ?");
            args.add(String.valueOf(type(uri)));
        }
        if (isRow(uri)) {
            terms.add("_id = ?");
            args.add(uri.getLastPathSegment());
        }
        if (!TextUtils.isEmpty(selection)) {
            terms.add("(" + selection + ")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return terms.isEmpty() ? null : String.join(" AND ", terms);
    }
}
