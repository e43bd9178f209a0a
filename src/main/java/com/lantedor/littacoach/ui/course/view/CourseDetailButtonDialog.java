/*
 * Bottom-sheet dialog for a booked course that offers changing the class time or cancelling the
 * booking. Either choice passes a fixed text label to the ButtonClickListener and closes the
 * dialog; the close row only closes it.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CourseSelectModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseDetailButtonDialog extends Dialog implements View.OnClickListener {

    private TextView tv_modify_class_time;
    private TextView tv_cancel_reservation;
    private TextView tv_close;
    /**
     * Must be set before the user can tap an action row, because onClick calls it without a null
     * check.
     */
    private ButtonClickListener onDialogClickListener;
    private int mSubCategory = 1;
    private Context mContext;
    private CourseSelectModel mCurrentSelectModel;



    public CourseDetailButtonDialog(@NonNull Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        initView();
    }

    /**
     * Inflates the layout and sends all three rows' clicks to onClick.
     */
    private void initView(){
        this.setContentView(R.layout.dialog_button_course_detail_list);
        tv_modify_class_time = this.findViewById(R.id.tv_modify_class_time);
        tv_cancel_reservation = this.findViewById(R.id.tv_cancel_reservation);
        tv_close = this.findViewById(R.id.tv_close);
        tv_modify_class_time.setOnClickListener(this);
        tv_cancel_reservation.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            //修改上课时间
            case R.id.tv_modify_class_time:
                // The listener gets a Chinese label, not an id, so listeners have to compare
                // against these exact strings.
                onDialogClickListener.onConfirmListener("修改上课时间");
                dismiss();
                break;
            //取消预约
            case R.id.tv_cancel_reservation:
                // Same pattern as above, with the label for cancelling the booking.
                onDialogClickListener.onConfirmListener("取消预约");
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
        // Each click is reported to Sensors analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
        // onCreate runs on first show, so any dismiss listener set from outside before then is
        // replaced by this empty one.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }


    public interface ButtonClickListener {
        void onConfirmListener(String action);

    }

    /**
     * Stores the value in mSubCategory, which starts at 1.
     */
    public void setCurrentSelect(int subCategory){
        this.mSubCategory = subCategory;
    }

    public void setOnDialogClickListener(ButtonClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
