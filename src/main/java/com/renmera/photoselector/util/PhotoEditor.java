package com.renmera.photoselector.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renmera.photoselector.activity.EditPhotoActivity;

/**
 * Opens the photo editor on a picked photo. The edited path comes back to the caller's
 * onActivityResult as "photoPath" under REQUEST_CODE_EDIT.
 */
public class PhotoEditor {
    public static final int REQUEST_CODE_EDIT = 709;

    public static void editPhoto(Activity activity, String photoPath, PhotoSelectOptions options, String scheduleId) {
        if (activity == null || TextUtils.isEmpty(photoPath)) {
            return;
        }
        Intent intent = new Intent(activity, EditPhotoActivity.class);
        intent.putExtra("photoPath", photoPath);
        intent.putExtra("PhotoSelectOptions", options);
        if (!TextUtils.isEmpty(scheduleId)) {
            intent.putExtra("schedule_id", scheduleId);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_EDIT);
    }
}
