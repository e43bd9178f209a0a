/*
 * Shows one booked class to a coach, loaded from the server by room id, and picks the title,
 * bottom button, menu and links from the class's category, training manner and coach status.
 * onCreate binds the views and copies the intent's roomId, userId and coachId into homeClassBean;
 * every onResume then calls getCourseDetail, which rebuilds the list adapter, loads the student
 * archive and, for category "3", the teaching plan. Changing the time, cancelling, switching the
 * store class and changing problem points each end in a fresh getCourseDetail or loadDetail on
 * success, so the screen is redrawn from server data. homeClassBean collects the fields that the
 * live-class and comment screens receive, and a delayed handler message reloads an online class
 * shortly before it starts.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.permission.PermissionManager;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.ClassReservationResponse;
import com.lantedor.littacoach.model.bean.StudentInfo;
import com.lantedor.littacoach.model.bean.CourseDetailResponse;
import com.lantedor.littacoach.model.bean.ActionFeedbackResponse;
import com.lantedor.littacoach.model.response.CourseActionListResponse;
import com.lantedor.littacoach.model.response.UserArchiveResponse;
import com.lantedor.littacoach.model.response.ClassScheduleResponse;
import com.lantedor.littacoach.ui.comment.ClassSummaryActivity;
import com.lantedor.littacoach.ui.course.OfflineClassingActivity;
import com.lantedor.littacoach.ui.course.view.CourseDetailButtonDialog;
import com.lantedor.littacoach.ui.course.view.PromptDialog;
import com.lantedor.littacoach.ui.course.view.CourseProblemDialog;
import com.lantedor.littacoach.ui.course.view.CourseActionSelectDialog;
import com.lantedor.littacoach.ui.home.adapter.CourseDetailAdapter;
import com.lantedor.littacoach.ui.home.adapter.TeachingPlanDetailAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.guide.CompleteGuideClassActivity;
import com.lantedor.littacoach.ui.home.guide.StoreGuideActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.SkeletonUtils;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.CommonDialog;
import com.lantedor.littacoach.view.CommonShareDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.widget.wheelview.CombineTimePickerView;
import com.lantedor.widget.wheelview.DateFormatter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Request;

/**
 * Other screens open this activity through this router path; they pass roomId and may add userId,
 * coachId and fromUniProfile as extras.
 */
@Route(path = "/course/courseDetail")
public class CourseDetailActivity extends LantedorBaseActivity {

    /**
     * The only message code ActivityHandler reacts to; receiving it runs getCourseDetail again.
     */
    private final static int MSG_ARG = 1;

    private RecyclerView rvCourseDetail;
    private CourseDetailAdapter courseDetailAdapter;
    /**
     * Each load creates only one of the two adapters, chosen by the category, so the other can
     * still be null; loadUserInfo picks the same one by classFlag, and loadDetail checks it for
     * null.
     */
    private TeachingPlanDetailAdapter teachingPlanDetailAdapter;
    /**
     * Bottom bar that holds the action button; for category "2" it is hidden while the class is
     * waiting or running.
     */
    private LinearLayout llayoutBottom;

    /**
     * Category from the latest detail response. "3" selects the teaching-plan adapter and "2"
     * sends the comment button to the AI comment screen. It starts empty, so those checks fail
     * before the first load.
     */
    private String classFlag = "";
    /**
     * Key for every request on this screen. It comes only from the intent, so a null value here
     * makes every request go out without a room id.
     */
    private String roomId;
    /**
     * Taken from the intent. If that is empty, getCourseDetail fills it from the response before
     * loadUserInfo reads it.
     */
    private String userId;
    private String coachId;
    /**
     * Created lazily, only when an online class is still waiting and a delayed refresh is
     * scheduled. onDestroy clears it and sets it back to null.
     */
    private ActivityHandler handler = null;
    private TextView tvModifyTime;
    private TextView tv_confirm;
    private CourseDetailButtonDialog courseDetailButtonDialog;
    /**
     * When true, tapping the student row closes this screen instead of opening the customer info
     * screen.
     */
    private boolean fromUniProfile = false;
    private TextView tvGotoClassSummary;
    private TextView tvGotoWeekPlan;
    private TextView tvGotoStoreReport;
    private RelativeLayout rl_course_more;
    /**
     * Start time as a string of milliseconds. The refresh delay compares it with
     * System.currentTimeMillis, and the time picker parses it with Long.parseLong. It stays empty
     * until the first load succeeds.
     */
    private String startTime = "";
    private String trainingManner;
    private String submitWeekPlan;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    private CourseActionSelectDialog changeActionDialog;
    private CourseProblemDialog changeProblemDialog;
    /**
     * Problem points handed to showChangeProblemDialog, which reads this field when it builds the
     * dialog; callers must set it before opening the dialog.
     */
    private List<CourseActionListResponse.CourseActionProblemModel> currentProblemPointsList;
    /**
     * Built in getIntentData from the intent ids, then filled with course fields in
     * getCourseDetail and with the student model in loadUserInfo. The live-class and comment
     * navigation receive it whole.
     */
    private ClassScheduleResponse.DaySchedule.ClassRoomItem homeClassBean;
    /**
     * Only released in onDestroy, and only if it is still showing.
     */
    private CommonDialog confirmDialog;
    private String coachCheck;
    /**
     * Placeholder shown over the container until the first detail arrives; hidden on each
     * successful load.
     */
    private ViewSkeletonScreen mSkeLoading;
    private ViewSkeletonScreen.Builder mSkeBuilder;
    /**
     * Share data from the last successful load; while it is null, tapping share does nothing.
     */
    private CourseDetailResponse.ShareInfo shareInfoModel;
    private ImageView iv_share;
    /**
     * Compared with HomeClassStatus values both when the screen is laid out and when the bottom
     * button is tapped, so both places act on the same loaded status.
     */
    private String coachStatus;
    /**
     * True when the comment status is "1" or "3"; it picks which of two fixed labels the comment
     * button shows.
     */
    private boolean isUpdateComment;


    /**
     * initView runs before getIntentData, and the first request waits for onResume, which follows
     * onCreate, so roomId is set by the time getCourseDetail runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        initView();
        getIntentData();
    }

    /**
     * Removing pending messages stops a delayed getCourseDetail from firing after the screen is
     * gone, and open dialogs are dismissed so they no longer hold the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (changeActionDialog != null) {
            changeActionDialog.dismiss();
            changeActionDialog = null;
        }

    }

    /**
     * Reloads each time the screen comes back, so changes made on screens opened from here show
     * up. The placeholder is shown only while the list has never been made visible; later
     * refreshes replace the content without it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rvCourseDetail.getVisibility() != View.VISIBLE) {
            mSkeLoading = mSkeBuilder.show();
        }
        getCourseDetail();
    }

    private void getIntentData() {
        // A new bean is made on each call. Without an intent, the three ids stay null and are
        // stored as null.
        homeClassBean = new ClassScheduleResponse.DaySchedule.ClassRoomItem();
        if (getIntent() != null) {
            roomId = getIntent().getStringExtra("roomId");
            userId = getIntent().getStringExtra("userId");
            coachId = getIntent().getStringExtra("coachId");
            fromUniProfile = getIntent().getBooleanExtra("fromUniProfile", false);
        }
        homeClassBean.setRoomId(roomId);
        homeClassBean.setUserId(userId);
        homeClassBean.setCoachId(coachId);

    }

    /**
     * The activity is the click listener for every bound view, so all taps go through onClick. The
     * placeholder builder is made once here and shown from onResume.
     */
    private void initView() {
        setTitleBar("", false);
        setTransparentStatusBar();
        rvCourseDetail = findViewById(R.id.rv_course_detail);
        llayoutBottom = findViewById(R.id.llayout_bottom);
        tvModifyTime = findViewById(R.id.tvModifyTime);
        tvModifyTime.setOnClickListener(this);
        rl_course_more = findViewById(R.id.rl_course_more);
        rl_course_more.setOnClickListener(this);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tvGotoClassSummary = findViewById(R.id.tvGotoClassSummary);
        tvGotoClassSummary.setOnClickListener(this);
        tvGotoWeekPlan = findViewById(R.id.tvGotoWeekPlan);
        tvGotoWeekPlan.setOnClickListener(this);
        tvGotoStoreReport = findViewById(R.id.tvGotoStoreReport);
        tvGotoStoreReport.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        mSkeBuilder = SkeletonUtils.getSkeletonBuilder(findViewById(R.id.ll_container), R.layout.view_normal_course_detail_ske);
        // One permission explanation dialog is kept for the whole screen and reused on each
        // live-class permission request.
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_camera_record_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_camera_record_storage_dialog_desc));
    }

    /**
     * Dispatches taps by view id. The tracking call at the end runs for every tap, including back
     * and ids with no case.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvModifyTime:
                showDateTimeDialog();
                break;
            case R.id.rl_course_more:
                showCourseDetailButtonDialog();
                break;
            case R.id.tv_confirm:
                // Offline branch: both statuses hand off to gotoStoreGuide, which picks the target
                // screen by the same status.
                if (trainingManner.equals("2")) {
                    // offline class: check in or go on with the running class
                    if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS.getValue())) {
                        gotoStoreGuide();
                    } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_ING.getValue())) {
                        gotoStoreGuide();
                    }
                } else {
                    // Online branch: the live and comment screens read the student from
                    // homeClassBean, so taps are ignored until loadUserInfo has set its user info
                    // model.
                    if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_ING.getValue())) {
                        if (homeClassBean.getUserInfoModel() != null) {
                            checkPermissionsAndJump();
                        }
                    } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_ABNORMAL_FINISH.getValue())) {
                            if (homeClassBean.getUserInfoModel() != null) {
                                // Category "2" opens the AI comment screen with only the user and
                                // room ids; any other category gets the full homeClassBean.
                                if ("2".equals(classFlag)) {
                                    AppNavigator.toAICommentActivity(this,userId, roomId);
                                } else {
                                    AppNavigator.toCommentActivity(this,homeClassBean);
                                }
                            }
                    }


                }
                break;
            case R.id.tvGotoClassSummary:
                // Class summary gets the same user and room ids the rest of the screen uses.
                Intent intent = new Intent(this, ClassSummaryActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("roomId", roomId);
                startActivity(intent);
                break;
            case R.id.tvGotoStoreReport:
                // Store report only needs the room id. The link is visible only for an offline
                // class in the finished status.
                AppNavigator.toStoreClassReport(this,roomId);
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the live class when LIVE_CLASS_PERMISSIONS are already held. Otherwise it shows the
     * explanation dialog while the system request runs, and hides it again on grant, on deny, and
     * in both choices of the settings prompt.
     */
    private void checkPermissionsAndJump() {
        if (PermissionManager.checkHasPermission(this, PromotionConstants.LIVE_CLASS_PERMISSIONS)) {
            AppNavigator.toCoachLiveActivity(homeClassBean);
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> deniedPermissions) {
                    mHuaweiPermissionsDialog.hide();
                    AppNavigator.toCoachLiveActivity(homeClassBean);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                    // Both flags start true and turn false when their permission is in the denied
                    // list, so true means "not denied". Example: denied [CAMERA] leaves
                    // isMicrophone true and isCamera false, which takes the first branch below.
                    boolean isMicrophone = true;
                    boolean isCamera = true;
                    for (String permission : deniedPermissions) {
                        if ("android.permission.RECORD_AUDIO".equals(permission))
                            isMicrophone = false;
                        if ("android.permission.CAMERA".equals(permission))
                            isCamera = false;
                    }

                    StringBuilder eventStr = new StringBuilder();
                    // One of three fixed labels is picked: camera denied alone, microphone denied
                    // alone, or else the combined label. The else also covers a list with neither
                    // permission in it, because then both flags stay true.
                    if (isMicrophone && !isCamera) {
                        eventStr.append("\u76f8\u673a");
                    } else if (!isMicrophone && isCamera) {
                        eventStr.append("\u9ea6\u514b\u98ce");
                    } else {
                        eventStr.append("\u76f8\u673a\u4e0e\u9ea6\u514b\u98ce");
                    }
                    // A fixed suffix is added to form the prompt title.
                    eventStr.append("\u6743\u9650\u672a\u5f00\u542f");
                    // on Android 11+ the permissions may already be granted here
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(CourseDetailActivity.this, PromotionConstants.LIVE_CLASS_PERMISSIONS)) {
                        mHuaweiPermissionsDialog.hide();
                        return;
                    }
                    // The prompt cannot be cancelled by tapping outside. Confirm opens this app's
                    // system detail page and cancel just closes it; both hide the explanation
                    // dialog.
                    showDialog(eventStr.toString(), "", "\u53bb\u5f00\u542f", "\u53d6\u6d88", false, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            DeviceUtils.jumpToAppDetail(CourseDetailActivity.this);
                            mHuaweiPermissionsDialog.hide();
                        }

                        @Override
                        public void onCancel() {
                            mHuaweiPermissionsDialog.hide();
                        }
                    });
                }
            }, PromotionConstants.LIVE_CLASS_PERMISSIONS);
        }
    }

    /**
     * Called from onActivityResult with the parsed class type and ident. The loading dialog is
     * hidden on error, failure and success, and only success reloads the detail.
     */
    private void requestChangeStoreClass(int classCourseType, int classIdent) {
        showLoadingDialog();
        pend(CoachApi.changeStoreClass(roomId, classCourseType, classIdent, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoadingDialog();
                getCourseDetail();
            }
        }));
    }

    /**
     * modifyTime arrives as "yyyy-MM-dd HH:mm:ss" from showDateTimeDialog. On success the detail
     * is reloaded, so the screen shows the time the server stored.
     */
    private void requestModifyClassTime(String modifyTime) {
        showLoadingDialog();
        CoachApi.modifyClassTime(roomId, userId, modifyTime, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoadingDialog();
                getCourseDetail();

            }
        });
    }

    /**
     * Main load. Every outcome clears queued refresh messages, so at most one delayed refresh is
     * pending; only the online waiting branch queues a new one.
     */
    private void getCourseDetail() {
        pend(HomeApi.getCourseDetail(roomId, new ApiCallback<CourseDetailResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onSuccess(CourseDetailResponse response) {
                if (mSkeLoading != null)
                    mSkeLoading.hide();
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                if (response != null && response.getData() != null) {
                    rvCourseDetail.setVisibility(View.VISIBLE);
                    // The response userId is used only when the intent gave none, so an intent
                    // value takes priority.
                    CourseDetailResponse.ClassCourseInfo classCourseInfo = response.getData();
                    shareInfoModel = classCourseInfo.getShareInfo();
                    if (TextUtils.isEmpty(userId)) {
                        userId = classCourseInfo.getUserId();
                    }
                    classFlag = classCourseInfo.getCategory();
                    // The adapter is rebuilt on each load before the user archive and plan are
                    // requested, so their callbacks find the adapter that matches this category.
                    initRecycleView(classFlag);
                    loadUserInfo();
                    startTime = classCourseInfo.getStartTime();

                    // An empty course ident or the literal "null" becomes 0; otherwise the string
                    // is parsed, e.g. "12" gives 12.
                    homeClassBean.setCourseIdent(!TextUtils.isEmpty(classCourseInfo.getCourseIdent()) && !"null".equals(classCourseInfo.getCourseIdent()) ? Integer.valueOf(classCourseInfo.getCourseIdent()) : 0);
                    homeClassBean.setRoomNo(classCourseInfo.getRoomNo());
                    homeClassBean.setClassType(classCourseInfo.getClassType());
                    homeClassBean.setFormalType(classCourseInfo.getFormalType());
                    homeClassBean.setCommentStatus(classCourseInfo.getCommentStatus());

                    coachCheck = classCourseInfo.getCoachCheck();
                    // Category "3" puts the course on the teaching-plan adapter and fetches the
                    // plan separately through loadDetail.
                    if ("3".equals(classFlag)) {
                        teachingPlanDetailAdapter.setCourseData(classCourseInfo);
                        loadDetail();
                    } else {
                        courseDetailAdapter.setCourseData(classCourseInfo);
                    }
                    // The button first gets the server's status name; the branches below replace
                    // its text, state and visibility for the known statuses.
                    coachStatus = classCourseInfo.getCoachStatus();
                    tv_confirm.setText(classCourseInfo.getCoachStatusName());
                    isUpdateComment = "1".equals(classCourseInfo.getCommentStatus()) || "3".equals(classCourseInfo.getCommentStatus());
                    trainingManner = classCourseInfo.getTrainingManner();
                    submitWeekPlan = classCourseInfo.getSubmitWeekPlan();
                    // All three links are hidden on each load; only the offline finished branch
                    // shows one again.
                    tvGotoClassSummary.setVisibility(View.GONE);
                    tvGotoWeekPlan.setVisibility(View.GONE);
                    tvGotoStoreReport.setVisibility(View.GONE);
                    // Category "2" shows the bottom bar first and then hides it for the waiting
                    // and in-class statuses.
                    if (classCourseInfo.getCategory().equals("2")) {
                        setTitleBar("\u81ea\u7ec3\u8bfe", false);
                        llayoutBottom.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS.getValue())) {
                            llayoutBottom.setVisibility(View.GONE);
                        } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_ING.getValue())) {
                            llayoutBottom.setVisibility(View.GONE);
                        } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_COACH_VOUCHER.getValue())) {
                            // Coach-voucher and user-voucher statuses show a disabled button with
                            // a fixed label and hide the more menu.
                            tv_confirm.setEnabled(false);
                            tv_confirm.setVisibility(View.VISIBLE);
                            tv_confirm.setText("\u6559\u7ec3\u672a\u4e0a\u8bfe");
                            rl_course_more.setVisibility(View.GONE);
                        } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_USER_VOUCHER.getValue())) {
                            tv_confirm.setEnabled(false);
                            tv_confirm.setVisibility(View.VISIBLE);
                            tv_confirm.setText("\u7528\u6237\u672a\u4e0a\u8bfe");
                            rl_course_more.setVisibility(View.GONE);
                        } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_GET.getValue())) {
                            tv_confirm.setVisibility(View.GONE);
                            rl_course_more.setVisibility(View.GONE);
                        } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_ABNORMAL_FINISH.getValue())) {
                            rl_course_more.setVisibility(View.GONE);
                            tv_confirm.setVisibility(View.VISIBLE);
                            tv_confirm.setEnabled(true);
                            tv_confirm.setText(!isUpdateComment ? "\u53bb\u70b9\u8bc4" : "\u4fee\u6539\u70b9\u8bc4");
                        } else {
                            // Any other status shows the server's status name disabled, or hides
                            // the button when that name is empty.
                            tv_confirm.setVisibility(TextUtils.isEmpty(classCourseInfo.getCoachStatusName()) ? View.GONE : View.VISIBLE);
                            tv_confirm.setEnabled(false);
                            tv_confirm.setText(classCourseInfo.getCoachStatusName());
                            rl_course_more.setVisibility(View.GONE);
                        }

                    } else {
                        // Offline branch: a waiting or running class gets an enabled button (see
                        // gotoStoreGuide) and the more menu; the finished class shows the store
                        // report link instead of the button.
                        if (trainingManner.equals("2")) {
                            setTitleBar("\u7ebf\u4e0b\u6307\u5bfc\u8bfe", false);
                            if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS.getValue())) {
                                tv_confirm.setEnabled(true);
                                tv_confirm.setVisibility(View.VISIBLE);
                                tv_confirm.setText("\u4e0a\u8bfe\u7b7e\u5230");
                                rl_course_more.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_ING.getValue())) {
                                tv_confirm.setEnabled(true);
                                tv_confirm.setVisibility(View.VISIBLE);
                                tv_confirm.setText("\u5b8c\u8bfe\u6253\u5361");
                                rl_course_more.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_ABNORMAL_FINISH.getValue())) {
                                tv_confirm.setVisibility(View.GONE);
                                tvGotoStoreReport.setVisibility(View.VISIBLE);
                                rl_course_more.setVisibility(View.GONE);
                            } else {
                                tv_confirm.setVisibility(TextUtils.isEmpty(classCourseInfo.getCoachStatusName()) ? View.GONE : View.VISIBLE);
                                tv_confirm.setEnabled(false);
                                tv_confirm.setText(classCourseInfo.getCoachStatusName());
                                rl_course_more.setVisibility(View.GONE);
                            }
                        } else {
                            setTitleBar("\u7ebf\u4e0a\u6307\u5bfc\u8bfe", false);
                            // Online waiting: the button is disabled and given a two-line label
                            // with its own text sizes.
                            if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS.getValue())) {
                                tv_confirm.setEnabled(false);
                                tv_confirm.setVisibility(View.VISIBLE);

                                SpannableString builder = new SpannableString("\u5f85\u4e0a\u8bfe\n\u8bfe\u8868\u65f6\u95f4\u63d0\u524d5\u5206\u949f\u53ef\u4ee5\u8fdb\u5165");
                                // Characters 0 to 2 get 15dp and index 4 to the end gets 11dp;
                                // index 3, the line break, gets no size span.
                                builder.setSpan(new AbsoluteSizeSpan(15, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new AbsoluteSizeSpan(11, true), 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_confirm.setText(builder);
                                tvModifyTime.setVisibility(View.GONE);
                                rl_course_more.setVisibility(View.VISIBLE);

                                // refresh the detail 9 minutes before the class starts
                                long delayMillis = StringUtils.parseLongByString(classCourseInfo.getStartTime())
                                        - System.currentTimeMillis() - 9 * 60 * 1000;
                                // Example: start 10:00:00 and now 9:30:00 gives 30 − 9 = 21
                                // minutes, so the reload runs at 9:51. When less than 9 minutes
                                // are left the delay is not positive and nothing is queued.
                                if (delayMillis > 0) {
                                    if (handler == null)
                                        handler = new ActivityHandler(CourseDetailActivity.this);
                                    handler.sendEmptyMessageDelayed(MSG_ARG, delayMillis);
                                }
                            } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_ING.getValue())) {
                                // Running online class: the button is enabled, and its tap goes
                                // through the permission check to the live class.
                                tv_confirm.setEnabled(true);
                                tv_confirm.setVisibility(View.VISIBLE);
                                tv_confirm.setText("\u53bb\u4e0a\u8bfe");
                                tvModifyTime.setVisibility(View.GONE);
                                rl_course_more.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_COACH_VOUCHER.getValue())) {
                                tv_confirm.setEnabled(false);
                                tv_confirm.setVisibility(View.VISIBLE);
                                tv_confirm.setText("\u6559\u7ec3\u672a\u4e0a\u8bfe");
                                rl_course_more.setVisibility(View.GONE);
                            } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_USER_VOUCHER.getValue())) {
                                tv_confirm.setEnabled(false);
                                tv_confirm.setVisibility(View.VISIBLE);
                                tv_confirm.setText("\u7528\u6237\u672a\u4e0a\u8bfe");
                                rl_course_more.setVisibility(View.GONE);
                            } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_GET.getValue())) {
                                tv_confirm.setVisibility(View.GONE);
                                rl_course_more.setVisibility(View.GONE);
                            } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_ABNORMAL_FINISH.getValue())) {
                                rl_course_more.setVisibility(View.GONE);
                                tv_confirm.setVisibility(View.VISIBLE);
                                tv_confirm.setEnabled(true);
                                tv_confirm.setText(!isUpdateComment ? "\u53bb\u70b9\u8bc4" : "\u4fee\u6539\u70b9\u8bc4");
                            } else {
                                tv_confirm.setVisibility(TextUtils.isEmpty(classCourseInfo.getCoachStatusName()) ? View.GONE : View.VISIBLE);
                                tv_confirm.setEnabled(false);
                                tv_confirm.setText(classCourseInfo.getCoachStatusName());
                                rl_course_more.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        }));
    }

    /**
     * Reloads the course detail when the delayed message arrives.
     */
    private static class ActivityHandler extends Handler {
        /**
         * A weak reference lets a queued message outlive the activity without keeping it in
         * memory; the message is dropped if the activity has been collected.
         */
        private final WeakReference<CourseDetailActivity> activityWeakReference;

        public ActivityHandler(CourseDetailActivity reference) {
            this.activityWeakReference = new WeakReference<>(reference);
        }

        /**
         * Runs on the handler's thread and triggers the same reload onResume uses.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CourseDetailActivity activity = activityWeakReference.get();
            if (activity != null) {
                if (msg.what == MSG_ARG) {
                    activity.getCourseDetail();

                }
            }
        }
    }


    /**
     * Skipped when userId is empty or "0". The three training counts are copied into the student
     * info before it goes to the adapter picked by classFlag. Then a user info model with name,
     * head image and userId is put on homeClassBean, which the online button taps wait for.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals("0", userId)) {
            pend(CoachApi.getUserArchive(userId, new ApiCallback<UserArchiveResponse>() {
                @Override
                public void onSuccess(UserArchiveResponse archiveResponse) {
                    if (archiveResponse != null && archiveResponse.getData() != null && archiveResponse.getData().getUserArchiveBase() != null) {
                        if (archiveResponse.getData().getUserArchiveBase() == null) {
                            archiveResponse.getData().setUserArchiveBase(new StudentInfo());
                        }
                        archiveResponse.getData().getUserArchiveBase().setPtNums(archiveResponse.getData().getUserArchiveTrainModel().getPtFinishCount());
                        archiveResponse.getData().getUserArchiveBase().setAiNums(archiveResponse.getData().getUserArchiveTrainModel().getAiTrainCount());
                        archiveResponse.getData().getUserArchiveBase().setRecent7DayNums(archiveResponse.getData().getUserArchiveTrainModel().getLatestSevenDayClassCount());
                        // The same classFlag check as initRecycleView, so this goes to the adapter
                        // that was just created.
                        if ("3".equals(classFlag)) {
                            teachingPlanDetailAdapter.setUserDetail(archiveResponse.getData().getUserArchiveBase());
                        } else {
                            courseDetailAdapter.setUserDetail(archiveResponse.getData().getUserArchiveBase());
                        }
                        StudentInfo studentInfo = archiveResponse.getData().getUserArchiveBase();
                        ClassScheduleResponse.DaySchedule.ClassRoomItem.StudentInfo userInfoModel = new ClassScheduleResponse.DaySchedule.ClassRoomItem.StudentInfo();
                        userInfoModel.setUserName(studentInfo.getName());
                        userInfoModel.setUserId(userId);
                        userInfoModel.setHeadImg(studentInfo.getHeadImg());
                        homeClassBean.setUserInfoModel(userInfoModel);
                    }
                }
            }));
        }
    }

    /**
     * A new layout manager and a new adapter are set on each load, replacing the ones from the
     * previous load.
     */
    private void initRecycleView(String flag) {
        rvCourseDetail.setLayoutManager(new LinearLayoutManager(this));
        if ("3".equals(flag)) {
            teachingPlanDetailAdapter = new TeachingPlanDetailAdapter(this);
            rvCourseDetail.setAdapter(teachingPlanDetailAdapter);
            teachingPlanDetailAdapter.setOnCourseClickListen(onTeachClickListen);
        } else {
            courseDetailAdapter = new CourseDetailAdapter(this);
            rvCourseDetail.setAdapter(courseDetailAdapter);
            courseDetailAdapter.setOnCourseClickListen(onCourseClickListen);
        }

    }

    /**
     * Listener for the teaching-plan adapter. Besides navigation, it forwards problem and action
     * changes to the dialogs below.
     */
    TeachingPlanDetailAdapter.OnCourseClickListener onTeachClickListen = new TeachingPlanDetailAdapter.OnCourseClickListener() {
        @Override
        public void onDeviceCheckClick() {
            goToCheck();
        }

        @Override
        public void onCourseRecordClick() {
            AppNavigator.toCourseRecordActivity(CourseDetailActivity.this,userId);
        }

        @Override
        public void onUserDetailClick() {
            // When opened from the profile screen, closing returns there instead of stacking a
            // second customer info screen.
            if (fromUniProfile) {
                finish();
            } else {
                AppNavigator.toCustomerInfo(CourseDetailActivity.this,userId, roomId);
            }
        }

        @Override
        public void onProblemChange(String originalActionId, String feedbackId, String problemId, String actionParam) {
            requestProblemList(originalActionId, feedbackId, problemId, actionParam);
        }

        // An action change opens the action picker first; the problem dialog follows after an
        // action is chosen.
        @Override
        public void onActionChange(String originalActionId, String feedbackId, String problemId, String actionParam) {
            showChangeActionDialog(originalActionId, feedbackId, problemId, actionParam);
            LogUtils.d("test_action", "\u8001\u52a8\u4f5c/\u95ee\u9898\uff1aroomId:" + roomId + ",mOriginalActionId:" + originalActionId + ",feedbackId:" + feedbackId + ",problemId:" + problemId);
        }
    };

    /**
     * The check screen gets the same user and room ids.
     */
    private void goToCheck() {
        Intent intent = new Intent(this, CourseListCheckActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("roomId", roomId);
        startActivity(intent);
    }

    /**
     * Listener for the general course adapter. It has the same navigation as the teaching-plan
     * listener plus a link to the teaching plan.
     */
    CourseDetailAdapter.OnCourseClickListener onCourseClickListen = new CourseDetailAdapter.OnCourseClickListener() {

        @Override
        public void onDeviceCheckClick() {
            goToCheck();
        }

        @Override
        public void onCourseRecordClick() {
            AppNavigator.toCourseRecordActivity(CourseDetailActivity.this,userId);
        }

        @Override
        public void onUserDetailClick() {
            if (fromUniProfile) {
                finish();
            } else {
                AppNavigator.toCustomerInfo(CourseDetailActivity.this,userId, roomId);
            }
        }

        // The teaching plan screen also receives the class start time loaded by getCourseDetail.
        @Override
        public void goTeachingPlan() {
            Intent intent = new Intent(CourseDetailActivity.this,TeachingPlanActivity.class);
            intent.putExtra("roomId",roomId);
            intent.putExtra("userId",userId);
            intent.putExtra("startTime",startTime);
            startActivity(intent);
        }
    };

    /**
     * Fetches the actions for this room and the original action, and looks for entries whose
     * action id and feedback id both match. A match supplies currentProblemPointsList and opens
     * the problem dialog with the original action id as both the old and current action.
     */
    private void requestProblemList(String originalActionId, String feedbackId, String problemId, String actionParam) {
        pend(CoachApi.getCourseProblemAction(roomId, originalActionId, "", actionParam, new ApiCallback<CourseActionListResponse>() {
            @Override
            public void onSuccess(CourseActionListResponse actionListResponse) {
                List<CourseActionListResponse.CourseActionModel> actionList = actionListResponse.getData();
                if (actionList != null) {
                    for (CourseActionListResponse.CourseActionModel model : actionList) {
                        if (originalActionId.equals(model.getActionId()) && feedbackId.equals(model.getFeedbackId())) {
                            currentProblemPointsList = model.getProblemPointsModelList();
                            LogUtils.d("test_action", "\u67e5\u8be2\u5230\u95ee\u9898\u5217\u8868\uff1a" + currentProblemPointsList.toString());
                            showChangeProblemDialog(originalActionId, originalActionId, feedbackId, problemId);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Shows the dialog for choosing another action.
     */
    private void showChangeActionDialog(String originalActionId, String feedbackId, String problemId, String actionParam) {
        // The picker reports the chosen action together with its problem points. Those points are
        // stored before the problem dialog opens, with the new action and feedback ids and the
        // original action id kept for reference.
        changeActionDialog = new CourseActionSelectDialog(this, roomId, originalActionId, feedbackId, actionParam);
        changeActionDialog.setOnDialogClickListener((data, problemPoints) -> {
            if (data != null) {
                LogUtils.d("test_action", "\u9009\u4e2d\u52a8\u4f5c\uff1a" + data.getActionName() + "\uff0c\u95ee\u9898\u5217\u8868\uff1a" + problemPoints.toString());
                currentProblemPointsList = problemPoints;
                showChangeProblemDialog(originalActionId, data.getActionId(), data.getFeedbackId(), problemId);
            }
        });
        changeActionDialog.show();
    }

    /**
     * Shows the dialog for choosing another problem point.
     */
    private void showChangeProblemDialog(String originalActionId, String actionId, String feedbackId, String problemId) {
        // setData reads currentProblemPointsList at this moment. Confirming in the dialog reloads
        // only the teaching plan, not the whole detail.
        changeProblemDialog = new CourseProblemDialog(this, roomId, originalActionId, actionId, feedbackId, problemId);
        changeProblemDialog.setData(currentProblemPointsList);
        changeProblemDialog.setOnDialogClickListener(() -> {
            loadDetail();
        });
        changeProblemDialog.show();
    }

    /**
     * A response with code 0 and no data returns early and keeps the plan already shown. Any other
     * response, including one with a nonzero code, is handed to the teaching-plan adapter if it
     * exists.
     */
    private void loadDetail() {
        pend(HomeApi.getCoursePlan(roomId, new ApiCallback<ActionFeedbackResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
            }

            @Override
            public void onSuccess(ActionFeedbackResponse response) {
                if (response != null && response.getCode() == 0 && response.getData() == null) {
                    return;
                }
                if (teachingPlanDetailAdapter != null) {
                    teachingPlanDetailAdapter.setTeachingPlanData(response);
                }
            }
        }));
    }

    /**
     * isSuspend is passed to setCancelable after the dialog is shown, so false keeps it open on
     * outside taps and back.
     */
    public void showPromptDialog(String name, String desc, String content, String cancel, boolean isSuspend, ConfirmListener listen) {
        PromptDialog dialog = new PromptDialog(this);
        dialog.setContent(name);
        dialog.setDesc(desc);
        dialog.setConfirm(content);
        dialog.setCancel(cancel);
        dialog.setDialogClickListener(listen);
        dialog.showSuspend();
        dialog.setCancelable(isSuspend);
    }

    /**
     * Shows the menu for changing the class time or cancelling the booking.
     */
    private void showCourseDetailButtonDialog() {
        // The dialog reports the tapped label as text, which is compared with two fixed labels:
        // the first opens the time picker and the second starts the cancel flow.
        courseDetailButtonDialog = new CourseDetailButtonDialog(this);
        courseDetailButtonDialog.setOnDialogClickListener(content -> {
            if (TextUtils.equals(content, "\u4fee\u6539\u4e0a\u8bfe\u65f6\u95f4")) {
                showDateTimeDialog();
            } else if (TextUtils.equals(content, "\u53d6\u6d88\u9884\u7ea6")) {
                getCancelWarn();
            }
        });
        courseDetailButtonDialog.show();
    }

    /**
     * Loads the warning shown before cancelling the booking.
     */
    private void getCancelWarn() {
        // The server's warning texts are shown before cancelling: confirmWarn as the title, and
        // the remark and start-time warning on two lines. Only confirming in the prompt sends the
        // cancel request.
        pend(HomeApi.getCancelWarn(roomId, new ApiCallback<ClassReservationResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);
            }

            @Override
            public void onSuccess(ClassReservationResponse classReservationResponse) {
                if (classReservationResponse != null && classReservationResponse.getData() != null) {
                    showPromptDialog(classReservationResponse.getData().getConfirmWarn(), classReservationResponse.getData().getRemark() + "\n" + classReservationResponse.getData().getStartTimeWarn(), "\u786e\u8ba4", "\u53d6\u6d88", false, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getCancelClass();
                        }
                    });
                }
            }
        }));
    }

    /**
     * Cancels the booked class.
     */
    private void getCancelClass() {
        // A server error shows the server's message. Success reloads the detail so the button and
        // menu reflect the cancelled status.
        pend(HomeApi.getCancelClass(roomId, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                ToastUtils.showMessage(apiResponse.getMsg());
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResponse) {
                super.onFailure(apiRequest, apiCallback, rawResponse);

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                getCourseDetail();
            }
        }));
    }

    /**
     * Shows the picker for a new class time.
     */
    private void showDateTimeDialog() {
        // The picker is preset to the current start time; the selected date is sent in "yyyy-MM-dd
        // HH:mm:ss" form to requestModifyClassTime.
        CombineTimePickerView mPickerView = new CombineTimePickerView(this, "MM\u6708dd\u65e5", 0, 22, 0, 59, 5);
        mPickerView.setCyclic(false);
        mPickerView.setTitle("\u4e0a\u8bfe\u65f6\u95f4");
        mPickerView.setCancelable(true);
        mPickerView.setOnTimeSelectListener(date -> {
            requestModifyClassTime(DateFormatter.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
        });
        mPickerView.setCurrentTime(DateTimeUtils.timeToDate(Long.parseLong(startTime)));
        mPickerView.show();
    }

    /**
     * Shares the course as a mini program.
     */
    private void showShareDialog() {
        // Share data arrives with the detail, so before the first successful load the tap is
        // ignored.
        if (shareInfoModel == null) {
            return;
        }
        CommonShareDialog shareDialog = new CommonShareDialog(this, shareType -> {
            String path = shareInfoModel.getPath();
            // Share types 1 and 3 call two share helpers with the same path, cover and title; the
            // title also goes in as the description. Other types do nothing.
            if (shareType == 1) {
                ShareUtils.shareDayDayMiniProgram(this, path, shareInfoModel.getTitle(),
                        shareInfoModel.getTitle(), shareInfoModel.getCover());
            }
            else if (shareType == 3) {
                ShareUtils.shareWWDayDayMiniProgram(this, path, shareInfoModel.getTitle(),
                        shareInfoModel.getTitle(), shareInfoModel.getCover());
            }
        });
        shareDialog.show();
    }


    /**
     * Opens the completion screen with the room id under the key "bundle_room_id".
     */
    private void gotoCompleteClass() {
        Intent intent = new Intent(this, CompleteGuideClassActivity.class);
        intent.putExtra("bundle_room_id", roomId);
        startActivity(intent);
    }

    /**
     * Only offline classes go anywhere. Waiting opens the store guide and running opens the
     * offline in-class screen, both with room, user and start time; other statuses do nothing.
     */
    private void gotoStoreGuide() {
        if (trainingManner.equals("2")) {
            if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS.getValue())) {
                Intent intent = new Intent(this, StoreGuideActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("userId", userId);
                intent.putExtra("mStartTime", startTime);
                startActivity(intent);

            } else if (TextUtils.equals(coachStatus, HomeClassStatus.CLASS_STATUS_WAIT_FOR_CLASS_ING.getValue())) {
                Intent intent = new Intent(this, OfflineClassingActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("userId", userId);
                intent.putExtra("mStartTime", startTime);
                startActivity(intent);
            }

        }
    }


    /**
     * Only RESULT_OK results are handled, and only request code 1022 is acted on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1022:
                // a store class was chosen; switch the room to it
                if (data != null) {
                    String classCourseType = data.getStringExtra("bundle_special_class_course_type");
                    // courseType and classId are read only for the log line; the request uses the
                    // class course type and ident.
                    int courseType = data.getIntExtra("bundle_special_class_type", 0);
                    int classId = data.getIntExtra("bundle_special_class_id", 0);
                    int classIdent = data.getIntExtra("bundle_special_class_ident", 0);
                    Log.i("dbg=====:", "onActivityResult:     classCourseType:" + classCourseType + "    courseType:" + courseType +
                            "     classId:" + classId + "    classIdent:" + classIdent);
                    // An empty class course type or the literal "null" becomes 0, otherwise it is
                    // parsed, e.g. "4" gives 4; a missing ident extra defaults to 0.
                    requestChangeStoreClass(!TextUtils.isEmpty(classCourseType) && !"null".equals(classCourseType) ? Integer.valueOf(classCourseType) : 0, classIdent);
                }
                break;
            default:
                break;
        }
    }

}
