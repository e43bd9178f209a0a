/*
 * Lets a coach set the date and start time of a private class and submit it. The class arrives as
 * a parcelable "bean" extra whose stored start and end prefill the fields. The date picker writes
 * a yyyy-MM-dd string, and the time picker writes HH:mm and derives an end time 45 minutes later.
 * Saving validates the fields and sends start and end to the server. On success it posts a
 * ClassRecord event whose status depends on whether the class starts more than 15 minutes from
 * now, then closes.
 */
package com.lantedor.littacoach.ui.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.common.business.base.BaseActivity;
import com.renmera.coachsdk.bean.ClassListResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.ClassRecord;
import com.lantedor.littacoach.ui.student.api.CoachStudentApi;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑私教课排课
 */
public class ScheduleClassActivity extends LantedorBaseActivity implements View.OnClickListener {

    /**
     * The class being scheduled, read from the intent. uploadData sends its class id and posts it
     * in the event.
     */
    ClassListResponse.DataDTO classBean;
    /**
     * Passed into the posted ClassRecord; nothing in this activity changes it from 0.
     */
    int                       position = 0;
    TextView                  tv_class_name;
    LinearLayout              ll_date;
    TextView                  tv_date;
    LinearLayout              ll_start_time;
    TextView                  tv_start_time;
    LinearLayout              ll_end_time;
    TextView                  tv_end_time;
    Button                    btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_class);
        initView();
        initData();
    }

    private void initData() {
        showData();
    }

    private void initView() {
        setTitleBar("私教排课", false);
        tv_class_name = findViewById(R.id.tv_class_name);
        ll_date = findViewById(R.id.ll_date);
        tv_date = findViewById(R.id.tv_date);
        ll_start_time = findViewById(R.id.ll_start_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        ll_end_time = findViewById(R.id.ll_end_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        btn_save = findViewById(R.id.btn_save);
        // Only the date, start time and save views are clickable. The end time is always derived
        // from the start time.
        ll_date.setOnClickListener(this);
        ll_start_time.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void showData() {
        if (getIntent().hasExtra("bean")) {
            classBean = getIntent().getParcelableExtra("bean");
            if (classBean != null) {
                tv_class_name.setText(classBean.getTitle());
                if (!TextUtils.isEmpty(classBean.getStartTime()) && !TextUtils.isEmpty(classBean.getStartTime())) {
                    // Fields are prefilled only when the start string is longer than 10
                    // characters, meaning it carries a time after the date; otherwise they stay
                    // empty.
                    if (classBean.getStartTime().length() > 10) {
                        tv_date.setText(DateTimeUtils.stampToyyyyMMdd(DateTimeUtils.dateToStamp(classBean.getStartTime())));
                        tv_start_time.setText(DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(classBean.getStartTime())));
                        tv_end_time.setText(DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(classBean.getEndTime())));
                    }
                }
            }
        }
    }

    /**
     * 显示日期选择器
     */
    private void showDateSelectorDialog(TextView textView) {
        DatePickerDialog dialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        dialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                LogUtils.i(BaseActivity.TAG, "tmz----------------year: " + year + "   month" + month + "  day" + day);
                // DatePicker months are zero-based, hence the +1. Month index 2 and day 5 give
                // "-03-05" after padding.
                String date = year + "-" + getValueFormatToDouble(month + 1) + "-" + getValueFormatToDouble(day);
                textView.setText(date);
            }
        });
        dialog.show();
    }

    /**
     * 日期数补0
     */
    private String getValueFormatToDouble(int value) {
        // Pads single digits to two characters, so 7 becomes "07"; values of 10 or more are
        // returned unchanged.
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }

    /**
     * 显示小时选择器
     */
    private void showTimeSelectorDialog(final TextView textView) {
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                String time = getValueFormatToDouble(hour) + ":" + getValueFormatToDouble(minute);
                // Starts after 23:14 are clamped to 23:14, so the start plus 45 minutes (23:59)
                // stays on the same day.
                if (hour == 23 && minute > 14) {
                    time = "23:14";
                }
                textView.setText(time);
                // Picking a start time always overwrites the end time with start plus 45 minutes.
                tv_end_time.setText(getEndTime(time));
            }
        };
        // 默认显示 19:00，24小时制
        TimePickerDialog dialog = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, onTimeSetListener, 19, 0, true);
        dialog.show();
    }

    /**
     * 传入开始时间  返回结束时间(开始时间加45分钟)
     */
    private String getEndTime(String time) {
        // A fixed reference day is used because only hours and minutes matter. For example,
        // "19:30" becomes a timestamp, 2,700,000 ms is added, and "20:15" is returned.
        long startTime = DateTimeUtils.dateToStamp("2000-01-01 " + time + ":00");//用2000年1月1日为参照
        return DateTimeUtils.stampToHHmm(startTime + 45 * 60 * 1000l);
    }

    private void uploadData() {
        final String date = tv_date.getText().toString();
        final String start_time = tv_start_time.getText().toString();
        String endTime = tv_end_time.getText().toString();
        if (TextUtils.isEmpty(date)) {
            showToast("请选择日期");
            return;
        }
        if (TextUtils.isEmpty(start_time)) {
            showToast("请选择时间");
            return;
        }
        // Builds "date HH:mm:00" strings for start and end. The end time isn't validated, so it is
        // whatever the end field currently shows.
        final String st = date + " " + start_time + ":00";
        String et = date + " " + endTime + ":00";
        pend(CoachStudentApi.doRankClass(classBean.getClassId() + "", st, et, new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A non-zero code shows the server message and keeps the screen open for another
                // try.
                if (response.getCode() == 0) {
                    long systemTime = System.currentTimeMillis();
                    long startTime = DateTimeUtils.dateToStamp(st);
                    // A start more than 15 minutes (900000 ms) ahead posts the waiting-15-plus
                    // status; otherwise the 0–15 status is posted. A class 10 minutes away, or one
                    // already in the past, gets the 0–15 status.
                    if (startTime - systemTime > 15 * 60 * 1000) {
                        EventBus.getDefault().post(ClassRecord.getInstance(classBean.getClassId(), position, ClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_15_.getValue(), 0));
                    } else {
                        EventBus.getDefault().post(ClassRecord.getInstance(classBean.getClassId(), position, ClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_0_15.getValue(), 0));
                    }
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }
        }));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // After dispatching, every click is reported to analytics, whichever view it came from.
        super.onClick(v);
        if (v == ll_date) {//选择日期
            showDateSelectorDialog(tv_date);
        } else if (v == ll_start_time) {//选择开始时间
            showTimeSelectorDialog(tv_start_time);
        } else if (v == btn_save) {//保存
            uploadData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
