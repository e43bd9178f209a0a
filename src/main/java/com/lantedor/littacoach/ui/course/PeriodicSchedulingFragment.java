/*
 * Shows a coach's recurring weekly appointments per member and lets the coach add or delete them.
 * onViewCreated builds the views and a full-screen popup holding a member row, a training-manner
 * row and weekday/hour/minute wheels, then loads the list from the server. Confirming the popup
 * fills the shared trainingContentModel and posts it. A successful add or delete reruns initData,
 * which reloads the list. The member picked in the popup, or passed in the arguments, is kept in
 * mUserId, and 0 means none chosen yet.
 */
package com.lantedor.littacoach.ui.course;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.SpUtils;
import com.google.common.collect.Lists;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.AppointmentListResponse;
import com.lantedor.littacoach.model.response.TrainingPlanResponse;
import com.lantedor.littacoach.ui.course.bean.CourseItem;
import com.lantedor.littacoach.ui.course.bean.RoomEnterRsp;
import com.lantedor.littacoach.ui.course.view.TrainingMethodDialog;
import com.lantedor.littacoach.ui.home.adapter.PeriodicCustomPlanAdapter;
import com.lantedor.littacoach.ui.home.guide.SaveCallback;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.wheelview.adapter.ArrayWheelAdapter;
import com.lantedor.widget.wheelview.adapter.NumericWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

public class PeriodicSchedulingFragment extends LantedorBaseFragment {

    private LinearLayout ll_container;
    private LinearLayout ll_student;
    private LinearLayout ll_train_mode;
    private TextView tv_student;
    private TextView tv_select_train_mode;
    private TextView tv_bottom_close, tv_bottom_confirm;

    private String mCoachUserId = "";
    private String mRoomId;

    private WheelView wv_month_day, wv_hours, wv_mins;

    private SaveCallback mTrainArrangeCallback;

    private String mTrainingMethodType = "";

    /**
     * Member the appointment is for. It stays 0 until the arguments or the member picker set it,
     * and the confirm button refuses to submit while it is 0.
     */
    private int mUserId;

    private TrainingPlanResponse.SelectedCourse mCurrentSpecialClss;
    private PopupWindow mPopupWindow;

    private String mCurrTrainingMode = "";
    private List<String> mCurrModelPhaseList = new ArrayList<>();
    private String mCurrTrainingTime = "";
    private int mCurrActionDuration;
    private int mCurrStrengthCircleCount;

    private PeriodicCustomPlanAdapter mAdapter;

    private TrainingMethodDialog trainingMethodDialog;
    /**
     * Reused for every submission. Day, time and coach are overwritten on each confirm, while the
     * training manner carries over from the last dialog choice (initially 1).
     */
    AppointmentListResponse.PeriodDetail trainingContentModel = new AppointmentListResponse.PeriodDetail();

    private RecyclerView rv_periodic_list;
    private TextView tv_empty;
    private Button btn_confirm_appointment;
    private UserInfoBean mUserInfoBean;
    /**
     * Only used to read the current hour when the popup is built, so the default weekday can skip
     * past today's last hour.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Last successful list response. The delete handler searches its user periods to find the
     * item's owner, so it must be loaded before any item can be deleted.
     */
    private AppointmentListResponse customPlanDetailModel;
    private int mCurrTrainingContent = 1;

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_periodic_scheduling, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // initView must run before initData because tv_student is only assigned inside
        // initPopupWindow, which initView calls.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    List<CourseItem> trainingMethodList = new ArrayList<>();

    private void initData() {
        initTrainingMethodsLsit();

        // Opening from a member profile preselects that member. userId must be a decimal string,
        // since Integer.valueOf throws otherwise. This also runs on each reload after a set or
        // delete, so the argument member is restored then.
        if (getArguments() != null && getArguments().getBoolean("fromUniProfile", false)) {
            String userId = getArguments().getString("userId");
            String wxNickName = getArguments().getString("wxNickName");
            mUserId = Integer.valueOf(userId);
            tv_student.setText(wxNickName);
        }

        loadPanData();
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_set_train_popup, null);
        // The popup is focusable and fills the screen. Clipping is disabled so it may draw outside
        // the window bounds, and the translucent background dims the fragment beneath.
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setClippingEnabled(false);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_black_trans66));
        mPopupWindow.setBackgroundDrawable(dw);

        ll_student = (LinearLayout) view.findViewById(R.id.ll_student);

        ll_student.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                gotoMembersActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_student = (TextView) view.findViewById(R.id.tv_student);


        ll_train_mode = (LinearLayout) view.findViewById(R.id.ll_train_mode);
        tv_select_train_mode = (TextView) view.findViewById(R.id.tv_select_train_mode);

        tv_bottom_close = (TextView) view.findViewById(R.id.tv_bottom_close);
        tv_bottom_close.setOnClickListener(view1 -> {
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        tv_bottom_confirm = (TextView) view.findViewById(R.id.tv_bottom_confirm);
        tv_bottom_confirm.setOnClickListener(view12 -> {
            // A member must be picked before submitting. The click is still tracked on this early
            // return.
            if (mUserId == 0) {
                ToastUtils.showMessage("请先选择会员");
                SensorsDataAutoTrackHelper.trackViewOnClick(view12);
                return;
            }

            // The weekday label shown on the wheel is mapped back to a 1–7 sequence, Monday being
            // 1.
            String currentDay = wv_month_day.getAdapter().getItem(wv_month_day.getCurrentItem()).toString();
            trainingContentModel.setDaySeq(getDaySeq(currentDay));
            trainingContentModel.setRemindTime(getTime());
            // Coach id is read from SharedPreferences and parsed as an int, so the stored value
            // must be numeric.
            trainingContentModel.setCoachId(Integer.valueOf(SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString()));

            coachSetUserPeriodAppoint(trainingContentModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view12);
        });

        // The default manner is subCategory 1, written into the model at once so a submission
        // without opening the dialog still carries a manner.
        CourseItem courseItem = new CourseItem();
        courseItem.setMethodName("在线指导课");
        courseItem.setDesc("抽取3个动作给会员在线指导，授课时长20~30分钟");
        courseItem.setSubCategory(1);
        courseItem.setSelect(true);
        tv_select_train_mode.setText(courseItem.getMethodName());
        trainingContentModel.setTrainingManner(courseItem.getSubCategory());
        trainingMethodDialog = new TrainingMethodDialog(getActivity());
        // A null selection leaves both the label and the model's manner unchanged.
        trainingMethodDialog.setOnDialogClickListener(selected -> {
            if (selected != null) {
                tv_select_train_mode.setText(selected.getMethodName());
                trainingContentModel.setTrainingManner(selected.getSubCategory());
            }
        });

        ll_train_mode.setOnClickListener(view13 -> {
            // Passes the model's current manner so the dialog highlights what will actually be
            // sent.
            trainingMethodDialog.setCurrentSelect(trainingContentModel.getTrainingManner());
            trainingMethodDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view13);
        });

        calendar.setTimeInMillis(System.currentTimeMillis());

        calendar.get(Calendar.MONTH);

        calendar.get(Calendar.DAY_OF_MONTH);

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);

        // Hours run 0–22 and minutes 0–59 in steps of 5. The current hour decides whether Monday
        // or Tuesday is preselected.
        setPicker(view, currentHour, 0, 22, 0, 59, 5);
    }

    private void gotoMembersActivity() {
        Intent intent = new Intent(getActivity(), SelectMembersActivity.class);
        // Request code 1023 is matched in onActivityResult to read back the chosen member.
        startActivityForResult(intent, 1023);
    }


    private void initTrainingMethodsLsit() {
        CourseItem course1 = new CourseItem();
        course1.setId("1");
        course1.setDesc("AI训练课");
        trainingMethodList.add(course1);
        // Caches the logged-in user's info when the manager has one; otherwise mUserInfoBean keeps
        // its previous value.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
        }
    }

    private void initView(View view) {
        ll_container = view.findViewById(R.id.ll_container);
        tv_empty = view.findViewById(R.id.tv_empty);
        rv_periodic_list = view.findViewById(R.id.rv_periodic_list);
        mAdapter = new PeriodicCustomPlanAdapter(getActivity());
        rv_periodic_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_periodic_list.setHasFixedSize(true);
        rv_periodic_list.setAdapter(mAdapter);
        btn_confirm_appointment = view.findViewById(R.id.btn_confirm_appointment);
        btn_confirm_appointment.setOnClickListener(view1 -> {
            showPopupWindow();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        // Deletion asks for confirmation first. The item's id is sent as the period id, and the
        // member whose appointments list holds the item as the member.
        mAdapter.setOnItemClickListener(item -> {
            showDialog("确认删除该周期排课吗?", "", "删除", "返回", false, true, () -> {
                // Every user period whose detail list contains the item triggers its own delete
                // request with that period's user id.
                for (AppointmentListResponse.UserPeriod userPeriod : customPlanDetailModel.getData().getUserPeriodList()) {
                    if (userPeriod.getDetailList().contains(item)) {
                        deleteUserPeriodAppoint(Integer.valueOf(userPeriod.getUserId()), item.getId());
                    }
                }
            });
        });

        initPopupWindow();
    }

    private void loadPanData() {
        pend(
                CoachApi.listCoachPeriodAppoint(SpUtils.getObject(getActivity(), AppConstants.SP_KEY_COACHID).toString(), new ApiCallback<AppointmentListResponse>() {
                    @Override
                    public void onSuccess(AppointmentListResponse data) {
                        // A null response or null payload leaves the list, empty view and cached
                        // model untouched.
                        if (data != null && data.getData() != null) {
                            customPlanDetailModel = data;
                            // The empty text replaces the list only when no member has a period.
                            // The adapter is still given getAllListData() in both cases.
                            if (customPlanDetailModel.getData().getUserPeriodList().size() > 0) {
                                rv_periodic_list.setVisibility(View.VISIBLE);
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                rv_periodic_list.setVisibility(View.GONE);
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setList(customPlanDetailModel.getAllListData());
                        }
                    }
                })
        );
    }

    private void showPopupWindow() {
        mPopupWindow.showAtLocation(ll_container, Gravity.BOTTOM, 0, 0);
    }


    private void showProDialog(String title) {
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title);

        CommonProDialog dialog = new CommonProDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setTitle(title);
        dialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title);
            AppNavigator.toDMOrder(getActivity());
        });
        dialog.showSuspend();
    }

    public void coachSetUserPeriodAppoint(AppointmentListResponse.PeriodDetail periodDetail) {
        // Loading is hidden on success, error and failure alike, so the spinner never outlives the
        // request.
        showLoading(false);
        pend(CoachApi.coachSetUserPeriodAppoint(mUserId, periodDetail, new ApiCallback<RoomEnterRsp>() {
            @Override
            public void onSuccess(RoomEnterRsp data) {
                hideLoading();
                // The popup closes only on success. On error or failure it stays open with the
                // entered values for another try.
                mPopupWindow.dismiss();

                // An ifPro of "false" means the member needs the paid tier. The Pro dialog is
                // shown with the server message, or a fixed title when it is empty, and the list
                // is not reloaded.
                if (data != null && data.getData() != null && TextUtils.equals("false", data.getData().getIfPro())) {
                    if (!TextUtils.isEmpty(data.getData().getMessage())) {
                        showProDialog(data.getData().getMessage());
                    } else {
                        showProDialog("线上指导课");
                    }
                    return;
                }

                if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                    showDialog(data.getMsg(), "", "知道了", "", () -> {

                    });
                }
                // Reloads the list so the new appointment appears, after any server message has
                // been shown.
                initData();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
            }
        }));
    }

    public void deleteUserPeriodAppoint(int userId, int periodId) {
        showLoading(false);
        pend(CoachApi.deleteUserPeriodAppoint(userId, periodId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                hideLoading();
                // The list is reloaded on any successful callback, whatever the response body
                // says.
                initData();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
            }
        }));
    }

    public void setPicker(View view, int currentHour, int startHour, int endHour, int startMinute, int endMinute, int interval) {
        wv_month_day = view.findViewById(R.id.week_day);
        // Index order matters: index 0 is Monday through index 6 Sunday, and getDaySeq maps these
        // exact strings.
        String weekLabels[] = {"每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};
        List<String> weeks = Lists.newArrayList(weekLabels);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(weeks);
        wv_month_day.setAdapter(adapter);
        wv_month_day.setCurrentItem(0);
        wv_month_day.setCyclic(false);

        wv_hours = view.findViewById(R.id.hour);
        NumericWheelAdapter numericWheelAdapterhours = new NumericWheelAdapter(startHour, endHour, "%02d");
        wv_hours.setAdapter(numericWheelAdapterhours);
        // With startHour 0, index 20 is hour 20, so 20:00 is the default time.
        wv_hours.setCurrentItem(20);
        wv_hours.setCyclic(false);

        // If it is already 22:00 or later, the last selectable hour today has passed, so Tuesday
        // (index 1) is preselected instead of Monday.
        if(currentHour >= endHour){
            wv_month_day.setCurrentItem(1);
        }

        wv_mins = view.findViewById(R.id.min);
        NumericWheelAdapter numericWheelAdaptermins = new NumericWheelAdapter(startMinute, endMinute, "%02d", interval);
        wv_mins.setAdapter(numericWheelAdaptermins);
        // startMinute is used as an item index here. With 0 it selects the first item, minute 00.
        wv_mins.setCurrentItem(startMinute);
        wv_mins.setCyclic(false);

        wv_month_day.setTextSize(15);
        wv_hours.setTextSize(15);
        wv_mins.setTextSize(15);

    }

    /**
     * Builds " HH:MM" with a leading space, from the hour wheel's current index passed through
     * geFourNumber and the minute wheel's item at its index (it steps by interval).
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        sb.append(" ").append(NumericWheelAdapter.geFourNumber(wv_hours.getCurrentItem())).append(":").append(wv_mins.getAdapter().getItem(wv_mins.getCurrentItem()));
        return sb.toString();
    }


    private int getDaySeq(String currDay) {
        int daySeq;

        // Only the seven labels from setPicker reach this switch. Any other string throws
        // IllegalStateException, which would crash the confirm click.
        switch (currDay) {
            case "每周二":
                daySeq = 2;
                break;
            case "每周三":
                daySeq = 3;
                break;
            case "每周四":
                daySeq = 4;
                break;
            case "每周五":
                daySeq = 5;
                break;
            case "每周六":
                daySeq = 6;
                break;
            case "每周日":
                daySeq = 7;
                break;
            case "每周一":
                daySeq = 1;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + currDay);
        }

        return daySeq;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The member picker's result is accepted only with result code 0, the value of
        // Activity.RESULT_CANCELED. A missing wxUserId extra sets mUserId back to 0, so confirm
        // stays blocked.
        if (resultCode == 0 && requestCode == 1023) {
            if (data != null) {
                String wxNickName = data.getStringExtra("wxNickName");
                mUserId = data.getIntExtra("wxUserId", 0);
                loadPanData();
                tv_student.setText(wxNickName);
            }
        }
    }
}
