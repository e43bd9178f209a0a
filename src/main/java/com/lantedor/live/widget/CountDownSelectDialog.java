/*
 * A dialog that builds one tappable row per countdown length in COURSE_SECONDS. Tapping a row
 * sends that length in milliseconds to the DialogClickListener, if one is set, and then closes the
 * dialog. setCourseData must be called before the dialog shows anything.
 */
package com.lantedor.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantedor.live.CountDownDialog;
import com.lantedor.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the countdown durations to choose from; a tap hands the duration to the
 * DialogClickListener and closes the dialog.
 */
public class CountDownSelectDialog extends Dialog {
    /**
     * Choices in seconds, shown in this order from top to bottom.
     */
    private static final int[] COURSE_SECONDS = {10, 20, 30, 45, 60, 90};

    private final LinearLayout content;
    /**
     * Holds the same values as the rows, in row order, and is refilled on each setCourseData call.
     */
    private final List<Integer> seconds = new ArrayList<>();
    private CountDownDialog.DialogClickListener listener;

    public CountDownSelectDialog(Context context) {
        super(context, R.style.CustomDialog);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
    }

    /** Fills the choices used in class. */
    public void setCourseData() {
        // Clearing both first means calling this again rebuilds the rows rather than adding
        // duplicates.
        seconds.clear();
        content.removeAllViews();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int s : COURSE_SECONDS) {
            seconds.add(s);
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.parseColor("#2A2A2A"));
            item.setTextSize(16);
            // 14dp in pixels: at density 2, rows get 28 px of vertical padding and 84 px of side
            // padding.
            int pad = (int) (14 * density);
            item.setPadding(pad * 3, pad, pad * 3, pad);
            item.setText(getContext().getString(R.string.lantedor_live_countdown_seconds, s));
            item.setOnClickListener(v -> {
                if (listener != null) {
                    // Seconds become milliseconds in long arithmetic: 45 becomes 45000.
                    listener.onTimeSelected(s * 1000L);
                }
                // The dialog closes even when no listener is set.
                dismiss();
            });
            content.addView(item);
        }
    }

    public void setDialogClickListener(CountDownDialog.DialogClickListener listener) {
        this.listener = listener;
    }
}
