/*
 * Everything is set up in the constructor, so the dialog is ready once it is built and callers
 * only need to call show.
 */
package com.lantedor.littacoach.ui.home.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lantedor.littacoach.R;

/**
 * Explains the schedule calendar of ArrangeScheduleActivity (opened from its corner cell).
 */
public class ArrangeSchduleRemindDialog extends Dialog {

    public ArrangeSchduleRemindDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogRoundDialog);
        setContentView(R.layout.dialog_arrange_schdule_remind);
        // Besides the confirm button, a tap outside the dialog also closes it.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
