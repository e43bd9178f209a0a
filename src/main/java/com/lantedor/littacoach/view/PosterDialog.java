/*
 * Full-screen dialog that displays a poster image from a URL in a zoomable PhotoView. Glide loads
 * the URL as a Bitmap and puts it into the view. A tap closes the dialog, and a long press opens a
 * SaveImageDialog for the same URL.
 */
package com.lantedor.littacoach.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import uk.co.senab.photoview.PhotoView;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;

/**
 * 海报
 */
public class PosterDialog extends Dialog {

    private final Activity context;
    private String photoUrl;
    /**
     * Holds the most recently loaded poster; it is set only by the Glide callback.
     */
    private Bitmap bitmap;//当前的

    public PosterDialog(Activity context, String url) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.photoUrl = url;
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_show_poster);
        PhotoView photoView = findViewById(R.id.photoview);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The save dialog receives the URL, not the loaded bitmap, so it works even before
                // the image arrives. Returning false reports the long click as unhandled.
                SaveImageDialog dialog = new SaveImageDialog(context,photoUrl);
                dialog.show();
                return false;
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Glide is keyed to the application context, so this load is not bound to the activity's
        // lifecycle. The custom target receives the decoded bitmap directly.
        Glide.with(LantedorApplication.sAppContext)
                .asBitmap()
                .load(this.photoUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmap = resource;
                        photoView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;  //设置对话框底部显示
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the share sheets, the window also fills the full screen height.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }
}
