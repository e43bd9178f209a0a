/*
 * Shows a centered dialog that offers save and exit, exit, or cancel, and hands the first two
 * choices to an OnDialogClickListener. The layout and click handlers are wired in the constructor,
 * while onCreate only adjusts window gravity and width. setOnDialogClickListener should therefore
 * be called before the dialog is shown.
 */
package com.lantedor.littacoach.ui.community.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NoteExitRemindDialog extends Dialog {

    /**
     * Kept only for the dp-to-pixel conversion in onCreate.
     */
    private Context mContext;
    private OnDialogClickListener mOnDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onClickSaveAndExit();

        void onClickExit();
    }

    public NoteExitRemindDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_note_exit);
        // Without a listener this button neither notifies anyone nor dismisses; the dialog stays
        // open and only the tracking call runs, and the exit button below behaves the same way.
        findViewById(R.id.tv_save_and_exit).setOnClickListener(v -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onClickSaveAndExit();
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.tv_exit).setOnClickListener(v -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onClickExit();
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Cancel always dismisses, whether or not a listener is set.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edits the window's attribute object in place, setting center gravity and a width of 320
        // dp converted to pixels by StringUtils.dp2px with the context kept from the constructor.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = StringUtils.dp2px(mContext, 320.0F); //设置宽度，居中
    }

}
