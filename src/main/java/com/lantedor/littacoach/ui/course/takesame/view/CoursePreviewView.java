/*
 * Draws a row of equally wide labels, one per selected action, and marks progress by coloring
 * every label up to a given index. setPreviewData rebuilds the row from scratch on each call. It
 * can therefore be called again whenever the list or the current position changes.
 */
package com.lantedor.littacoach.ui.course.takesame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;
import com.lantedor.littacoach.utils.AppNavigator;

import java.util.List;

public class CoursePreviewView extends LinearLayout {
    Context mContext;

    LinearLayout llayout_preview_content;

    public CoursePreviewView(Context context) {
        super(context);
        initView(context);
    }


    public CoursePreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoursePreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CoursePreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context mContext) {
        this.mContext = mContext;

        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_course_preview, null);
        this.llayout_preview_content = mRootView.findViewById(R.id.llayout_preview_content);
        addView(mRootView);
    }

    public void setPreviewData(List<TakeSameActionRsp.ActionBean> selectList, int position){
        llayout_preview_content.removeAllViews();// 避免漏更新

        // A width of 0 with weight 1 splits the row evenly among the labels. One params object is
        // shared by all of them, so changing it affects every label.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                0, // 宽度，可根据需要设置
                AppNavigator.dpToPx(30)  // 高度，可根据需要设置
        );
        // The 5 is in raw pixels, while the height above is converted from dp.
        itemLayoutParams.setMargins(5,0,0,0);
        itemLayoutParams.weight = 1;
        itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // selectList must not be null; an empty list leaves the row empty.
        for (int index = 0; index < selectList.size(); index ++){
            TakeSameActionRsp.ActionBean actionBean = selectList.get(index);
            TextView itemTextView = new TextView(getContext());
            itemTextView.setText(actionBean.getShortName());
            itemTextView.setLayoutParams(itemLayoutParams);
            itemTextView.setTextColor(getResources().getColor(R.color.white)); // 设置文字颜色，可根据需要设置

            // The size is in scaled pixels, the TextView default unit.
            itemTextView.setTextSize(10);
            // Example: four items with position 1 color indices 0 and 1 as reached and 2 and 3 as
            // pending. Position -1 marks none, and any position of size-1 or more marks all.
            if(index <= position){
                itemTextView.setBackgroundResource(R.color.color_1890ff);
            }else{
                itemTextView.setBackgroundResource(R.color.color_90000000);
            }
            itemTextView.setSingleLine(true);
            itemTextView.setGravity(Gravity.CENTER_VERTICAL);
            llayout_preview_content.addView(itemTextView);
        }
    }
}
