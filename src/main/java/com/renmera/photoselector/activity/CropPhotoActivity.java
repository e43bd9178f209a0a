/*
 * Shows the input picture in a CropImageView. On save, it writes the cropped bitmap to a new JPEG
 * file and returns that file's path to the caller. Cancel, or a save that fails, finishes without
 * setting a result, so the caller sees the default RESULT_CANCELED with no path.
 */
package com.renmera.photoselector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.base.BaseActivity;
import com.renmera.photoselector.R;
import com.renmera.photoselector.util.ImageFileUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * The editor's crop step: crops the picture at the "com.yalantis.ucrop.InputUri" path and returns
 * the cropped file's path as "com.yalantis.ucrop.OutputUri" with RESULT_OK.
 */
public class CropPhotoActivity extends BaseActivity {
    public static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselect_activity_crop_photo);
        cropImageView = findViewById(R.id.cropImageView);
        String path = getIntent().getStringExtra(EXTRA_INPUT);
        if (!TextUtils.isEmpty(path)) {
            // Decodes at full size. A missing or unreadable file leaves the crop view empty
            // instead of failing, so saving then crops nothing useful.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                cropImageView.setImageBitmap(bitmap);
            }
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            Bitmap cropped = cropImageView.getCroppedImage();
            // Quality 100 keeps JPEG loss to a minimum. savePicToLocalFile answers null for a null
            // bitmap or a failed write, and in that case no result is set.
            String out = ImageFileUtils.savePicToLocalFile(this, cropped, 100);
            if (out != null) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, out));
            }
            // Finishes whether or not the save worked, so the screen never stays open after a save
            // attempt.
            finish();
        });
    }
}
