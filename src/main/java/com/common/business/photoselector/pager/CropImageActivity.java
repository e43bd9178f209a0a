/*
 * Activity that lets the user crop an image, named by a path in the launch extras, and returns the
 * path of the saved crop. onCreate inflates the views, wires cancel and save, and reads the path,
 * aspect ratio, oval and group-share options from the extras. It then calls initView, which
 * shrinks the file on disk and loads it into the crop view. Save crops the bitmap, requests
 * storage permission, writes the result with BitmapSaver and finishes with RESULT_OK and the path
 * under "savePath". Cancel finishes without setting a result, so the caller gets the default
 * canceled result.
 */
package com.common.business.photoselector.pager;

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
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

public class CropImageActivity extends BaseActivity {

    /**
     * 只截圆
     */
    public static final String KEY_OVAL = "KEY_OVAL";

    /**
     * Set from the IS_FROM_GROUP_SHARE extra. When true, it forces a 40:30 ratio and shows the
     * rotate button, replacing any ratio taken from the extras.
     */
    protected boolean isFromGroupShare = false;
    /**
     * Each rotate tap adds 90 first. The first tap gives 90, which is odd, so the ratio is
     * 30:40. The second gives 180, which is even, so it is 40:30.
     */
    private int degree = 0;

    /**
     * 保存按钮
     */
    TextView tvSave;

    /**
     * 旋转按钮
     */
    TextView tv_rotate;

    /**
     * 裁剪控件
     */
    CropImageView cropImageView;

    /**
     * 取消按钮
     */
    TextView tvCancel;
    /**
     * Empty until onCreate reads the path extra, and initView runs only when it is non-empty. A
     * successful save overwrites it with the path of the saved crop.
     */
    String imagePath = "";
    /**
     * X轴剪裁比例
     */
    public static final String KEY_ASPECT_RATIO_X = "aspectRatioX";
    /**
     * Y轴剪裁比例
     */
    public static final String KEY_ASPECT_RATIO_Y = "aspectRatioY";

    /**
     * Ratio parts from the extras. A fixed ratio applies only when both are above zero, so the
     * default of 0 leaves the crop window free.
     */
    int aspectRatioX;
    int aspectRatioY;

    /**
     * Binds the views with $ and sets the listeners. It must run before onCreate reads the extras,
     * because the oval, ratio and rotate settings use these views.
     */
    private void initFindViewById() {
        tvSave = (TextView) $(R.id.tv_save);
        tv_rotate = (TextView) $(R.id.tv_rotate);
        cropImageView = (CropImageView) $(R.id.cropImageView);
        tvCancel = (TextView) $(R.id.tv_cancel);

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
            public void onClick(final View v) {

                final Intent intent = new Intent();

                Bitmap bitmap = null;
                // Any exception is swallowed, so a throw and a null result both reach the toast
                // below.
                try {
                    bitmap = cropImageView.getCroppedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bitmap == null) {
                    ToastUtils.showLong("Oops! 失败了，试试调大裁剪区域或更换较大尺寸图片");
                    // The tracking call is repeated here because the early return skips the one at
                    // the end of onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                final Bitmap finalCroppedImage = bitmap;

                // Saving waits for storage permission. The bitmap is held in a final local so the
                // callback can still use it after onClick returns.
                PermissionManager.requestPermission(CropImageActivity.this, new PermissionManager.PermissionResultCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        imagePath = BitmapSaver.saveBitmap(finalCroppedImage);
                        intent.putExtra("savePath", imagePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // On denial the activity stays open with no result set, and the settings
                        // dialog is shown on every denial, not only on permanent ones.
                        PermissionManager.showStoragePerssionSettingDialog(CropImageActivity.this);
                    }
                }, PermissionConstants.STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Rewrites the source file in place before loading it into the crop view.
     */
    public void initView() {
        Bitmap bitmap = null;
        // Files at or below 200, in getImageLength's units, are recompressed once with factor 1.0
        // and quality 100.
        if (ImageUtils.getImageLength(imagePath) <= 200) {
            ImageUtils.compress(imagePath, imagePath, 1.0, 100);
            bitmap = BitmapFactory.decodeFile(imagePath);
        } else {
            // Larger files lose 10 quality on each pass with factor 0.5: the first pass uses 90,
            // then 80, and so on, until the length check passes. Each pass recompresses the
            // already-compressed file.
            int i = 100;
            // 逐步降低质量压缩，直到图片大小不超过 200
            while (ImageUtils.getImageLength(imagePath) > 200) {
                i = i - 10;
                ImageUtils.compress(imagePath, imagePath, 0.5, i);
            }
            bitmap = BitmapFactory.decodeFile(imagePath);
        }

        // decodeFile returns null for an undecodable file, in which case the crop view is left
        // empty.
        if (bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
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

            // The oval shape is set only when the flag is present and true; otherwise the view
            // keeps its default shape.
            if (bundle.containsKey(KEY_OVAL)) {
                if (bundle.getBoolean(KEY_OVAL)) {
                    cropImageView.setCropShape(CropImageView.CropShape.OVAL);
                }
            }

            LogUtils.d(TAG, "onCreate---aspectRatioX=" + aspectRatioX + ", aspectRatioY=" + aspectRatioY);

            if (aspectRatioX > 0 && aspectRatioY > 0) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
            }

            // Checked after the ratio extras, so group share replaces them with a fixed 40:30
            // ratio.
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
                            if (degree / 90 % 2 == 0) {
                                cropImageView.setAspectRatio(40, 30);
                            } else {
                                cropImageView.setAspectRatio(30, 40);
                            }
                            // Each tap rotates the image a further 90 degrees, keeping it in step
                            // with degree, and the window ratio is switched just before the turn.
                            cropImageView.rotateImage(90);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // When the extra is present but false, rotate is hidden. When the extra is
                    // absent, the layout's own visibility applies.
                    tv_rotate.setVisibility(View.GONE);
                }

            }
        }

        // With no path, initView is skipped and nothing is loaded into the crop view.
        if (!TextUtils.isEmpty(imagePath)) {
            initView();
        }
    }
}
