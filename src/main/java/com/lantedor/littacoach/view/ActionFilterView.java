/*
 * Two-tab switch between the "all" filter and the "train" filter: each tab's click stores the
 * chosen DeviceType in currType and calls updateView, which marks the matching TextView as
 * selected, clears the other, and notifies the registered listener. setCurrType takes the same
 * route from code, so a programmatic change also reaches the listener.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.R;

//动作全部和动作训练的切换
public class ActionFilterView extends LinearLayout {

    /**
     * ACTION_FILTER_ALL matches the "all" tab and ACTION_FILTER_HAVE the "train" tab.
     */
    public static enum DeviceType {
        ACTION_FILTER_ALL, ACTION_FILTER_HAVE
    }


    public interface OnDeviceTypeChangeListener {
        void onChange(DeviceType deviceType);
    }

    /**
     * Optional; when null, selection changes only update the tabs' selected state.
     */
    OnDeviceTypeChangeListener onDeviceTypeChangeListener;
    DeviceType                 currType;
    TextView                   tv_action_filter_all;
    TextView                   tv_action_filter_train;


    public ActionFilterView(Context context) {
        super(context);
        // Only the field is set here; updateView is not called, so neither tab shows as selected
        // until a click or setCurrType.
        currType = DeviceType.ACTION_FILTER_ALL;
        initView();
    }

    public ActionFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        currType = DeviceType.ACTION_FILTER_ALL;
        initView();
    }

    public ActionFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currType = DeviceType.ACTION_FILTER_ALL;
        initView();
    }

    public ActionFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        currType = DeviceType.ACTION_FILTER_ALL;
        initView();
    }

    private void initView() {
        // Inflated with a null root and then added as a child, so the layout root's own layout_*
        // attributes are not applied by the inflater.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_action_filter, null);
        tv_action_filter_all = inflate.findViewById(R.id.tv_action_filter_all);
        tv_action_filter_train = inflate.findViewById(R.id.tv_action_filter_train);
        addView(inflate);
        initEvent();
    }

    private void initEvent() {
        tv_action_filter_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                currType = DeviceType.ACTION_FILTER_ALL;
                updateView();
            }
        });

        tv_action_filter_train.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                currType = DeviceType.ACTION_FILTER_HAVE;
                updateView();
            }
        });
    }

    /**
     * The selected state drives each tab's look, e.g. through state-list drawables or colors in
     * the layout.
     */
    private void updateView() {
        if (currType == DeviceType.ACTION_FILTER_ALL) {
            tv_action_filter_all.setSelected(true);
            tv_action_filter_train.setSelected(false);
        } else if (currType == DeviceType.ACTION_FILTER_HAVE) {
            tv_action_filter_all.setSelected(false);
            tv_action_filter_train.setSelected(true);
        }

        // The listener fires on every call, including a click on the tab that is already active,
        // so receivers may see the same type repeatedly.
        if (onDeviceTypeChangeListener != null) {
            onDeviceTypeChangeListener.onChange(currType);
        }
    }

    /**
     * Calling this before a listener is registered updates the tabs without notifying anyone.
     */
    public void setCurrType(DeviceType type) {
        currType = type;
        updateView();
    }

    public void setOnDeviceTypeChangeListener(OnDeviceTypeChangeListener onDeviceTypeChangeListener) {
        this.onDeviceTypeChangeListener = onDeviceTypeChangeListener;
    }

}
