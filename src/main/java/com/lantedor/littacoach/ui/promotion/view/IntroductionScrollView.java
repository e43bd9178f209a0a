/*
 * ScrollView that caps its measured height at 700 pixels when its context is an Activity, and
 * otherwise measures like a plain ScrollView.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class IntroductionScrollView extends ScrollView {
    private Context mContext;

    public IntroductionScrollView(Context context) {
        super(context);
        init(context);
    }

    public IntroductionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IntroductionScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public IntroductionScrollView(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * onMeasure reads the stored context to decide whether the cap applies.
     */
    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 仅当宿主为 Activity 时才将最大高度限制为 700px
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // AT_MOST lets shorter content keep its own height, while taller content is held to
            // 700px and scrolls. The parent's height spec is replaced, and the width spec passes
            // through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(700, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
