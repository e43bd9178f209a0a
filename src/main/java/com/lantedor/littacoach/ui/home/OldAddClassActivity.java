/*
 * Runs the screen where a coach opens a new class or edits the start time of an existing one. Date
 * and time come from wheel pickers. Unless the switch sets category 3, the coach also picks a
 * class type, a template and a week and plan, and each choice loads the list for the next. A
 * roomId extra puts the screen in edit mode: getAutoClassRoom fills the fields, the selectors are
 * locked, and save calls editClass instead of addClass. On a zero response code both paths open
 * AddClassSuccessActivity with display values and close this screen.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.ClassTypeItem;
import com.lantedor.littacoach.model.response.ScheduleResponse;
import com.lantedor.littacoach.model.response.TemplateDictResponse;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.widget.wheelview.StringWheelDialog;
import com.lantedor.widget.wheelview.TimePickerView;
import com.lantedor.widget.wheelview.WheelItem;
import com.lantedor.widget.wheelview.DateFormatter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every card and the save button itself through onClick; views are bound in
 * initView before initData runs, because showData and the switch listener touch them.
 */
public class OldAddClassActivity extends LantedorBaseActivity implements View.OnClickListener {

    private CardView ll_date;
    private TextView tv_date;
    private CardView ll_start_time;
    private TextView tv_start_time;
    private CardView ll_template;
    private TextView tv_template;
    private Button btn_save;

    /**
     * Holds the template list for the chosen class type; showTemplateSelector does nothing while
     * it is null, and it is only filled by a successful getTemplateDict.
     */
    private TemplateDictResponse templateDictResponse;
    private TemplateDictResponse.TemplateItem selectedTemplate;
    /**
     * Holds the weeks of the chosen template, filled by getTemplateInfo; showWeekSelector returns
     * early until it is set.
     */
    private ScheduleResponse templateInfoResponse;
    /**
     * Set only in the plan picker's callback, together with selectedPlan, so a week is stored only
     * once a course in it is chosen.
     */
    private ScheduleResponse.WeekCourses selectedWeek;
    private ScheduleResponse.WeekCourses.CourseItem selectedPlan;
    private TextView tv_plan;
    private CardView ll_plan;
    /**
     * Filled only in edit mode from the loaded record and sent to the success screen as the plan
     * name.
     */
    String courseNoName;
    private Switch switchButton;
    private CardView ll_class_type;
    private TextView tv_class_type;
    private ClassTypeItem selectedClassType;

    /**
     * Gets two entries in initData (trial and official type) and backs the class type picker.
     */
    private List<WheelItem> classTypeList = new ArrayList<>();
    /**
     * 1 for a normal class and 3 when the switch is on; a loaded record with category 0 is mapped
     * to 1, so only 1 or 3 are set here.
     */
    private Integer category = 1;

    /**
     * Non-empty only when the screen was opened with a roomId extra; onClick uses it to choose
     * between editClass and addClass.
     */
    private String roomId;

    /**
     * Checks the date and time, plus the class type and plan when category is not 3, then requests
     * a new class. On success it hands the chosen names to the success screen.
     */
    private void addClass() {

        String startDate = tv_date.getText().toString();
        String startTime = tv_start_time.getText().toString();

        if (TextUtils.isEmpty(startDate)) {
            showToast("请选择日期");
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择时间");
            return;
        }

        String classType = "1";
        String templateId = "";
        String weekNo = "";
        String courseNo = "";

        // With category 3 these checks are skipped, and the request carries class type "1" and
        // empty template, week and course values.
        if (category != 3) {
            if (TextUtils.isEmpty(tv_class_type.getText().toString())) {
                showToast("请选择课程类型");
                return;
            }

            if (TextUtils.isEmpty(tv_plan.getText().toString())) {
                showToast("请选择训练计划");
                return;
            }

            classType = selectedClassType.getType() + "";
            templateId = selectedTemplate.getTemplateId();
            weekNo = selectedWeek.getWeekNo() + "";
            courseNo = selectedPlan.getCourseNo() + "";
        }
        // The pickers write "yyyy-MM-dd" and "HH:mm", so a time of 09:30 on a picked date becomes
        // "yyyy-MM-dd 09:30:00", the second-precision form the request uses.
        String startDateTime = startDate + " " + startTime + ":00";
        pend(CoachCourseApi.oldAutoClassRoom(category, classType, startDateTime, templateId, weekNo, courseNo,
            new ApiCallback<String>() {
                @Override
                public void onSuccess(String rsp) {
                    if (rsp != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(rsp);
                            // A missing code falls back to -1, so only an explicit 0 counts as
                            // success; anything else shows the server's msg.
                            if (jsonObject.optInt("code", -1) == 0) {
                                // The new room id comes from the response's data object; this
                                // local value, not the field, is what the success screen receives.
                                String roomId = jsonObject.optJSONObject("data").optString("roomId");

                                Intent intent = new Intent(OldAddClassActivity.this, AddClassSuccessActivity.class);
                                intent.putExtra("roomId", roomId);
                                intent.putExtra("isEdit", false);
                                intent.putExtra("startTime", startDateTime);
                                intent.putExtra("displayTime", startTime);
                                intent.putExtra("displayDate", startDate);

                                // The success screen gets the picked plan, type and template
                                // names, or fixed labels and an empty template name for category
                                // 3, where nothing was picked.
                                if (category != 3) {
                                    intent.putExtra("planName", selectedPlan.getCourseName());
                                    intent.putExtra("classTypeName", selectedClassType.getName());
                                    intent.putExtra("templateName", selectedTemplate.getTemplateName());
                                } else {// category == 3
                                    intent.putExtra("planName", "天天私教指导课");
                                    intent.putExtra("classTypeName", "正式课");
                                    intent.putExtra("templateName", "");
                                }

                                startActivity(intent);
                                // Closing the form here means going back from the success screen
                                // does not show the already submitted form.
                                finish();
                            } else {
                                showToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            })
        );
    }

    /**
     * Called after each date or time pick; it sends the combined start time with roomId only once
     * both texts are filled, so the first of the two picks sends nothing.
     */
    private void checkCoachTime() {
        String startDate = tv_date.getText().toString();
        String startDateTime = tv_start_time.getText().toString();

        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(startDateTime)) {
            return;
        }
        startDateTime = startDate + " " + startDateTime + ":00";
        pend(CoachCourseApi.checkCoachTime(roomId, startDateTime, new ApiCallback<String>() {

            @Override
            public void onSuccess(String rsp) {

                try {
                    new JSONObject(rsp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * In edit mode only the start date and time can change, so only roomId and the new start time
     * are sent; the other selectors are disabled by showData.
     */
    private void editClass() {

        String startDate = tv_date.getText().toString();
        String startTime = tv_start_time.getText().toString();
        if (TextUtils.isEmpty(startDate)) {
            showToast("请选择日期");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择时间");
            return;
        }
        String startDateTime = startDate + " " + startTime + ":00";
        pend(CoachCourseApi.autoUpdateClassRoom(roomId, startDateTime, new ApiCallback<String>() {
            @Override
            public void onSuccess(String rsp) {
                if (rsp != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(rsp);
                        if (jsonObject.optInt("code", -1) == 0) {
                            Intent intent=new Intent(OldAddClassActivity.this,AddClassSuccessActivity.class);
                            intent.putExtra("isEdit",true);
                            intent.putExtra("roomId",roomId);
                            intent.putExtra("startTime", startDateTime);
                            intent.putExtra("displayTime", startTime);
                            intent.putExtra("displayDate",startDate);
                            // Plan, class type and template names are read back from what
                            // getAutoClassRoom put on screen, since no picker objects exist in
                            // edit mode.
                            intent.putExtra("planName",courseNoName);
                            intent.putExtra("classTypeName",tv_class_type.getText().toString());
                            String templateName = tv_template.getText().toString();
                            // Android's org.json optString returns the text "null" for a JSON
                            // null, so a record without a template would show that word; it is
                            // passed on as empty instead.
                            intent.putExtra("templateName", "null".equals(templateName) ? "" : templateName);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

    }


    /**
     * Loads an existing class for edit mode and copies its fields into the views; the dictionaries
     * are not loaded, so the pickers stay empty.
     */
    private void getAutoClassRoom(String roomId) {
        pend(CoachCourseApi.oldGetAutoClassRoom(roomId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String rsp) {
                if (rsp != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(rsp);
                        // Comparing optString with "0" accepts the code whether the server sends
                        // it as a number or a string.
                        if (jsonObject.optString("code").equals("0")) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                int category = data.optInt("category");
                                OldAddClassActivity.this.category = category == 0 ? 1 : category;
                                // The switch listener set in initView fires here when the state
                                // changes, so a category 3 record also hides the type, template
                                // and plan cards that showData made visible.
                                switchButton.setChecked(OldAddClassActivity.this.category == 3);
                                tv_date.setText(data.optString("startDate"));
                                tv_start_time.setText(data.optString("startDateTime"));
                                tv_class_type.setText(data.optString("classTypeName"));
                                tv_template.setText(data.optString("templateName"));
                                courseNoName = data.optString("courseNoName");
                                // Uses the same "week name, space, course name" form as
                                // showPlanView, so edited and newly picked plans read alike.
                                tv_plan.setText(data.optString("weekNoName") + " " + data.optString("courseNoName"));
                            }
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Fetches the templates for a class type; the template card is only made visible once a
     * zero-code list has arrived.
     */
    private void getTemplateDict(int type) {
        pend(CoachCourseApi.getTemplateDict(type, new ApiCallback<TemplateDictResponse>() {
            @Override
            public void onSuccess(TemplateDictResponse response) {
                if (response != null && response.getCode() == 0) {
                    templateDictResponse = response;
                    ll_template.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * Fetches the weeks and courses of a template and only reveals the plan card after a
     * successful reply, so the week picker never opens on stale data from an earlier template.
     */
    private void getTemplateInfo(String templateId) {
        pend(CoachCourseApi.getTemplateInfo(templateId, new ApiCallback<ScheduleResponse>() {
            @Override
            public void onSuccess(ScheduleResponse scheduleResponse) {
                if (scheduleResponse != null && scheduleResponse.getCode() == 0) {
                    templateInfoResponse = scheduleResponse;
                    ll_plan.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * The type codes and labels come from ClassType; showData runs last because it relies on views
     * bound in initView.
     */
    private void initData() {
        classTypeList.add(new ClassTypeItem(ClassType.CLASS_TYPE_TRIAL.getValue(), ClassType.CLASS_TYPE_TRIAL.getName()));
        classTypeList.add(new ClassTypeItem(ClassType.CLASS_TYPE_OFFICIAL.getValue(), ClassType.CLASS_TYPE_OFFICIAL.getName()));

        showData();
    }

    private void initView() {
        setTitleBar("一键开课", false);

        ll_date = findViewById(R.id.ll_date);
        tv_date = findViewById(R.id.tv_date);
        ll_start_time = findViewById(R.id.ll_start_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        ll_class_type = findViewById(R.id.ll_class_type);
        tv_class_type = findViewById(R.id.tv_class_type);
        ll_template = findViewById(R.id.ll_template);
        tv_template = findViewById(R.id.tv_template);
        ll_plan = findViewById(R.id.ll_plan);
        tv_plan = findViewById(R.id.tv_plan);
        btn_save = findViewById(R.id.btn_save);
        switchButton = findViewById(R.id.switch_button);

        ll_date.setOnClickListener(this);
        ll_start_time.setOnClickListener(this);
        ll_class_type.setOnClickListener(this);
        ll_template.setOnClickListener(this);
        ll_plan.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // Turning the switch on sets category 3 and hides the three cards that addClass then
        // ignores; turning it off shows them again and returns to category 1.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            category = isChecked ? 3 : 1;
            ll_class_type.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            ll_template.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            ll_plan.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    /**
     * Picking a different type (compared by reference) clears the plan and template text and hides
     * the plan card, because the templates depend on the type; then the template list for the new
     * type is requested.
     */
    private void showClassTypeSelector() {
        StringWheelDialog stringWheelDialog = new StringWheelDialog<>(this);
        stringWheelDialog.setStringList(classTypeList);
        if (selectedClassType != null) {
            stringWheelDialog.setSelectString(selectedClassType);
        }
        stringWheelDialog.setTitle("课程类型");
        stringWheelDialog.setOnItemClick(new StringWheelDialog.OnItemClickListener<ClassTypeItem>() {
            @Override
            public void onItemCLick(@Nullable ClassTypeItem itemT) {
                if (selectedClassType != null && selectedClassType != itemT) {
                    tv_plan.setText("");
                    tv_template.setText("");
                    ll_plan.setVisibility(View.GONE);
                }
                selectedClassType = itemT;
                tv_class_type.setText(itemT.getName());
                getTemplateDict(itemT.getType());
            }
        });
        stringWheelDialog.showWithData();
    }


    /**
     * Edit mode is chosen by the presence of the extra. The template and plan cards are shown so
     * the loaded names are visible, while all selectors and the switch are disabled.
     */
    private void showData() {
        if (getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
            getAutoClassRoom(roomId);
            ll_template.setEnabled(false);
            ll_class_type.setEnabled(false);
            ll_plan.setEnabled(false);
            ll_template.setVisibility(View.VISIBLE);
            ll_plan.setVisibility(View.VISIBLE);
            switchButton.setEnabled(false);
            btn_save.setText("编辑课程");
        }
    }

    /**
     * Opens a year-month-day picker that starts from the date already shown; a pick writes
     * "yyyy-MM-dd" into the view and reruns checkCoachTime.
     */
    private void showDateSelectorDialog(TextView showView) {
        TimePickerView dateTimePickerDialog = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        dateTimePickerDialog.setCyclic(false);
        dateTimePickerDialog.setTitle("选择日期");
        dateTimePickerDialog.setCancelable(true);


        dateTimePickerDialog.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                showView.setText(DateFormatter.formatDate(date, "yyyy-MM-dd"));
                checkCoachTime();
            }
        });
        String selectDate = showView.getText().toString();
        dateTimePickerDialog.setTime(DateFormatter.timeToData(selectDate, "yyyy-MM-dd"));
        dateTimePickerDialog.show();
    }

    /**
     * The argument is the week picked in showWeekSelector; its course list fills the wheel, and a
     * week without courses opens nothing.
     */
    private void showPlanSelector(ScheduleResponse.WeekCourses weekCourseModelList) {
        if (weekCourseModelList == null || weekCourseModelList.getWeekCourseModelList() == null) {
            return;
        }
        StringWheelDialog<ScheduleResponse.WeekCourses.CourseItem> stringWheelDialog = new StringWheelDialog<>(this);
        stringWheelDialog.setStringList(weekCourseModelList.getWeekCourseModelList());

        if (selectedPlan != null) {
            stringWheelDialog.setSelectString(selectedPlan);
        }
        stringWheelDialog.setTitle("请选择计划");
        stringWheelDialog.setOnItemClick(new StringWheelDialog.OnItemClickListener<ScheduleResponse.WeekCourses.CourseItem>() {
            @Override
            public void onItemCLick(@Nullable ScheduleResponse.WeekCourses.CourseItem itemT) {

                selectedWeek = weekCourseModelList;
                selectedPlan = itemT;
                showPlanView();
            }
        });
        stringWheelDialog.showWithData();
    }

    /**
     * The plan text is only written when template, week and plan are all set, so a selection
     * missing any of them leaves the field as it was.
     */
    private void showPlanView() {
        if (selectedTemplate == null || selectedWeek == null || selectedPlan == null) {
            return;
        }
        tv_plan.setText(selectedWeek.getWeekNoName() + " " + selectedPlan.getCourseName());
    }

    /**
     * Picking a different template clears the plan text, since its weeks no longer apply, and then
     * loads that template's week list.
     */
    private void showTemplateSelector() {
        if (templateDictResponse == null || templateDictResponse.getData() == null) {
            return;
        }

        StringWheelDialog<TemplateDictResponse.TemplateItem> stringWheelDialog = new StringWheelDialog<>(this);
        stringWheelDialog.setStringList(templateDictResponse.getData());
        if (selectedTemplate != null) {
            stringWheelDialog.setSelectString(selectedTemplate);
        }
        stringWheelDialog.setTitle("模板选择");
        stringWheelDialog.setOnItemClick(new StringWheelDialog.OnItemClickListener<TemplateDictResponse.TemplateItem>() {
            @Override
            public void onItemCLick(@Nullable TemplateDictResponse.TemplateItem itemT) {
                if (selectedTemplate != null && selectedTemplate != itemT) {
                    tv_plan.setText("");
                }
                selectedTemplate = itemT;
                tv_template.setText(selectedTemplate.getTemplateName());
                getTemplateInfo(itemT.getTemplateId());

            }
        });
        stringWheelDialog.showWithData();
    }

    /**
     * Works like the date picker but uses the hours and minutes wheel and "HH:mm"; the minutes are
     * later padded with ":00" for the request.
     */
    private void showTimeSelectorDialog(TextView showView) {
        TimePickerView dateTimePickerDialog = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        dateTimePickerDialog.setCyclic(false);
        dateTimePickerDialog.setTitle("选择时间");
        dateTimePickerDialog.setCancelable(true);

        dateTimePickerDialog.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                showView.setText(DateFormatter.formatDate(date, "HH:mm"));
                checkCoachTime();
            }
        });
        String selectTime = showView.getText().toString();
        dateTimePickerDialog.setTime(DateFormatter.timeToData(selectTime, "HH:mm"));
        dateTimePickerDialog.show();
    }

    /**
     * The plan card first opens this week picker. Choosing a week chains into the plan picker for
     * that week's courses, and the week is recorded once a plan is picked.
     */
    private void showWeekSelector() {
        // The plan card becomes visible only after getTemplateInfo succeeds, but in edit mode it
        // is shown with no data, so this guard keeps the picker closed.
        if (templateInfoResponse == null || templateInfoResponse.getData() == null) {
            return;
        }
        StringWheelDialog<ScheduleResponse.WeekCourses> stringWheelDialog = new StringWheelDialog<>(this);
        stringWheelDialog.setStringList(templateInfoResponse.getData());
        if (selectedWeek != null) {
            stringWheelDialog.setSelectString(selectedWeek);
        }
        stringWheelDialog.setTitle("请选择训练周");
        stringWheelDialog.setOnItemClick(new StringWheelDialog.OnItemClickListener<ScheduleResponse.WeekCourses>() {
            @Override
            public void onItemCLick(@Nullable ScheduleResponse.WeekCourses itemT) {
                // selectedWeek is replaced only when a plan is picked afterwards.
                showPlanSelector(itemT);
            }
        });
        stringWheelDialog.showWithData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v == ll_date) {
            showDateSelectorDialog(tv_date);
        } else if (v == ll_start_time) {
            showTimeSelectorDialog(tv_start_time);
        } else if (v == btn_save) {
            // The save button serves both modes: a roomId from the intent means the class exists
            // and only its time is updated.
            if (!TextUtils.isEmpty(roomId)) {
                editClass();
            } else {
                addClass();
            }
        } else if (v == ll_class_type) {
            showClassTypeSelector();
        } else if (v == ll_template) {
            showTemplateSelector();
        } else if (v == ll_plan) {
            showWeekSelector();
        }
        // Sensors Data click tracking runs after the branch, so every click on a registered view
        // is recorded whatever it did.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_add_class);

        // initView must run first: initData calls showData, which changes the bound cards and
        // relies on the switch listener already being set.
        initView();
        initData();
    }
}
