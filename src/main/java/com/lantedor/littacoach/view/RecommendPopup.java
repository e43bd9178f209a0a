/*
 * Shows a small text popup directly beneath an anchor view and reports the user's choice through
 * ConfirmListener. The constructor stores the text and the listener. Each call to showPopupWindow
 * inflates the layout, builds a fresh PopupWindow and positions it. dismissPopupWindow closes
 * whichever window was created last. Tapping the button sends the text to onConfirm and then
 * dismisses the window, so onDismiss follows every confirm as well as every tap outside.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecommendPopup {

    private final Context mContext;
    private String text;
    private PopupWindow mPopupWindow;
    ConfirmListener mOnConfirmListener;

    public RecommendPopup(Context context,String textData,ConfirmListener listener) {
        mOnConfirmListener = listener;
        this.mContext = context;
        text = textData;
    }

    public void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setmOnConfirmListener(ConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    /**
     * 展示pop
     */
    public void showPopupWindow(View anchorView) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_recommend, null);
        TextView textView = contentView.findViewById(R.id.textView);
        textView.setText(text);

        TextView button = contentView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener must be non-null by the time the button is tapped; onConfirm runs
                // before dismissal, so the receiver sees the confirm before the onDismiss
                // callback.
                mOnConfirmListener.onConfirm(text);

                //相关点击后的操作
                dismissPopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable, here fully transparent, together with outside-touchable lets a
        // tap outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 获取锚点的位置
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Screen coordinates place the popup's top-left corner at the anchor's bottom-left; an
        // anchor at (40, 300) with height 60 puts the popup at (40, 360).
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] + anchorView.getHeight());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mOnConfirmListener.onDismiss();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm(String text);
        void onDismiss();
    }
}
