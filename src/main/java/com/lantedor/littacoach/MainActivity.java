/*
 * Hosts the app's main screen: five bottom tabs whose indices 0–4 double as positions in the three
 * bottom-bar view lists and as the FragmentManager tags of the tab fragments, which selectFragment
 * creates on first use and afterwards only hides and shows. onCreate binds the views, registers
 * for events and network changes, picks the home tab or sends the user to login, then reads the
 * launch intent's "tab_index" extra to jump to a tab, a message page or a note. It also loads
 * remote config and queues marketing popups. A sticky event subscriber, onEvent, handles tab
 * switches, tracking, crash reports, logout, the AI comment service and read receipts. The static
 * mCurTabIndex records the visible tab and is reset in onDestroy.
 */
package com.lantedor.littacoach;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.PlatformHelper;
import com.common.business.base.BaseFragment;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog2.SuspendQueue;
import com.common.business.manager.LocationHelper;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.LocationEvent;
import com.common.business.model.SettingDialogEvent;
import com.common.business.model.TabSwitch;
import com.common.business.model.TrackEvent;
import com.common.business.model.UserEvents.ReLoginRequest;
import com.common.business.model.UserEvents.ReLoginSuccess;
import com.common.business.permission.PermissionManager;
import com.common.business.router.UrlRouter;
import com.common.business.ui.CityLocation;
import com.common.business.ui.NotificationUtil;
import com.common.business.ui.SpUtils;
import com.common.business.update.bean.UpgradeInfo;
import com.fitness.network.NetworkManager;
import com.fitness.network.annotation.NetworkListener;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.igexin.sdk.PushManager;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.reader.SsoTokenReader;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MmkvManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.CrashInfoEvent;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.PackageUtils;
import com.lantedor.core.config.RtcConfigResp;
import com.lantedor.core.util.LogLantedor;
import com.lantedor.littacoach.analytics.AnalyticsHelper;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.course.AiCommentSwitchEvent;
import com.lantedor.littacoach.course.RefreshPageEvent;
import com.lantedor.littacoach.course.RouterEvent;
import com.lantedor.littacoach.course.SmsReadEvent;
import com.lantedor.littacoach.homework.AiCommentManager;
import com.lantedor.littacoach.manager.push.AppPushEnum;
import com.lantedor.littacoach.manager.push.PushUserInfo;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.model.response.ReadMessageResponse;
import com.lantedor.littacoach.ui.community.NoteDetailActivity;
import com.lantedor.littacoach.ui.home.HomeClassFragment;
import com.lantedor.littacoach.ui.home.HomeCommunityFragment;
import com.lantedor.littacoach.ui.home.HomeMemberFragment;
import com.lantedor.littacoach.ui.home.HomePageFragment;
import com.lantedor.littacoach.ui.home.MsgNotificationActivity;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.PopListResponse;
import com.lantedor.littacoach.ui.home.bean.RightsResponse;
import com.lantedor.littacoach.ui.home.view.MarketPopupDialog;
import com.lantedor.littacoach.ui.login.PhoneCodeLoginActivity;
import com.lantedor.littacoach.ui.mine.MinePageFragment;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.ShareDialogActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.update.UpdateManager;
import com.lantedor.littacoach.utils.ChannelUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.LaunchTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.utils.download.UniAppPkgManager;
import com.lantedor.littacoach.utils.download.VodUploadManager;
import com.lantedor.live.repository.TrainDetailRepository;
import com.lantedor.login.fragment.LoginFirstFragment;
import com.lantedor.login.model.bean.CoachIncomeResponse;
import com.lantedor.sensordata.BusinessLogger;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.renmera.update.hybrid.service.HybridIntentService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import app.login.LoginApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Logable(id = "Home")
@Route(path = "/platform/main")
public class MainActivity extends LantedorBaseActivity implements View.OnClickListener {

    /**
     * Each tab constant is also an index into bottomLayList, bottomImvList and bottomTvList and
     * the fragment tag, so initViews must add views in exactly this order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MEMBER = 1;
    public static final int TAB_CLASS = 2;
    public static final int TAB_COMMUNITY = 3;
    public static final int TAB_MINE = 4;

    /**
     * Negative value that only travels as the "tab_index" extra string "-1"; initExtras turns it
     * into the message page, and selectFragment would clamp it to the home tab.
     */
    public static final int TAB_MSG = -1;

    /**
     * Extra value "-2" makes initExtras open the note detail page with the "articleId" extra
     * instead of switching tabs.
     */
    public static final int TAB_COMMUNITY_DETAIL = -2;

    /**
     * Static so it outlives a single instance; -1 means no tab shown yet. selectFragment uses it
     * to find and hide the previous fragment by tag and to skip reselecting the same tab, and
     * onDestroy resets it so a new instance starts clean.
     */
    public static int mCurTabIndex = -1;
    private static final String TAG = "MainActivity";

    private FragmentManager fragmentManager;

    private static final int BUNDLE_FROM_ONCREATE = 0;
    private static final int BUNDLE_FROM_ONNEWINTENT = 1;

    /**
     * Set by selectFragment to the code of the selected tab, e.g. "1003" for the class tab, and
     * used to look up that tab's float window entry in the saved list content.
     */
    private String PAGE_ROUTE_CODE = "";

    RelativeLayout rl_container;
    LinearLayout llBottom;
    LinearLayout ll_home;
    ImageView imv_home;
    TextView tv_home;
    LinearLayout ll_member;
    ImageView imv_member;
    TextView tv_member;
    ImageView imv_mine;
    TextView tv_mine;
    LinearLayout ll_class;
    ImageView imv_class;
    TextView tv_class;
    LinearLayout ll_community;
    ImageView imv_community;
    TextView tv_community;
    LinearLayout ll_mine;

    TextView v_mine_new;

    /**
     * Parallel lists indexed by tab constant; filled once in initViews and read by selectFragment
     * to toggle the selected state and to read the tab label for tracking.
     */
    List<View> bottomLayList = new ArrayList<View>();
    List<TextView> bottomTvList = new ArrayList<TextView>();
    List<ImageView> bottomImvList = new ArrayList<ImageView>();
    /**
     * Set only when the matching tab fragment is first created; onActivityResult checks
     * classFragment to forward results.
     */
    Fragment homeFragment;
    Fragment memberFragment;
    Fragment classFragment;
    Fragment communityFragment;

    Fragment mineFragment;
    /**
     * Time of the last "press again to exit" prompt, starting at construction time; onKeyDown
     * compares back presses against it with a 1500 ms window.
     */
    private long exitTimeMillis = System.currentTimeMillis();
    boolean isLoginWhenPause = false;
    private boolean hasQueryDialog = false;

    public int tab_index;
    public String strTabIndex;
    private boolean showGuide;

    /**
     * Last numeric tab index parsed from an intent by initExtras; stays -1 if no numeric index has
     * arrived.
     */
    public int mNewIntentTabIndex = -1; // 记录最新的tab下标
    protected UserInfoManager mUserInfoDB;

    private String mCoachId = "";

    private ListContentResponse.ListContentDTO pageRouteBean = null;


    /**
     * Shared popup queue; requestMarketPopupList fills it and onDestroy clears it so queued
     * dialogs do not outlive this screen.
     */
    private SuspendQueue suspendQueue = SuspendQueue.getInstance();

    /**
     * Push registration callbacks only log; for both status queries a response code and status of
     * 0 are logged as normal, anything else as an error.
     */
    private ICallBackResultService mPushCallBack = new ICallBackResultService() {

        /**
         * oppo 推送注册回调
         */
        @Override
        public void onRegister(int responseCode, String registerID) {
            LogUtils.d("MainActivity", "onRegister(): responseCode=" + responseCode + ",result="
                    + registerID);
        }

        /**
         * oppo 推送注销回调
         */
        @Override
        public void onUnRegister(int responseCode) {
            LogUtils.d("MainActivity", "onUnRegister(): responseCode=" + responseCode);
        }

        /**
         * 获取通知状态回调
         */
        @Override
        public void onGetNotificationStatus(int responseCode, int status) {
            if (responseCode == 0 && status == 0) {
                LogUtils.d("MainActivity", "通知状态正常: code=" + responseCode + ",status=" + status);
            } else {
                LogUtils.d("MainActivity", "通知状态错误: code=" + responseCode + ",status=" + status);
            }
        }

        /**
         * 获取PUSH状态回调
         */
        @Override
        public void onGetPushStatus(int responseCode, int status) {
            if (responseCode == 0 && status == 0) {
                LogUtils.d("MainActivity", "Push状态正常: code=" + responseCode + ",status=" + status);
            } else {
                LogUtils.d("MainActivity", "Push状态错误: code=" + responseCode + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int responseCode, String s) {
            LogUtils.d("MainActivity", "onSetPushTime: code=" + responseCode + ",result=" + s);
        }
    };

    /**
     * Keeps the analytics login identity in step with the stored login state each time the screen
     * is created: a logged-in user's id is sent as a login, otherwise a logout is recorded.
     */
    private void checkLogin() {
        if (UserInfoManager.isLogin()) {
            Log.i(TAG, "checkLogin-user_id: " + UserInfoManager.getInstance().getUserInfo().getUser_id());
            LantedorSensorsDataApi.getInstance().trackLogin(UserInfoManager.getInstance().getUserInfo().getUser_id());
        } else {
            Log.i(TAG, "checkLogin-logout");
            LantedorSensorsDataApi.getInstance().trackLogout();
        }
    }


    /**
     * 检查并更新APK
     */
    private void checkUpdateAPK() {
        // 检查并更新APK
        UpdateManager.getInstance().checkUpdateInfo(this, false, new UpdateManager.UpdateListener() {
            // All three listener methods are empty, so this screen takes no action of its own on
            // any update-check outcome.
            @Override
            public void doneRequest() {
            }

            @Override
            public void softUpdate(UpgradeInfo upgradeInfo) {
            }

            @Override
            public void forceUpdate(UpgradeInfo upgradeInfo) {
            }
        });
    }

    /**
     * 处理vivo上的通知阴影区
     */
    private void dealBarForVivo() {
        // Hides the view that reserves status-bar space; runs on every device because no brand
        // check is made here.
        findViewById(R.id.view_statebar_holder).setVisibility(View.GONE);
    }

    /**
     * 预加载WebView
     */
    private void dealWebViewPreLoad() {
        // Work is deferred to the first moment the main thread's message queue is idle, so it does
        // not delay drawing the first frame.
        Looper.myQueue().addIdleHandler(() -> {
            try {
                // Any exception from loading the hybrid package or starting the web engine is
                // caught by the outer block and logged to the crash log, so onCreate is never
                // interrupted by it.
                HybridIntentService.loadHybrid(LantedorApplication.sAppContext, false);
                PlatformHelper.initX5Web(LantedorApplication.sAppContext);
                // The engine status check has its own try so its failure is printed without being
                // reported as a hybrid start failure.
                try {
                    QbSdk.isTbsCoreInited();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                BuglyLog.e(TAG, "HybridIntentService startService fail" + e.getStackTrace());
            }
            // Returning false removes the idle handler, so this preload runs at most once per
            // onCreate.
            return false;
        });
    }

    /**
     * 获取配置的列表
     */
    private void getListContent() {
        // Called on every resume; the saved list is what selectFragment later reads to decide
        // whether a tab shows its float window.
        pend(HomeApi.getListContent(new ApiCallback<ListContentResponse>() {
            @Override
            public void onSuccess(ListContentResponse bean) {
                // A null body or null data leaves the previously saved list in place.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                AppNavigator.saveListContent(bean.getData());
            }
        }));
    }

    /**
     * Fetches the coach profile only when a login token exists but no usable profile is stored.
     */
    private void getUserInfoDetail() {
        try {
            UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();

            // Both halves require a non-empty token, so the test reduces to: token present and
            // either no detail object or a detail with an empty id.
            if ((!TextUtils.isEmpty(SsoTokenReader.getInstance().getValue()) && userDetail == null)
                    || (!TextUtils.isEmpty(SsoTokenReader.getInstance().getValue()) && userDetail != null && TextUtils.isEmpty(userDetail.getId()))) {
                pend(com.lantedor.littacoach.ui.login.api.LoginApi.getMy(new ApiCallback<CoachIncomeResponse>() {
                    @Override
                    public void onSuccess(CoachIncomeResponse coachIncomeBean) {
                        if (coachIncomeBean == null || coachIncomeBean.getData() == null) {
                            return;
                        }
                        // The stored detail is replaced by a new object holding only coach id,
                        // nickname and avatar, and each of these three values is also saved under
                        // its own preference key.
                        UserInfoBean.UserInfoDetail userInfoDetail = new UserInfoBean.UserInfoDetail();
                        userInfoDetail.setCoach_id(coachIncomeBean.getData().getCoachId());
                        SpUtils.saveObject(MainActivity.this, AppConstants.SP_KEY_COACHID, coachIncomeBean.getData().getCoachId());
                        userInfoDetail.setUser_name(coachIncomeBean.getData().getNickName());
                        SpUtils.saveObject(MainActivity.this, AppConstants.SP_KEY_USERNAME, coachIncomeBean.getData().getNickName());
                        userInfoDetail.setQiniu_avatar(coachIncomeBean.getData().getHeadImg());
                        SpUtils.saveObject(MainActivity.this, AppConstants.SP_KEY_COACH_AVATOR, coachIncomeBean.getData().getHeadImg());
                        UserInfoManager.getInstance().setUserDetail(userInfoDetail);
                    }
                }));
            }
        } catch (Exception e) {
            // Any exception while reading the token or detail is only printed, so a failure here
            // never stops onResume.
            e.printStackTrace();
        }
    }

    /**
     * 初始化uni小程序包及事件回调
     */
    private void iniUniConfig() {
        // The package is initialised before the callback is set; the callback then dispatches on
        // the event name from the mini program.
        UniAppPkgManager.getInstance().initUniPkg();
        UniAppPkgManager.getInstance().setUniEventCallBack((view, funName, databus, callBack) -> {
            // Events with a null payload skip every branch but are still acknowledged at the end.
            if (StringUtils.isNotNull(databus)) {
                // Expects a JSON payload with "url"; a non-empty url opens the share dialog with
                // it as the picture, an empty one shows a toast, and malformed JSON is only
                // logged.
                if (TextUtils.equals("share-photo", funName)) {
                    try {
                        JSONObject jsonObject = new JSONObject(databus.toString());
                        String url = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            Intent shareIntent = new Intent(this, ShareDialogActivity.class);
                            shareIntent.putExtra("bundle_share_pic", url);
                            startActivity(shareIntent);
                        } else {
                            ToastUtils.showMessage("图片地址为空");
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("go-to-mini-page", funName)) {
                    try {
                        // Reads "miniPath" and "userId" (empty strings when absent, as optString
                        // returns) and routes with jump type "2".
                        JSONObject jsonObject = new JSONObject(databus.toString());
                        String miniPath = jsonObject.optString("miniPath");
                        String userId = jsonObject.optString("userId");
                        AppNavigator.promotionRouterJump(this, String.valueOf(2), miniPath, userId);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("refresh-page", funName)) {
                    // Posted on the default EventBus instance rather than through EventBusHolder.
                    EventBus.getDefault().post(new RefreshPageEvent());
                } else if (TextUtils.equals("upload-file", funName)) {
                    try {
                        // All four upload fields fall back to empty strings when missing; upload
                        // progress and results are sent to an UploadEventForwarder bound to this
                        // activity.
                        JSONObject jsonObject = new JSONObject(databus.toString());
                        String videoPath = jsonObject.optString("videoPath");
                        String uuid = jsonObject.optString("uuid");
                        String signature = jsonObject.optString("signature");
                        String fileName = jsonObject.optString("fileName");
                        VodUploadManager.getInstance().requestUploadVideo(videoPath, uuid, signature, fileName, new UploadEventForwarder(this));
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                // uni事件埋点
                else if (TextUtils.equals("uni-track-event", funName)) {
                    try {
                        // Tracking is sent only when the event name is non-empty and "params" is a
                        // JSON object; otherwise the event is silently dropped.
                        JSONObject jsonObject = new JSONObject(databus.toString());
                        // 埋点事件名称
                        String eventName = jsonObject.optString("eventName");
                        // 埋点属性参数
                        JSONObject params = jsonObject.optJSONObject("params");
                        if (!TextUtils.isEmpty(eventName) && params != null) {
                            LantedorSensorsDataApi.getInstance().trackUniEvent(eventName, params);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else if (TextUtils.equals("go-mine", funName)) {
                    // A logged-out user is sent to login and this screen finishes; the early
                    // return also skips the acknowledgement below.
                    if (!UserInfoManager.isLogin()) {
                        ContextUtils.goToLoginMainClear(this);
                        finish();
                        return;
                    }
                    ImmersiveWindowHelper.setWindowLightBar(this, true);
                    selectFragment(TAB_MINE);
                    trackModuleClick(TAB_MINE);
                }
            }
            // Every other path, including unknown event names, answers the mini program with this
            // fixed reply.
            callBack.invoke("收到消息");
        });
    }

    /**
     * Only responses with code 0 are logged and saved under "rtc_config_key"; failures and
     * non-zero codes leave any earlier saved config unchanged.
     */
    private void loadRtcConfig() {
        pend(TrainDetailRepository.INSTANCE.getRtcConf(new ApiCallback<RtcConfigResp>() {
            @Override
            public void onSuccess(@Nullable RtcConfigResp result) {
                if (result != null && result.getCode() == 0) {
                    BusinessLogger.logBusiness("api_rtc_config", "s", result);
                    LogLantedor.i(TAG, "onSuccess: " + result);
                    SpUtils.saveObject(MainActivity.this, "rtc_config_key", result);
                }
            }
        }));
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Clears the inherited status-bar flag after the base class has closed its status-bar
        // handling.
        isSetStatusBar = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes this screen close with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Initialised lazily here as in selectFragment, because results can arrive before any tab
        // has been selected.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Every result is forwarded to the class tab fragment, whatever the request code, but only
        // once that tab has been created in this instance.
        if (classFragment != null && classFragment instanceof HomeClassFragment) {
            classFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == PromotionConstants.REQUEST_CODE_WEBVIEW) {
            // When the web page reports that opening the external app failed, its returned
            // "bundle_web_url" is opened with ACTION_VIEW so the system picks a handler.
            if (resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED) {
                if (data != null) {
                    if (data.hasExtra("bundle_web_url")) {
                        String strUrl = StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url"));
                        Uri uri = Uri.parse(strUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the light status-bar style once the window exists.
        ImmersiveWindowHelper.setWindowLightBar(this, true);
    }

    @Override
    public boolean needWhiteStatusBar() {
        // Tells the base activity not to use a white status bar for this screen.
        return false;
    }

    /**
     * Order matters: views must be bound and the tab lists filled before registering for events,
     * because sticky events are delivered during register and several handlers call
     * selectFragment, which indexes those lists.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);
        // Stores the version name before reportDeviceInfo reads it later in this method.
        saveAppVersionNameToMemory();
        initViews();
        initBottomLayout();
        mUserInfoDB = UserInfoManager.getInstance();
        EventBusHolder.getInstance().register(this);
        dealWebViewPreLoad();
        NetworkManager.getDefault().registerObserver(this);
        // May start login and finish this screen when the user is neither a visitor nor logged in;
        // the remaining steps still run.
        selectHomeTab();
        // Runs after the home tab is chosen so an intent's tab index can switch away from it.
        initExtras();
        dealBarForVivo();
        checkLogin();
        openRouterFromBrowserOrPush();
        loadRtcConfig();
        iniUniConfig();
        requestMarketPopupList();
        openRouterFromBrowserOrPush();
        reportDeviceInfo();
        // Registers for the push service using the callback defined above.
        initOppoData(mPushCallBack);
    }

    /**
     * oppo推送
     *
     * @param mPushCallBack
     */
    private void initOppoData(ICallBackResultService mPushCallBack) {
        // Registration runs on a new background thread; the one-second sleep comes after register
        // and only delays the thread's end.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                HeytapPushManager.register(MainActivity.this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", mPushCallBack);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(r).start();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no event reaches a destroyed screen, resets the static
        // tab so the next instance does not hide a stale tag, and empties the popup queue.
        EventBusHolder.getInstance().unregister(this);
        mCurTabIndex = -1;
        SuspendQueue.getInstance().clear();
        super.onDestroy();
        // Stops the AI comment service after the base destroy, whatever AiCommentSwitchEvent last
        // requested.
        AiCommentManager.INSTANCE.destroy();
    }

    /**
     * Sticky subscription: on register it also receives the latest sticky event of each type. The
     * checks below are independent ifs, so one event can match several; only LocationEvent returns
     * early. In visitor mode every event is dropped.
     */
    @Subscribe(sticky = true)
    public void onEvent(Object event) {
        if (LoginFirstFragment.visitor) return;

        if (event instanceof TabSwitch) {
            TabSwitch backToHomeRouterEvent = (TabSwitch) event;
            Log.i(TAG, "onEvent: ===========EBackToHomeAndRouterEvent:" + backToHomeRouterEvent.tabIndex);
            // Delegates the switch and the optional router URL to ContextUtils.backToMainActivity.
            ContextUtils.backToMainActivity(this, backToHomeRouterEvent.tabIndex, backToHomeRouterEvent.routerUrl);
        }
        if (event instanceof LocationEvent) {
            // Logs latitude and longitude only for successful location results; the return stops
            // this event from reaching the later checks.
            if (((LocationEvent) event).isLocationSuccess()) {
                // 获取当前定位结果，来自AMapLocation.getLatitude()获取纬度
                LeoLog.logAcquireLocation("" + ((LocationEvent) event).getAmapLocation().getLatitude(), "" + ((LocationEvent) event).getAmapLocation()
                        .getLongitude());
            }
            return;
        }
        // A non-empty page name records a click event with that page, otherwise a plain event;
        // either way the extra map is passed through.
        if (event instanceof TrackEvent) {
            TrackEvent trackEvent = (TrackEvent) event;
            if (!com.renmera.sdk.common.utils.StringUtils.isEmpty(trackEvent.pageName)) {
                AnalyticsHelper.onClickEvent(trackEvent.eventId, trackEvent.pageName, trackEvent.hashMap);
            } else {
                AnalyticsHelper.onEvent(trackEvent.eventId, trackEvent.hashMap);
            }
            // A "login_success" event also sets the analytics login identity to the current user
            // id.
            if (trackEvent.eventId.equals("login_success")) {
                Log.i(TAG, "event-user_id: " + UserInfoManager.getInstance().getUserInfo().getUser_id());
                LantedorSensorsDataApi.getInstance().trackLogin(UserInfoManager.getInstance().getUserInfo().getUser_id());
            }
        }
        if (event instanceof com.yanzhenjie.permission.i.a_2) {
            CrashReport.postCatchedException(((com.yanzhenjie.permission.i.a_2) event).e);
        }
        // Exceptions posted as events are sent to the crash reporter; the try keeps a reporting
        // failure from reaching the EventBus.
        if (event instanceof Exception) {
            try {
                CrashReport.postCatchedException((Throwable) event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The crash description is wrapped as {"crashInfo": ...} and written to the business log
        // as CRASH_EVENT.
        if (event instanceof CrashInfoEvent) {
            try {
                JSONObject object = new JSONObject();
                object.put("crashInfo", ((CrashInfoEvent) event).crashDesc);
                LeoLog.logBusiness("CRASH_EVENT", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // After a login the screen re-selects home and turns push on. The sticky event is then
        // removed so a later registration does not handle it again.
        if (event instanceof PushUserInfo) {
            LogUtils.i(TAG, "ELoginEvent.RefreshLoginStateEvent  登录态成功了" + !UserInfoManager.isLogin());
            if (UserInfoManager.isLogin()) { // 之前是没有登录的，现在登录后，需要刷新一下状态
                selectHomeTab();
                PushManager.getInstance().turnOnPush(com.renmera.sdk.common.config.AppConfig.getApplicationContext());
            }
            EventBusHolder.getInstance().removeStickyEvent(event);
        }
        // Snapshots GPS state and five permission grants into "temp-" keys for a settings dialog;
        // without a known address both coordinates are stored as "0".
        if (event instanceof SettingDialogEvent) {
            MmkvManager.getInstance().setBoolean("temp-isOpenGps", LocationHelper.getInstance().isGPSOpen(this));
            MmkvManager.getInstance().setBoolean("temp-hasLocationPermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            MmkvManager.getInstance().setBoolean("temp-hasCaremaPermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            MmkvManager.getInstance().setBoolean("temp-hasExternalStoragePermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            MmkvManager.getInstance().setBoolean("temp-hasWirteCalendarPermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED);
            MmkvManager.getInstance().setBoolean("temp-hasReadPhonePermission",
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
            if (LocationHelper.getInstance().getAddress() != null) {
                MmkvManager.getInstance().setString("temp-lat", "" + LocationHelper.getInstance().getAddress().lat);
                MmkvManager.getInstance().setString("temp-lng", "" + LocationHelper.getInstance().getAddress().lng);
            } else {
                MmkvManager.getInstance().setString("temp-lat", "0");
                MmkvManager.getInstance().setString("temp-lng", "0");
            }

        }
        // Logs out on the server and locally, then opens login only when a re-login is requested
        // and the phone-code login screen is not already on top, so it is not opened twice.
        if (event instanceof ReLoginRequest) {
            LogUtils.i(TAG, "ELoginEvent.LogoutEvent  判断是否已经登录 !UserInfoManager.isLogin()" + !UserInfoManager.isLogin());
            LoginApi.INSTANCE.logout();
            LantedorApplication.doUserLogout();
            if (((ReLoginRequest) event).isReLogin() && !(AppManager.getAppManager().getTopActiveActivity() instanceof PhoneCodeLoginActivity)) {
                // 清理后再做处理
                ContextUtils.goToLoginMainClear(this);
            }
            LantedorSensorsDataApi.getInstance().trackLogout();

        }
        // Selects home first; since the user is still logged in at that point, this normally just
        // shows the home tab before the local logout.
        if (event instanceof ReLoginSuccess) {
            LogUtils.i(TAG, "=============3 TokenLogoutEvent token 过期的事件");
            // token过期后回到首页
            selectHomeTab();

            LantedorApplication.doUserLogout();
            if (((ReLoginSuccess) event).isReLogin() && !(AppManager.getAppManager().getTopActiveActivity() instanceof PhoneCodeLoginActivity)) {
                // 清理后再做处理
                ContextUtils.goToLoginMainClear(this);
            }

            LantedorSensorsDataApi.getInstance().trackLogout();

        }
        // Type 1 starts the AI comment service with this activity; every other type destroys it.
        if (event instanceof AiCommentSwitchEvent) {
            if (((AiCommentSwitchEvent) event).getType() == 1) {
                AiCommentManager.INSTANCE.start(this);
            } else {
                AiCommentManager.INSTANCE.destroy();
            }

        }
        // Marks the message read with type "1"; a RouterEvent below uses type "2". Null or empty
        // ids send nothing, and both responses are ignored.
        if (event instanceof SmsReadEvent) {
            SmsReadEvent eventMessage = (SmsReadEvent) event;
            String smsId = eventMessage.getSmsId();
            if (StringUtils.isNotNullOrZeroLenght(smsId)) {
                pend(HomeApi.readMessage(smsId, "1", new ApiCallback<ReadMessageResponse>() {
                    @Override
                    public void onSuccess(ReadMessageResponse data) {
                    }
                }));
            }
        }
        if (event instanceof RouterEvent) {
            RouterEvent eventMessage = (RouterEvent) event;
            String smsId = eventMessage.getSmsId();
            if (StringUtils.isNotNullOrZeroLenght(smsId)) {
                pend(HomeApi.readMessage(smsId, "2", new ApiCallback<ReadMessageResponse>() {
                    @Override
                    public void onSuccess(ReadMessageResponse data) {
                    }
                }));
            }
        }
    }

    /**
     * Called by the network manager registered in onCreate; only the "NONE" type shows the error
     * toast.
     */
    @NetworkListener
    private void netChange(String networkType) {
        if ("NONE".equals(networkType)) { // 无网络时
            showToast("网络错误，请检查网络连接！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowTimeMillis = System.currentTimeMillis();
            // First press, or any press more than 1500 ms after the last prompt, shows the prompt
            // and restarts the window. Example: prompt at 10000 ms, next press at 10800 ms (800
            // ms) exits; a press at 12000 ms (2000 ms) prompts again.
            if (nowTimeMillis - exitTimeMillis == 0 || nowTimeMillis - exitTimeMillis > 1500) {
                exitTimeMillis = System.currentTimeMillis();
                ToastUtils.showLongMessage("再按一次退出程序");
                // Returning without calling super keeps the default back handling from running on
                // a prompting press.
                return false;
            } else {
                // Second press inside the window closes every tracked activity and this one, then
                // falls through to the default handling.
                AppManager.getAppManager().finishAllActivity();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG, "=============onNewIntent");
        // Replaces the stored intent so initExtras reads the new intent's extras.
        setIntent(intent);
        initExtras();
        openRouterFromBrowserOrPush();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs once after creation to compare and store the notification permission state.
        onNotificationsEnabledEvent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查APK版本更新
        checkUpdateAPK();
        getListContent();
        getUserInfoDetail();
        pushOporation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Records the first-frame point and logs the launch timing on each focus change.
        super.onWindowFocusChanged(hasFocus);
        //首屏绘制点的记录
        LaunchTimeUtils.beginTimeCalculate("LKFirstViewDidRenderPointKey");
        //打印出Launcher的过程
        LaunchTimeUtils.launcherLogClick();
    }

    /**
     * Once the intent carries extras it is cleared, so later code calling getIntent sees null
     * rather than the same extras again; otherwise it only logs.
     */
    public void pushOporation() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                setIntent(null);
            } else {
                Log.e(TAG, "bundle 为空了 ");
            }
        } else {
            Log.e(TAG, "getIntent 为空了 ");
        }
    }

    private void initExtras() {

        // Reads "tab_index" as a string, defaulting to "0". Values "-2" and "-1" are handled as
        // special pages and return before tab_index is updated.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            strTabIndex = b.getString("tab_index", "0");
            if (String.valueOf(TAB_COMMUNITY_DETAIL).equals(strTabIndex)) {
                String articleId = b.getString("articleId");
                Intent intent = new Intent(this, NoteDetailActivity.class);
                intent.putExtra("articleId", articleId);
                startActivity(intent);
                return;
            }
            if (String.valueOf(TAB_MSG).equals(strTabIndex)) {
                // For "-1" the push helper gets the bundle first; only when it does not handle it
                // is the message list opened.
                boolean isDeal = AppNavigator.dealPushAndIntent(this, b);
                if (isDeal) {
                    return;
                }
                Intent intent = new Intent(this, MsgNotificationActivity.class);
                startActivity(intent);
                return;
            }
            // A homework push also routes its "ext" command with jump type "5", then still falls
            // through to the numeric tab switch below.
            if (String.valueOf(strTabIndex).equals(String.valueOf(AppPushEnum.NEW_HOMEWORK.getType()))) {
                String command = b.getString("ext");
                AppNavigator.promotionRouterJump(this, String.valueOf(5), command);
            }

            try {
                // A numeric index switches tabs unless it is already current; out-of-range values
                // end up on home through selectFragment's clamp, and non-numeric text is only
                // printed.
                int tabIndex = Integer.parseInt(strTabIndex);
                if (tabIndex != MainActivity.mCurTabIndex) {
                    selectFragment(tabIndex);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        // strTabIndex is a field, so with no extras the value left by an earlier intent is parsed
        // again here.
        if (!TextUtils.isEmpty(strTabIndex)) {
            try {
                tab_index = Integer.parseInt(strTabIndex);
                mNewIntentTabIndex = tab_index;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 存储 app versionName
     */
    private void saveAppVersionNameToMemory() {
        // Publishes the installed version name in a shared static for reportDeviceInfo and other
        // readers; on lookup failure the previous value stays.
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            PackageUtils.appVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Binds the bottom bar and fills the three tab lists; their add order must match TAB_HOME
        // through TAB_MINE.
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        v_mine_new = findViewById(R.id.v_mine_new);

        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);

        ll_member = (LinearLayout) findViewById(R.id.ll_member);

        ll_class = (LinearLayout) findViewById(R.id.ll_class);

        ll_community = (LinearLayout) findViewById(R.id.ll_community);

        ll_mine = (LinearLayout) findViewById(R.id.ll_mine);

        bottomLayList.add(ll_home);
        bottomLayList.add(ll_member);
        bottomLayList.add(ll_class);
        bottomLayList.add(ll_community);
        bottomLayList.add(ll_mine);

        imv_home = (ImageView) findViewById(R.id.imv_home);
        imv_member = (ImageView) findViewById(R.id.imv_member);
        imv_class = (ImageView) findViewById(R.id.imv_class);
        imv_community = (ImageView) findViewById(R.id.imv_community);
        imv_mine = (ImageView) findViewById(R.id.imv_mine);

        bottomImvList.add(imv_home);
        bottomImvList.add(imv_member);
        bottomImvList.add(imv_class);
        bottomImvList.add(imv_community);
        bottomImvList.add(imv_mine);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_class = (TextView) findViewById(R.id.tv_class);
        tv_community = (TextView) findViewById(R.id.tv_community);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

        bottomTvList.add(tv_home);
        bottomTvList.add(tv_member);
        bottomTvList.add(tv_class);
        bottomTvList.add(tv_community);
        bottomTvList.add(tv_mine);
    }

    private void initBottomLayout() {

        // All five tabs share this activity as listener and are told apart by view id in onClick.
        ll_home.setOnClickListener(this);
        ll_member.setOnClickListener(this);
        ll_class.setOnClickListener(this);
        ll_community.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
    }

    /**
     * Visitors and logged-in users land on home with a light status bar; anyone else is sent to
     * login and this screen finishes.
     */
    private void selectHomeTab() {
        if (LoginFirstFragment.visitor || UserInfoManager.isLogin()) {
            selectFragment(TAB_HOME);
            ImmersiveWindowHelper.setWindowLightBar(this, true);
        } else {
            ContextUtils.goToLoginMainClear(this);
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Home is open to visitors; the other four tabs require login. Failing branches record the
        // click themselves before returning, because the return skips the final tracking call.
        boolean isGuest = LoginFirstFragment.visitor;
        switch (v.getId()) {
            case R.id.ll_home: {
                if (isGuest || UserInfoManager.isLogin()) {
                    selectFragment(TAB_HOME);
                    trackModuleClick(TAB_HOME);
                    ImmersiveWindowHelper.setWindowLightBar(this, true);
                } else {
                    ContextUtils.goToLoginMainClear(this);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            break;
            case R.id.ll_member: {
                if (UserInfoManager.isLogin()) {
                    ImmersiveWindowHelper.setWindowLightBar(this, true);
                    selectFragment(TAB_MEMBER);
                    trackModuleClick(TAB_MEMBER);
                } else {
                    ContextUtils.goToLoginMainClear(this);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            break;
            case R.id.ll_class: {
                if (UserInfoManager.isLogin()) {
                    ImmersiveWindowHelper.setWindowLightBar(this, true);
                    selectFragment(TAB_CLASS);
                    trackModuleClick(TAB_CLASS);
                } else {
                    ContextUtils.goToLoginMainClear(this);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            break;
            case R.id.ll_community: {
                if (UserInfoManager.isLogin()) {
                    ImmersiveWindowHelper.setWindowLightBar(this, true);
                    selectFragment(TAB_COMMUNITY);
                    trackModuleClick(TAB_COMMUNITY);
                } else {
                    ContextUtils.goToLoginMainClear(this);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            break;
            case R.id.ll_mine: {
                if (UserInfoManager.isLogin()) {
                    ImmersiveWindowHelper.setWindowLightBar(this, true);
                    selectFragment(TAB_MINE);
                    trackModuleClick(TAB_MINE);
                } else {
                    ContextUtils.goToLoginMainClear(this);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换界面显示
     */
    public synchronized void selectFragment(int index) {
        // Clamps any index outside 0..4, including TAB_MSG, to home; e.g. selectFragment(7) shows
        // tab 0.
        if (index < 0 || index >= bottomLayList.size()) {

            index = 0;
        }
        // The tab bar colour is applied on every call, even when the tab does not change.
        setStatusColor(R.color.tab_bar_bg);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reselecting the visible tab does nothing beyond the colour change above.
        if (index != mCurTabIndex) {
            // The previous tab is found by its tag; on the first call the tag is "-1", no fragment
            // matches, and nothing is hidden.
            Fragment selectedFragment = fragmentManager.findFragmentByTag("" + mCurTabIndex);
            if (selectedFragment != null) {
                transaction.hide(selectedFragment);
                if (selectedFragment instanceof BaseFragment) {
                    selectedFragment.setUserVisibleHint(false);
                }
            }
            // Guards the -1 start value, which is not a valid list index.
            if (mCurTabIndex >= 0) {
                bottomImvList.get(mCurTabIndex).setSelected(false);
                bottomTvList.get(mCurTabIndex).setSelected(false);
            }
            bottomImvList.get(index).setSelected(true);
            bottomTvList.get(index).setSelected(true);

            // Updated before the fragment lookup so code running during the switch sees the new
            // tab.
            mCurTabIndex = index;
            Fragment fragment = fragmentManager.findFragmentByTag("" + index);

            // Each tab's fragment is created once per tag and later only shown, so its state
            // survives switching; the field and route code are set at creation.
            if (fragment == null) {
                // 根据tab获取所显示的fragment
                switch (index) {
                    case TAB_HOME:
                        homeFragment = new HomePageFragment();
                        fragment = homeFragment;
                        PAGE_ROUTE_CODE = "1002";
                        break;
                    case TAB_MEMBER:
                        memberFragment = HomeMemberFragment.newInstance(AppNavigator.getCacheCoachUserId(), false);
                        fragment = memberFragment;
                        PAGE_ROUTE_CODE = "1006";
                        break;
                    case TAB_CLASS:
                        classFragment = new HomeClassFragment();
                        fragment = classFragment;
                        PAGE_ROUTE_CODE = "1003";
                        break;
                    case TAB_COMMUNITY:
                        communityFragment = HomeCommunityFragment.newInstance(true);
                        fragment = communityFragment;
                        PAGE_ROUTE_CODE = "1005";
                        break;
                    case TAB_MINE:
                        mineFragment = new MinePageFragment();
                        fragment = mineFragment;
                        PAGE_ROUTE_CODE = "1004";
                        break;
                }
                if (fragment != null) {
                    // The tag is the index as a string, which is how later calls find, hide and
                    // show this fragment.
                    transaction.add(R.id.main_content, fragment, "" + index);
                }
            } else {
                // An existing fragment is shown again and only the route code is refreshed.
                transaction.show(fragment);
                switch (index) {
                    case TAB_HOME:
                        PAGE_ROUTE_CODE = "1002";
                        break;
                    case TAB_MEMBER:
                        PAGE_ROUTE_CODE = "1006";
                        break;
                    case TAB_CLASS:
                        PAGE_ROUTE_CODE = "1003";
                        break;
                    case TAB_COMMUNITY:
                        PAGE_ROUTE_CODE = "1005";
                        break;
                    case TAB_MINE:
                        PAGE_ROUTE_CODE = "1004";
                        break;
                }
            }
            // commitAllowingStateLoss lets a switch happen after state is saved, for example from
            // an event callback, without throwing; the commit itself is asynchronous.
            transaction.commitAllowingStateLoss();
            // Only BaseFragment tabs are told they were selected and marked visible; a new
            // fragment may not be attached yet when this runs.
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onSelectFrament();
                fragment.setUserVisibleHint(true);
            }

            // The float window follows the saved list content: an entry for this tab's route code
            // shows it, no entry closes it.
            List<ListContentResponse.ListContentDTO> contentBeanList = AppNavigator.getSaveListContent();
            pageRouteBean = AppNavigator.getContentBean(PAGE_ROUTE_CODE, contentBeanList);
            if (StringUtils.isNotNull(pageRouteBean)) {
                showCurrentWindow(pageRouteBean, this);
            } else {
                closeFloatView(this);
            }

            // Coach rights are requested again on every tab change.
            requestCoachRights();

            // Tracks the tab using its label text plus "tab"; clicks also call trackModuleClick,
            // so a tab click passes through both tracking calls.
            LantedorSensorsDataApi.getInstance().trackAppViewClick(bottomTvList.get(index).getText().toString(),
                    bottomTvList.get(index).getText().toString() + "tab");
        }

    }

    /**
     * Records a tab click with the tab's string resource and a fixed Chinese module name; unknown
     * indices record nothing.
     */
    private void trackModuleClick(int tabIndex) {
        switch (tabIndex) {
            case TAB_HOME: {
                LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_home), "首页tab");
            }
            break;
            case TAB_MEMBER: {
                LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_member), "会员tab");
            }
            break;
            case TAB_CLASS: {
                LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_plan), "训练计划tab");
            }
            break;
            case TAB_COMMUNITY: {
                LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_community), "学堂tab");
            }
            break;
            case TAB_MINE: {
                LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "我的tab");
            }
            break;
        }
    }

    /**
     * The stored status is 0 when never recorded, 1 when previously enabled and -1 when previously
     * disabled; the current state is always written back at the end.
     */
    private void onNotificationsEnabledEvent(Context context) {
        boolean enabled = NotificationUtil.areNotificationsEnabled(context);

        int status = SharedPreferencesManager.getInstance().getIntegerDefault("notification_pre_status", 0);

        LogUtils.d(TAG, "notifications status " + enabled);

        // This check only logs; the report log and the steps below run whether or not the state
        // changed.
        if ((enabled && status == 1) || (!enabled && status == -1)) {
            LogUtils.d(TAG, "notifications status " + enabled + " and no change...");
        }
        LogUtils.d(TAG, "notifications status " + enabled + ", report...");

        // Example: stored 1 and notifications now off gives "1"; the returned string is not kept.
        getChangeStatus(enabled, status);

        CityLocation.getCityName();

        if (UserInfoManager.isLogin() && UserInfoManager.getInstance().getUserInfo() != null) {
            UserInfoManager.getInstance().getUserInfo().getPhone();
        }

        SharedPreferencesManager.getInstance().setInteger("notification_pre_status", enabled ? 1 : -1);
    }

    /**
     * Maps a change to a code: enabled to disabled gives "1", disabled to enabled gives "0", and
     * no change or no earlier record gives the empty string.
     */
    private String getChangeStatus(boolean enabled, int status) {
        String result = "";
        switch (status) {
            case 0:
                result = "";
                break;
            case 1:
                result = enabled ? "" : "1";
                break;
            case -1:
                result = enabled ? "0" : "";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * 获取教练权限
     */
    private void requestCoachRights() {
        // Saves the coach's ifRights flag under SP_KEY_COACH_RIGHTS; a null body or data leaves
        // the old value.
        pend(HomeApi.getCoachRight(new ApiCallback<RightsResponse>() {
            @Override
            public void onSuccess(RightsResponse data) {
                if (data == null || data.getData() == null) {
                    return;
                }
                //保存教练权限
                SpUtils.saveObject(MainActivity.this, AppConstants.SP_KEY_COACH_RIGHTS, data.getData().getIfRights());
            }
        }));

    }

    /**
     * 上报设备信息
     */
    private void reportDeviceInfo() {
        // Builds the device text as brand then a space and model, e.g. brand "acme" and model "X1"
        // give "acme X1"; a null brand leaves a leading space.
        String channelName = ChannelUtils.getMarketChannel(); // 渠道包

        String deviceType = "";
        if (android.os.Build.BRAND != null) {
            deviceType = deviceType + android.os.Build.BRAND;
        }
        if (android.os.Build.MODEL != null) {
            deviceType = deviceType + " " + android.os.Build.MODEL;
        }

        String platformVersion = "";

        // The platform text is "Android " plus the release string, e.g. release "13" gives
        // "Android 13".
        if (android.os.Build.VERSION.RELEASE != null) {
            platformVersion = "Android " + android.os.Build.VERSION.RELEASE;
        } else {
            platformVersion = "Android ";
        }

        // Location permission and notification state are each sent as 1 or 0; the response is
        // ignored.
        boolean hasPermission = PermissionManager.checkHasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        int notificationStatus = 0;
        if (NotificationUtil.areNotificationsEnabled(this)) {
            notificationStatus = 1;
        }

        pend(HomeApi.reportDeviceInfo(AppNavigator.getCacheCoachUserId(), PackageUtils.appVersionName, channelName, deviceType, platformVersion,
                notificationStatus, hasPermission ? 1 : 0, new ApiCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                    }
                }));
    }

    /**
     * The router URL is a static shared field. Browser URLs go to the browser handler; any other
     * URL is routed here and then cleared so a later call does not route it again.
     */
    private void openRouterFromBrowserOrPush() {
        if (!TextUtils.isEmpty(AppConfig.EXTRA_ROUTER_URL)) {
            if (AppNavigator.isFromBrowser(AppConfig.EXTRA_ROUTER_URL)) {
                AppNavigator.dealFromBrowserAndReset();
            } else {
                UrlRouter urlRouter = new UrlRouter(this);
                urlRouter.router(AppConfig.EXTRA_ROUTER_URL);
                AppConfig.EXTRA_ROUTER_URL = "";
            }
        }
    }

    /**
     * 请求弹窗列表
     */
    private void requestMarketPopupList() {
        // The user id is read from preferences and converted with toString before the request.
        pend(HomeApi.getMarketPopupList(SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString(),
                new ApiCallback<PopListResponse>() {
                    @Override
                    public void onSuccess(PopListResponse result) {
                        // Each popup item becomes a dialog that cannot be cancelled and is added
                        // to the shared queue; showNext is called once after all are queued, and
                        // an empty list queues nothing.
                        if (StringUtils.isNotNullOrZeroSize(result.getData())) {
                            List<PopListResponse.PopItem> dataList = result.getData();
                            for (int i = 0; i < dataList.size(); i++) {
                                PopListResponse.PopItem item = dataList.get(i);
                                MarketPopupDialog dialog = new MarketPopupDialog(MainActivity.this, item);
                                dialog.setCancelable(false);
                                suspendQueue.add(dialog);
                            }
                            suspendQueue.showNext();
                        }
                    }
                }));
    }
}
