/*
 * Inflates a fixed layout into itself and has no other behavior, so it serves as a plain block in
 * a screen; every constructor runs the same inflation.
 */
package com.lantedor.littacoach.ui.course.takesame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;

public class InfillView extends LinearLayout {
    Context mContext;

    public InfillView(Context context) {
        super(context);
        initView(context);
    }


    public InfillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InfillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public InfillView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context mContext) {
        this.mContext = mContext;
        // Inflated without a parent, so the added root takes this LinearLayout's default layout
        // params rather than those in its XML.
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_infill, null);
        addView(mRootView);
    }
}
