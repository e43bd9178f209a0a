/*
 * Builds a wheel of evenly spaced numbers, each followed by a unit, in a bottom dialog, and
 * reports the chosen number without its unit. The constructor computes the labels, and the wheel's
 * selection listener keeps mSelectString in step with scrolling. Confirm hands that string to the
 * ConfirmListener. Open the dialog with showWithData, which attaches the labels to the wheel and
 * positions it on the value given to setCurrentSelect.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.widget.wheelview.adapter.ArrayWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

public class NumberPickerDialog extends Dialog {

    private Context mContext;

    private String mTitleName;

    // 组件相关属性
    private String mUnit = ""; // 单位
    private int mMinValue;
    private int mMaxValue;
    private int mStepValue;

    private List<String> mStringList;
    /**
     * Holds the bare number without its unit; Confirm passes this value on.
     */
    private String mSelectString;

    private WheelView bp_num_picker;
    private ConfirmListener mOnDialogClickListener;

    /**
     * 点击事件的回调
     */
    public interface ConfirmListener {
        void onConfirmListener(String mSelectString);
    }

    public NumberPickerDialog(Context context, String title, String unit, int minValue, int maxValue, int stepValue) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        mTitleName = title;
        mUnit = unit;
        mMinValue = minValue;
        mMaxValue = maxValue;
        mStepValue = stepValue;
        initView();
    }

    private String[] getStepDisplayArray(int minValue, int maxValue, int stepValue) {
        // Integer division drops a partial last step: min 10, max 62, step 5 gives 52 / 5 + 1 = 11
        // labels, 10 through 60. A step of 0 throws ArithmeticException. Min 10, max 0, step 5
        // gives -1, which throws NegativeArraySizeException.
        int totalCount = (maxValue - minValue) / stepValue + 1; // 计算总数
        String[] stringArray = new String[totalCount]; // 创建数组

        for (int i = 0; i < totalCount; i++) {
            stringArray[i] = String.valueOf(minValue + i * stepValue); // 填充数组
        }

        return stringArray;
    }

    private void initView() {
        setContentView(R.layout.view_number_picker_dialog);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(mTitleName);

        //数字选择器
        bp_num_picker = (WheelView) findViewById(R.id.bp_num_picker);
        bp_num_picker.setCyclic(false); // 设置是否循环滚动
        // The listener may be set before mStringList, because items exist only after showWithData
        // sets the adapter. With an empty unit, "15 " splits to one part, which is still the
        // number.
        bp_num_picker.setOnItemSelectedListener(index -> {
            String[] array = mStringList.get(index).split(" ");
            if (array.length > 0) {
                mSelectString = array[0];
            }
        });

        // 开始计算
        mStringList = Arrays.asList(getStepDisplayArray(mMinValue, mMaxValue, mStepValue));
        // 添加单位
        for (int i = 0; i < mStringList.size(); i++) {
            String currentString = mStringList.get(i);
            // Each label becomes number, space, unit; for example, 15 with unit kg becomes 15 kg.
            mStringList.set(i, currentString + " " + mUnit);
        }

        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            // Without a listener the dialog stays open when Confirm is tapped.
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirmListener(mSelectString);
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /*****
     * 方法接口
     ******/

    public void setCurrentSelect(String selectString) {
        mSelectString = selectString;
    }

    public void setOnDialogClickListener(ConfirmListener dialogClickListener) {
        this.mOnDialogClickListener = dialogClickListener;
    }

    public void showWithData() {
        show();
        if (mStringList != null && mStringList.size()>0) {
            // Looks up the stored number with the unit appended. With min 10, step 5 and unit kg,
            // 20 matches 20 kg at index 2, and a value not on the wheel falls back to index 0.
            int currentIndex = mStringList.indexOf(mSelectString + " " + mUnit);
            if (currentIndex == -1) {
                currentIndex = 0;
            }

            String[] array = mStringList.get(currentIndex).split(" ");
            if (array.length > 0) {
                // Resets the stored number to the label at the chosen index. After a fallback to
                // index 0, Confirm returns the first number even if the wheel is never scrolled.
                mSelectString = array[0];
            }

            bp_num_picker.setAdapter(new ArrayWheelAdapter(mStringList));
            bp_num_picker.setCurrentItem(currentIndex);
        }
    }
}
