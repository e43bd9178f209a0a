/*
 * Centered modal that shows an animated waiting image while a payment is in progress. It has no
 * buttons, and onClick only records clicks for analytics.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayingDialog extends Dialog implements View.OnClickListener {

    private PermissionRequestListener onDialogClickListener;
    private Context mContext;
    private ImageView img_loading;

    public PayingDialog(@NonNull Context context) {
        super(context, R.style.LantedorWheelviewTranslateDialog);
        this.mContext = context;
        initView();
    }

    private void initView() {
        this.setContentView(R.layout.dialog_paying);
        img_loading = this.findViewById(R.id.img_loading);
        // asGif makes Glide decode and play the drawable as an animation rather than a single
        // frame.
        Glide.with(getContext()).asGif().load(R.drawable.icon_paying_waiting).into(img_loading);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to Sensors analytics and takes no other action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 设置dialog弹出的位置为屏幕中间*/
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Only the gravity is changed, so the window keeps the width set by its style.
        layoutParams.gravity = Gravity.CENTER;

        // Lets the back key close the dialog.
        setCancelable(true);
    }

    /**
     * Callback type for this dialog's listener; it has one method, requestPermission.
     */
    public interface PermissionRequestListener {
        void requestPermission();

    }

    public void setOnDialogClickListener(PermissionRequestListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

}
