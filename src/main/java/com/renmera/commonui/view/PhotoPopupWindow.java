/*
 * Builds a full-width bottom sheet from one inflated layout: an optional tip row, up to three
 * option rows and a cancel row. The constructor decides which option rows show from itemCount and
 * wires every row to the caller's listeners. showPopupWindow then anchors the sheet to the bottom
 * of the parent's window. The setters change row text afterwards without touching option
 * visibility.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmera.commonui.R;

/**
 * 底部选项弹窗(拍照/相册/保存等)：tv_popup0 为提示行(有文字才显示)，tv_popup1..3 为选项，
 * tv_popup_cancel 为取消；itemCount 为 2 时只显示选项1，3 时显示选项1、2，4 时显示选项1、2、3。
 * 各项点击都交给传入的监听，由调用方决定是否 dismiss。
 */
public class PhotoPopupWindow extends PopupWindow {

    private final TextView tvPopup0;
    private final TextView tvPopup1;
    private final TextView tvPopup2;
    private final TextView tvPopup3;
    private final TextView tvCancel;

    /**
     * Passes no tip and no tip listener, so the tip row starts hidden.
     */
    public PhotoPopupWindow(Context context, View.OnClickListener itemsOnClick, int itemCount) {
        this(context, itemsOnClick, itemCount, null, null);
    }

    /**
     * tip 非空时显示在顶部提示行，点击提示行回调 tipOnClick
     */
    public PhotoPopupWindow(Context context, View.OnClickListener itemsOnClick, int itemCount,
                            String tip, View.OnClickListener tipOnClick) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.commonui_photo_popup_window, null);
        tvPopup0 = content.findViewById(R.id.tv_popup0);
        tvPopup1 = content.findViewById(R.id.tv_popup1);
        tvPopup2 = content.findViewById(R.id.tv_popup2);
        tvPopup3 = content.findViewById(R.id.tv_popup3);
        tvCancel = content.findViewById(R.id.tv_popup_cancel);

        // Only rows 2 and 3 depend on itemCount, and row 1's visibility is left to the layout.
        // Example: itemCount 3 shows row 2 and hides row 3, and any value below 3 hides both.
        tvPopup2.setVisibility(itemCount >= 3 ? View.VISIBLE : View.GONE);
        tvPopup3.setVisibility(itemCount >= 4 ? View.VISIBLE : View.GONE);
        setPopup0Text(tip);
        if (tipOnClick != null) {
            tvPopup0.setOnClickListener(tipOnClick);
        }
        // All options and cancel share one listener, so the caller tells them apart by view id and
        // decides itself whether to dismiss.
        tvPopup1.setOnClickListener(itemsOnClick);
        tvPopup2.setOnClickListener(itemsOnClick);
        tvPopup3.setOnClickListener(itemsOnClick);
        tvCancel.setOnClickListener(itemsOnClick);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable gives the popup key focus, so Back reaches it instead of the activity
        // underneath.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * 在 parent 所在窗口底部弹出
     */
    public void showPopupWindow(View parent) {
        // The guard stops a second showAtLocation call on a popup that is already on screen.
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void setPopup0Text(String text) {
        tvPopup0.setText(text);
        // Null or empty text hides the row entirely, which is how the constructor without a tip
        // keeps it out of view.
        tvPopup0.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets text only, so a row hidden by itemCount stays hidden.
     */
    public void setPopup1Text(String text) {
        tvPopup1.setText(text);
    }

    public void setPopup2Text(String text) {
        tvPopup2.setText(text);
    }

    public void setPopup3Text(String text) {
        tvPopup3.setText(text);
    }
}
