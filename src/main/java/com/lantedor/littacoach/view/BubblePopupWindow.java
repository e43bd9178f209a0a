/*
 * PopupWindow that wraps its content size and shows one line of text set through setText; it is
 * focusable, so it takes input focus while shown.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantedor.littacoach.R;

public class BubblePopupWindow extends PopupWindow {
    private View contentView;

    public BubblePopupWindow(Context context) {
        super(context);
        // 设置PopupWindow的View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept in a field so setText can look up the TextView after construction.
        contentView = inflater.inflate(R.layout.view_bubble_popup, null);
        setContentView(contentView);
        // 设置PopupWindow的宽和高
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获得焦点
        setFocusable(true);
    }

    /**
     * Looks up the TextView on each call; it can be called before or after the popup is shown.
     */
    public void setText(String text){
        TextView textView = contentView.findViewById(R.id.tv_bubble_text);
        textView.setText(text);
    }
}
