package com.renmera.photoselector.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renmera.photoselector.activity.EditPhotoActivity;
import com.renmera.photoselector.activity.GalleryActivityForGlide;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Opens the big-picture gallery on images at position; type is GalleryActivityForGlide's mode
     * (4: a plain preview, as the web pages use it).
     */
    public static void goToGalleryActivity(Activity activity, int type, List<String> images, int position) {
        Intent intent = new Intent(activity, GalleryActivityForGlide.class);
        intent.putExtra("image_list", new ArrayList<>(images));
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
