package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lantedor.littacoach.R;

/**
 * Explains the training methods of a course phase (分化训练 / 循环训练); opened from the phase's
 * method hint in ClassPhaseListAdapter. "知道了" closes it.
 */
public class TainModeRemindDialog extends Dialog {

    public TainModeRemindDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogRoundDialog);
        setContentView(R.layout.dialog_train_mode_remind);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
