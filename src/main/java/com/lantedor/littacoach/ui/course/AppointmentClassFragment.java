/*
 * Lets a coach book a class for a student through a form where the student, training manner,
 * course content, address, start time and session count are chosen and then submitted. Every
 * choice is written into the single AppointmentClassBean. Picker activities report back through
 * onActivityResult with request codes 1020 (student), 1022 (in-store content) and 1023 (other
 * content). The training-manner dialog is filled by getTrainingManner, while the three time wheels
 * are read only at submit time by getTime. onCreateView must run initView, then initData, then
 * initTrainingMethodsDialog, because each later step uses views, wheels or listeners the earlier
 * ones set up. addClass validates the bean, posts it, and on success opens the course detail page
 * and finishes the host activity.
 */
package com.lantedor.littacoach.ui.course;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.business.permission.PermissionManager;
import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.course.MessageEvent;
import com.lantedor.littacoach.ui.course.bean.ActionRsp;
import com.lantedor.littacoach.ui.course.bean.AppointmentClassBean;
import com.lantedor.littacoach.ui.course.bean.ClassAddressInfoBean;
import com.lantedor.littacoach.ui.course.bean.RoomEnterRsp;
import com.lantedor.littacoach.ui.course.bean.TrainingMannerRsp;
import com.lantedor.littacoach.ui.course.bean.ClassAddressRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.ui.course.view.ChooseAddDialog;
import com.lantedor.littacoach.ui.course.view.AppointmentTrainingTypeDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live2.widget.SwitchView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.wheelview.adapter.ArrayWheelAdapter;
import com.lantedor.widget.wheelview.adapter.NumericWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

/**
 * The fragment is the click listener for the student, content, confirm and training-manner rows,
 * so any view id handled in onClick must also be registered with setOnClickListener(this).
 */
public class AppointmentClassFragment extends LantedorBaseFragment {

    public final String TAG = "MsgFragment";
    private View mRootView;
    private LinearLayout ll_student, ll_store_class, ll_address,
            timepicker, ll_training_methods, ll_body_test, ll_write_off_class;
    private TextView tv_student, tv_store_class, tv_address, tv_training_methods;
    private View v_student;
    private WheelView wv_month_day, wv_hours, wv_mins;
    private SwitchView sv_test_body;
    /**
     * 1 means the general-action picker returned an automatic selection; the value is sent back to
     * that picker on its next launch.
     */
    private int mIsAutoRecommend; //是否是自动推荐推荐
    /**
     * Starts at 0 until a content picker returns. Values 1 to 4 are the content kinds listed in
     * onActivityResult and decide which extras the pickers receive.
     */
    private int mCurrentClassContentType; //当前选择的课程类型
    /**
     * Shown in the middle count text and sent as the rights number on submit. The arrows keep it
     * between 1 and currentCount, and it is 0 when setCourseNum receives 0.
     */
    private int mCurrStrengthCircleCount = 1; //强度
    private TextView tv_bottom_count_left, tv_bottom_count_mid, tv_bottom_count_right;
    private Button btn_confirm_appointment;
    private final int maxCount = 4; //最多4组
    /**
     * Upper bound for the right arrow, taken from the chosen manner's rights number through
     * setCourseNum.
     */
    private int currentCount = 0;
    private ChooseAddDialog chooseAddDialog;
    private LocationManager locationManager;
    private static final int FIRST_PAGE = 1;
    Calendar calendar = Calendar.getInstance();
    List<TrainingMannerRsp.TrainingManner> trainingMethodsList = new ArrayList<>();
    /**
     * Accumulates every selection and is passed as-is to CoachCourseApi.addClass. All listeners
     * and result handlers write into this one instance.
     */
    private final AppointmentClassBean mAppointmentClassBean = new AppointmentClassBean();
    private AppointmentTrainingTypeDialog selectTrainingMethodDialog;
    /**
     * Intro lines from the training-manner response, handed to the help screen. It stays null
     * until that response arrives with a non-empty manner list.
     */
    private ArrayList<String> helpList;

    /**
     * Actions chosen for general content (type 1). On automatic recommendation this is replaced by
     * an empty list, so the next picker launch receives no preselected actions.
     */
    private ArrayList<ActionRsp.DataBean> mSelectGuideList = new ArrayList<>();
    private ArrayList<ActionRsp.DataBean> mSelectGuideCustomList = new ArrayList<>();

    //定位权限说明弹窗
    HuaweiPermissionsDialog mHuaweiPermissionsDialog;

    /**
     * All three permissions are checked and requested together, so a missing phone-state grant
     * also triggers the request before the address dialog can open.
     */
    static final String[] LOCATION_PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Binds the form views and wires the session-count arrows, the body-test switch and the row
     * click listeners. It also builds a first time picker from the current moment, and ends by
     * preparing the permission explanation dialog.
     */
    private void initView(View view) {
        ll_training_methods = view.findViewById(R.id.ll_training_methods);
        tv_training_methods = view.findViewById(R.id.tv_training_methods);
        ll_store_class = view.findViewById(R.id.ll_store_class);
        ll_store_class.setOnClickListener(this);
        tv_store_class = view.findViewById(R.id.tv_store_class);
        timepicker = view.findViewById(R.id.timepicker);
        ll_write_off_class = view.findViewById(R.id.ll_write_off_class);

        //底部xx次课程最佳强度
        tv_bottom_count_left = view.findViewById(R.id.tv_bottom_count_left);
        tv_bottom_count_mid = view.findViewById(R.id.tv_bottom_count_mid);
        tv_bottom_count_right = view.findViewById(R.id.tv_bottom_count_right);
        tv_bottom_count_mid.setText(String.valueOf(mCurrStrengthCircleCount));
        // Decrements the session count. For example, 3 becomes 2, while at 1 the candidate 0 fails
        // the lower bound and nothing changes. Click tracking runs on both paths.
        tv_bottom_count_left.setOnClickListener(v -> {
            int count = mCurrStrengthCircleCount - 1;
            if (count > 4 || count < 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mCurrStrengthCircleCount = count;
            tv_bottom_count_mid.setText(String.valueOf(mCurrStrengthCircleCount));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Increments the session count up to both 4 and currentCount. For example, with
        // currentCount 3 the presses go 1→2→3, and the fourth press is rejected because 4 > 3.
        // With currentCount 0 every press is rejected, so the count stays 0.
        tv_bottom_count_right.setOnClickListener(v -> {
            int count = mCurrStrengthCircleCount + 1;
            if (count > 4 || count > currentCount || count < 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mCurrStrengthCircleCount = count;
            tv_bottom_count_mid.setText(String.valueOf(mCurrStrengthCircleCount));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ll_student = view.findViewById(R.id.ll_student);
        ll_student.setOnClickListener(this);
        tv_student = view.findViewById(R.id.tv_student);
        v_student = view.findViewById(R.id.v_student);

        // Resets the shared calendar to now, so the picker starts from the current month, day,
        // hour and minute. Hours run 0 to 22, minutes 0 to 59 in steps of 5, and todayFirst is
        // false, so the hour wheel lands one hour after the current hour. initDate may rebuild the
        // picker later from a passed class time.
        calendar.setTimeInMillis(System.currentTimeMillis());
        //初始化时间
        setPicker(view, formater, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0, 22, 0, 59, 5, false);

        ll_address = view.findViewById(R.id.ll_address);
        // This listener is replaced in initTrainingMethodsDialog by a lambda that checks location
        // permission first. Since onCreateView calls that method after initView, the lambda is the
        // one that stays.
        ll_address.setOnClickListener(this);
        tv_address = view.findViewById(R.id.tv_address);

        ll_body_test = view.findViewById(R.id.ll_body_test);
        //设置锻炼体测的switch
        sv_test_body = view.findViewById(R.id.sv_test_body);
        // Each callback both moves the switch and records the formal type: 1 when the body test is
        // on, 2 when it is off.
        sv_test_body.setOnStateChangedListener(new SwitchView.OnSwitchStateListener() {
            @Override
            public void toggleToOff(SwitchView view) { //关
                view.toggleSwitch(false);
                mAppointmentClassBean.setFormalType(2);
            }

            @Override
            public void toggleToOn(SwitchView view) { //开
                view.toggleSwitch(true);
                mAppointmentClassBean.setFormalType(1);
            }
        });

        btn_confirm_appointment = view.findViewById(R.id.btn_confirm_appointment);
        btn_confirm_appointment.setOnClickListener(this);
        ll_training_methods.setOnClickListener(this);

        //定位权限
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(getActivity());
        // Built once here and shown only when the address row is tapped while location permission
        // is missing.
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_location_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_location_storage_dialog_desc1));
    }

    /**
     * Applies picker results to the bean and labels. Student results are handled on result code 0,
     * and both content codes are handled on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The member picker's result is accepted on result code 0, which is the value of
        // Activity.RESULT_CANCELED, not on RESULT_OK.
        if (resultCode == 0) {
            if (requestCode == 1020) {
                if (data != null) {
                    String wxNickName = data.getStringExtra("wxNickName");
                    int wxUserId = data.getIntExtra("wxUserId", 0);
                    // Only a different student resets state: the training manner goes back to 0,
                    // the content label is cleared and manners are fetched for the new user.
                    // Picking the same user id leaves everything unchanged.
                    if (wxUserId != mAppointmentClassBean.getUserId()) {
                        mAppointmentClassBean.setTrainingManner(0);
                        mAppointmentClassBean.setUserId(wxUserId);
                        tv_student.setText(wxNickName);
                        tv_store_class.setText("");
                        getTrainingManner();
                    }
                }

            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // Result from the in-store content picker, and also from SelectSpecialClassActivity,
            // since both use 1022. It stores the category mode, course type, id and ident on the
            // bean.
            if (requestCode == 1022) { //课程(包括通用课程和特色课程)
                if (data != null) {
                    mCurrentClassContentType = data.getIntExtra("bundle_promotion_class_type", 1);
                    mAppointmentClassBean.setCategoryMode(mCurrentClassContentType);
                    int special_category = data.getIntExtra("bundle_special_class_type", 0);
                    int special_id = data.getIntExtra("bundle_special_class_id", 0);
                    int ident_id = data.getIntExtra("bundle_special_class_ident", 0);
                    String special_name = data.getStringExtra("bundle_special_class_name");
                    String special_courseType = data.getStringExtra("bundle_special_class_course_type");

                    mAppointmentClassBean.setClassCourseType(special_courseType);
                    mAppointmentClassBean.setCourseId(special_id);
                    mAppointmentClassBean.setCourseIdent(ident_id);
                    // For manner 2 (in-store) the returned name is always shown. For other
                    // manners, a special category of 0 shows the "no training content" label
                    // instead of a name.
                    if (mAppointmentClassBean.getTrainingManner() == 2) {
                        tv_store_class.setText(StringUtils.getStrWithOutNull(special_name));

                    } else {
                        if (special_category == 0) {
                            tv_store_class.setText("不设置训练内容");
                        } else {
                            tv_store_class.setText(StringUtils.getStrWithOutNull(special_name));
                        }
                    }
                }
            }

            // Result from SelectClassContentActivity. The returned content type selects which
            // extras are read and which bean fields change.
            if (requestCode == 1023) { //通用课程
                if (data != null) {
                    mCurrentClassContentType = data.getIntExtra("bundle_promotion_class_type", 1);
                    mAppointmentClassBean.setCategoryMode(mCurrentClassContentType);
                    //1- 通用动作
                    //2- 训练模式
                    //3- 自定义动作
                    //4- 特色课程
                    mAppointmentClassBean.setFormalType(2);
                    // Any new content choice resets formal type to 2 and switches the body test
                    // off, so an earlier switch state does not carry over to new content.
                    sv_test_body.toggleSwitch(false);
                    switch (mCurrentClassContentType) {
                        case 1: //通用课程

                            mIsAutoRecommend = data.getIntExtra("bundle_is_auto_recommend", 0);
                            // Automatic recommendation clears the bean's action ids, so the
                            // request carries no explicit actions, and the label shows the
                            // automatic-selection text.
                            if (mIsAutoRecommend == 1) { //自动推荐
                                tv_store_class.setText("系统自动抽取");
                                mAppointmentClassBean.setActionIds(null);
                                mSelectGuideList = new ArrayList<>();
                            } else {
                                // Collects action ids and joins short names with "、". For example,
                                // three actions A, B and C give the label "A、B、C" and ids [a, b,
                                // c]. A null or empty list leaves the label empty, which addClass
                                // then rejects as missing content.
                                mSelectGuideList = (ArrayList<ActionRsp.DataBean>) data.getSerializableExtra("bundle_select_action_list");
                                StringBuilder action_name_stringBuild = new StringBuilder();
                                List<Long> action_ids = new ArrayList<>();
                                if (StringUtils.isNotNullOrZeroSize(mSelectGuideList)) {
                                    for (int i = 0; i < mSelectGuideList.size(); i++) {
                                        ActionRsp.DataBean beanAction = mSelectGuideList.get(i);
                                        action_ids.add((long) beanAction.getActionId());
                                        if (i < mSelectGuideList.size() - 1) {
                                            action_name_stringBuild.append(beanAction.getShortName()).append("、");
                                        } else {
                                            action_name_stringBuild.append(beanAction.getShortName());
                                        }
                                    }
                                }
                                //选择课程
                                tv_store_class.setText(action_name_stringBuild);
                                mAppointmentClassBean.setActionIds(action_ids);
                            }
                            break;
                        case 2: //训练模式
                            // Defaults to 0 when the picker sends no mode; a null mode name shows
                            // through getStrWithOutNull instead of being set directly.
                            int trainingMode = data.getIntExtra("bundle_training_mode", 0);
                            mAppointmentClassBean.setTrainingMode(trainingMode);
                            String modeName = data.getStringExtra("bundle_training_mode_name");
                            tv_store_class.setText(StringUtils.getStrWithOutNull(modeName));
                            break;
                        case 3: //自定义课程
                            //扔出去一个自定义课程
                            tv_store_class.setText("自定义动作");
                            // The custom action list is stored both in the field, to be sent back
                            // on the next picker launch, and on the bean for submission.
                            mSelectGuideCustomList = (ArrayList<ActionRsp.DataBean>) data.getSerializableExtra("bundle_select_custom_action_list");
                            mAppointmentClassBean.setActionList(mSelectGuideCustomList);
                            break;
                        case 4: //特色课程
                            //扔出去一个特色课程
                            int classId = data.getIntExtra("bundle_special_class_id", 0);
                            int ident = data.getIntExtra("bundle_special_class_ident", 0);
                            String courseType = data.getStringExtra("bundle_special_class_course_type");
                            mAppointmentClassBean.setCourseId(classId);
                            mAppointmentClassBean.setClassCourseType(courseType);
                            mAppointmentClassBean.setCourseIdent(ident);
                            String name = data.getStringExtra("bundle_special_class_name");
                            tv_store_class.setText(StringUtils.getStrWithOutNull(name));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Requests manners for the bean's user id, sent as a string. Only a response with a non-empty
     * manner list updates the dialog and help text; a null response or an empty list changes
     * nothing.
     */
    private void getTrainingManner() {
        String userId = String.valueOf(mAppointmentClassBean.getUserId());
        pend(CoachCourseApi.getTrainingManner(userId, new ApiCallback<TrainingMannerRsp>() {
            @Override
            public void onSuccess(TrainingMannerRsp data) {
                if (data != null && data.getData() != null
                        && StringUtils.isNotNullOrZeroSize(data.getData().getTrainingMannerList())) {
                    initTrainingList(data.getData());
                    helpList = data.getData().getIntro();
                }
            }
        }));

    }

    /**
     * Stops at the first missing item, in this order: student, content label, then (for manner 2
     * only) address. Each check shows a toast and returns without sending anything.
     */
    private void addClass(AppointmentClassBean mAppointmentClassBean) {
        if (mAppointmentClassBean.getUserId() == 0) {
            ToastUtils.showMessage("请先选择上课学员");
            return;
        }
        // Content is judged by the label text, not the bean, so any path that leaves the label
        // empty blocks submission even if bean fields are set.
        if (StringUtils.isNullOrZeroLenght(tv_store_class.getText().toString().trim())) {
            ToastUtils.showMessage("请选择课程内容");
            return;
        }

        // Without braces, only the nested address check depends on this condition, so manners
        // other than 2 skip the address requirement entirely.
        if (mAppointmentClassBean.getTrainingManner() == 2)

            if (StringUtils.isNull(mAppointmentClassBean.getClassAddressInfo())) {
                ToastUtils.showMessage("请选择上课地址");
                return;
            }
        // Every callback below hides this dialog first, whether the request errors, fails or
        // succeeds.
        showLoadingDialog();
        pend(CoachCourseApi.addClass(mAppointmentClassBean, new ApiCallback<RoomEnterRsp>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(RoomEnterRsp data) {
                hideLoadingDialog();
                //非专业版时弹出专业版提示
                if (data != null && data.getData() != null && TextUtils.equals("false", data.getData().getIfPro())) {
                    if (!TextUtils.isEmpty(data.getData().getMessage())) {
                        showProDialog(data.getData().getMessage());
                    } else {
                        showProDialog("线上指导课");
                    }
                    return;
                }
                ToastUtils.showMessage("约课成功");

                // MessageEvent(1) is posted only when the booking came from a message, that is
                // when initData stored a messageId.
                if (!TextUtils.isEmpty(mAppointmentClassBean.getMessageId())) {
                    EventBusHolder.getInstance().post(new MessageEvent(1));
                }
                // Navigation to the detail page is guarded by the null check, but finish below
                // runs either way. The coach id comes from shared preferences via toString on the
                // stored object.
                if (data != null && data.getData() != null)
                    //跳转到课程详情页面
                    AppNavigator.toCourseDetailActivity(getActivity(), String.valueOf(mAppointmentClassBean.getUserId()),
                            data.getData().getRoomId(), SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
                getActivity().finish();
            }

        }));
    }

    /**
     * Fetches a default class address and stores it on the bean, labelled as "name|address". It
     * runs each time manner 2 is applied, so it replaces any address chosen earlier.
     */
    private void getAddressInfo() {
        pend(CoachCourseApi.getAddressInfo(new ApiCallback<ClassAddressRsp>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(ClassAddressRsp data) {
                hideLoadingDialog();
                if (data != null && data.getData() != null) {
                    mAppointmentClassBean.setClassAddressInfo(data.getData());
                    tv_address.setText(mAppointmentClassBean.getClassAddressInfo().getName() + "|" + mAppointmentClassBean.getClassAddressInfo().getAddress());
                }

            }

        }));
    }

    /**
     * 初始化训练方式dialog
     */
    private void initTrainingMethodsDialog() {
        // Confirming a manner updates the label, resets the rights check type to 0, switches
        // visible rows and resets the session count from that manner's rights number.
        selectTrainingMethodDialog = new AppointmentTrainingTypeDialog(getActivity(), true);
        selectTrainingMethodDialog.setOnDialogClickListener(new AppointmentTrainingTypeDialog.OnTrainingTypeClickListener() {

            @Override
            public void onConfirmListener(TrainingMannerRsp.TrainingManner select) {
                if (select != null) {
                    // Changing the manner clears the content label, so content chosen for the old
                    // manner must be picked again before addClass accepts the booking.
                    if (mAppointmentClassBean.getTrainingManner() != StringUtils.parseIntByString(select.getTrainingManner())) {
                        //方式改变时清空子类别内容
                        tv_store_class.setText("");
                    }
                    setTrainingManager(select.getName(), select.getNameTail());
                    mAppointmentClassBean.setTrainingManner(StringUtils.parseIntByString(select.getTrainingManner()));
                    mAppointmentClassBean.setRightsCheckType(0);
                    showBySubCategory(StringUtils.parseIntByString(select.getTrainingManner()));
                    setCourseNum(StringUtils.parseIntByString(select.getRightsNum()));

                }
            }

            @Override
            public void onHelpClick() {
                Intent intent = new Intent(getActivity(), AppointmentCourseHelpActivity.class);
                intent.putStringArrayListExtra("helpList", helpList);
                startActivity(intent);
            }
        });
        // A new tap fetches the location service each time. With all three permissions granted it
        // opens the address dialog directly; otherwise it shows the explanation dialog and
        // requests them.
        ll_address.setOnClickListener(v -> {
            locationManager = (LocationManager) getActivity()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (PermissionManager.checkHasPermission(getActivity(), LOCATION_PERMISSION)) {
                LogUtils.i(TAG, "有定位权限");
                showAddressDialog();
            } else {
                //申请权限
                mHuaweiPermissionsDialog.show();
                // Inside this lambda, this refers to the fragment, so the permission callback
                // receives the fragment itself.
                PermissionManager.requestPermission(getActivity(), new AppointmentPermissionCallback(this), LOCATION_PERMISSION);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 选择门店地点弹窗
     */
    final void showAddressDialog() {
        // Creates a new dialog on each call. The chosen item's title, content, latitude and
        // longitude become a fresh ClassAddressInfoBean, and the label shows "title|content" with
        // nulls replaced by getStrWithOutNull.
        chooseAddDialog = new ChooseAddDialog(getActivity());
        chooseAddDialog.setOnDialogClickListener(select -> {
            if (select != null) {
                tv_address.setText(StringUtils.getStrWithOutNull(select.getTitle()) + "|" + StringUtils.getStrWithOutNull(select.getContent()));
                ClassAddressInfoBean bean = new ClassAddressInfoBean();
                bean.setName(select.getTitle());
                bean.setAddress(select.getContent());
                bean.setLatitude(select.getLat());
                bean.setLongitude(select.getLon());
                mAppointmentClassBean.setClassAddressInfo(bean);
            }
        });
        chooseAddDialog.show();
    }

    /**
     * 根据不同的训练方式显示不同的控件
     *
     * @param trainingManner
     */
    private void showBySubCategory(int trainingManner) {
        // Manner 1 hides the address row and shows the body-test row. Manner 2 shows the address
        // row, fetches the default address and hides the body test. Any other value leaves
        // visibility unchanged.
        switch (trainingManner) {
            case 1:
                ll_address.setVisibility(View.GONE);
                ll_body_test.setVisibility(View.VISIBLE);
                break;
            case 2:
                //到店训练
                ll_address.setVisibility(View.VISIBLE);
                getAddressInfo();
                ll_body_test.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * arraylist  存放的日期 以及是星期几或者是今天还是明天
     * 获取传入时间的  时间戳开始的往后的 到传入的组数为止的时间
     *
     * @param format 传入的日期格式  MM月dd日 ， yyyy-MM-dd
     * @param count  所需要的组数
     * @return
     */
    private List<String> getDayListByOffset(String format, int count) {
        // setPicker asks for 8 items. Item 0 ends with "今天", item 1 with "明天", and later items
        // with a weekday from stampToWeek; each suffix is exactly two characters, which getTime
        // relies on when it strips them.
        List<String> itemList = new ArrayList<>();

        // The calendar starts at now and advances one day per item, so month and year ends roll
        // over through Calendar itself.
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            SimpleDateFormat simpleDate = new SimpleDateFormat(format);
            String data = simpleDate.format(cal.getTime());
            if (i == 0) {
                itemList.add(data + "今天");
            } else if (i == 1) {
                itemList.add(data + "明天");
            } else {
                itemList.add(data + stampToWeek(cal.getTime().getTime()));
            }

            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return itemList;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives an index of 0 to 6.
     * For example, Wednesday is 4, giving index 3 and "周三".
     */
    public static String stampToWeek(long time) {
        String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        return weeks[week_index];
    }

    /**
     * 把 MM月dd日 格式的日期转换为 MM-dd 格式
     *
     * @param strTime
     * @return
     */
    private String getFormaterStr(String strTime) {
        // A label that does not parse returns an empty string, which leaves the month-day part of
        // getTime's result empty.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            Date date = sdf.parse(strTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
            return sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds "yyyy-MM-dd HH:mm:00" using the year of the chosen wheel day. The wheel label loses its two-character
     * suffix before reformatting. The hour is the wheel's position (the wheel starts at 0), the
     * minute the minute wheel's item (it steps by minStep).
     */
    public String getTime() {
        // Adding the wheel's index to today gives the chosen day's year. For example, item 3
        // picked three days before year end yields the next year. The label of item 0, "…今天",
        // becomes plain "MM月dd日" once its two-character suffix is cut.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, wv_month_day.getCurrentItem());
        int year = calendar.get(Calendar.YEAR);
        String month_day = wv_month_day.getAdapter().getItem(wv_month_day.getCurrentItem())
                .toString();

        int currentHour = wv_hours.getCurrentItem();
        int currentMin = wv_mins.getCurrentItem();
        String hour = NumericWheelAdapter.geFourNumber(currentHour);
        String min = wv_mins.getAdapter().getItem(currentMin).toString();
        return year + "-" + getFormaterStr(month_day.substring(0, month_day.length() - 2)) + " " + hour + ":" + min +
                ":" + "00";

    }

    /**
     * 按传入的格式格式化今年的某月某日
     */
    private String getFormattedMonehDay(int month, int day, String format) {
        // month is 1-based here; set subtracts 1 because Calendar months start at 0, which is why
        // setPicker passes month + 1. The year is always the current one.
        Calendar calBegin = Calendar.getInstance();
        int y = calBegin.get(Calendar.YEAR);
        calBegin.set(y, month - 1, day);
        long mills = calBegin.getTimeInMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(mills);
    }

    /**
     * Compares only month and day against now, since a year-less format such as "MM月dd日" does not
     * parse to the current year. A parse failure returns false.
     */
    public boolean isToday(String dateFormat, String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        boolean b = false;
        try {
            Date date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Calendar now = Calendar.getInstance();
            if (calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                b = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    public boolean isTomorrow(String dateFormat, String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        boolean b = false;
        try {
            Date date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Adding one to DAY_OF_YEAR rolls the last day of a month into the first day of the
            // next, so month-end cases compare correctly.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
            if (calendar.get(Calendar.MONTH) == tomorrow.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == tomorrow.get(Calendar.DAY_OF_MONTH)) {
                b = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Default day format; setPicker overwrites it with whatever format it receives.
     */
    private String formater = "MM月dd日";

    /**
     * @param view       view
     * @param formater   传入的日期格式
     * @param month      开始的月份
     * @param day        开始的日期
     * @param hour       开始的小时单位
     * @param min        开始的分钟单位
     * @param hourStart  小时段的起始位置
     * @param hourEnd    小时段的结束位置
     * @param minStart   分钟的起始位置
     * @param minEnd     分钟的结束位置
     * @param minStep    分钟的步进值
     * @param todayFirst 是否已传入的日期为第一个
     */
    public void setPicker(View view, String formater, int month, int day, int hour, int min, int hourStart, int hourEnd,
                          int minStart, int minEnd, int minStep, boolean todayFirst) {
        this.formater = formater;

        // Eight day items: today through today plus seven.
        int monthRange = 8;
        wv_month_day = view.findViewById(R.id.month_day);
        int monDex = 0;

        List<String> listDay = getDayListByOffset(formater, monthRange);
        ArrayWheelAdapter aWAdapterDay = new ArrayWheelAdapter(listDay);
        wv_month_day.setAdapter(aWAdapterDay);
        // Today selects item 0, tomorrow item 1, and anything else provisionally item 0. The loop
        // from index 2 then picks the item whose label starts with the formatted date, so a date
        // more than a week ahead stays on item 0.
        if (isToday(formater, getFormattedMonehDay(month + 1, day, formater))) {
            monDex = 0;
        } else if (isTomorrow(formater, getFormattedMonehDay(month + 1, day, formater))) {
            monDex = 1;
        } else {
            monDex = 0;
        }
        for (int j = 2; j < listDay.size(); j++) {
            if (listDay.get(j).startsWith(getFormattedMonehDay(month + 1, day, formater))) {
                monDex = j;
            }
        }
        wv_month_day.setCurrentItem(monDex);
        wv_month_day.setCyclic(false);

        wv_hours = view.findViewById(R.id.hour);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(hourStart, hourEnd, "%02d");
        wv_hours.setAdapter(numericWheelAdapter2);
        // An hour at or past hourEnd (22 or 23 here) moves the hour wheel to its first item and
        // the day wheel one item forward. Otherwise todayFirst keeps the exact hour, and false
        // adds one; for example, 14 gives item 15.
        if (hour >= hourEnd) {
            wv_hours.setCurrentItem(hourStart);
            wv_month_day.setCurrentItem(monDex + 1);
        } else {
            if (todayFirst) {
                wv_hours.setCurrentItem(hour - hourStart);
            } else {
                wv_hours.setCurrentItem(hour - hourStart + 1);
            }
        }
        wv_hours.setCyclic(false);

        wv_mins = view.findViewById(R.id.min);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(minStart, minEnd, "%02d", minStep);
        wv_mins.setAdapter(numericWheelAdapter3);
        // min / 5 matches the 5-minute step used by both callers; for example, 37 gives item 7.
        // Without todayFirst, the index minStart (0 here) selects the first minute item.
        if (todayFirst) {
            wv_mins.setCurrentItem(min / 5);
        } else {
            wv_mins.setCurrentItem(minStart);
        }

        wv_mins.setCyclic(false);

        // All three wheels use the same 15f text size.
        wv_month_day.setTextSize(15f);
        wv_hours.setTextSize(15f);
        wv_mins.setTextSize(15f);
    }

    /**
     * Every path, including early returns, ends with a click-tracking call for the view.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_student:
                gotoMembersActivity();
                break;

            // Requires a student and then a manner. Manner 1 opens the general content picker
            // (1023), manner 2 the in-store picker (1022), and any other nonzero manner does
            // nothing.
            case R.id.ll_store_class:
                if (mAppointmentClassBean.getUserId() == 0) {
                    ToastUtils.showMessage("请先选择上课学员");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //如果没有选择训练方式
                if (mAppointmentClassBean.getTrainingManner() == 0) {
                    ToastUtils.showMessage("请先选择训练方式");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mAppointmentClassBean.getTrainingManner() == 1) {
                    //去相应的Activity
                    gotoSelectClassContentActivity();
                    break;
                }
                if (mAppointmentClassBean.getTrainingManner() == 2) {
                    gotoSelectClassOfflineContentActivity();

                }
                break;
            case R.id.btn_confirm_appointment:
                // The wheels and session count are read only here, at submit time; nothing records
                // them as they change.
                mAppointmentClassBean.setStartDateTime(getTime());
                mAppointmentClassBean.setRightsNum(mCurrStrengthCircleCount);
                addClass(mAppointmentClassBean);
                break;

            case R.id.ll_training_methods:

                if (mAppointmentClassBean.getUserId() == 0) {
                    ToastUtils.showMessage("请先选择上课学员");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Preselects the bean's current manner so the dialog opens on it.
                selectTrainingMethodDialog.setCurrentSelect(mAppointmentClassBean.getTrainingManner());
                selectTrainingMethodDialog.show();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 去选择联系人
     */
    private void gotoMembersActivity() {
        // The result comes back on request code 1020 and is read in onActivityResult only when the
        // result code is 0.
        Intent intent = new Intent(getActivity(), SelectMembersActivity.class);
        startActivityForResult(intent, 1020);
    }

    /**
     * 去选择课程（包括特色动作）
     */
    private void gotoSelectClassContentActivity() {
        // Sends the user id and current content type, plus the selection already held for that
        // type. With type 0, before any content is chosen, only those two extras are sent.
        Intent intent = new Intent(getActivity(), SelectClassContentActivity.class);
        intent.putExtra("bundle_promotion_user_id", String.valueOf(mAppointmentClassBean.getUserId()));
        intent.putExtra("bundle_promotion_class_type", mCurrentClassContentType);
        switch (mCurrentClassContentType) {
            case 1: //通用课程
                intent.putExtra("bundle_select_action_list", mSelectGuideList);
                intent.putExtra("bundle_is_auto_recommend", mIsAutoRecommend);
                break;
            case 3: //自定义课程
                intent.putExtra("bundle_select_custom_action_list", mSelectGuideCustomList);
                break;
            case 2: //训练模式
                intent.putExtra("bundle_training_mode", mAppointmentClassBean.getTrainingMode());
                break;

            case 4: //特色课程

                intent.putExtra("bundle_special_class_id", mAppointmentClassBean.getCourseId());
                break;
            default:
                break;
        }


        startActivityForResult(intent, 1023);
    }

    /**
     * 去选择到店课程内容
     */
    private void gotoSelectClassOfflineContentActivity() {
        Intent intent = new Intent(getActivity(), SelectClassOfflineContentActivity.class);

        //已选择
        if (!TextUtils.isEmpty(tv_store_class.getText().toString().trim())) {
            intent.putExtra("bundle_special_class_type", mAppointmentClassBean.getCourseType());
            intent.putExtra("bundle_special_class_id", mAppointmentClassBean.getCourseIdent());
        }
        intent.putExtra("bundle_promotion_user_id", String.valueOf(mAppointmentClassBean.getUserId()));
        intent.putExtra("bundle_special_class_id", mAppointmentClassBean.getCourseId());
        intent.putExtra("bundle_promotion_class_type", mCurrentClassContentType);
        switch (mCurrentClassContentType) {
            case 1: //通用课程

                intent.putExtra("bundle_special_class_id", mAppointmentClassBean.getCourseId());
                break;

            case 2: //到店课程

                // Content type 2 sends a fixed training mode of 2.
                intent.putExtra("bundle_training_mode", 2);

                break;

            default:
                break;
        }
        startActivityForResult(intent, 1022);
    }

    /**
     * 去选择特色课程
     */
    private void gotoStoreClassActivity() {
        // Uses request code 1022, so its result goes through the in-store branch of
        // onActivityResult.
        Intent intent = new Intent(getActivity(), SelectSpecialClassActivity.class);
        //已选择
        if (!TextUtils.isEmpty(tv_store_class.getText().toString().trim())) {
            intent.putExtra("bundle_special_class_type", mAppointmentClassBean.getCourseType());
            intent.putExtra("bundle_special_class_id", mAppointmentClassBean.getCourseIdent());
        }
        startActivityForResult(intent, 1022);
    }

    /**
     * Marks and applies the first entry whose manner equals the bean's current manner, then hands
     * the whole list and tips to the dialog. The dialog field must already exist when this runs,
     * since setData is called on it.
     */
    private void initTrainingList(TrainingMannerRsp.MannerData data) {
        trainingMethodsList.clear();
        if (data.getTrainingMannerList() != null) {
            for (TrainingMannerRsp.TrainingManner trainingMethodBean : data.getTrainingMannerList()) {
                if (mAppointmentClassBean.getTrainingManner() == StringUtils.parseIntByString(trainingMethodBean.getTrainingManner()) ||
                        mAppointmentClassBean.getTrainingManner() == StringUtils.parseIntByString(trainingMethodBean.getTrainingManner())) {
                    trainingMethodBean.setSelect(true);
                    setTrainingManager(trainingMethodBean.getName(), trainingMethodBean.getNameTail());
                    mAppointmentClassBean.setTrainingManner(StringUtils.parseIntByString(trainingMethodBean.getTrainingManner()));
                    showBySubCategory(StringUtils.parseIntByString(trainingMethodBean.getTrainingManner()));
                    setCourseNum(StringUtils.parseIntByString(trainingMethodBean.getRightsNum()));
                    break;
                }
            }
            trainingMethodsList.addAll(data.getTrainingMannerList());
        }


        selectTrainingMethodDialog.setData(trainingMethodsList, data.getTips());
        // A manner still at 0 means no entry was applied. The label is cleared and the count cap
        // set to 1, so the right arrow cannot go past 1.
        if (mAppointmentClassBean.getTrainingManner() == 0) {
            //提示选择训练方式
            tv_training_methods.setText("");
            setCourseNum(1); //重置课时为1
        }
    }

    /**
     * 设置课程次数
     *
     * @param count
     */
    private void setCourseNum(int count) {
        // count becomes the right arrow's cap. The displayed session count resets to 1, or to 0
        // when count is 0, so both arrows then leave it at 0.
        currentCount = count;
        if (currentCount == 0) { //如果不再次数选择中
            mCurrStrengthCircleCount = 0;
            tv_bottom_count_mid.setText(String.valueOf(mCurrStrengthCircleCount));
        } else {
            mCurrStrengthCircleCount = 1;
            tv_bottom_count_mid.setText(String.valueOf(mCurrStrengthCircleCount));
        }
    }

    private void setTrainingManager(String trainingManager, String trainingManagerTail) {

        // Shows the manner name on one line and its tail on the next. The tail is coloured #999999
        // and sized 12 with the dip flag set, so the size is in density-independent pixels.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(trainingManager);
        style.append("\n");
        int start = style.length();
        style.append(trainingManagerTail);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, start + trainingManagerTail.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(12, true), start, start + trainingManagerTail.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_training_methods.setText(style);
    }

    /**
     * Reads optional arguments: userId starts a manner fetch, trainingManner sets the preselected
     * manner, classTime rebuilds the picker, and messageId ties the booking to a message and
     * disables the student row. The nickname is applied even when it is absent.
     */
    private void initData() {
        if (getArguments() != null) {

            boolean todayFirst = getArguments().getBoolean(" ", false);
            String userId = getArguments().getString("userId");
            String wxNickName = getArguments().getString("wxNickName");
            String classTime = getArguments().getString("classTime");
            String messageId = getArguments().getString("messageId");
            String trainingManner = getArguments().getString("trainingManner");
            // The fetch starts before the trainingManner argument is stored on the bean;
            // initTrainingList reads the bean's manner when the response is handled.
            if (!TextUtils.isEmpty(userId)) {
                mAppointmentClassBean.setUserId(StringUtils.parseIntByString(userId));
                getTrainingManner();
            }
            if (!TextUtils.isEmpty(trainingManner)) {
                mAppointmentClassBean.setTrainingManner(StringUtils.parseIntByString(trainingManner));
            }
            if (!TextUtils.isEmpty(classTime)) {
                //时间不为空初始化time
                initDate(classTime);
            }
            if (!TextUtils.isEmpty(messageId)) {
                //赋值messageId
                mAppointmentClassBean.setMessageId(messageId);
                //盖住联系人的点击
                ll_student.setEnabled(false);
            }
            tv_student.setText(wxNickName);
        }
    }

    private void initDate(String classTime) {
        // Parses a "yyyy-MM-dd HH:mm" string and rebuilds the picker with todayFirst true, so the
        // exact hour is kept and the minute maps to its five-minute index. For example, 14:37
        // gives hour item 14 and minute item 7.
        Calendar calendar = DateTimeUtils.getCalendarByDateStr(classTime, "yyyy-MM-dd HH:mm");
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        setPicker(mRootView, "MM月dd日", month, day, hour, min, 0, 22, 0, 59, 5, true);

    }

    /**
     * 如果APP非专业版 提示到app版去
     *
     */
    private void showProDialog(String content) {
        // Tracks the popup being shown with the coach's cached nickname and phone. Tapping the
        // dialog tracks the click and opens the order page.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(),
                AppNavigator.getCacheCoachPhone(), content);
        CommonProDialog dialog = new CommonProDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setTitle(content);

        dialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(),
                    AppNavigator.getCacheCoachPhone(), content);
            AppNavigator.toDMOrder(getActivity());
        });
        dialog.showSuspend();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because initData and initTrainingMethodsDialog use the views it
        // binds, and initDate reuses mRootView to rebuild the wheels.
        mRootView = inflater.inflate(R.layout.fragment_appointment_class, container, false);
        initView(mRootView);
        initData();
        initTrainingMethodsDialog();
        return mRootView;
    }

}
