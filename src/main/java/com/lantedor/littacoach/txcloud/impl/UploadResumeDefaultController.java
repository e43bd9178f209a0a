package com.lantedor.littacoach.txcloud.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per video file, the upload session (the object key) of an upload that did not
 * finish, so the next publish of the same file goes on under the same key.
 */
public class UploadResumeDefaultController {
    private static final String PREFS = "txugc_upload_resume";
    private final SharedPreferences prefs;

    public UploadResumeDefaultController(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getResumeData(String filePath) {
        return prefs.getString(filePath, null);
    }

    public void saveResumeData(String filePath, String session) {
        prefs.edit().putString(filePath, session).apply();
    }

    public void clearResumeData(String filePath) {
        prefs.edit().remove(filePath).apply();
    }
}
