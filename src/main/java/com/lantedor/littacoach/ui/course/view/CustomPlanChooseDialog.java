/*
 * Bottom-sheet dialog offering two plan choices, select or custom, plus a close button. Each
 * choice calls its PlanChooseListener method, if a listener is set, then closes the dialog.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Bottom sheet with two plan options. The close button id comes from the com.renmera.log R class, so
 * the layout must use that library's iv_close id.
 */
public class CustomPlanChooseDialog extends Dialog implements View.OnClickListener {

    private PlanChooseListener onDialogClickListener;
    private Context mContext;



    public CustomPlanChooseDialog(@NonNull Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        initView();
    }

    /**
     * Sends clicks from both option containers and the close icon to onClick.
     */
    private void initView(){
        this.setContentView(R.layout.dialog_custom_plan_choose);
        this.findViewById(R.id.clyout_select).setOnClickListener(this);
        this.findViewById(R.id.clyout_custom).setOnClickListener(this);
        this.findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // For both options the listener runs before dismiss().
        switch (v.getId()){
            case R.id.clyout_select:
                if(onDialogClickListener != null){
                    onDialogClickListener.onChooseSelected();
                }
                dismiss();
                break;
            case R.id.clyout_custom:
                if(onDialogClickListener != null){
                    onDialogClickListener.onCustomSelected();
                }
                dismiss();
                break;
            case com.renmera.log.R.id.iv_close:
                dismiss();
                break;
        }
        // Each click is reported to Sensors analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Places the sheet at the bottom of the screen at full width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置宽度全屏
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }


    /**
     * Note the order: clyout_select calls onChooseSelected, and clyout_custom calls
     * onCustomSelected.
     */
    public interface PlanChooseListener {
        void onCustomSelected();

        void onChooseSelected();

    }

    /**
     * May be left unset; the options then only close the dialog.
     */
    public void setOnDialogClickListener(PlanChooseListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
