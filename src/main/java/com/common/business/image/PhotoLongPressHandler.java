/*
 * Shows a three-item menu for a long-pressed web image and acts on the choice. Save goes to
 * SaveImageTask, which toasts the saved path or a failure. Read loads the image as a bitmap
 * through Glide on AppExecutors' background executor, decodes it with ZXing, then returns to the
 * UI thread to toast a miss or hand the text to the listener. Nothing is shown unless the
 * constructor's context is an Activity that is not finishing.
 */
package com.common.business.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.common.business.ui.AppExecutors;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renmera.sdk.common.utils.ToastUtils;

/**
 * A long press on an image in a web page: offers to save the image to the gallery or to read the
 * QR code in it; a code that reads is handed to the listener (the web view routes it).
 */
public class PhotoLongPressHandler {

    private final Context context;

    public PhotoLongPressHandler(Context context) {
        this.context = context;
    }

    public void handleH5LongPressPhoto(final String imageUrl, View anchor, final QrCodeReaderListener listener) {
        // The dialog needs a live Activity; any other context returns silently.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(new String[]{"保存图片", "识别图中二维码", "取消"}, (dialog, which) -> {
                    // which is the tapped item's index: 0 saves, 1 reads the code, and 2 only
                    // closes the menu.
                    if (which == 0) {
                        new SaveImageTask(context, imageUrl, path ->
                                ToastUtils.showShort(path != null ? "图片已保存到:" + path : "图片保存失败")).execute();
                    } else if (which == 1) {
                        readQrCode(imageUrl, listener);
                    }
                })
                .show();
    }

    private void readQrCode(final String imageUrl, final QrCodeReaderListener listener) {
        // The background load holds the application context, not the Activity.
        final Context appContext = context.getApplicationContext();
        AppExecutors.getInstance().executorService().execute(() -> {
            String text = null;
            try {
                // submit().get() blocks until Glide has the bitmap, hence the executor. A failed
                // load ends in the catch and leaves text null.
                Bitmap bitmap = Glide.with(appContext).asBitmap().load(imageUrl).submit().get();
                text = decode(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String result = text;
            AppExecutors.getInstance().runOnUiThread(() -> {
                if (result == null) {
                    ToastUtils.showShort("未识别到二维码");
                } else if (listener != null) {
                    listener.finishQRCodeReader(result);
                }
            });
        });
    }

    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    public interface QrCodeReaderListener {
        void finishQRCodeReader(String router);
    }
}
