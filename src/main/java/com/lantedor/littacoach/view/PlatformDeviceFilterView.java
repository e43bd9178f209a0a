/*
 * Offers five mutually exclusive equipment filters as text views, each tied to one DeviceType
 * value. A click or a setCurrType call stores the type in currType, and updateView then marks only
 * the matching view as selected and passes the type to the registered listener. The selection is
 * shown only through each view's selected state. initView looks up all the views before initEvent
 * attaches listeners, and that order is needed because the handlers and updateView use those
 * fields.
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

public class PlatformDeviceFilterView extends LinearLayout {


    /**
     * initEvent binds each value to one text view: DEVICE_FILTER_ALL to the all view, HANDS_ON to
     * the unarmed view, SMALL_HOME to the home equipment view, SMALL to the gym equipment view and
     * FIXED to the fixed instruments view.
     */
    public enum DeviceType {
        /**
         * 查询全部
         */
        DEVICE_FILTER_ALL,
        /**
         * 徒手锻炼
         */
        HANDS_ON,
        /**
         * 家用小器械
         */
        SMALL_HOME,
        /**
         * 健身房小器械
         */
        SMALL,
        /**
         * 固定器械
         */
        FIXED,

    }

    TextView tv_device_filter_all;
    TextView tv_unarmed_training;
    TextView tv_home_small_equipment;
    TextView tv_gym_small_equipment;
    TextView tv_fixed_instruments;

    /**
     * Starts as DEVICE_FILTER_ALL, but none of the views shows a selected state until a click or
     * setCurrType runs updateView.
     */
    DeviceType currType = DeviceType.DEVICE_FILTER_ALL;

    public PlatformDeviceFilterView(Context context){
        super(context);
        initView();
    }

    public PlatformDeviceFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlatformDeviceFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PlatformDeviceFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initEvent() {
        // Each handler stores its type, lets updateView refresh the views and notify, then records
        // the click. A click on the type that is already current still notifies the listener.
        tv_device_filter_all.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                currType = DeviceType.DEVICE_FILTER_ALL;
                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_unarmed_training.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                currType = DeviceType.HANDS_ON;
                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_home_small_equipment.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                currType = DeviceType.SMALL_HOME;
                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_gym_small_equipment.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                currType = DeviceType.SMALL;
                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_fixed_instruments.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                currType = DeviceType.FIXED;
                updateView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {

        // Inflated without a parent, so the XML root's layout parameters are dropped and addView
        // applies this layout's defaults.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_platform_device_filter, null);
        tv_device_filter_all = (TextView) rootView.findViewById(R.id.tv_device_filter_all);
        tv_unarmed_training = (TextView) rootView.findViewById(R.id.tv_unarmed_training);
        tv_home_small_equipment = (TextView) rootView.findViewById(R.id.tv_home_small_equipment);
        tv_gym_small_equipment = (TextView) rootView.findViewById(R.id.tv_gym_small_equipment);
        tv_fixed_instruments = (TextView) rootView.findViewById(R.id.tv_fixed_instruments);


        addView(rootView);

        // Listeners are attached only after all five fields are assigned.
        initEvent();
    }

    private void updateView() {
        // For any non-null type, exactly one view ends up selected; each branch writes all five,
        // so the earlier selection is always cleared.
        if (currType == DeviceType.DEVICE_FILTER_ALL) {
            tv_device_filter_all.setSelected(true);
            tv_unarmed_training.setSelected(false);
            tv_home_small_equipment.setSelected(false);
            tv_gym_small_equipment.setSelected(false);
            tv_fixed_instruments.setSelected(false);

        } else if (currType == DeviceType.HANDS_ON) {
            tv_device_filter_all.setSelected(false);
            tv_unarmed_training.setSelected(true);
            tv_home_small_equipment.setSelected(false);
            tv_gym_small_equipment.setSelected(false);
            tv_fixed_instruments.setSelected(false);
        } else if (currType == DeviceType.SMALL_HOME) {
            tv_device_filter_all.setSelected(false);
            tv_unarmed_training.setSelected(false);
            tv_home_small_equipment.setSelected(true);
            tv_gym_small_equipment.setSelected(false);
            tv_fixed_instruments.setSelected(false);
        } else if (currType == DeviceType.SMALL) {
            tv_device_filter_all.setSelected(false);
            tv_unarmed_training.setSelected(false);
            tv_home_small_equipment.setSelected(false);
            tv_gym_small_equipment.setSelected(true);
            tv_fixed_instruments.setSelected(false);
        } else if (currType == DeviceType.FIXED) {
            tv_device_filter_all.setSelected(false);
            tv_unarmed_training.setSelected(false);
            tv_home_small_equipment.setSelected(false);
            tv_gym_small_equipment.setSelected(false);
            tv_fixed_instruments.setSelected(true);
        }
        // Called on every update, whether it came from a click or from setCurrType, and even when
        // the type did not change.
        if (onDeviceTypeChangeListener != null) {
            onDeviceTypeChangeListener.onChange(currType);
        }
    }

    public DeviceType getCurrType() {
        return currType;
    }

    public void setCurrType(DeviceType tag) {
        // Passing null matches no branch in updateView, so the selected views stay as they were
        // while currType becomes null and the listener receives null.
        currType = tag;
        updateView();
    }

    public interface OnDeviceTypeChangeListener {
        void onChange(DeviceType deviceType);
    }

    /**
     * Replaces any earlier listener, and null stops notifications. Types chosen before
     * registration are not replayed to it.
     */
    public void setOnDeviceTypeChangeListener(OnDeviceTypeChangeListener onDeviceTypeChangeListener) {
        this.onDeviceTypeChangeListener = onDeviceTypeChangeListener;
    }

    OnDeviceTypeChangeListener onDeviceTypeChangeListener;

}
