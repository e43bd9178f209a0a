/*
 * Popup-style list of highlighted action suggestions. setViewData rebuilds one clickable text row
 * per HighlightItem, coloring the highlighted fragments; a tap reports that item's action name
 * through OnConfirmListener and then hides the view. The view is only hidden, so it can be filled
 * and shown again.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.HighlightListBean;

import java.util.List;

public class ActionRecommendThinkView extends LinearLayout {

    /**
     * Container inside the inflated layout that holds one row per suggestion.
     */
    LinearLayout           content;
    OnConfirmListener mOnConfirmListener;

    public ActionRecommendThinkView(Context context) {
        super(context);
        initView();
    }

    public ActionRecommendThinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActionRecommendThinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ActionRecommendThinkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_think, null);
        content = inflate.findViewById(R.id.content);
        addView(inflate);

    }

    /**
     * Sets visibility to GONE, so the view stays attached and takes no space until made visible
     * again.
     */
    public void dismissPopupWindow() {
        this.setVisibility(GONE);
    }

    public void setViewData(List<HighlightListBean.HighlightItem> data) {

        // Old rows are removed first so repeated calls replace the list instead of adding to it;
        // an empty list leaves the container empty.
        content.removeAllViews();
        for (HighlightListBean.HighlightItem word : data) {
            View       inflate = View.inflate(getContext(), R.layout.view_text, null);
            TextView textView  = inflate.findViewById(R.id.tv);
            // <em> markers are rewritten as blue font tags so Html.fromHtml colors the matched
            // words, e.g. "<em>squat</em> jump" shows "squat" in blue.
            textView.setText(Html.fromHtml(word.getHighlightContent()
                    .replace("<em>", "<font color=#1890FF>")
                    .replace("</em>", "</font>")));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setmOnConfirmListener must
                    // be called before any row can be tapped.
                    mOnConfirmListener.onConfirm(word.getActionName());
                    dismissPopupWindow();
                }
            });
            content.addView(inflate);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String actionName);
    }

    public void setmOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }
}
