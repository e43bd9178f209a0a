/*
 * A three-way device filter (all, none, have) built from an inflated layout. Each click stores the
 * chosen DeviceType, and updateView marks only the matching text selected and reports the type to
 * the listener. setCurrType goes through the same path, so setting the type in code also notifies
 * the listener. No option is marked selected until the first click or setCurrType, because the
 * constructors never call updateView.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DeviceFilterView extends LinearLayout {

    TextView tv_device_filter_all;
    TextView tv_device_filter_none;
    TextView tv_device_filter_have;

    /**
     * Defaults to ALL, but the views show no selection until updateView first runs.
     */
    DeviceType currType=DeviceType.DEVICE_FILTER_ALL;

    OnDeviceTypeChangeListener onDeviceTypeChangeListener;

    public DeviceFilterView(Context context) {
        super(context);
        initView();
    }

    public DeviceFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeviceFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DeviceFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initEvent() {
        tv_device_filter_all.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicking the option that is already current still runs updateView and notifies
                // the listener again.
                currType=DeviceType.DEVICE_FILTER_ALL;
                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_device_filter_none.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                currType=DeviceType.DEVICE_FILTER_NONE;
                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_device_filter_have.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                currType=DeviceType.DEVICE_FILTER_HAVE;
                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public enum DeviceType{
        DEVICE_FILTER_ALL,
        DEVICE_FILTER_NONE,
        DEVICE_FILTER_HAVE,
    }
    private void initView(){
        // Inflated without a parent and added as a child, so the click listeners are wired in
        // initEvent only after the views exist.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_device_filter, null);
        tv_device_filter_all=view.findViewById(R.id.tv_device_filter_all);
        tv_device_filter_none=view.findViewById(R.id.tv_device_filter_none);
        tv_device_filter_have=view.findViewById(R.id.tv_device_filter_have);
        addView(view);
        initEvent();
    }

    /**
     * A null currType matches no branch, which leaves the selection unchanged; the listener is
     * then called with null.
     */
    private void updateView() {
        if(currType==DeviceType.DEVICE_FILTER_ALL){
            tv_device_filter_all.setSelected(true);
            tv_device_filter_none.setSelected(false);
            tv_device_filter_have.setSelected(false);
        }else if(currType==DeviceType.DEVICE_FILTER_NONE){
            tv_device_filter_all.setSelected(false);
            tv_device_filter_none.setSelected(true);
            tv_device_filter_have.setSelected(false);
        }else if(currType==DeviceType.DEVICE_FILTER_HAVE){
            tv_device_filter_all.setSelected(false);
            tv_device_filter_none.setSelected(false);
            tv_device_filter_have.setSelected(true);
        }

        // Runs on every update, whether from a click or from setCurrType. A listener that is not
        // set is skipped.
        if(null!=onDeviceTypeChangeListener){
            onDeviceTypeChangeListener.onChange(currType);
        }
    }

    public DeviceType getCurrType() {
        return currType;
    }

    /**
     * Setting the same type again still re-applies the selection and fires the listener.
     */
    public void setCurrType(DeviceType currType) {
        this.currType = currType;
        updateView();
    }

    public void setOnDeviceTypeChangeListener(OnDeviceTypeChangeListener onDeviceTypeChangeListener) {
        this.onDeviceTypeChangeListener = onDeviceTypeChangeListener;
    }

    public interface OnDeviceTypeChangeListener{
        void onChange(DeviceType currType);
    }
}
