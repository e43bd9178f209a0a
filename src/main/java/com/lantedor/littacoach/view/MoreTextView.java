/*
 * Shows a text block that collapses to two lines with a see-more label when the text needs more
 * than two lines. setText stores the text, then a posted check reads the laid-out line count and
 * either clamps the text and shows the label, or unclamps it and hides the label. Tapping the
 * label expands the text and hides itself. Every constructor runs initView, so both child views
 * exist before any setText call.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MoreTextView extends RelativeLayout {

    Context mContext;
    TextView tv_see_more;
    TextView content;

    public MoreTextView(Context context){
       super(context);
        initView(context);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent, so the root's layout parameters from the XML are not applied,
        // and addView gives it this layout's default parameters instead.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_more_text_view, null);
        content = (TextView) rootView.findViewById(R.id.content);
        tv_see_more = (TextView) rootView.findViewById(R.id.tv_see_more);
        addView(rootView);
    }

    public void setText(String text) {
        content.setText(text);
        //判断text 是否大于两行
        // The line count is known only once the new text is laid out, so the check is posted to
        // run after that layout pass.
        content.post(new Runnable() {
            @Override
            public void run() {
                // Example: text that lays out to five lines is cut to two and the label is shown;
                // a one-line text is unclamped, which also undoes a clamp left by earlier text.
                if (content.getLineCount() > 2) {
                    content.setMaxLines(2);
                    tv_see_more.setVisibility(VISIBLE);
                } else {
                    content.setMaxLines(Integer.MAX_VALUE);
                    tv_see_more.setVisibility(GONE);
                }
            }
        });
        // Each setText call replaces the previous listener, so only one is attached at a time.
        tv_see_more.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                //点击查看更多
                content.setMaxLines(Integer.MAX_VALUE);
                tv_see_more.setVisibility(GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
