/*
 * Crop screen that takes an image path, an optional fixed aspect ratio and a group-share flag from
 * its extras. It shrinks the image file until its measured length is at most 200 and shows it in a
 * CropImageView. Save crops the selection, waits for storage permission, writes the crop with
 * BitmapSaver and returns its path as savePath with RESULT_OK. Cancel finishes without setting a
 * result. In group-share mode the crop box starts fixed at 40:30, and each rotate tap switches it
 * between 40:30 and 30:40.
 */
package com.renmera.photoselector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.image.util.BitmapSaver;
import com.common.business.permission.PermissionGroup;
import com.common.business.permission.PermissionHelper;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

public class CropImageActivity extends BaseActivity {
    public static final String KEY_ASPECT_RATIO_X = "aspectRatioX";
    public static final String KEY_ASPECT_RATIO_Y = "aspectRatioY";
    TextView tvSave;
    TextView tv_rotate;
    CropImageView cropImageView;
    String imagePath = "";
    /**
     * The ratio is fixed only when both parts are above zero; a missing key leaves 0 and keeps the
     * crop box free.
     */
    int aspectRatioX;
    int aspectRatioY;
    protected boolean isFromGroupShare = false;

    /**
     * Grows by 90 on each rotate tap and is never reset, so only its quarter-turn parity matters.
     */
    private int degree = 0;

    TextView tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // This must run first because the extras handling below calls into cropImageView and
        // tv_rotate.
        initFindViewById();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("path")) {
                imagePath = bundle.getString("path");
            }
            if (bundle.containsKey(KEY_ASPECT_RATIO_X)) {
                aspectRatioX = bundle.getInt(KEY_ASPECT_RATIO_X);
            }

            if (bundle.containsKey(KEY_ASPECT_RATIO_Y)) {
                aspectRatioY = bundle.getInt(KEY_ASPECT_RATIO_Y);
            }
            LogUtils.d(TAG, "onCreate---aspectRatioX=" + aspectRatioX + ", aspectRatioY=" + aspectRatioY);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
            }
            // This runs after the extras ratio, so group-share mode overrides it: with
            // aspectRatioX=1, aspectRatioY=1 and the flag true, the box ends fixed at 40:30. If
            // the key is absent, tv_rotate keeps its layout visibility.
            if (bundle.containsKey("IS_FROM_GROUP_SHARE")) {
                isFromGroupShare = bundle.getBoolean("IS_FROM_GROUP_SHARE");
                if (isFromGroupShare) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(40, 30);
                    tv_rotate.setVisibility(View.VISIBLE);
                    tv_rotate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            degree += 90;
                            // degree/90 counts quarter turns. Even counts use 40:30 and odd counts
                            // use 30:40. First tap: 90 → 1 → 30:40; second tap: 180 → 2 → 40:30.
                            if (degree / 90 % 2 == 0) {
                                cropImageView.setAspectRatio(40, 30);
                            } else {
                                cropImageView.setAspectRatio(30, 40);
                            }
                            // This turns the bitmap itself, so the crop is taken from what is
                            // shown.
                            cropImageView.rotateImage(90);

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    tv_rotate.setVisibility(View.GONE);
                }
            }
        }

        // A missing or empty path skips loading and leaves the crop view empty.
        if (!TextUtils.isEmpty(imagePath)) {
            initView();
        }
    }

    private void initFindViewById() {
        tvSave = $(R.id.tv_save);
        tv_rotate = $(R.id.tv_rotate);
        cropImageView = (CropImageView) $(R.id.cropImageView);
        tvCancel = $(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                final Intent intent = new Intent();
                Bitmap b = null;
                // A failing crop is caught and handled like a null result, so the user sees the
                // toast instead of a crash.
                try {
                    b = cropImageView.getCroppedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (b == null) {
                    ToastUtils.showLong("Oops! 失败了，试试调大裁剪区域或更换较大尺寸图片");
                    // Tracked here because the early return skips the tracking call at the end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    final Bitmap finalB = b;
                    PermissionHelper.requestPermission(CropImageActivity.this, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions) {
                            // On denial nothing is saved, the activity stays open, and the storage
                            // settings dialog is shown.
                            PermissionHelper.showStoragePerssionSettingDialog(CropImageActivity.this);
                        }

                        @Override
                        public void onGranted(List<String> permissions) {
                            // Saving happens only after STORAGE permission is granted. After this
                            // line imagePath names the saved crop, not the source image.
                            imagePath = BitmapSaver.saveBitmap(finalB);
                            intent.putExtra("savePath", imagePath);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, PermissionGroup.STORAGE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Passes imagePath as both source and target of ImageUtils.compress, so each pass writes back
     * to the path the image is read from. A length up to 200 gets one pass at factor 1 and quality
     * 100. A larger one loops at factor 0.5, lowering quality by 10 each pass; a file needing two
     * passes is written at quality 90 and then 80.
     */
    public void initView() {
        Bitmap b;
        int quality = 100;
        if (ImageUtils.getImageLength(imagePath) <= 200) {
            ImageUtils.compress(imagePath, imagePath, 1, quality);
            b = BitmapFactory.decodeFile(imagePath);
        } else {
            while (ImageUtils.getImageLength(imagePath) > 200) {
                quality -= 10;
                ImageUtils.compress(imagePath, imagePath, 0.5, quality);
            }
            b = BitmapFactory.decodeFile(imagePath);
        }
        // A file that fails to decode leaves the view without an image.
        if (b != null) {
            cropImageView.setImageBitmap(b);
        }
    }
}
