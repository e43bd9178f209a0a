/*
 * Centered dialog that, when created, fetches the user's QR code image and ID from MineApi and
 * shows them on a share card, with a button that saves the card as a JPEG into the public Pictures
 * folder. Saving needs WRITE_EXTERNAL_STORAGE; without it the dialog asks its
 * OnPermissionRequestListener to request the permission instead. The save button dismisses the
 * dialog in both cases, so saving after the permission is granted means showing the dialog again.
 */
package com.lantedor.littacoach.ui.course.view;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.WxLoginResponse;
import com.lantedor.littacoach.ui.mine.MineApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class AddCustomerQrCodeDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llayout_share_card;
    private ImageView img_qr_code;
    private TextView tv_user_id;
    private TextView tv_save_photo;
    private Context mContext;
    /**
     * It is set through setOnDialogClickListener. When it is null and permission is missing, a
     * save tap only dismisses.
     */
    private OnPermissionRequestListener onDialogClickListener;

    public AddCustomerQrCodeDialog(@NonNull Context context) {
        super(context, R.style.LantedorWheelviewTranslateDialog);
        mContext = context;
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_add_customer_qr_code);

        llayout_share_card = findViewById(R.id.llayout_share_card);
        img_qr_code = findViewById(R.id.img_qr_code);
        tv_user_id = findViewById(R.id.tv_user_id);
        tv_save_photo = findViewById(R.id.tv_save_photo);

        tv_save_photo.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save_photo) {
            doSavePhotoEvent();
            // This runs after doSavePhotoEvent returns, so the card is captured while still on
            // screen.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doSavePhotoEvent() {

        captureViewAndSaveToGallery();
    }

    private boolean isWritePermissionGranted() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void captureViewAndSaveToGallery() {
        if (isWritePermissionGranted()) {
            // Capture the view to a bitmap and save it to the gallery
            Bitmap bitmap = captureViewToBitmap(llayout_share_card);
            if (bitmap != null) {
                saveBitmapToGallery(mContext, bitmap, "MyCapturedImage");
                // saveBitmapToGallery shows the success or failure toast itself.
            } else {
                Toast.makeText(mContext, "保存相册失败", Toast.LENGTH_SHORT).show();
            }
        } else if (onDialogClickListener != null) {
            onDialogClickListener.requestPermission();
        }
    }

    // Method to capture a view to a bitmap
    private Bitmap captureViewToBitmap(View view) {
        // Copies the view at its current laid-out size as ARGB_8888. The card must already be laid
        // out, because createBitmap rejects a width or height of 0 with IllegalArgumentException.
        // For example, a 600 by 900 card gives a bitmap of about 2.1 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // Method to save the bitmap to the gallery
    private void saveBitmapToGallery(Context context, Bitmap bitmap, String title) {
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The only call site passes MyCapturedImage, so each save writes
        // Pictures/hilitta/MyCapturedImage.jpg and replaces the previous file.
        File imageFile = new File(picturesDirectory, "hilitta" + File.separator + title + ".jpg");

        // If the folder cannot be made, FileOutputStream throws and the catch shows the failure
        // toast.
        imageFile.getParentFile().mkdirs(); // Create directories if they don't exist

        try {
            OutputStream fos = new FileOutputStream(imageFile);
            try {
                // Quality 100 is the highest JPEG setting. The stream is closed in finally even
                // when compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }

            // Add the image to the media store to make it accessible in the gallery
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image saved by MyApp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            // The DATA column points MediaStore at the file written above so gallery apps can list
            // it. The success toast shows only after insert returns.
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Toast.makeText(context, "保存相册成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存相册失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Only the success callback is handled, and the views update only for a non-null response
        // whose isSuccess is true.
        MineApi.wxCodePoster(new ApiCallback<WxLoginResponse>() {
            @Override
            public void onSuccess(WxLoginResponse wxLoginResponse) {
                if (wxLoginResponse != null && wxLoginResponse.isSuccess()) {
                    // Glide is bound to the application context, so the load is not tied to this
                    // dialog's lifecycle. The placeholder shows until the QR image arrives.
                    Glide.with(LantedorApplication.sAppContext)
                            .load(wxLoginResponse.getData().getWxCode())
                            .placeholder(R.mipmap.icon_default_user_head)
                            .into(img_qr_code);
                    tv_user_id.setText("ID:" + wxLoginResponse.getData().getUserId());
                }
            }
        });
    }

    public void setOnDialogClickListener(OnPermissionRequestListener dialogClickListener) {
        onDialogClickListener = dialogClickListener;
    }

    public interface OnPermissionRequestListener {
        void requestPermission();
    }
}
