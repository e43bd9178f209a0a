/*
 * Drives the coach home screen: a pull-to-refresh list whose adapter holds header sections filled
 * from several network requests, plus a store-info header, a push-notification prompt and an
 * account-cancellation banner with a live countdown. refreshAllData sends the combined home-task
 * request, the schedule request and a config-flag request, and checks notification settings. It
 * runs on resume while the page is marked visible, on a visibility change once the view exists, on
 * pull-to-refresh and on a type-1 MessageEvent. The combined reply writes task state into
 * CoachTaskManager and later in the same callback reads it back to decide what shows, so those
 * steps depend on order. EventBus events reload the schedule or the cancel banner, and the
 * subscription and countdown are released in onDestroy.
 */
package com.lantedor.littacoach.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.ui.NotificationUtil;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.ClassRecord;
import com.lantedor.littacoach.course.MessageEvent;
import com.lantedor.littacoach.course.AccountEvent;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.ClassScheduleResponse;
import com.lantedor.littacoach.ui.course.AddClassActivity;
import com.lantedor.littacoach.ui.course.bean.ApolloConfigRsp;
import com.lantedor.littacoach.ui.home.adapter.HomeListAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.ui.home.bean.HomeTaskCombineRsp;
import com.lantedor.littacoach.ui.home.bean.HomeTipListRsp;
import com.lantedor.littacoach.ui.login.CancelAccountActivity;
import com.lantedor.littacoach.ui.login.api.LoginApi;
import com.lantedor.littacoach.ui.login.bean.CancelInfoResponse;
import com.lantedor.littacoach.ui.promotion.bean.OpenStoreTaskRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.MembershipCardShareDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.CoachTaskManager;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ShareDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the notification prompt and the three cancel-banner controls
 * share onClick; the store header, promotion link, refresh and adapter callbacks use lambdas or
 * listeners set in initListener.
 */
public class HomePageFragment extends LantedorBaseFragment implements View.OnClickListener {
    public final String TAG = HomePageFragment.class.getName();
    private PullToRefreshRecyclerView refreshRecyclerView;
    private RecyclerView rv_class;
    private HomeListAdapter mHomeAdapter;

    /**
     * Set once the view is created; setUserVisibleHint checks it so a visibility change that
     * arrives before onViewCreated does not reach views that have not been found yet.
     */
    private boolean isInit = false;

    private CircleImageView iv_avatar;
    private TextView tv_coach_nickname,
            tv_see_my_store;
    private TextView tv_promotion_store;
    /**
     * 啟動通知引導
     */
    private ConstraintLayout clFocusOnContent;
    private TextView tvFocusOn;
    /**
     * Last value passed to setUserVisibleHint. onResume refreshes only when it is true, so if
     * setUserVisibleHint is never called this stays false and resuming alone never loads data.
     */
    private boolean mIsVisibleToUser;
    /**
     * Gate for requestClassSchduleList: it becomes true only after onViewCreated has found the
     * views, because the schedule callbacks end the refresh on refreshRecyclerView.
     */
    private boolean pageCreate;
    /**
     * Single countdown helper, created lazily in requestUserCancelInfo and stopped on account
     * events and in onDestroy.
     */
    private CountdownTimerHelper mCancelAccountCountdownTimer;
    /**
     * Latest pro-popup model from the combined reply; a reply without one keeps the previous
     * model, because null is never assigned here.
     */
    private HomeTaskCombineRsp.HomeProPopupModel mProPopupModel;
    /**
     * Store header data, replaced on every combined reply, even by null, and read by the
     * ll_store_info click handler.
     */
    private HomeTaskCombineRsp.HomeStoreInfoModel mStoreInfoModel;
    private RelativeLayout rl_revocation_cancel_account;
    private Button btn_revocation_cancel_account;
    private TextView tv_go_cancel_account;
    private TextView tv_cancel_account_effective_time;
    private ImageView iv_close_cancel_account;
    /** 是否關閉註銷提示彈窗 */
    private boolean mIsCloseCancelAccountTip;
    private LinearLayout ll_store_info;
    private String officialUrl;
    /**
     * Limits the pro popup to one opening per fragment instance; it is never cleared, so later
     * refreshes do not open it again.
     */
    private boolean mIsShownCompleteDialog = false;
    /**
     * Host activity captured in initView and used by later callbacks for navigation, resources and
     * dialogs; it is null until the view is created.
     */
    private Activity mActivity;

    public static final String HOME_PAGE_ROUTE_CODE = "1002";

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The id checks are separate ifs, not else-ifs. The tracking call at the end runs for
        // every click, whichever branch matched.
        super.onClick(v);
        if (v.getId() == R.id.tvFocusOn) {
            LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_home),"去开启推送");
            AppNavigator.jumpToOpenPushPer(mActivity);
        }

        if (v.getId() == R.id.iv_close_cancel_account) {
            rl_revocation_cancel_account.setVisibility(View.GONE);
            // Remembers the dismissal so a later cancel-info reply keeps the banner hidden.
            mIsCloseCancelAccountTip = true;
        }

        if (v.getId() == R.id.btn_revocation_cancel_account) {
            // The revoke request is sent only from the action passed to showDialog, never straight
            // from the click.
            showDialog("", "确认要撤销申请吗？", "确认", "取消", false, () -> {
                revokeUserCancel();
            });
        }

        if (v.getId() == R.id.tv_go_cancel_account) {
            startActivity(new Intent(getActivity(), CancelAccountActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 介面初始化入口
     *
     * @param inflater           ..
     * @param container          ..
     * @param savedInstanceState ..
     * @return
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the child views are looked up later in
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must find the views before initListener attaches handlers, and
        // pageCreate must be true before any schedule request can run.
        isInit = true;
        initView(view);
        initListener();
        pageCreate = true;
        // Cancel info is requested once per view creation here; the rest of the data waits for
        // visibility, resume, a pull or an event.
        requestUserCancelInfo();
    }

    private void initView(View view) {
        mActivity = this.getActivity();
        View status_bar = view.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
        // Sets the spacer view's height to the system status bar height, so the content starts
        // below the bar in an immersive window.
        layoutParams.height = ImmersiveWindowHelper.getStatusBarHeight(mActivity);
        status_bar.setLayoutParams(layoutParams);

        /* 個人資訊 */
        ll_store_info = view.findViewById(R.id.ll_store_info);
        iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        // Gives the avatar a 2dp white ring.
        iv_avatar.setBorderWidth(AppNavigator.dpToPx(2));
        iv_avatar.setBorderColor(mActivity.getColor(R.color.white));
        tv_coach_nickname = (TextView) view.findViewById(R.id.tv_coach_nickname);
        tv_see_my_store = view.findViewById(R.id.tv_see_my_store);

        /* 推廣會員卡 */
        tv_promotion_store = view.findViewById(R.id.tv_promotion_store);

        refreshRecyclerView = view.findViewById(R.id.lv_class);

        /* 開啟推送通知 */
        clFocusOnContent = view.findViewById(R.id.clFocusOnContent);
        tvFocusOn = view.findViewById(R.id.tvFocusOn);

        rl_revocation_cancel_account = view.findViewById(R.id.rl_revocation_cancel_account);
        iv_close_cancel_account = view.findViewById(R.id.iv_close_cancel_account);
        btn_revocation_cancel_account = view.findViewById(R.id.btn_revocation_cancel_account);
        tv_go_cancel_account = view.findViewById(R.id.tv_go_cancel_account);
        // Underlines the link-style text by setting the paint flags. This replaces any flags that
        // were already set.
        tv_go_cancel_account.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cancel_account_effective_time = view.findViewById(R.id.tv_cancel_account_effective_time);

        // The pull-to-refresh wrapper supplies the inner RecyclerView. The adapter installed here
        // is the one that every later request fills.
        rv_class = refreshRecyclerView.getContentView();
        rv_class.setLayoutManager(new LinearLayoutManager(mActivity));
        mHomeAdapter = new HomeListAdapter(getActivity());
        rv_class.setAdapter(mHomeAdapter);

        // Registered on the first view creation and unregistered in onDestroy. The countdown timer
        // is also stopped there.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initListener() {
        tvFocusOn.setOnClickListener(this);
        btn_revocation_cancel_account.setOnClickListener(this);
        iv_close_cancel_account.setOnClickListener(this);
        tv_go_cancel_account.setOnClickListener(this);
        // The store header does nothing until a combined reply has set mStoreInfoModel. Store
        // status 0 calls toActivateStore; any other status calls toMogulMiniPage with the home
        // route plus the cached coach user id appended.
        ll_store_info.setOnClickListener(v -> {
            if (mStoreInfoModel != null) {
                LantedorSensorsDataApi.getInstance().trackAppViewClick(mActivity.getString(R.string.tab_home),"教练花名");
                if (mStoreInfoModel.getStoreStatus() == 0) {
                    AppNavigator.toActivateStore(mActivity);
                } else {
                    AppNavigator.toMogulMiniPage(mActivity, PromotionConstants.HomeShareRoute.ROUTER_HOME_MAIN + AppNavigator.getCacheCoachUserId());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_promotion_store.setOnClickListener(v -> {
            MembershipCardShareDialog cardShareDialog = new MembershipCardShareDialog(mActivity);
            cardShareDialog.setCardBean(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A pull reloads every section. Only the schedule callbacks call completeRefresh, and they
        // do it on success, error and failure.
        refreshRecyclerView.setOnRefreshListener(view -> {
            refreshAllData();
        });
        mHomeAdapter.setOnInterBtnClickListener(new HomeListAdapter.InterBtnClickListener() {
            @Override
            public void onEditClick(ClassScheduleResponse.DaySchedule.ClassRoomItem item) {
                Intent intent = new Intent(getActivity(), AddClassActivity.class);
                intent.putExtra("bundle_room_id", item.getRoomId());
                intent.putExtra("CoachStatus", item.getCoachStatus());
                startActivity(intent);
            }

            @Override
            public void onCancelClick(ClassScheduleResponse.DaySchedule.ClassRoomItem item) {
                // After the cancel call succeeds, only the schedule is reloaded; errors fall to
                // the default ApiCallback handling.
                pend(HomeApi.getCancelClass(item.getRoomId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        requestClassSchduleList();
                    }
                }));
            }

            @Override
            public void onShareClick(ClassScheduleResponse.DaySchedule.ClassRoomItem item) {
                ShareDialog shareDialog = new ShareDialog(getActivity(), item.getRoomId());
                shareDialog.show();
            }

            @Override
            public void onHeaderSchduleClick(ClassScheduleResponse.DaySchedule daySchedule) {
                // A header click that arrives during a layout pass is deferred with post, so the
                // list update runs after the pass ends.
                if (!rv_class.isComputingLayout()) {
                    refreshData(daySchedule);
                } else {
                    rv_class.post(() -> refreshData(daySchedule));
                }
            }

            @Override
            public void onHeaderMsgClick() {
                // 訊息通知
                LantedorSensorsDataApi.getInstance().trackMessageClick(AppNavigator.getCacheCoachNickName());
                jumpToMsgNotification();
            }

            @Override
            public void requestTaskClick(String taskCode) {
                requestTaskClickByTaskCode(taskCode);
            }

            @Override
            public void onCloseTip(CoachTaskPageRsp.CoachTaskModel taskCode) {
                // A null model is ignored. Otherwise its task code is sent, and the tip list
                // reloads on success.
                if (taskCode != null) {
                    requestCloseTip(taskCode.getTaskCode());
                }
            }

            @Override
            public void showSceneTaskRemindDialog() {
                showSceneTaskDialog();
            }

            @Override
            public void canShowPromotionProDialog() {
                // getPopup returns a Boolean, so the null checks come first. Only the first true
                // value opens the order page and reports the task click.
                if (mProPopupModel != null && mProPopupModel.getPopup() != null && mProPopupModel.getPopup()) {
                    if (mIsShownCompleteDialog) {
                        return;
                    } else {
                        // 本次打开页面只出现一次
                        mIsShownCompleteDialog = true;
                        AppNavigator.toDMOrder(mActivity);
                        requestTaskClickByTaskCode(mProPopupModel.getTaskCode());
                    }
                }
            }
        });
    }

    //消息通知
    private void jumpToMsgNotification() {
        // Marks all messages read without waiting for the reply, then opens the message list.
        pend(HomeApi.readAllMsg());
        startActivity(new Intent(HomePageFragment.this.getContext(), MsgNotificationActivity.class));
    }

    /**
     * 获取版本名
     *
     * @return
     */
    private String getVersionName() {
        // Returns the app's versionName, or an empty string when the package lookup fails; it is
        // sent with the config request.
        PackageManager packageManager = this.getActivity().getPackageManager();
        PackageInfo packageInfo;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(this.getActivity().getPackageName(), 0);

            versionCode = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsVisibleToUser) {
            refreshAllData();
        }
    }

    /**
     * 刷新所有数据
     */
    private void refreshAllData() {
        // The requests are independent, and each updates its own part of the screen when its reply
        // arrives, in whatever order the replies come.
        requestHomeTaskCombine();
        requestClassSchduleList();
        requestGetIosApolloConfig();
        // 检查通知设置
        checkNotifySetting();
    }

    /**
     * 刷新数据
     *
     * @param daySchedule
     */
    private void refreshData(ClassScheduleResponse.DaySchedule daySchedule) {
        // A null or empty room list is replaced with a new empty list, so the adapter gets a list
        // from this path in every case.
        if(daySchedule.getClassRoomList() == null || daySchedule.getClassRoomList().size() == 0) {
            mHomeAdapter.setList(new ArrayList<>());
        } else {
            mHomeAdapter.setList(daySchedule.getClassRoomList());
        }
    }


    /**
     * 请求课程列表信息/
     */
    private void requestClassSchduleList() {
        if (!pageCreate) {
            return;
        }
        // Every outcome ends the pull-to-refresh state first. A reply with an empty day list
        // returns early and leaves the previous schedule header in place.
        pend(HomeApi.getCoachSchedule(null, "", "", new ApiCallback<ClassScheduleResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                refreshRecyclerView.completeRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
                refreshRecyclerView.completeRefresh();
            }

            @Override
            public void onSuccess(ClassScheduleResponse response) {
                refreshRecyclerView.completeRefresh();
                if (response != null && response.getData() != null) {
                    if (response.getData().size() == 0) {
                        return;
                    }
                    mHomeAdapter.setHeaderSchduleData(response);
                }

            }
        }));
    }

    /**
     * 关闭首页提示
     *
     * @param taskCode task code
     */
    private void requestCloseTip(String taskCode) {
        // The loading dialog is hidden on success, error and failure. On success the tip list is
        // fetched again, so the tip sections are rebuilt from fresh data.
        showLoadingDialog();
        pend(HomeApi.closeHomeTip(taskCode, new ApiCallback<CommonResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(CommonResponse response) {
                hideLoadingDialog();
                requestTipList();
            }
        }));
    }

    private void requestGetIosApolloConfig() {
        //获取开关灰度配置
        pend(HomeApi.getAndroidApolloConfig(getVersionName(), new ApiCallback<ApolloConfigRsp>() {
            @Override
            public void onSuccess(ApolloConfigRsp response) {
                if (response != null && response.getData() != null) {
                    SharedPreferencesManager.getInstance().setString("sp_key_android_flag", response.getData().getFlag());
                }
            }
        }));
    }

    /**
     * 请求首页任务合并接口
     */
    private void requestHomeTaskCombine() {
        pend(HomeApi.getHomeTaskCombine(new ApiCallback<HomeTaskCombineRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
            }

            @Override
            public void onSuccess(HomeTaskCombineRsp response) {
                if (response != null && response.getData() != null) {
                    HomeTaskCombineRsp.HomeTaskCombineModel combineModel = response.getData();
                    // Only a non-null popup model replaces the stored one.
                    if (combineModel.getProPopupModel() != null) {
                        mProPopupModel = combineModel.getProPopupModel();
                    }

                    //场景化
                    if (combineModel.getTenantSceneTaskV2() != null) {
                        HomeTaskCombineRsp.HomeSceneTaskPageModel model = combineModel.getTenantSceneTaskV2();
                        mHomeAdapter.setHeaderSceneTaskData(model);
                        // 判断是否全部任务都完成
                        if (model.getIfAllCompleted() != null) {
                            CoachTaskManager.getInstance().setIsAllTaskComplete(model.getIfAllCompleted());
                        } else {
                            // When the server omits the flag, the group counts as all complete
                            // only if the scene task list is null or empty.
                            CoachTaskManager.getInstance().setIsAllTaskComplete(StringUtils.isNullOrZeroSize(model.getSceneTaskModels()));
                        }

                        if (model.getIfEnter() != null) {
                            CoachTaskManager.getInstance().setIfEnter(model.getIfEnter());
                        } else {
                            // ifEnter falls back the same way: it is true only for a null or empty
                            // scene task list.
                            CoachTaskManager.getInstance().setIfEnter(StringUtils.isNullOrZeroSize(model.getSceneTaskModels()));
                        }

                        if (StringUtils.isNotNullOrZeroSize(model.getSceneTaskModels())) {
                            // The current task comes from the first group whose ifAllCompleted is
                            // false. If every group is complete, the loop ends without calling
                            // setCurrentTask and the earlier value stays.
                            for (OpenStoreTaskRsp.TaskGroupModel task : model.getSceneTaskModels()) {
                                // 找到第一个未完成的任务组
                                if (!task.getIfAllCompleted()) {
                                    // 获取当前任务
                                    CoachTaskManager.getInstance().setCurrentTask(mHomeAdapter.findCurrentTask(task.getTenantTasks()));
                                    break;
                                }
                            }
                        } else {
                            CoachTaskManager.getInstance().setCurrentTask(null);
                        }
                    }


                    if (combineModel.getToDoTasks() != null) {
                        // System to-do tasks show only when the all-complete flag is true. That
                        // flag was set just above, or is left from an earlier reply when this one
                        // has no scene data.
                        if (CoachTaskManager.getInstance().getIsAllTaskComplete()) {
                            mHomeAdapter.setHeaderSystemTaskData(combineModel.getToDoTasks());
                        } else {
                            mHomeAdapter.setHeaderSystemTaskData(null);
                        }
                    } else {
                        mHomeAdapter.setHeaderSystemTaskData(null);
                    }

                    if (combineModel.getTenantTabList() != null) {
                        //小工具
                        mHomeAdapter.setHeaderToolData(combineModel.getTenantTabList());
                    }
                    //激励标语
                    mHomeAdapter.setHeaderMotivationalTaskData(combineModel.getInspireTaskResponse());
                    //消息通知
                    if (combineModel.getLatestNotifyMessageModelList() != null) {
                        if (combineModel.getLatestNotifyMessageModelList().getLatestNotifyMessageModelList() != null) {
                            mHomeAdapter.setHeaderMsgData(combineModel.getLatestNotifyMessageModelList());
                        }
                    }

                    //Tips
                    if (combineModel.getTodoTipsV2Response() != null) {
                        if (combineModel.getTodoTipsV2Response().getTodoTipsResponses() != null) {
                            showTipList(combineModel.getTodoTipsV2Response().getTodoTipsResponses());
                        }
                    }

                    // Assigned even when null, which turns the store header click into a no-op
                    // until a later reply sets it again.
                    mStoreInfoModel = combineModel.getTenantStoreInfo();

                    if (mStoreInfoModel != null) {
                        // Glide is given the application context, so the load is not bound to this
                        // fragment's lifecycle. An empty head image URL loads the default avatar
                        // resource instead.
                        Glide.with(LantedorApplication.sAppContext)
                                .load(TextUtils.isEmpty(mStoreInfoModel.getHeadImg()) ? R.mipmap.ic_default_avator : mStoreInfoModel.getHeadImg())
                                .error(R.mipmap.ic_default_avator)
                                .into(iv_avatar);
                        tv_coach_nickname.setVisibility(View.VISIBLE);
                        tv_coach_nickname.setText(StringUtils.getStrWithOutNull(mStoreInfoModel.getNickName()));
                        // 状态：0-未开通
                        if (mStoreInfoModel.getStoreStatus() == 0) {
                            tv_see_my_store.setVisibility(View.GONE);
                            tv_promotion_store.setVisibility(View.GONE);
                            Drawable drawable = mActivity.getDrawable(R.mipmap.ic_arrow_solid_right);
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                tv_coach_nickname.setCompoundDrawables(null, null, drawable, null);
                                tv_coach_nickname.setCompoundDrawablePadding(AppNavigator.dpToPx(5));
                            }
                        } else {
                            tv_see_my_store.setVisibility(View.VISIBLE);
                            // The promotion link also depends on the shared all-complete flag set
                            // earlier in this callback.
                            tv_promotion_store.setVisibility(CoachTaskManager.getInstance().getIsAllTaskComplete()
                                    ? View.VISIBLE : View.GONE);
                            tv_coach_nickname.setCompoundDrawables(null, null, null, null);
                        }
                    }
                }
            }
        }));
    }

    /**
     * 上报点击系统任务
     *
     * @param taskCode
     */
    private void requestTaskClickByTaskCode(String taskCode) {
        // Fire-and-forget report: the success body is ignored, and errors use the default callback
        // handling.
        pend(HomeApi.tenantTaskClickEvent(taskCode, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

            }
        }));
    }

    private void showSceneTaskDialog() {
        // The confirm action reads the current task at click time, not when the dialog opens. A
        // taskDescPage of 1 opens the scene detail with the id as a string, other values use the
        // task's router, and a null task does nothing.
        showDialog(getString(R.string.dialog_scene_complete_title), "",
                getString(R.string.dialog_scene_complete_btn_text), "", true, () -> {
                    CoachTaskPageRsp.CoachTaskModel taskModel = CoachTaskManager.getInstance().getCurrentTask();
                    if (taskModel != null) {
                        if (taskModel.getTaskDescPage() == 1) {
                            AppNavigator.toSceneTaskDetail(mActivity, StringUtils.getStrWithOutNull(taskModel.getId()));
                        } else {
                            AppNavigator.jumpRouterByTask(mActivity, taskModel);
                        }
                    }
                });
    }

    /**
     * 获取多任务
     */
    private void requestTipList() {
        // Refetches only the tips and sends them through showTipList, the same path the combined
        // reply uses.
        pend(HomeApi.getTipList(new ApiCallback<HomeTipListRsp>() {
            @Override
            public void onSuccess(HomeTipListRsp response) {
                if (response != null && response.getData() != null && response.getData().getTodoTipsResponses() != null) {
                    showTipList(response.getData().getTodoTipsResponses());
                }
            }
        }));
    }

    /**
     * 展示多任务
     *
     * @param tipsList 接口返回的数据模型
     */
    private void showTipList(List<HomeTipListRsp.HomeTipModel> tipsList) {
        // Splits tips by taskAttribute into two lists for the adapter, merging the child models of
        // every matching entry. Other attributes are dropped, and null child lists add nothing.
        // For example, entries 301 with [a,b], 302 with null and 301 with [c] give list301 =
        // [a,b,c] and list302 = [].
        List list301 = new ArrayList<>();
        List list302 = new ArrayList<>();
        for (HomeTipListRsp.HomeTipModel tip : tipsList) {
            if (tip.getTaskAttribute().equals("301")) {
                list301.addAll(tip.getTodoTipsModels() == null ? new ArrayList() : tip.getTodoTipsModels());
            } else if (tip.getTaskAttribute().equals("302")) {
                list302.addAll(tip.getTodoTipsModels() == null ? new ArrayList() : tip.getTodoTipsModels());
            }
        }

        mHomeAdapter.setHeaderTipData(list301, list302);
    }

    /**
     * Subscribes to every posted Object and runs on the main thread, so each instanceof branch may
     * change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object msg) {
        if (msg instanceof ClassRecord) {
            requestClassSchduleList();
        }

        // Only MessageEvents of type 1 trigger a full refresh; other types are ignored.
        if (msg instanceof MessageEvent && ((MessageEvent) msg).getType() == 1) {
            refreshAllData();
        }

        if (msg instanceof AccountEvent) {
            Log.d(TAG, "onEvent: " + ((AccountEvent) msg).getType());
            // Type 1 stops any running countdown and asks for the cancel info again; type 2 hides
            // the banner and stops the countdown without a request.
            if (((AccountEvent) msg).getType() == 1) {
                if (mCancelAccountCountdownTimer != null) {
                    mCancelAccountCountdownTimer.onDestroy();
                }
                requestUserCancelInfo();
            }
            if (((AccountEvent) msg).getType() == 2) {
                rl_revocation_cancel_account.setVisibility(View.GONE);
                if (mCancelAccountCountdownTimer != null) {
                    mCancelAccountCountdownTimer.onDestroy();
                }
            }
        }
    }

    /**
     * 检查通知设置
     */
    private void checkNotifySetting() {
        // Runs on every full refresh, so the prompt hides on the first refresh after notifications
        // are enabled.
        if (!NotificationUtil.areNotificationsEnabled(mActivity)) {
            clFocusOnContent.setVisibility(View.VISIBLE);
        } else {
            clFocusOnContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (mIsVisibleToUser) {
            if (isInit && mHomeAdapter != null) {
                refreshAllData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to match the registration in initView, so events stop arriving
        // after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        if (mCancelAccountCountdownTimer != null) {
            mCancelAccountCountdownTimer.onDestroy();
        }
    }

    // 获取待注销信息
    private void requestUserCancelInfo() {
        // Shows the banner only when a cancellation has been submitted and the user has not closed
        // the banner; Boolean.TRUE.equals treats a null flag as false.
        pend(LoginApi.getUserCancelInfo(new ApiCallback<CancelInfoResponse>() {
            @Override
            public void onSuccess(CancelInfoResponse response) {
                if (response != null && response.getData() != null) {
                    if (!mIsCloseCancelAccountTip && Boolean.TRUE.equals(response.getData().getCancelSubmit())) {
                        rl_revocation_cancel_account.setVisibility(View.VISIBLE);
                        // One helper is kept, so a new start stops the countdown still running.
                        if (mCancelAccountCountdownTimer == null) {
                            mCancelAccountCountdownTimer = new CountdownTimerHelper();
                        }
                        // The end point is the current time in milliseconds plus
                        // getCancelTimeLeft, so that value is added as milliseconds. The banner
                        // text uses the day, hour and minute given to onProcess and leaves out
                        // seconds.
                        mCancelAccountCountdownTimer.start(System.currentTimeMillis() + response.getData().getCancelTimeLeft(), new CountdownTimerHelper.CountdownCallback() {
                            @Override
                            public void onFinish() {
                                // The banner hides when the countdown finishes.
                                rl_revocation_cancel_account.setVisibility(View.GONE);
                            }

                            @Override
                            public void onProcess(int day, int hour, int minute, int second) {
                                tv_cancel_account_effective_time.setText(String.format("%d天%d时%d分后生效", day, hour, minute));
                            }
                        });
                    } else {
                        rl_revocation_cancel_account.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    // 撤回注销申请
    private void revokeUserCancel() {
        // Success hides the banner. Errors and failures show a toast and leave the banner as it
        // is.
        pend(LoginApi.revokeUserCancel(new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                ToastUtils.showMessage("撤回注销失败");
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
                ToastUtils.showMessage("撤回注销失败");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showMessage("撤回注销成功");
                rl_revocation_cancel_account.setVisibility(View.GONE);
            }
        }));
    }
}
