/*
 * Lets a coach choose a training manner, the class content and a start time on three wheels (day,
 * hour, minute), then creates a class or moves an existing one through CoachCourseApi.
 * onCreateView builds the wheels, reads the fragment arguments (room id for editing, unclaimed
 * flag, preset manner) and requests the training-manner list. After that list arrives, comes back
 * empty or fails, loadRoomIfEditing fetches the existing room, and showData refills the controls
 * and the wheels. Choices returned by the picker screens land in onActivityResult and are stored
 * in mAppointmentClassBean, which addClass sends. The submit button calls editClass when mRoomId
 * is set and addClass otherwise, and both build the start time from getDate and getTime.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.AppointmentClassBean;
import com.lantedor.littacoach.ui.course.bean.RoomCheckRsp;
import com.lantedor.littacoach.ui.course.bean.TrainingMannerRsp;
import com.lantedor.littacoach.ui.course.bean.CourseInfoRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.ui.course.view.AppointmentTrainingTypeDialog;
import com.lantedor.littacoach.ui.home.AddClassSuccessActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.wheelview.adapter.ArrayWheelAdapter;
import com.lantedor.widget.wheelview.adapter.NumericWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

public class AddClassFragment extends LantedorBaseFragment {

    //常规训练课
    public static final int CLASS_TRAIN_MODE_NORMAL = 0;
    //快速训练课
    public static final int CLASS_TRAIN_MODE_QUICK = 1;
    //挑战课
    public static final int CLASS_TRAIN_MODE_CHALLENGE = 7;

    //训练课
    public static final int CLASS_TYPE_TRAIN = 1;
    //特色课
    public static final int CLASS_TYPE_SPECIAL = 2;
    //线上指导课
    public static final int CLASS_TYPE_GUIDE = 3;


    /**
     * Its label becomes 编辑课程 in loadRoomIfEditing once a room id is known, and onClick routes it
     * to either editClass or addClass.
     */
    private Button btn_submit;

    private View mRootView;
    private LinearLayout ll_training_methods;
    private TextView tv_training_methods;
    private LinearLayout ll_store_class;
    private TextView tv_store_class;
    private RelativeLayout rl_special_class;
    private TextView tv_special_class;
    private View view_special_class_cover;

    private WheelView wv_month_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    /**
     * Read from the arguments in onCreateView. When true, initListener greys out the manner and
     * content controls and stops them taking clicks, so the manner preset from the arguments
     * cannot be changed.
     */
    private Boolean isUnclaimed;//是否为未抢课的课程;

    /**
     * A non-empty value means the fragment edits an existing room. It decides the submit branch,
     * the hour and minute preselection in setPicker, and whether tv_special_class opens the
     * featured-course picker. addClass also stores the id of a newly created room here.
     */
    private String mRoomId;
    /**
     * Sent as the first argument of autoClassRoom. showData overwrites it with the room's
     * training-manner code, and only the values 1 and 2 refill the form.
     */
    private int mCategory = 1; // 课程类型 训练课 特色课
    /**
     * Only showData changes it, and only for category 1, from the room's training mode. It is
     * passed to autoClassRoom unchanged otherwise.
     */
    private int mTrainingMode = 0; // 常规快速课 type 1

    /**
     * Apart from showData and the featured-course result, it is read only in onClick, to decide
     * whether mCourseId is passed to the featured-course picker.
     */
    private String mCourseIdent;
    private String mCourseId;
    /**
     * Passed to AddClassSuccessActivity as the class type name. When it is null or empty, a fixed
     * fallback name is sent instead.
     */
    private String mCourseName = "";
    private String mCourseClassType = "";

    /**
     * Set from the 1023 result and passed back to the content picker on the next visit, so that
     * screen can reopen on the same class type.
     */
    private int mCurrentClassContentType;//1-训练课。2-特色课。3-线上指导课

    /**
     * Holds the current selection. A trainingManner of 0 means no manner is chosen yet, which
     * onClick uses to block the content picker and initTrainingList uses to clear the manner
     * label.
     */
    private final AppointmentClassBean mAppointmentClassBean = new AppointmentClassBean(); //预约课程 bean

    private AppointmentTrainingTypeDialog selectTrainingMethodDialog;// 选择课程形式弹窗

    /**
     * Filled by initTrainingList. showData looks up manner names here, so it must be loaded before
     * the room details are shown.
     */
    List<TrainingMannerRsp.TrainingManner> trainingMethodsList = new ArrayList<>();// 课程形式列表

    /**
     * Used only in initView to seed the wheels with the current time. showData uses its own local
     * Calendar.
     */
    private Calendar calendar = Calendar.getInstance();

    //自动加课
    private void addClass() {
        // getDate gives yyyy-MM-dd and getTime gives HH:mm, so month 03, day 05 and 09:30 on the
        // wheels are sent as yyyy-03-05 09:30:00.
        String str_date = getDate();
        String str_time = getTime();
        String date = str_date + " " + str_time + ":00";
        showLoadingDialog();
        // The request carries the category, the start time, the training mode and the course
        // ident, course type and training manner taken from mAppointmentClassBean.
        pend(CoachCourseApi.autoClassRoom(mCategory, date, mTrainingMode, mAppointmentClassBean.getCourseIdent(), mAppointmentClassBean.getClassCourseType(), mAppointmentClassBean.getTrainingManner(), new ApiCallback<RoomCheckRsp>() {

            @Override
            public void onError(ApiResponse response) {
                // Both failure callbacks only hide the loading dialog on top of the base handling,
                // so the form stays as it is and the coach can submit again.
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback httpCallback, Request response) {
                super.onFailure(request, httpCallback, response);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(RoomCheckRsp roomCheckRsp) {
                hideLoadingDialog();
                // When the server reports ifPro as the string "false", no class is opened. A pro
                // dialog appears instead, titled with the server message or a fixed text when the
                // message is empty. Any other non-null data counts as success, and a null response
                // or null data leaves the screen as it was.
                if (roomCheckRsp != null && roomCheckRsp.getData() != null && TextUtils.equals("false", roomCheckRsp.getData().getIfPro())) {
                    String showMsg;
                    if (!TextUtils.isEmpty(roomCheckRsp.getData().getMessage())) {
                        showMsg = roomCheckRsp.getData().getMessage();
                        showProDialog(showMsg);
                    } else {
                        showProDialog("线上指导课");
                    }
                } else if (roomCheckRsp != null && roomCheckRsp.getData() != null) {
                    mRoomId = roomCheckRsp.getData().getRoomId();
                    // The success screen gets the new room id, isEdit false and the same date and
                    // time strings that were sent. The host activity is then finished, so back
                    // navigation does not return to this form.
                    Intent intent = new Intent(getActivity(), AddClassSuccessActivity.class);
                    intent.putExtra("roomId", mRoomId);
                    intent.putExtra("isEdit", false);
                    intent.putExtra("displayDate", str_date);
                    intent.putExtra("displayTime", str_time);
                    intent.putExtra("classTypeName", StringUtils.isNullOrZeroLenght(mCourseName) ? "私教训练课" : mCourseName);
                    startActivity(intent);
                    getActivity().finish();
                }


            }
        }));
    }

    //编辑课程
    private void editClass() {
        String str_date = getDate();
        String str_time = getTime();
        String date = str_date + " " + str_time + ":00";
        showLoadingDialog();
        // Only the room id and the new start time are sent, so editing moves the class in time and
        // does not change its course or manner.
        pend(CoachCourseApi.autoUpdateClassRoom(mRoomId, date, new ApiCallback<String>() {

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback httpCallback, Request response) {
                super.onFailure(request, httpCallback, response);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                hideLoadingDialog();
                // Any non-null body counts as success and opens the success screen with isEdit
                // true.
                if (s != null) {
                    Intent intent = new Intent(getActivity(), AddClassSuccessActivity.class);
                    intent.putExtra("roomId", mRoomId);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("displayDate", str_date);
                    intent.putExtra("displayTime", str_time);
                    intent.putExtra("classTypeName", StringUtils.isNullOrZeroLenght(mCourseName) ? "私教训练课" : mCourseName);
                    startActivity(intent);
                    getActivity().finish();
                }

            }
        }));
    }

    //获取课程详情
    private void getAutoClassRoom(String roomId) {
        showLoadingDialog();
        // On success showData refills the manner, the course name and the wheels from the room. A
        // null body or null data leaves the form unchanged.
        pend(CoachCourseApi.getAutoClassRoom(roomId, new ApiCallback<CourseInfoRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback httpCallback, Request response) {
                super.onFailure(request, httpCallback, response);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(CourseInfoRsp courseInfoRsp) {
                hideLoadingDialog();
                if (courseInfoRsp != null && courseInfoRsp.getData() != null) {
                    CourseInfoRsp.CourseInfoBean dataBean = courseInfoRsp.getData();
                    showData(dataBean);
                }
            }
        }));
    }

    /**
     * Builds one wheel label per day, starting today, for offset days. Each label is the formatted
     * date plus a two-character suffix: 今天 for today, 明天 for tomorrow, and otherwise the weekday
     * from stampToWeek. getDate depends on that fixed suffix length when it strips it. With offset
     * 8, entries 0 to 7 cover today through seven days ahead.
     */
    private List<String> getDayListByOffset(String templeate, int offset) {
        List<String> dataList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(templeate);
        for (int i = 0; i < offset; i++) {
            String format = sdf.format(c.getTime());
            if (i == 0) {
                format = format + "今天";
            } else if (i == 1) {
                format = format + "明天";
            } else {
                long timeStamp = c.getTime().getTime();
                format = format + stampToWeek(timeStamp);
            }
            dataList.add(format);
            // Calendar.add rolls over month and year ends, so the labels stay consecutive days
            // across them.
            c.add(Calendar.DATE, 1);
        }
        return dataList;
    }

    /**
     * Converts a label such as 03月05日 to 03-05. The parse has no year, but only month and day are
     * printed, so the year does not matter. On a parse failure the result is an empty string, and
     * getDate then returns only the year and a dash.
     */
    private String getFormaterStr(String monthDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String formaterStr = "";
        try {
            Date date = sdf.parse(monthDay);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");
            formaterStr = sdf1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formaterStr;
    }

    /**
     * month is 1-based and the current year is used. Month 3, day 5 with template MM月dd日 gives
     * 03月05日. Calendar is lenient, so an out-of-range day rolls into the next month.
     */
    private String getFormattedMonehDay(int month, int day, String templeate) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.set(year, (month - 1), day);
        long timeInMillis = c.getTimeInMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(templeate, Locale.getDefault());
        return simpleDateFormat.format(timeInMillis);
    }

    /**
     * 获取训练方式
     */
    private void getTrainingManner() {
        // The list is requested for the user id held in mAppointmentClassBean. Error, failure and
        // an empty list all end in loadRoomIfEditing, so edit mode still loads the room even
        // without manner names.
        pend(CoachCourseApi.getTrainingManner(
                String.valueOf(mAppointmentClassBean.getUserId()), new ApiCallback<TrainingMannerRsp>() {
                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        loadRoomIfEditing();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback httpCallback, Request response) {
                        super.onFailure(request, httpCallback, response);
                        loadRoomIfEditing();
                    }

                    @Override
                    public void onSuccess(TrainingMannerRsp trainingMannerRsp) {
                        if (trainingMannerRsp == null || trainingMannerRsp.getData() == null ||
                                !StringUtils.isNotNullOrZeroSize(trainingMannerRsp.getData().getTrainingMannerList())) {
                            loadRoomIfEditing();
                            return;
                        }
                        initTrainingList(trainingMannerRsp.getData());
                    }
                }
        ));
    }

    /**
     * It does nothing when adding. When editing, it relabels the submit button and fetches the
     * room, and the response ends in showData.
     */
    private void loadRoomIfEditing() {
        if (StringUtils.isNotNullOrZeroLenght(mRoomId)) {
            btn_submit.setText("编辑课程");
            getAutoClassRoom(mRoomId);
        }
    }

    /**
     * The current course type and ident are passed only when a content name is already shown, so
     * the picker opens empty on the first visit.
     */
    private void gotoSelectClassOfflineContentActivity() {
        Intent intent = new Intent(getActivity(), SelectClassOfflineContentActivity.class);
        if (!TextUtils.isEmpty(tv_store_class.getText().toString().trim())) {
            intent.putExtra("bundle_special_class_type", mAppointmentClassBean.getCourseType());
            intent.putExtra("bundle_special_class_id", mAppointmentClassBean.getCourseIdent());
        }
        intent.putExtra("bundle_promotion_user_id", String.valueOf(mAppointmentClassBean.getUserId()));
        intent.putExtra("bundle_special_class_id", mAppointmentClassBean.getCourseId());
        intent.putExtra("bundle_promotion_class_type", mCurrentClassContentType);
        switch (mCurrentClassContentType) {
            case 2:
                intent.putExtra("bundle_training_mode", mAppointmentClassBean.getTrainingMode());
                intent.putExtra("bundle_training_mode", CLASS_TYPE_SPECIAL);
                break;
            case 4:
                intent.putExtra("bundle_special_class_id", mAppointmentClassBean.getCourseId());
                break;
            default:
                break;
        }
        // The result comes back under request code 1023 and is handled in the last branch of
        // onActivityResult.
        startActivityForResult(intent, 1023);
    }

    private void initData() {
        getTrainingManner();
    }

    private void initListener() {
        // ll_store_class already gets this listener in initView.
        ll_training_methods.setOnClickListener(this);
        tv_special_class.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // isUnclaimed is only assigned when the fragment has arguments.
        if (isUnclaimed) {
            tv_training_methods.setTextColor(getResources().getColor(R.color.color_D6D6D6));
            tv_training_methods.setEnabled(!isUnclaimed);
            tv_store_class.setTextColor(getResources().getColor(R.color.color_D6D6D6));
            tv_store_class.setEnabled(!isUnclaimed);
            ll_training_methods.setClickable(!isUnclaimed);
            ll_store_class.setClickable(!isUnclaimed);
        }
    }

    /**
     * Marks the first manner whose code equals the manner in mAppointmentClassBean as selected,
     * shows its name and stops at that match. The whole list is then given to the dialog with the
     * server tips. The dialog is created in onCreateView after the request starts, so it must
     * exist before this response is delivered.
     */
    private void initTrainingList(TrainingMannerRsp.MannerData data) {
        trainingMethodsList.clear();
        if (data.getTrainingMannerList() != null) {
            for (TrainingMannerRsp.TrainingManner trainingManner : data.getTrainingMannerList()) {
                if (mAppointmentClassBean.getTrainingManner() == StringUtils.parseIntByString(trainingManner.getTrainingManner()) || mAppointmentClassBean.getTrainingManner() == StringUtils.parseIntByString(trainingManner.getTrainingManner())) {
                    trainingManner.setSelect(true);
                    tv_training_methods.setText(trainingManner.getName());
                    mAppointmentClassBean.setTrainingManner(StringUtils.parseIntByString(trainingManner.getTrainingManner()));
                    break;
                }
            }
            trainingMethodsList.addAll(data.getTrainingMannerList());
        }
        selectTrainingMethodDialog.setData(trainingMethodsList, data.getTips());
        // When no manner was preset (code 0), the label is cleared even if the layout had text in
        // it.
        if (mAppointmentClassBean.getTrainingManner() == 0) {
            tv_training_methods.setText("");
        }

        // In edit mode the room details are requested only after the training-manner list has
        // arrived, so showData can match names against trainingMethodsList. If the list comes back
        // empty or the request fails, getTrainingManner requests the details directly.
        loadRoomIfEditing();

    }

    private void initTrainingMethodsDialog() {
        // onConfirmListener is the only callback that changes state. onHelpClick does nothing.
        selectTrainingMethodDialog = new AppointmentTrainingTypeDialog(getActivity(), false);
        selectTrainingMethodDialog.setOnDialogClickListener(new AppointmentTrainingTypeDialog.OnTrainingTypeClickListener() {
            @Override
            public void onHelpClick() {

            }

            @Override
            public void onConfirmListener(TrainingMannerRsp.TrainingManner manner) {
                if (manner == null) return;
                // Content chosen for one manner is cleared when the manner changes, so the submit
                // check in onClick requires the content to be chosen again.
                if (mAppointmentClassBean.getTrainingManner() != (StringUtils.parseIntByString(manner.getTrainingManner()))) {
                    tv_store_class.setText("");
                }
                tv_training_methods.setText(manner.getName());
                mAppointmentClassBean.setTrainingManner(StringUtils.parseIntByString(manner.getTrainingManner()));
                // Any earlier rights-check type is reset to 0 whenever a manner is confirmed, even
                // if the same manner is confirmed again.
                mAppointmentClassBean.setRightsCheckType(0);
            }
        });
    }

    private void initView() {
        // 训练方式
        ll_training_methods = mRootView.findViewById(R.id.ll_training_methods);
        tv_training_methods = mRootView.findViewById(R.id.tv_training_methods);
        // 门店课程

        ll_store_class = mRootView.findViewById(R.id.ll_store_class);
        // The content row gets its click listener here. The other rows get theirs in initListener.
        ll_store_class.setOnClickListener(this);
        tv_store_class = mRootView.findViewById(R.id.tv_store_class);
        // 特色课程
        rl_special_class = mRootView.findViewById(R.id.rl_special_class);
        tv_special_class = mRootView.findViewById(R.id.tv_special_class);
        view_special_class_cover = mRootView.findViewById(R.id.view_special_class_cover);

        // 以当前时间初始化选择器
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The wheels offer hours 0 to 22 and minutes 0 to 59 in steps of 5. initView runs before
        // the arguments are read, so mRoomId is still empty here and the add-mode preselection
        // applies. In edit mode, showData later rebuilds the wheels.
        setPicker("MM月dd日", calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0, 22, 0, 59, 5);
        btn_submit = mRootView.findViewById(R.id.btn_submit);
    }

    /**
     * Shows the manner name on the first line and the class type on a second line in grey at 12dp.
     * The spans cover only the text after the line break.
     */
    private void setTrainingManager(String trainingManager, String classType) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(trainingManager);//添加文字
        builder.append("\n");//换行
        int start = builder.length();
        builder.append(classType);//添加文字
        int end = builder.length();
        //定义前景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //定义绝对字体大小
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_training_methods.setText(builder);
    }

    private void showData(CourseInfoRsp.CourseInfoBean data) {
        // The room's training-manner code becomes the category. Integer.parseInt throws
        // NumberFormatException on a null or non-numeric value.
        mCategory = Integer.parseInt(data.getTrainingManner());
        if (mCategory == 1) {
            mTrainingMode = Integer.parseInt(data.getTrainingMode());
            mCourseIdent = data.getCourseIdent();
            mCourseName = data.getCourseName();
            if (StringUtils.isNotNullOrZeroLenght(mCourseName))
                tv_store_class.setText(mCourseName);

            // Looks up the manner name by the category code. The loop does not stop at a match, so
            // the last entry with that code sets the label and the bean.
            if (StringUtils.isNotNullOrZeroSize(trainingMethodsList)) {
                for (TrainingMannerRsp.TrainingManner trainingManner : trainingMethodsList) {
                    if (TextUtils.equals(String.valueOf(mCategory), trainingManner.getTrainingManner())) {
                        tv_training_methods.setText(trainingManner.getName());
                        mAppointmentClassBean.setTrainingManner(StringUtils.parseIntByString(trainingManner.getTrainingManner()));
                    }
                }
            }

        } else if (mCategory == 2) {
            mCourseIdent = data.getCourseIdent();
            mCourseName = data.getCourseName();
            if (StringUtils.isNotNullOrZeroLenght(mCourseName))
                tv_store_class.setText(mCourseName);
            if (StringUtils.isNotNullOrZeroSize(trainingMethodsList)) {
                for (TrainingMannerRsp.TrainingManner trainingManner : trainingMethodsList) {
                    if (TextUtils.equals(String.valueOf(mCategory), trainingManner.getTrainingManner())) {
                        tv_training_methods.setText(trainingManner.getName());
                        mAppointmentClassBean.setTrainingManner(StringUtils.parseIntByString(trainingManner.getTrainingManner()));
                    }
                }
            }

        }
        // The room's start date and time are parsed with yyyy-MM-dd HH:mm. Because mRoomId is set
        // by now, setPicker selects the exact hour and the matching minute step instead of the
        // next hour.
        Calendar calendar = DateTimeUtils.getCalendarByDateStr(data.getStartDate() + " " + data.getStartDateTime(), "yyyy-MM-dd HH:mm");
        setPicker("MM月dd日", calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0, 22, 0, 59, 5);
    }


    private void showProDialog(String message) {
        // The show event and the later click event carry the coach nickname, the phone and the
        // dialog message, so both can be matched to the same dialog.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), message);
        CommonProDialog commonProDialog = new CommonProDialog(getActivity());
        commonProDialog.setCancelable(true);
        commonProDialog.setTitle(message);
        commonProDialog.setDialogClickListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), message);
                // Confirming only tracks the click and navigates through AppNavigator.toDMOrder.
                // It does not retry the class creation.
                AppNavigator.toDMOrder(getActivity());
            }
        });
        commonProDialog.showSuspend();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_training_methods:// 选择训练方式
                // The dialog opens with the current manner preselected.
                selectTrainingMethodDialog.setCurrentSelect(mAppointmentClassBean.getTrainingManner());
                selectTrainingMethodDialog.show();
                break;
            case R.id.ll_store_class:
                // The content picker depends on the manner, so it is blocked until a manner code
                // other than 0 is set.
                if (mAppointmentClassBean.getTrainingManner() == 0) {
                    ToastUtils.showMessage("请先选择训练方式");
                    return;
                }
                gotoSelectClassOfflineContentActivity();
                break;
            case R.id.tv_special_class:// 选择特色课
                // Picking a featured course is allowed only when adding a class. In edit mode the
                // click is ignored.
                if (TextUtils.isEmpty(mRoomId)) {
                    Intent intent = new Intent(getActivity(), SelectFeaturedCoursesActivity.class);
                    if (!TextUtils.isEmpty(mCourseIdent)) {
                        intent.putExtra("bundle_special_class_id", Integer.parseInt(mCourseId));
                    }
                    startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SELECT_SPECIALL_CLASS);
                }
                break;
            case R.id.btn_submit:
                // Submission requires content text on screen. Because a manner change clears that
                // text, both a manner and content must be chosen before a request is sent.
                if (StringUtils.isNullOrZeroLenght(tv_store_class.getText().toString().trim())) {
                    ToastUtils.showMessage("请选择课程内容");
                    return;
                }
                if (!TextUtils.isEmpty(mRoomId)) {//编辑课程
                    editClass();
                } else {
                    addClass();
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The wheels are built before the arguments are read, so they always start from the
        // current time.
        mRootView = inflater.inflate(R.layout.fragment_add_class, container, false);
        initView();
        if (getArguments() != null) {
            getArguments().getString("userId");
            mRoomId = getArguments().getString("BUNDLE_ADD_CLASS_ROOMID");
            isUnclaimed = getArguments().getBoolean("isUnclaimed");
            String trainingManner = getArguments().getString("trainingManner");
            if (!TextUtils.isEmpty(trainingManner)) {
                mAppointmentClassBean.setTrainingManner(StringUtils.parseIntByString(trainingManner));
            }
        }
        // initData starts the training-manner request and initTrainingMethodsDialog creates the
        // dialog afterwards. initTrainingList relies on the dialog being there when the response
        // arrives.
        initData();
        initListener();
        initTrainingMethodsDialog();
        return mRootView;
    }

    /**
     * 设置月日，小时和分钟的数据
     */
    public void setPicker(String templeate, int curMonth, final int curDay, int curHour, final int curMinute, int hStart, int hEnd,
                          int mStart, int mEnd, int minStep) {
        // Each call looks up the three wheels again and replaces their adapters and positions, so
        // a second call (from showData) fully resets the selection.
        wv_month_day = (WheelView) mRootView.findViewById(R.id.month_day);
        // Eight days are offered, today through seven days ahead.
        List<String> list = getDayListByOffset(templeate, 8);
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter(list);
        int defaultSelectPos = 0;
        wv_month_day.setAdapter(wheelAdapter);
        // Calendar.MONTH is 0-based, while getFormattedMonehDay expects 1-based months.
        curMonth += 1;
        // Today maps to position 0 and tomorrow to 1. Otherwise the label containing the formatted
        // date is searched from position 2 on, so a start three days ahead selects position 3. A
        // date outside the eight-day window falls back to position 0.
        if (isToday(templeate, getFormattedMonehDay(curMonth, curDay, templeate))) {
            defaultSelectPos = 0;
        } else if (isTomorrow(templeate, getFormattedMonehDay(curMonth, curDay, templeate))) {
            defaultSelectPos = 1;
        } else {
            for (int i = 2; i < list.size(); i++) {
                String cur = list.get(i);
                if (cur.contains(getFormattedMonehDay(curMonth, curDay, templeate))) {
                    defaultSelectPos = i;
                    break;
                }
            }
        }
        wv_month_day.setCurrentItem(defaultSelectPos);
        wv_month_day.setCyclic(false);
        // 小时
        wv_hours = (WheelView) mRootView.findViewById(R.id.hour);
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(hStart, hEnd, "%02d");
        wv_hours.setAdapter(hourAdapter);
        // When the hour to preselect (the next one when adding) lies past the last bookable hour,
        // hour 0 is preselected on the following day.
        if (curHour > hEnd || (TextUtils.isEmpty(mRoomId) && curHour >= hEnd)) {
            // For example, adding at 22:40 gives curHour 22, which is at least hEnd, so hour 0 of
            // the following day is preselected.
            wv_hours.setCurrentItem(hStart);
            wv_month_day.setCurrentItem(defaultSelectPos + 1);
        } else {
            if (TextUtils.isEmpty(mRoomId)) {//添加课程
                // Adding preselects the next full hour. With hStart 0, 14:37 selects position 15,
                // and together with the minute wheel at 00 the proposed time is 15:00.
                wv_hours.setCurrentItem(curHour - hStart + 1);
            } else {//编辑课程
                wv_hours.setCurrentItem(curHour - hStart);
            }

        }
        wv_hours.setCyclic(false);
        // 分钟
        wv_mins = (WheelView) mRootView.findViewById(R.id.min);
        NumericWheelAdapter minAdapter = new NumericWheelAdapter(mStart, mEnd, "%02d", minStep);
        wv_mins.setAdapter(minAdapter);
        if (TextUtils.isEmpty(mRoomId)) {//添加课程
            // The position equals mStart, which is the first item when mStart is 0.
            wv_mins.setCurrentItem(mStart);
        } else {//编辑课程
            // The minute is mapped to a wheel position with a fixed divisor of 5, which matches
            // the step of 5 that both callers pass. Minute 37 gives position 7, which is minute
            // 35.
            wv_mins.setCurrentItem(curMinute / 5);
        }
        wv_mins.setCyclic(false);
        // 设置 条目的大小
        wv_month_day.setTextSize(15);
        wv_hours.setTextSize(15);
        wv_mins.setTextSize(15);
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array from 周日
     * to 周六.
     */
    public static String stampToWeek(long lTime) {
        String[] string = {"周日", "周一", "周二", "周三", "周四", "周五", "周六",};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(lTime));
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        index = index - 1;
        if (index < 0) {
            index = 0;
        }
        return string[index];
    }

    public String getDate() {
        // The year comes from today plus the wheel position in days; month and day come from the wheel.
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.add(Calendar.DATE, wv_month_day.getCurrentItem());
        int year = dayCalendar.get(Calendar.YEAR);
        // Removes the two-character day suffix added by getDayListByOffset, so a label like
        // 03月05日今天 becomes 03月05日 and then 03-05.
        String cTime = wv_month_day.getAdapter().getItem(wv_month_day.getCurrentItem()).toString();
        cTime = cTime.substring(0, cTime.length() - 2);
        String dateTimeMonthDay = getFormaterStr(cTime);
        return year + "-" + dateTimeMonthDay;
    }

    public String getTime() {
        // HH:mm. The hour wheel starts at 0, so hour position 9 gives 09; the minute wheel steps by
        // minStep, so its minute is the adapter's item at the position.
        return NumericWheelAdapter.geFourNumber(wv_hours.getCurrentItem()) + ":" + wv_mins.getAdapter().getItem(wv_mins.getCurrentItem());

    }


    /**
     * Only month and day are compared, because the parsed label carries no year.
     */
    public boolean isToday(String templeate, String day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(templeate, Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Calendar currentCalendar = Calendar.getInstance();
            if (calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isTomorrow(String templeate, String day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(templeate, Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Calendar currentCalendar = Calendar.getInstance();
            // Adding one DAY_OF_YEAR rolls over month and year ends, so on the last day of a month
            // the first day of the next month counts as tomorrow.
            currentCalendar.add(Calendar.DAY_OF_YEAR, 1);
            if (calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The featured-course result updates only the fragment fields and the tv_special_class
        // label. It does not touch mAppointmentClassBean, which addClass sends.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == PromotionConstants.REQUEST_CODE_SELECT_SPECIALL_CLASS) {
            int courseId = data.getIntExtra("bundle_special_class_id", 0);
            mCourseIdent = String.valueOf(data.getIntExtra("bundle_special_class_ident", 0));
            mCourseId = String.valueOf(courseId);
            mCourseName = data.getStringExtra("bundle_special_class_name");
            mCourseClassType = data.getStringExtra("bundle_special_class_course_type");

            tv_special_class.setText(StringUtils.getStrWithOutNull(mCourseName));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1022) {
            if (data != null) {
                data.getIntExtra("bundle_special_class_type", 0);
                int courseId = data.getIntExtra("bundle_special_class_id", 0);
                int courseIdent = data.getIntExtra("bundle_special_class_ident", 0);
                mCourseName = data.getStringExtra("bundle_special_class_name");
                String courseType = data.getStringExtra("bundle_special_class_course_type");
                mAppointmentClassBean.setClassCourseType(courseType);
                mAppointmentClassBean.setCourseId(courseId);
                mAppointmentClassBean.setCourseIdent(courseIdent);
                tv_store_class.setText(StringUtils.getStrWithOutNull(mCourseName));
            }
        }
        // This is a separate if, not part of the chain above. The class type defaults to 1 when
        // the extra is missing. Only training and special types copy the course into the bean and
        // the label. Any other type only updates mCurrentClassContentType and the bean's category
        // mode.
        if (resultCode == Activity.RESULT_OK && requestCode == 1023) {//选择上课内容回调
            if (data != null) {
                mCurrentClassContentType = data.getIntExtra("bundle_promotion_class_type", 1);
                mAppointmentClassBean.setCategoryMode(mCurrentClassContentType);
                switch (mCurrentClassContentType) {
                    case CLASS_TYPE_TRAIN:
                    case CLASS_TYPE_SPECIAL:
                        int courseId = data.getIntExtra("bundle_special_class_id", 0);
                        int courseIdent = data.getIntExtra("bundle_special_class_ident", 0);
                        String courseType = data.getStringExtra("bundle_special_class_course_type");

                        mAppointmentClassBean.setCourseId(courseId);
                        mAppointmentClassBean.setClassCourseType(courseType);
                        mAppointmentClassBean.setCourseIdent(courseIdent);
                        mCourseName = data.getStringExtra("bundle_special_class_name");
                        tv_store_class.setText(StringUtils.getStrWithOutNull(mCourseName));
                        break;
                }
            }
        }
    }
}
