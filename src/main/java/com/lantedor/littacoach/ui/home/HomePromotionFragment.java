/*
 * Drives a promotion home page. It loads a coach's promotion status, a menu grid, store configs
 * and store stats over the network and pushes each result into one shared PersonMenuAdapter. That
 * adapter calls back here for dialogs, navigation and task-click reports. refreshData starts three
 * requests; the menu-list request is chained from a successful promotion-status response, so the
 * menu renders only after mCoachPromotionStatusModel is set. A lazily inflated ViewStub holds an
 * auto-advancing advertising carousel, driven by a main-looper Handler that reposts itself until
 * onPause, onDestroy or the start button stops it.
 */
package com.lantedor.littacoach.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.utils.UrlUtils;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.common.business.model.EmptyEvents.RefreshEvent;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.GuideDialogResponse;
import com.lantedor.littacoach.ui.home.adapter.PersonMenuAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.ui.home.bean.OrderStatsResponse;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.adapter.GymAdvertisePagerAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.GymAdvertiseSlideListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.MogulPromotionRsp;
import com.lantedor.littacoach.ui.promotion.bean.OpenStoreTaskRsp;
import com.lantedor.littacoach.ui.promotion.bean.StoreListResponse;
import com.lantedor.littacoach.ui.promotion.view.PromotionStoreDialog2;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePromotionFragment extends LantedorBaseFragment implements View.OnClickListener {
    private static final String SHARE_EX_CLASS = "share_ex_class";
    private static final String SHARE_FAMILIAR_MEMBERS = "share_familiar_members";
    private static final String USE_POSTURE_ASSESSMENT = "use_posture_assessment";

    /**
     * Task codes reported to the task-click endpoint: the first when the carousel's start button
     * is tapped, the second when the store-opened dialog is shown.
     */
    private static final String CLICK_START_BUTTON = "click_start_button";
    private static final String CLICK_OPEN_STORE_TASK_POPUP = "click_open_store_task_popup";
    /**
     * Set in onViewCreated; setUserVisibleHint ignores visibility until then, so refreshData never
     * reaches the views and adapter before initView has created them.
     */
    private boolean isInit = false;
    private View mRootView;
    private Activity mActivity;
    private RecyclerView rv_big_person_menu;
    private LinearLayout ll_error_empty;
    private Button btn_refresh;
    private PersonMenuAdapter menuAdapter;
    /**
     * Last value from setUserVisibleHint, false by default; onResume refreshes only while this is
     * true.
     */
    private boolean mIsVisibleToUser;
    /**
     * Promotion status from requestPromotionStatus; its type drives checkRightsStatus, and until
     * the first successful response it is null, which makes checkRightsStatus return false.
     */
    private GuideDialogResponse.GuideDialogData mCoachPromotionStatusModel;
    /**
     * Menu data from requestBigPersonMenuList; its user id and store path feed navigation, so item
     * clicks and store types 1 and 3 do nothing while it is null.
     */
    private MogulPromotionRsp.MogulHomeData mBigPersonMenuModel;

    private ViewStub vs_gym_advertise;
    /**
     * Set by the stub's inflate listener; initGymAdvertiseView inflates and wires the carousel
     * only while this is false, because a ViewStub can be inflated just once.
     */
    private boolean mIsViewStubInflated = false;

    private RelativeLayout rl_gym_advertise;
    private ViewPager vp_gym_advertise;
    private RecyclerView rv_slide_list;
    private TextView tv_open_gym;

    private Handler mCirclePlayHandler;
    private Runnable mCirclePlayRunnable;
    /**
     * Delay in milliseconds between carousel page advances; fillCirclePlayAdvertiseData sets it
     * from a server frequency in seconds, e.g. 5 becomes 5000, or 3000 when the frequency is 0.
     */
    private int mCirclePlayFre = 3000;//轮播频率，默认3s
    private GymAdvertisePagerAdapter mPagerAdapter;
    private GymAdvertiseSlideListAdapter mSlideAdapter;
    /**
     * Image list handed to both carousel adapters; fillCirclePlayAdvertiseData clears and refills
     * this same list object, and its size is the modulus that maps pager positions to images.
     */
    private List<String> mGymAdvertiseList = new ArrayList<>();
    /**
     * Store configs picked out by name in requestStoreConfig; each keeps its last value when a
     * later response lacks that name, and showStoreDescDialog shows nothing until all three are
     * set.
     */
    private StoreListResponse.StoreInfo mWechatConfig;
    private StoreListResponse.StoreInfo mDouyinConfig;
    private StoreListResponse.StoreInfo mAlipayConfig;
    /**
     * Request code for the webview started by gotoStore type 2; onActivityResult matches it
     * against the webview's failure result code.
     */
    public static final int REQUEST_CODE_WEBVIEW = 0x01;
    public static final String HOME_PROMOTION_ROUTE_CODE = "1001";
    /**
     * Guards showTaskCompleteDialog so the store-opened dialog and its task click happen at most
     * once per fragment instance.
     */
    private boolean mIsShownCompleteDialog = false;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // tv_open_gym exists only after the stub is inflated, so its case can fire only once the
        // carousel is built. Hiding the carousel first also keeps startCirclePlayAdvertise from
        // restarting it, since that method requires the container not to be GONE.
        switch (v.getId()) {
            case R.id.btn_refresh:
                refreshData();
                break;
            case R.id.tv_open_gym:
                rl_gym_advertise.setVisibility(View.GONE);
                //停止轮播
                stopCirclePlayAdvertise();
                //点击开始跑马按钮
                requestTaskClickByTaskCode(CLICK_START_BUTTON);
                LantedorSensorsDataApi.getInstance().trackClickStartGym(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone());
                break;
        }
        // Reports the click to analytics auto-tracking after handling, for every view id including
        // ones no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (mIsVisibleToUser && isInit) {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        //停止轮播
        stopCirclePlayAdvertise();
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is guarded because onCreateView can run again on the same instance when its
        // view is recreated, and EventBus throws on a second registration; unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_promotion_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        isInit = true;
        mRootView = view;
        initView();
        initListener();
    }

    private void initView() {
        // The status-bar background view is sized to the status bar height so content begins below
        // it; the null check allows layouts without that view.
        View view = mRootView.findViewById(R.id.iv_window_bg);
        if (view != null) {
            view.getLayoutParams().height = ImmersiveWindowHelper.getStatusBarHeight(mActivity);
        }
        ll_error_empty = mRootView.findViewById(R.id.ll_error_empty);
        btn_refresh = mRootView.findViewById(R.id.btn_refresh);
        rv_big_person_menu = mRootView.findViewById(R.id.rv_big_person_menu_outer);
        menuAdapter = new PersonMenuAdapter(mActivity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);//复合布局需要单独设置占位规则
        // Items of view type 2 take one of the four columns, so four of them share a row; every
        // other type spans all four columns as a full-width row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return menuAdapter.getItemViewType(position) == 2 ? 1 : 4;
            }
        });
        rv_big_person_menu.setLayoutManager(gridLayoutManager);
        rv_big_person_menu.setAdapter(menuAdapter);

        //引导视图，事先声明
        vs_gym_advertise = mRootView.findViewById(R.id.vs_gym_advertise);
        // The listener flips mIsViewStubInflated when inflate runs, so the flag stays false until
        // initGymAdvertiseView first inflates the stub.
        vs_gym_advertise.setOnInflateListener((viewStub, inflated) -> mIsViewStubInflated = true);
    }

    private void initListener() {
        btn_refresh.setOnClickListener(this);
        // The adapter calls back here for each user action on the menu; the listeners below turn
        // those into dialogs, navigation and task-click reports.
        menuAdapter.setOnCourseClickListen(new PersonMenuAdapter.CourseClickListener() {
            @Override
            public void onItemClick(MogulPromotionRsp.MogulTabModel mogulTabModel) {
                // Both the item and the loaded menu must be non-null because the menu supplies the
                // user id for the route; pro-only items can still be stopped by checkProStatus.
                if (mogulTabModel != null && mBigPersonMenuModel != null) {
                    if (checkProStatus(mogulTabModel)) {
                        AppNavigator.promotionRouterJump(mActivity, mogulTabModel.getRouteType(), mogulTabModel.getRoutePath(), mogulTabModel.getTitle(), mBigPersonMenuModel.getUserId());
                    }
                }
            }

            @Override
            public void onHeadListener(String type) {
                // Maps the store-name string reported by the header to the type used by
                // showStoreDescDialog and gotoStore, 1, 2 and 3 in the same order as the store
                // configs; any other string is ignored.
                switch (type) {
                    case "微信店铺":
                        showStoreDescDialog(1);
                        break;
                    case "抖音店铺":
                        showStoreDescDialog(2);
                        break;
                    case "支付宝店铺":
                        showStoreDescDialog(3);
                        break;
                }
            }

            @Override
            public void showAssistantDialog() {
                // The confirm action reads mCoachPromotionStatusModel's jump URL when tapped, so
                // it needs the promotion status to have loaded.
                showDialog("为了保证会员服务，请添加运营小助理", "", "去添加", "知道了",
                        () -> ShareUtils.toMiniBigPersonProgramPage(mActivity, mCoachPromotionStatusModel.getJumpUrl()));
            }

            @Override
            public void showRightsDialog(int type) {
                // Type 1 picks the not-yet-opened wording and any other value the expired wording;
                // either way confirm goes to the order page and the second button to the
                // invite-code page.
                showDialog(type == 1 ? "您还未开通商家端使用权益" : "您的商家端产品使用权益已到期", type == 1 ? "开通后即可使用商家端服务会员获取收益" : "将无法再获得会员收益，请及时续费",
                        type == 1 ? "去开通" : "去续费", "我有兑换口令", new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AppNavigator.toDMOrder(mActivity);
                    }

                    @Override
                    public void onCancel() {
                        AppNavigator.toInviteCode(mActivity);
                    }
                });
            }

            @Override
            public void requestTaskClick(String taskCode) {
                requestTaskClickByTaskCode(taskCode);
            }

            @Override
            public void showTaskCompleteDialog() {
                if (!mIsShownCompleteDialog) {
                    mIsShownCompleteDialog = true;
                    showTaskCompleteDialogByTask();
                }
            }

            @Override
            public void jumpRouter(CoachTaskPageRsp.CoachTaskModel item) {
                String coachUserId = AppNavigator.getCacheCoachUserId();
                // Returns without doing anything unless a cached coach user id, a jump type and a
                // jump URL are all present, since every route below uses them.
                if (TextUtils.isEmpty(coachUserId) || item == null || TextUtils.isEmpty(item.getJumpType()) || TextUtils.isEmpty(item.getJumpUrl())) {
                    return;
                }
                // The task jump type is translated into a route type for promotionRouterJump: 1 to
                // 3, 2 to 1, 3 to 5 and 4 to 2; unknown types do nothing. Type 2 URLs containing
                // toSharePromotion open the marketing tool detail page instead.
                switch (item.getJumpType()) {
                    case "1":
                        AppNavigator.promotionRouterJump(mActivity, String.valueOf(3), item.getJumpUrl(), item.getTaskTitle(), coachUserId);
                        break;
                    case "2":
                        if (item.getJumpUrl().contains("toSharePromotion")) {
                            toSharePromotion(item);
                            return;
                        }
                        AppNavigator.promotionRouterJump(mActivity, String.valueOf(1), item.getJumpUrl(), item.getTaskTitle(), coachUserId);
                        break;
                    case "3":
                        AppNavigator.promotionRouterJump(mActivity, String.valueOf(5), item.getJumpUrl(), item.getTaskTitle(), coachUserId);
                        break;
                    case "4":
                        AppNavigator.promotionRouterJump(mActivity, String.valueOf(2), item.getJumpUrl(), item.getTaskTitle(), coachUserId);
                        break;
                }

            }

            @Override
            public void showMogulPreviewDialog() {
                clickShowMogulPreviewDialog();
            }
        });
    }

    private void toSharePromotion(CoachTaskPageRsp.CoachTaskModel item) {
        // Takes the first id parameter from the URL query: for a=1&id=42&b=3 the loop splits on &
        // and then =, matches id and stops with 42. Pairs that do not split into exactly two parts
        // are skipped, and no page opens when id is missing or empty.
        String id = "";
        String query = Uri.parse(item.getJumpUrl()).getQuery();
        if (query != null) {
            String[] split = query.split("&");
            for (String s : split) {
                String[] params = s.split("=");
                if (params.length == 2 && params[0].equals("id")) {
                    id = params[1];
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(id)) {
            AppNavigator.toMaketingToolDetail(mActivity, id);
        }
    }

    private void clickShowMogulPreviewDialog() {
        // Only a cached value that parses as true skips the dialog; a missing or other value shows
        // it and saves true first, so the next tap goes straight to the page.
        String isShownPreviewDialog = AppNavigator.getSpCacheByKey("sp_key_is_shown_preview_dialog");
        //true 不用再弹窗提醒了
        if (TextUtils.isEmpty(isShownPreviewDialog) || !Boolean.parseBoolean(isShownPreviewDialog)) {
            //false 需要弹窗提醒
            //弹窗
            SpUtils.saveObject(mActivity, "sp_key_is_shown_preview_dialog", true);
            // Both branches open the store page in preview mode, which appends isCoachPreview=1 to
            // the URL.
            showDialog("即将以用户视角，跳转到微信查看大人物店铺", "", "知道了 ", "", () -> gotoMogulMainPage(true));
        } else {
            //跳转
            gotoMogulMainPage(true);
        }

    }

    private void refreshData() {
        // These three requests run independently; the menu list is not requested here but chained
        // from the promotion-status success, so the menu is drawn only after the rights status is
        // known.
        requestStoreConfig();
        requestPromotionStatus();
        requestStoreData();
    }

    private boolean checkProStatus(MogulPromotionRsp.MogulTabModel mogulTabModel) {
        // Only items marked pro are gated; they pass only when checkRightsStatus is true,
        // otherwise the pro dialog names the item and the jump is cancelled.
        if (mogulTabModel.getIfPro() && !checkRightsStatus()) {
            // 弹窗提示
            showProDialog(mogulTabModel.getTitle());
            return false;
        } else {
            return true;
        }
    }

    private boolean checkRightsStatus() {
        // Rights count as active only when the status is loaded and its type is neither 1 nor 2;
        // for example type 0 or 3 gives true, type 1 or 2 gives false.
        if (mCoachPromotionStatusModel == null) {
            return false;
        }
        if (mCoachPromotionStatusModel.getType() == 1) {
            return false;
        }
        return mCoachPromotionStatusModel.getType() != 2;
    }

    private void showProDialog(String name) {
        // The popup display and a later confirm tap are tracked as separate events with the same
        // item name, and confirm then leads to the order page.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), name);
        final CommonProDialog mDialog = new CommonProDialog(mActivity);
        mDialog.setCancelable(true);
        mDialog.setTitle(name);
        mDialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), name);
            AppNavigator.toDMOrder(mActivity);
        });
        mDialog.showSuspend();
    }

    private void requestBigPersonMenuList() {
        // Every outcome switches between the error panel and the menu grid, so a failed refresh
        // hides a menu that was shown before until a later request succeeds.
        pend(PromotionApi.getBigPersonMenuList(new ApiCallback<MogulPromotionRsp>() {

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                ll_error_empty.setVisibility(View.VISIBLE);
                rv_big_person_menu.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request response) {
                super.onFailure(request, callback, response);
                ll_error_empty.setVisibility(View.VISIBLE);
                rv_big_person_menu.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(MogulPromotionRsp result) {
                // A response without menu data is handled like a failure and shows the error panel
                // with its refresh button.
                if (result.getData() == null || result.getData() == null) {
                    ll_error_empty.setVisibility(View.VISIBLE);
                    rv_big_person_menu.setVisibility(View.GONE);
                } else {
                    ll_error_empty.setVisibility(View.GONE);
                    rv_big_person_menu.setVisibility(View.VISIBLE);
                    showData(result.getData());
                }
            }
        }));
    }

    private void requestOpenStoreTaskList() {
        // Only successful responses with data reach the adapter; other outcomes leave the
        // adapter's open-store task unchanged.
        pend(PromotionApi.getOpenStoreTaskList(new ApiCallback<OpenStoreTaskRsp>() {

            @Override
            public void onSuccess(OpenStoreTaskRsp result) {
                if (result != null && result.getData() != null) {
                    OpenStoreTaskRsp.DataBean data = result.getData();
                    if (menuAdapter != null) {
                        menuAdapter.setOpenStoreTaskBean(data);
                    }
                }
            }
        }));
    }

    private void requestPromotionStatus() {
        // Skipped without a cached coach user id, in which case the menu list is not requested
        // either.
        if (StringUtils.isNotNullOrZeroLenght(AppNavigator.getCacheCoachUserId())) {
            pend(PromotionApi.queryCoachPromotionStatus(new ApiCallback<GuideDialogResponse>() {

                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request response) {
                    super.onFailure(request, callback, response);
                }

                @Override
                public void onSuccess(GuideDialogResponse result) {
                    if (result != null && result.getData() != null) {
                        // The status is stored and given to the adapter before the menu request
                        // starts, so checkRightsStatus and the menu rows see the new status.
                        mCoachPromotionStatusModel = result.getData();
                        menuAdapter.setCoachPromotionStatusModel(mCoachPromotionStatusModel);
                        requestBigPersonMenuList();
                    }
                }
            }));
        }
    }

    private void showTaskCompleteDialogByTask() {
        // The popup task code is reported as soon as the dialog is shown, not on dismissal; the
        // confirm action is empty, so the dialog only informs.
        requestTaskClickByTaskCode(CLICK_OPEN_STORE_TASK_POPUP);
        showDialog("恭喜你，你的线上店铺已顺利开启", "", "知道了 ", "", () -> {

        });
    }

    private void showData(MogulPromotionRsp.MogulHomeData result) {
        // Kept so item clicks and store jumps can read its user id and store path later.
        mBigPersonMenuModel = result;
        menuAdapter.setBigPersonMenuModel(mBigPersonMenuModel);
    }

    private void requestStoreConfig() {
        pend(PromotionApi.queryPromotionStore(new ApiCallback<StoreListResponse>() {

            @Override
            public void onSuccess(StoreListResponse result) {
                if (result != null && result.getData() != null) {
                    // Stores are matched by exact name; if several share a name the last one wins,
                    // and unmatched names are ignored. The adapter then gets all three configs,
                    // any of which may still be null.
                    for (StoreListResponse.StoreInfo store : result.getData()) {
                        if ("微信店铺".equals(store.getStoreName())) {
                            mWechatConfig = store;
                        }
                        if ("抖音店铺".equals(store.getStoreName())) {
                            mDouyinConfig = store;
                        }
                        if ("支付宝店铺".equals(store.getStoreName())) {
                            mAlipayConfig = store;
                        }

                    }
                    menuAdapter.setStoreData(mWechatConfig, mDouyinConfig, mAlipayConfig);
                }
            }
        }));
    }

    private void requestStoreData() {
        pend(PromotionApi.queryStoreOverview(new ApiCallback<OrderStatsResponse>() {

            @Override
            public void onSuccess(OrderStatsResponse result) {
                if (result != null && result.getData() != null) {
                    // Passes the browse, order and paid-order counts from the overview; this
                    // setStoreData overload is separate from the config one in requestStoreConfig.
                    menuAdapter.setStoreData(result.getData().getBrowseNum(), result.getData().getOrderNum(), result.getData().getPayOrderNum());
                }
            }
        }));
    }

    private void showStoreDescDialog(int type) {
        // Type 1 and 2 pick the first two store configs and any other value the third; the dialog
        // also gets the current rights status. It is built on every tap but shown only once all
        // three configs have loaded, so earlier taps do nothing.
        PromotionStoreDialog2 storeDialog2 = new PromotionStoreDialog2(mActivity, type, checkRightsStatus(),
                type == 1 ? mWechatConfig : type == 2 ? mDouyinConfig : mAlipayConfig);
        storeDialog2.setCancelable(true);
        storeDialog2.setListener(type1 -> gotoStore(type1));
        if (mWechatConfig != null && mDouyinConfig != null && mAlipayConfig != null) {
            storeDialog2.show();
        }
    }

    private void gotoStore(int type) {
        // Types match showStoreDescDialog. Types 1 and 3 confirm through a dialog and do nothing
        // until the menu model has loaded; type 2 is tracked first, then opens the configured path
        // in the webview for a result, or shows a search hint when no path is set.
        switch (type) {
            case 1://弹窗打开小程序
                if (mBigPersonMenuModel != null) {
                    LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask("微信店铺");
                    showDialog("即将打开\"健身大人物\"小程序", "", "允许", "取消", false, () -> gotoMogulMainPage(false));

                }
                break;
            case 2:
                LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask("抖音店铺");
                if (mDouyinConfig != null && !StringUtils.isNullOrZeroLenght(mDouyinConfig.getPath())) {
                    Intent intent = new Intent(getActivity(), LantedorWebviewActivity.class);
                    intent.putExtra("bundle_webview_url", mDouyinConfig.getPath());
                    startActivityForResult(intent, REQUEST_CODE_WEBVIEW);
                } else {
                    showDialog("抖音搜索健身大人物，登录后查看", "", "好的", "", false, () -> {});
                }
                break;
            case 3:
                if (mBigPersonMenuModel != null) {
                    LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask("支付宝店铺");
                    showDialog("即将打开\"健身大人物\"支付宝小程序", "", "允许", "取消", false, () -> {
                        // The share id is the cached coach user nid, URL-encoded together with its
                        // ?shareId= prefix before being appended to the page URI.
                        String shareParam = UrlUtils.strEncode("?shareId=" + SpUtils.getObject(mActivity, AppConstants.SP_KEY_COACH_USERNID).toString());
                        Uri alipayUri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/index/index" + shareParam);
                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUri));
                    });
                }
                break;
        }
    }

    private void gotoMogulMainPage(boolean isPreview) {
        // Concatenates the store path and user id, then the preview flag; e.g. a path ending in
        // uid= with id 7 gives uid=7&isCoachPreview=1 in preview mode. Callers must make sure the
        // menu model has loaded, since both values come from it.
        String url = mBigPersonMenuModel.getMyMogulPath() + mBigPersonMenuModel.getUserId() + (isPreview ? "&isCoachPreview=1" : "");
        ShareUtils.toMiniBigPersonProgramPage(mActivity, url);
    }

    /**
     * 填充轮播广告数据
     *
     * @param bean
     */
    private void fillCirclePlayAdvertiseData(OpenStoreTaskRsp.DataBean bean) {
        // Runs only while the start button has not been clicked and at least one picture exists;
        // frequency comes in seconds, so 4 gives 4000 ms and 0 falls back to 3000 ms.
        if (!bean.getClickStartButton() && bean.getCarouselPictures() != null && StringUtils.isNotNullOrZeroSize(bean.getCarouselPictures().getCarouselPictures())) {
            mCirclePlayFre = bean.getCarouselPictures().getFrequency() == 0 ? 3000 : bean.getCarouselPictures().getFrequency() * 1000;
            mGymAdvertiseList.clear();
            mGymAdvertiseList.addAll(bean.getCarouselPictures().getCarouselPictures());
            initGymAdvertiseView();
        }
    }

    private void initGymAdvertiseView() {
        // Views, adapters and listeners are set up only on first inflation; later calls just
        // restart the carousel with the refilled list.
        if (!mIsViewStubInflated) {
            vs_gym_advertise.inflate();
            rl_gym_advertise = mRootView.findViewById(R.id.rl_gym_advertise);
            tv_open_gym = mRootView.findViewById(R.id.tv_open_gym);
            tv_open_gym.setOnClickListener(this);
            vp_gym_advertise = mRootView.findViewById(R.id.vp_gym_advertise);
            mPagerAdapter = new GymAdvertisePagerAdapter(mActivity);
            vp_gym_advertise.setAdapter(mPagerAdapter);
            mPagerAdapter.setList(mGymAdvertiseList);
            //神奇数字(Integer.MAX_VALUE/2) 1073741823
            int start = Integer.MAX_VALUE / 2;
            for (int i = 0; i < mGymAdvertiseList.size(); i++) {
                if (start % mGymAdvertiseList.size() == 0) {
                    break;
                }
                start++;
            }
            vp_gym_advertise.setCurrentItem(start, false);
            rv_slide_list = mRootView.findViewById(R.id.rv_slide_list);
            mSlideAdapter = new GymAdvertiseSlideListAdapter(mActivity);
            rv_slide_list.setAdapter(mSlideAdapter);
            rv_slide_list.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
            rv_slide_list.setLayoutManager(linearLayoutManager);
            mSlideAdapter.setList(mGymAdvertiseList);
            // The slide list highlights the image the pager position maps to, which is 0 after the
            // alignment above.
            mSlideAdapter.setCurrectPage(start % mGymAdvertiseList.size());

            vp_gym_advertise.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The highlight is synced only when scrolling settles, using the pager
                    // position modulo the list size; the bounds check drops a negative remainder.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            int page = vp_gym_advertise.getCurrentItem();
                            page = page % mGymAdvertiseList.size();
                            if (page >= 0 && page < mGymAdvertiseList.size()) {
                                mSlideAdapter.setCurrectPage(page);
                            }
                            break;
                    }
                }
            });
            //曝光
            LantedorSensorsDataApi.getInstance().trackShowStartGym(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone());
        }
        // Runs on every call, including when the stub was inflated earlier, so refilled data
        // restarts the timer.
        startCirclePlayAdvertise();
    }

    /**
     * 开始轮播广告
     */
    private void startCirclePlayAdvertise() {
        // Starts only when the carousel exists, has images and has not been hidden by the start
        // button. An existing handler has its pending callback removed first so repeated starts
        // never stack timers; the runnable is created once and reused.
        if (mIsViewStubInflated && !StringUtils.isNullOrZeroSize(mGymAdvertiseList) && rl_gym_advertise != null && rl_gym_advertise.getVisibility() != View.GONE) {
            if (mCirclePlayHandler == null) {
                mCirclePlayHandler = new Handler(Looper.getMainLooper());
            } else {
                stopCirclePlayAdvertise();
            }
            if (mCirclePlayRunnable == null) {
                mCirclePlayRunnable = new Runnable() {
                    @Override
                    public void run() {
                        playNextAdvertise();
                        // Reposting from inside run keeps the cycle going, reading mCirclePlayFre
                        // each time, until stopCirclePlayAdvertise removes it.
                        mCirclePlayHandler.postDelayed(this, mCirclePlayFre);
                    }
                };
            }
            mCirclePlayHandler.postDelayed(mCirclePlayRunnable, mCirclePlayFre);
        }
    }

    /**
     * 停止轮播广告
     */
    private void stopCirclePlayAdvertise() {
        // Removing callbacks does nothing when none is pending, and with no handler yet the whole
        // method does nothing, so onPause, onDestroy and the start button can all call it.
        if (mCirclePlayHandler != null && mCirclePlayRunnable != null) {
            mCirclePlayHandler.removeCallbacks(mCirclePlayRunnable);
        }
    }

    /**
     * 播放下一个广告
     */
    private void playNextAdvertise() {
        if (vp_gym_advertise != null && mPagerAdapter != null) {
            int currentIndex = vp_gym_advertise.getCurrentItem();
            int totalCount = mPagerAdapter.getCount();
            // Advances one page and wraps to 0 after the adapter's last position, e.g. with count
            // 10 position 9 moves to 0; positions outside 0 to count minus 1 are left alone.
            if (currentIndex >= 0 && currentIndex < totalCount) {
                vp_gym_advertise.setCurrentItem((currentIndex + 1) % totalCount, true);
            }
        }
    }

    /**
     * 回调
     *
     * @param o
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent o) {
        // Subscribed on the main thread, so refreshData runs there whichever thread posted the
        // RefreshEvent.
        refreshData();//刷新数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView; the carousel is stopped again so no
        // pending advance runs after destruction.
        EventBus.getDefault().unregister(this);
        stopCirclePlayAdvertise();
    }

    /**
     * 请求任务点击接口
     *
     * @param code
     */
    private void requestTaskClickByTaskCode(String code) {
        // The report's response body is ignored; no outcome changes this fragment's state.
        pend(HomeApi.tenantTaskClickEvent(code, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume refreshes only when the fragment was last marked visible, so hidden pages do not
        // request on resume.
        if (mIsVisibleToUser) {
            refreshData();//刷新数据
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the webview returns its failure result, the same configured path is opened with an
        // ACTION_VIEW intent so another app can handle it; other results are ignored.
        if (requestCode == REQUEST_CODE_WEBVIEW && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED) {
            Uri uri = Uri.parse(mDouyinConfig.getPath());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
