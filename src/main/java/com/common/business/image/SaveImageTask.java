package com.common.business.image;

import android.content.Context;
import android.os.AsyncTask;

import com.common.business.image.util.BitmapSaver;

/**
 * Copies one image (a local path or a URL) into the system gallery off the main thread; the
 * callback gets the gallery entry, or null when saving failed.
 */
public class SaveImageTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final String imagePath;
    private final SaveImageCallback callback;

    public SaveImageTask(Context context, String imagePath, SaveImageCallback callback) {
        this.context = context.getApplicationContext();
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return BitmapSaver.saveImageToGallery(context, imagePath);
    }

    @Override
    protected void onPostExecute(String path) {
        if (callback != null) {
            callback.complete(path);
        }
    }

    public interface SaveImageCallback {
        void complete(String path);
    }
}
