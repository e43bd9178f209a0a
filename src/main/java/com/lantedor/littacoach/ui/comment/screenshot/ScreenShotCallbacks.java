/*
 * startListen registers one ContentObserver on the external images table through the application
 * context, and each change it reports goes to isScreenShot, which reads the newest row's display
 * name and time added for the changed uri. The listener fires only when a keyword matches and that
 * row is at most MAX_AGE_SECONDS old. stopListen unregisters the observer and drops it, so a later
 * startListen can register again.
 */
package com.lantedor.littacoach.ui.comment.screenshot;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.lantedor.littacoach.LantedorApplication;

/**
 * Watches the media store for new images while listening and tells the listener when one looks
 * like a screenshot (its path or name holds "screenshot", taken within the last few seconds).
 */
public class ScreenShotCallbacks {

    /**
     * Matched as substrings of the lower-cased name, so any entry with letters must stay lower
     * case or it can never match.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture", "截屏"};
    /**
     * Compared with DATE_ADDED, which the media store keeps in seconds; an image added 11 seconds
     * ago is ignored.
     */
    private static final long MAX_AGE_SECONDS = 10;

    public interface ScreenShotListener {
        void onShot();
    }

    private ScreenShotListener listener;
    private ContentObserver observer;

    public static ScreenShotCallbacks newInstance() {
        return new ScreenShotCallbacks();
    }

    public void setListener(ScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // Stops a second registration, which would make one screenshot fire the listener twice.
        if (observer != null) {
            return;
        }
        // The main looper's handler makes onChange, and so the listener, run on the UI thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (isScreenShot(uri) && listener != null) {
                    listener.onShot();
                }
            }
        };
        // true also reports changes to descendant uris, such as the row of a single new image.
        LantedorApplication.sAppContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            LantedorApplication.sAppContext.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private boolean isScreenShot(Uri uri) {
        if (uri == null) {
            return false;
        }
        String[] columns = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = LantedorApplication.sAppContext.getContentResolver()
                .query(uri, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                // With no row to read, only the uri text is matched and no age check applies.
                return matches(uri.toString());
            }
            String name = cursor.getString(0);
            long added = cursor.getLong(1);
            // Example: an image added at 1000 s, checked at 1008 s, is 8 seconds old and passes
            // the age check.
            return matches(name) && System.currentTimeMillis() / 1000 - added <= MAX_AGE_SECONDS;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean matches(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        for (String k : KEYWORDS) {
            if (lower.contains(k)) {
                return true;
            }
        }
        return false;
    }
}
