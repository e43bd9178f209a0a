/*
 * Bottom-sheet dialog that shows a remote help image scaled to the screen width, with a close
 * icon. Building the dialog starts the Glide load. When the bitmap arrives, the ImageView is
 * resized to keep the image's aspect ratio and the bitmap is set.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReportHelpDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    /**
     * Remote address of the help image loaded in initView.
     */
    String helpUrl ="https://img.example/assets/img_v3_026v_8e92362c-8027-4169-9b20-14412a6921dg.png";

    public ReportHelpDialog(@NonNull Context context) {
        super(context, R.style.TranslateBottomDialog);
        this.context =  context;
        initView();
    }

    private void initView(){
        this.setContentView(R.layout.dialog_report_help);
        ImageView imageView = this.findViewById(R.id.img_guid);

        // The close id comes from the com.renmera.log R class, so the layout must use that
        // library's iv_close id.
        this.findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);

        // Loading with the application context ties the request to the app's lifecycle instead of
        // this dialog's. The placeholder is shown until the bitmap is ready.
        Glide.with(LantedorApplication.sAppContext).asBitmap().load(helpUrl)
                .placeholder(R.mipmap.icon_class_comment_pic)
                .into(new CustomTarget<Bitmap>(1080,1920) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The view width is the screen width minus 24 dp. On a 1080-pixel screen
                        // at density 3 that is 1080 − 72 = 1008.
                        int width = DisplayUtil.getDisplayWidth() - DisplayUtil.dip2px(24);
                        int bWidth = resource.getWidth();
                        int bHeight = resource.getHeight();
                        Log.i("help=====:","onResourceReady: "+bWidth+"    "+bHeight);
                        // Multiplying before dividing keeps precision in integer math. A 1080×1920
                        // bitmap at width 1008 gives 1008×1920/1080 = 1792.
                        int height = width* bHeight/bWidth;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                    }

                    // Nothing is cleared here; the bitmap stays in the ImageView.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close icon is the only view that closes the dialog.
        if (v.getId() == com.renmera.log.R.id.iv_close) {
            dismiss();
        }
        // Each click is reported to Sensors analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Places the sheet at the bottom of the screen at full width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

}
