/*
 * Base activity that lets a subclass get one cropped image from either the camera or the photo
 * picker. showPopupWindow opens a bottom popup, and its item clicks start the camera or the
 * picker. onActivityResult sends either result to CropImageActivity, then decodes the crop and
 * hands it to the registered OnImageSelectListener. tempFile links the camera launch to the
 * TAKE_PHOTO result and survives recreation through the saved instance state.
 */
package com.renmera.photoselector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.config.AppConfig;
import com.common.business.image.util.BitmapSaver;
import com.common.business.media.MediaHelper;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.CollectionChecks;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class ChangeImageActivity extends BaseActivity {

    PhotoPopupWindow popupWindow;
    int cropHeightWidth = 0;

    File tempFile;
    /**
     * If this is still null when the crop result arrives, the result is dropped.
     */
    OnImageSelectListener onImageListener;

    /**
     * Sent as IS_FROM_GROUP_SHARE to the picker and the cropper. In the cropper, true fixes the
     * crop box to 40:30 and shows the rotate button.
     */
    protected boolean isFromGroupShare = false;

    private OnPopDismissListener mOnPopDismissListener;

    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The popup closes first, so the dismiss listener fires before the camera or picker is
            // started.
            dismissPop();
            if (v.getId() == R.id.tv_popup1) {
                // The camera gets a fresh tempFile here, replacing the one made in
                // showPopupWindow; the TAKE_PHOTO result reads this path.
                tempFile = BitmapSaver.getSavePath(BitmapSaver
                        .getPhotoFileName());
                MediaHelper.goToCamera(ChangeImageActivity.this,
                        tempFile, AppConfig.TAKE_PHOTO);
            }
            if (v.getId() == R.id.tv_popup2) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSingleSelected", true);
                bundle.putInt("compress", 1);
                bundle.putBoolean("IS_FROM_GROUP_SHARE", isFromGroupShare);
                MediaHelper.goToPhotoSelectActivity(ChangeImageActivity.this, bundle, AppConfig.PICK_PHOTO);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    protected void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnImageSelectListener {
        void onImageSelect(Bitmap bitmap, String imagePath);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size in which only a circle of the source stays
     * visible. The radius is half the width, so a 200x100 input gets centre (100, 50) and radius
     * 100, and the top and bottom edges cut the circle.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // This colour never shows in the result; only its full alpha matters, because it lets the
        // source show through.
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);

        // With SRC_IN the bitmap lands only where the circle was painted, and everything outside
        // keeps the transparency from drawARGB.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path so that a TAKE_PHOTO result arriving after the activity
        // was recreated can still find the shot.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == AppConfig.PICK_PHOTO) {
                Intent intent = new Intent(this, CropImageActivity.class);
                // The picker reports its choice through the static
                // AlbumMediaAdapter.mSelectedImage list, not through data. Its first entry is
                // cropped, and if the list is empty nothing is started.
                if (CollectionChecks.sizeBiggerThan(AlbumMediaAdapter.mSelectedImage, 0)) {
                    intent.putExtra("path", AlbumMediaAdapter.mSelectedImage.get(0));
                    intent.putExtra("IS_FROM_GROUP_SHARE", isFromGroupShare);
                    startActivityForResult(intent, AppConfig.SELECT_IMAGE_REQUEST_CODE);
                }

            } else if (requestCode == AppConfig.TAKE_PHOTO) {

                Intent intent = new Intent(this, CropImageActivity.class);
                // If tempFile is null the cropper still starts, but without a path, so it loads no
                // image.
                if (tempFile != null) {
                    intent.putExtra("path", tempFile.getPath());
                    intent.putExtra("IS_FROM_GROUP_SHARE", isFromGroupShare);
                }
                startActivityForResult(intent, AppConfig.SELECT_IMAGE_REQUEST_CODE);

            } else if (requestCode == AppConfig.SELECT_IMAGE_REQUEST_CODE) {
                if (data != null) {
                    String savePath = data.getStringExtra("savePath");
                    Bitmap photo = BitmapFactory.decodeFile(savePath);
                    // The listener is called only when the savePath file returned by the cropper
                    // decodes to a bitmap.
                    if (photo != null && onImageListener != null) {
                        onImageListener.onImageSelect(photo, savePath);
                    }
                }
            }
        }
    }


    public void setOnImageListener(OnImageSelectListener listener) {
        this.onImageListener = listener;
    }

    public void setOnPopDismissListener(OnPopDismissListener onPopDismissListener) {
        mOnPopDismissListener = onPopDismissListener;
    }

    public void showPopupWindow(View parentView, int cropHeightWidth) {
        showPopupWindow(parentView, cropHeightWidth, null, null);
    }

    public void showPopupWindow(View parentView, int cropHeightWidth, String groupShareTip, View.OnClickListener itemOnClickListener) {
        this.cropHeightWidth = cropHeightWidth;

        tempFile = BitmapSaver.getSavePath(BitmapSaver
                .getPhotoFileName());

        // The dismiss override passes every close to mOnPopDismissListener, whether it comes
        // through dismissPop or from any other dismiss call.
        popupWindow = new PhotoPopupWindow(this, itemsOnClick, 3, groupShareTip, itemOnClickListener) {

            @Override
            public void dismiss() {
                super.dismiss();
                if (mOnPopDismissListener != null) {
                    mOnPopDismissListener.onPopDismiss();
                }
            }
        };
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }

    public interface OnPopDismissListener {

        void onPopDismiss();
    }
}
