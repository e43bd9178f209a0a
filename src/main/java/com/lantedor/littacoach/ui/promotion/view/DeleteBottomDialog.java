/*
 * Bottom sheet with a delete action and a close action. Delete notifies an optional listener and
 * then closes the sheet, while close only closes it.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DeleteBottomDialog extends Dialog {
    private Context mContext;
    private OnDeleteConfirmListener mOnDialogClickListener;
    private TextView tv_delete;

    public DeleteBottomDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        initView();
    }

    /**
     * Views are bound during construction, so the listener may be set at any point before the user
     * taps.
     */
    private void initView() {
        setContentView(R.layout.dialog_delete_bottom);
        tv_delete = findViewById(R.id.tv_delete);

        findViewById(R.id.tv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Calls the listener first, then dismisses even when no listener is set.
        tv_delete.setOnClickListener(v -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirmListener();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom edge at full screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    public void setOnDialogClickListener(OnDeleteConfirmListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnDeleteConfirmListener {
        void onConfirmListener();
    }
}
