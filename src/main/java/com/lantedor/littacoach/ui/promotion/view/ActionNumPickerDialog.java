/*
 * Bottom-sheet dialog that lets the user pick either a repeat count or a duration split into
 * minutes and seconds, then reports the choice through OnNumPickedListener. The constructor builds
 * the views and wheel labels first and wires the listeners afterwards, so the initial radio check
 * in initView does not fire the change handler. Each wheel's selection listener parses the leading
 * number of its label into mSelectMin, mSelectSec or mSelectRepeatNum, and setCurrentSelect writes
 * those same fields while moving the wheels. Confirm combines the fields and sends the duration as
 * total seconds.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.widget.wheelview.adapter.ArrayWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

public class ActionNumPickerDialog extends Dialog {
    private Context mContext;
    /**
     * Cover type from the caller; only the value 12 shows the unit switch between duration and
     * repeat.
     */
    private int mType;
    private String mTitleName;
    /**
     * Also rewritten when the radio group changes, and passed as-is to the confirm callback.
     */
    private String mCapacityType;//DURATION 持续时间, REPEAT 重复次数
    private WheelView bp_picker_repeat;
    private WheelView bp_picker_duration_min;
    private WheelView bp_picker_duration_sec;

    /**
     * Wheel labels, each a number, a space and a unit; the item listeners and setCurrentSelect
     * rely on that exact format to parse or look up entries.
     */
    private List<String> mRepeatStrList;
    private List<String> mMinStrList;
    private List<String> mSecStrList;
    private int mSelectMin;//分钟
    /**
     * Default 2 matches the first repeat label, since the repeat wheel starts at 2.
     */
    private int mSelectRepeatNum = 2;
    private int mSelectSec = 5;//秒, 默认5秒
    private RadioGroup rg_action_type;
    private LinearLayout ll_picker_duration;
    private LinearLayout ll_picker_repeat;
    private RelativeLayout rl_check_unit;
    private OnNumPickedListener mOnDialogClickListener;

    /**
     * 构造函数
     */
    public ActionNumPickerDialog(Context context, int coverType, String capacityType, String titleName) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mType = coverType;
        this.mCapacityType = capacityType;
        this.mTitleName = titleName;
        initView();
        initListener();
    }
    //获取间隔展示list
    private String[] getStepDisplayArray(int start, int end, int step) {
        int length = ((end - start) / step) + 1;
        String[] displayValues = new String[length];
        for (int i = 0; i < length; i++) {
            displayValues[i] = String.valueOf((start + (i * step)));
        }
        return displayValues;
    }
    private void initListener() {
        // Switching the unit toggles which picker block is visible and then re-seats the
        // now-visible wheels from the values already held, so an earlier pick for that unit
        // reappears.
        rg_action_type.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_duration) {
                //持续时间
                mCapacityType = "DURATION";
                ll_picker_duration.setVisibility(View.VISIBLE);
                ll_picker_repeat.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_repeat) {
                //重复次数
                mCapacityType = "REPEAT";
                ll_picker_duration.setVisibility(View.GONE);
                ll_picker_repeat.setVisibility(View.VISIBLE);
            }
            // Duration is recombined as minutes*60+seconds; for example, 1 minute 30 seconds is
            // passed as 90 and split back into 1 and 30.
            setCurrentSelect(mCapacityType, mSelectRepeatNum, mSelectMin * 60 + mSelectSec);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        bp_picker_duration_min.setOnItemSelectedListener(index -> {
            //分钟picker
            String[] actionValues = mMinStrList.get(index).split(" ");
            if (actionValues.length > 1) {
                mSelectMin = Integer.parseInt(actionValues[0]);
            }
        });
        bp_picker_duration_sec.setOnItemSelectedListener(index -> {
            //秒picker
            String[] actionValues = mSecStrList.get(index).split(" ");
            if (actionValues.length > 1) {
                mSelectSec = Integer.parseInt(actionValues[0]);
            }
        });
        bp_picker_repeat.setOnItemSelectedListener(index -> {
            //次数picker
            String[] actionValues = mRepeatStrList.get(index).split(" ");
            if (actionValues.length > 1) {
                mSelectRepeatNum = Integer.parseInt(actionValues[0]);
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The dialog closes only when a listener has been set; with none it stays open. A pick of
        // 2 分 and 5 秒 is reported as 125 seconds.
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirmListener(mCapacityType, mSelectRepeatNum, (mSelectMin * 60) + mSelectSec);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    private void initView() {
        setContentView(R.layout.view_action_num_picker_dialog);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(mTitleName);
        rl_check_unit = findViewById(R.id.rl_check_unit);
        rg_action_type = findViewById(R.id.rg_action_type);
        ll_picker_duration = findViewById(R.id.ll_picker_duration);
        ll_picker_repeat = findViewById(R.id.ll_picker_repeat);
        bp_picker_duration_min = findViewById(R.id.bp_picker_duration_min);
        bp_picker_duration_min.setCyclic(false);
        bp_picker_duration_sec = findViewById(R.id.bp_picker_duration_sec);
        bp_picker_duration_sec.setCyclic(false);
        bp_picker_repeat = findViewById(R.id.bp_picker_repeat);
        bp_picker_repeat.setCyclic(false);
        // With type 12 the radio group is shown and its initial state follows capacityType, which
        // then must not be null; any other type shows only the duration pickers.
        if (mType == 12) {
            rl_check_unit.setVisibility(View.VISIBLE);
            if (mCapacityType.equals("REPEAT")) {
                ll_picker_duration.setVisibility(View.GONE);
                ll_picker_repeat.setVisibility(View.VISIBLE);
                rg_action_type.check(R.id.rb_repeat);
            } else {
                ll_picker_duration.setVisibility(View.VISIBLE);
                ll_picker_repeat.setVisibility(View.GONE);
                rg_action_type.check(R.id.rb_duration);
            }
        } else {
            rl_check_unit.setVisibility(View.GONE);
            ll_picker_duration.setVisibility(View.VISIBLE);
            ll_picker_repeat.setVisibility(View.GONE);
        }
        // Arrays.asList returns a fixed-size list backed by the array, so set() can append the
        // unit in place while add() would not be allowed. Minutes run from 0 to 60, giving 61
        // labels.
        mMinStrList = Arrays.asList(getStepDisplayArray(0, 60, 1));
        for (int i = 0; i < mMinStrList.size(); i++) {
            mMinStrList.set(i, mMinStrList.get(i) + " 分");
        }
        bp_picker_duration_min.setAdapter(new ArrayWheelAdapter(mMinStrList));
        // Seconds advance in 5-second steps from 0 to 55.
        mSecStrList = Arrays.asList(getStepDisplayArray(0, 55, 5));
        for (int i = 0; i < mSecStrList.size(); i++) {
            mSecStrList.set(i, mSecStrList.get(i) + " 秒");
        }
        bp_picker_duration_sec.setAdapter(new ArrayWheelAdapter(mSecStrList));
        // Repeat counts run from 2 to 60.
        mRepeatStrList = Arrays.asList(getStepDisplayArray(2, 60, 1));
        for (int i = 0; i < mRepeatStrList.size(); i++) {
            mRepeatStrList.set(i, mRepeatStrList.get(i) + " 次");
        }
        bp_picker_repeat.setAdapter(new ArrayWheelAdapter(mRepeatStrList));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom of the screen at full width.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    /**
     * Stores the given values and moves the matching wheels to them; only the wheels of the given
     * unit are touched, and capacityTypeEnum must not be null. For example, durationSec 125
     * selects "2 分" and "5 秒". A value with no matching label leaves its wheel on the first entry:
     * 3700 seconds gives 61 minutes, which has no label, so the minute wheel shows "0 分".
     */
    public void setCurrentSelect(String capacityTypeEnum, int repeatNum, int durationSec) {
        if (capacityTypeEnum.equals("REPEAT")) {
            mSelectRepeatNum = repeatNum;
            // Skips the wheel update when the label list is absent or empty.
            if (StringUtils.isNotNullOrZeroSize(mRepeatStrList)) {
                int defaultIndex = mRepeatStrList.indexOf(mSelectRepeatNum + " 次");
                if (defaultIndex == -1) {
                    defaultIndex = 0;
                }
                bp_picker_repeat.setCurrentItem(defaultIndex);
            }
        } else {
            mSelectMin = durationSec / 60;
            if (StringUtils.isNotNullOrZeroSize(mMinStrList)) {
                int defaultIndex = mMinStrList.indexOf(mSelectMin + " 分");
                if (defaultIndex == -1) {
                    defaultIndex = 0;
                }
                bp_picker_duration_min.setCurrentItem(defaultIndex);
            }
            mSelectSec = durationSec % 60;
            if (StringUtils.isNotNullOrZeroSize(mSecStrList)) {
                int defaultIndex = mSecStrList.indexOf(mSelectSec + " 秒");
                if (defaultIndex == -1) {
                    defaultIndex = 0;
                }
                bp_picker_duration_sec.setCurrentItem(defaultIndex);
            }
        }
    }
    /**
     * The listener is read at click time, so it may be set at any point before confirm.
     */
    public void setOnDialogClickListener(OnNumPickedListener mOnDialogClickListener) {
        this.mOnDialogClickListener = mOnDialogClickListener;
    }
    public interface OnNumPickedListener {
        void onConfirmListener(String capacityType, int repeatNum, int durationSec);
    }
}
