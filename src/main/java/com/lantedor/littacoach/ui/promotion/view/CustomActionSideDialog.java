/*
 * Centered dialog offering save-and-create, save-only and cancel, with the two save choices
 * forwarded to one listener. initView wires the buttons during construction, and onCreate sizes
 * the window to 320dp wide in the middle of the screen.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CustomActionSideDialog extends Dialog {
    private Context mContext;
    private TextView mTvContent;
    private OnActionSideClickListener mOnDialogClickListener;

    public CustomActionSideDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_custmom_action_side);
        mTvContent = findViewById(R.id.tv_content);

        // Either save button closes the dialog only when a listener is set. Without a listener,
        // the click is just tracked and the dialog stays open.
        findViewById(R.id.tv_save_and_create).setOnClickListener(v -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onClickSaveAndCreate();
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.tv_save_only).setOnClickListener(v -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onClickSaveOnly();
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Cancel closes the dialog without calling the listener.
        findViewById(com.renmera.log.R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Passes 320dp through StringUtils.dp2px to get the window width.
        params.width = StringUtils.dp2px(mContext, 320.0F);

    }

    /**
     * mTvContent is bound during construction, so the message can be set before show().
     */
    public void setContentText(String content) {

        mTvContent.setText(content);
    }


    public void setOnDialogClickListener(OnActionSideClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnActionSideClickListener {
        void onClickSaveAndCreate();

        void onClickSaveOnly();
    }

}
