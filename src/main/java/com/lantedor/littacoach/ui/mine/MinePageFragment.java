/*
 * Builds the coach's personal tab: it inflates the layout, wires click handlers for the menu rows,
 * and refreshes profile, subscription and badge state from several server calls each time the tab
 * becomes visible or resumes. Loading is gated by two flags: isInit is set once the views exist,
 * and mIsVisibleToUser comes from setUserVisibleHint, so loadData only runs after the views are
 * bound and while the tab is shown. Server callbacks fill shared fields such as mCoachDmConfigBean
 * and mCoachTenant, and they switch between an admin layout and a non-admin layout. Alipay payment
 * and authorization run their blocking SDK calls on worker threads and report back through
 * mHandler on the thread that created the fragment.
 */
package com.lantedor.littacoach.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.common.business.ui.SpUtils;
import com.renmera.coachsdk.bean.CoachDmConfigBean;
import com.renmera.coachsdk.bean.CoachInfoResponse;
import com.renmera.coachsdk.bean.CallContentResponse;
import com.renmera.coachsdk.bean.PayOrderResponse;
import com.renmera.coachsdk.bean.RightsStatusResponse;
import com.renmera.coachsdk.bean.TenantAmountResponse;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.ui.course.bean.UnreadCountRsp;
import com.lantedor.littacoach.ui.course.view.AddCustomerQrCodeDialog;
import com.lantedor.littacoach.ui.course.view.ContactCustomerDialog;
import com.lantedor.littacoach.ui.home.HomeWorkActivity;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.CoachAgreementRsp;
import com.lantedor.littacoach.ui.home.constants.HomeConstants;
import com.lantedor.littacoach.ui.mine.activity.AboutActivity;
import com.lantedor.littacoach.ui.mine.activity.UserAccountActivity;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.update.UpdateManager;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.AuthResult;
import com.lantedor.littacoach.utils.PayResult;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every network request goes through pend(...) from the base fragment, and each callback writes
 * straight into the view fields bound in initView. Those fields must therefore be assigned before
 * any request is started.
 */
public class MinePageFragment extends LantedorBaseFragment {

    /**
     * 我的Tab
     */
    public static final String MAIN_PAGE_ROUTE_CODE = "1004";
    public final String TAG = MinePageFragment.class.getSimpleName();
    /**
     * Not read anywhere in this class. Its type holds a route entry, matching the route-code
     * lookup in callLantedorContent.
     */
    private ListContentResponse.ListContentDTO pageRouteBean = null;
    private CircleImageView img_avatar;
    private CircleImageView img_avatar_admin;
    private TextView tv_name;
    private TextView tv_name_admin;
    private TextView tv_period_validity;
    private TextView tv_period_validity_admin;
    private ConstraintLayout rl_admin;
    private LinearLayout ll_notAdmin;
    private LinearLayout ll_admin_totalFee;
    private TextView tv_pay_now;
    private TextView tv_pay_now_sub;
    private TextView tv_about;
    private TextView tv_totalFeeYuan;
    private TextView tv_currMonthTotalAmountYuan;
    private LinearLayout ll_ai_assistant;
    private LinearLayout ll_recommend;
    private LinearLayout ll_setting;
    private LinearLayout ll_about;
    private LinearLayout ll_homework;
    private LinearLayout ll_customer;
    private LinearLayout ll_feedback;
    private View v_ai_assistant_red;
    private LinearLayout ll_redemption_code;
    private LinearLayout ll_help_center;
    /**
     * Cached in onViewCreated and used as the Context for intents, dialogs, Glide and preference
     * writes inside async callbacks.
     */
    private Activity mActivity;

    /**
     * Request code for the storage permission asked for by the QR-code dialog.
     * onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * The message.what values below tag results posted to mHandler. They form a separate namespace
     * from the permission request code, so sharing the value 1 with REQUEST_WRITE_EXTERNAL_STORAGE
     * does not clash.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Read once from preferences in initData. Later loadData calls keep using this value for the
     * tenant and unread queries, even after getMy stores a newer coach id.
     */
    private String mCoachId = "";
    /**
     * Set from the latest getMy response. initCoachTenantInfo reads it to override the pay button
     * label, so that label depends on whether getMy has already returned when the tenant response
     * arrives.
     */
    private CoachDmConfigBean mCoachDmConfigBean;
    /**
     * Last rights/tenant state returned by getCoachTenant. It is only replaced when the response
     * data is non-null.
     */
    private RightsStatusResponse.RightsStatus mCoachTenant = null;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored even before the view exists. The early call is then skipped because
        // isInit is still false, and onResume picks the flag up later.
        mIsVisibleToUser = isVisibleToUser;
        // Both conditions are required because loadData's callbacks touch views that only exist
        // after onViewCreated.
        if (mIsVisibleToUser && isInit) {
            loadData();
        }
    }

    private boolean mIsVisibleToUser;
    private boolean isInit = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_mine_page, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView and initData, so a visibility change that arrives after this point
        // is allowed to trigger loadData.
        isInit = true;
        mActivity = getActivity();
        initView(view);
        // initData must follow initView, because the whitelist callback it starts toggles
        // ll_homework.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume while the tab is visible, so returning from settings, purchase
        // or web pages shows updated profile and rights.
        if (mIsVisibleToUser) {
            loadData();
        }
    }


    /**
     * 获取页面路由地址
     *
     * @param pageRouteCode
     */
    private void callLantedorContent(String pageRouteCode) {
        //调用服务端接口
        pend(MineApi.getCallLantedorContentenant(pageRouteCode, new ApiCallback<CallContentResponse>() {
            @Override
            public void onSuccess(CallContentResponse baseResponse) {
                // The server returns a full route URI for the given code. The intent carries only
                // that data URI, so the system resolves which component handles it.
                String pageRoutePath = baseResponse.getData();
                Intent intents = new Intent();
                intents.setData(Uri.parse(pageRoutePath));
                // NEW_TASK lets the target start in its own task when the URI is handled outside
                // this app.
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MinePageFragment.this.startActivity(intents);
            }
        }));
    }

    /**
     * Holds the sku ids taken from the coach's config in loadData. A new entry is appended on each
     * successful profile load.
     */
    private List<String> configSkuList = new ArrayList<>();

    private void initData() {
        // toString() is called on the stored object, so the coach id key must already have been
        // saved, for example by an earlier loadData or the login flow.
        mCoachId = SpUtils.getObject(getActivity(), AppConstants.SP_KEY_COACHID).toString();
        checkShowHomeWork();
    }

    private String androidFlag;

    private void initView(View view) {
        // Defaults to "1" when the preference is unset. In that case the AI assistant and
        // recommend rows stay hidden and get no click listeners.
        androidFlag = SharedPreferencesManager.getInstance().getStringDefault("sp_key_android_flag", "1");

        View view_status_place = view.findViewById(R.id.view_status_place);
        // The status-bar spacer is sized in place to the real status bar height, so the header
        // content starts below the immersive status bar.
        ViewGroup.LayoutParams layoutParams = view_status_place.getLayoutParams();
        layoutParams.height = ImmersiveWindowHelper.getStatusBarHeight(getActivity());
        img_avatar = view.findViewById(R.id.img_avatar);
        img_avatar.setBorderColor(getResources().getColor(R.color.white));
        // Both avatars get the same white 3-unit border. Only one of the two headers is visible at
        // a time, depending on the admin state.
        img_avatar.setBorderWidth(3);
        img_avatar_admin = view.findViewById(R.id.img_avatar_admin);
        img_avatar_admin.setBorderColor(getResources().getColor(R.color.white));
        img_avatar_admin.setBorderWidth(3);
        tv_name = view.findViewById(R.id.tv_name);
        tv_name_admin = view.findViewById(R.id.tv_name_admin);
        tv_period_validity = view.findViewById(R.id.tv_period_validity);
        tv_period_validity_admin = view.findViewById(R.id.tv_period_validity_admin);
        rl_admin = view.findViewById(R.id.rl_admin);
        ll_notAdmin = view.findViewById(R.id.ll_notAdmin);
        tv_pay_now = view.findViewById(R.id.tv_pay_now);
        tv_pay_now_sub = view.findViewById(R.id.tv_pay_now_sub);
        ll_admin_totalFee = view.findViewById(R.id.ll_admin_totalFee);
        tv_totalFeeYuan = view.findViewById(R.id.tv_totalFeeYuan);
        tv_currMonthTotalAmountYuan = view.findViewById(R.id.tv_currMonthTotalAmountYuan);
        tv_about = view.findViewById(R.id.tv_about);
        ll_ai_assistant = view.findViewById(R.id.ll_ai_assistant);
        ll_recommend = view.findViewById(R.id.ll_recommend);
        ll_setting = view.findViewById(R.id.ll_setting);
        ll_about = view.findViewById(R.id.ll_about);
        ll_homework = view.findViewById(R.id.ll_homework);
        ll_customer = view.findViewById(R.id.ll_customer);
        ll_feedback = view.findViewById(R.id.ll_feedback);
        v_ai_assistant_red = view.findViewById(R.id.v_ai_assistant_red);
        v_agreement_status = view.findViewById(R.id.v_agreement_status);
        ll_redemption_code = view.findViewById(R.id.ll_redemption_code);
        ll_help_center = view.findViewById(R.id.ll_help_center);
        if ("1".equals(androidFlag)){
            ll_ai_assistant.setVisibility(View.GONE);
            ll_recommend.setVisibility(View.GONE);
        }else {
            ll_ai_assistant.setVisibility(View.VISIBLE);
            ll_recommend.setVisibility(View.VISIBLE);
            ll_ai_assistant.setOnClickListener((android.view.View view1) -> {
                // Without rights, checkRights opens the upgrade dialog and the web page is not
                // opened. The click is still tracked either way.
                boolean rightsFlag = checkRights();
                if (rightsFlag) {
                    // 隐藏红点
                    v_ai_assistant_red.setVisibility(View.GONE);
                    Intent intent = new Intent(mActivity, LantedorWebviewActivity.class);
                    // The cached coach id is appended directly to the H5 base URL, so the base
                    // must end in a form that accepts the id as a suffix.
                    intent.putExtra("bundle_webview_url", HomeConstants.getLantedorPowerH5() + AppNavigator.getCacheCoachId());
                    startActivity(intent);
                }
                LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "AI助手");
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
            ll_recommend.setOnClickListener((android.view.View view1) -> {
                AppNavigator.toRecommendCoach();
                LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "邀请有礼");
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
        }
        ll_setting.setOnClickListener((android.view.View view1) -> {
            Intent intent = new Intent(mActivity, UserAccountActivity.class);
            startActivity(intent);
            LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "账号设置");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        ll_about.setOnClickListener((android.view.View view1) -> {
            Intent intent = new Intent(mActivity, AboutActivity.class);
            startActivity(intent);
            LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "关于");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        ll_homework.setOnClickListener((android.view.View view1) -> {
                    Intent intent = new Intent(mActivity, HomeWorkActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                }
        );
        ll_customer.setOnClickListener((android.view.View view1) -> {
            showContactCustomerDialog();
            LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "联系客服");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        ll_feedback.setOnClickListener((android.view.View view1) -> {
            ShareUtils.goToTuXiaoCao(mActivity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        ll_redemption_code.setOnClickListener((android.view.View view1) -> {
            gotoRedemptionCode();
            LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "兑换码");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        ll_help_center.setOnClickListener((android.view.View view1) -> {
            // The help-center page path carries the cached coach user id as its query parameter.
            AppNavigator.toUniPage(getActivity(), "/pages/help-center/index?coachUserId=" + AppNavigator.getCacheCoachUserId());
            LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "帮助中心");
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    /**
     * Red-dot view for the agreement status. It is bound in initView and toggled by the agreement
     * query in loadData.
     */
    private View v_agreement_status;

    /**
     * Starts four independent requests: profile, tenant rights, unread count and agreement status.
     * Their callbacks can complete in any order, and each one only updates its own part of the
     * screen.
     */
    private void loadData() {
        //获取用户信息
        pend(MineApi.getMy(new ApiCallback<CoachInfoResponse>() {
            @Override
            public void onSuccess(CoachInfoResponse coachInfoResponse) {
                if (coachInfoResponse != null && coachInfoResponse.getData() != null) {
                    // The profile is saved to preferences so other screens, and the later click
                    // handlers here, can read the current id, name and avatar.
                    SpUtils.saveObject(mActivity, AppConstants.SP_KEY_COACHID, coachInfoResponse.getData().getCoachId());
                    SpUtils.saveObject(mActivity, AppConstants.SP_KEY_USERNAME, coachInfoResponse.getData().getNickName());
                    SpUtils.saveObject(mActivity, AppConstants.SP_KEY_COACH_AVATOR, coachInfoResponse.getData().getHeadImg());
                    // Loading with the application context ties the request to the app lifetime
                    // rather than the fragment's. On failure, the default avatar resource is
                    // shown.
                    Glide.with(mActivity.getApplicationContext()).load(coachInfoResponse.getData().getHeadImg()).error(R.mipmap.ic_default_avator).into(img_avatar);
                    tv_name.setText(coachInfoResponse.getData().getNickName());
                    // The avatar and name are written to both the admin and non-admin headers, so
                    // the header that initCoachTenantInfo later shows is already filled.
                    Glide.with(mActivity.getApplicationContext()).load(coachInfoResponse.getData().getHeadImg()).error(R.mipmap.ic_default_avator).into(img_avatar_admin);
                    tv_name_admin.setText(coachInfoResponse.getData().getNickName());
                    mCoachDmConfigBean = coachInfoResponse.getData().getCoachDmConfig();
                    if (mCoachDmConfigBean != null) {
                        configSkuList.add(String.valueOf(mCoachDmConfigBean.getSkuId()));
                    }
                }
            }
        }));

        // Uses the id read in initData, not the one getMy is saving in this same call.
        getCoachTenant(mCoachId);
        // 查询当前用户是否是未读 lantedor power
        pend(HomeApi.getLantedorPowerUnReadNum(mCoachId, new ApiCallback<UnreadCountRsp>() {
            @Override
            public void onSuccess(UnreadCountRsp rsp) {
                // A null response, null data or zero unread count all hide the dot. Only a
                // positive count shows it.
                if (StringUtils.isNotNull(rsp)
                        && StringUtils.isNotNull(rsp.getData())
                        && rsp.getData().getUnReadNum() > 0) {
                    // 显示红点
                    v_ai_assistant_red.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏红点
                    v_ai_assistant_red.setVisibility(View.GONE);
                }
            }
        }));
        pend(HomeApi.queryCoachAgreementStatus(new ApiCallback<CoachAgreementRsp>() {
            @Override
            public void onSuccess(CoachAgreementRsp rsp) {
                if (rsp != null && rsp.getData() != null) {
                    // The dot shows when either the entry-step status or the sign status equals
                    // "0". A null response or null data leaves the dot as it was.
                    if (TextUtils.equals(rsp.getData().getIfEnterStepStatus(), "0")
                            || TextUtils.equals(rsp.getData().getIfSign(), "0")) {
                        // 显示红点
                        v_agreement_status.setVisibility(View.VISIBLE);
                    } else {
                        v_agreement_status.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }


    /**
     * Whitelisted coaches see the homework row. When the response or its data is null, the row
     * keeps its layout-defined visibility.
     */
    private void checkShowHomeWork() {
        pend(MineApi.getWhiteList(new ApiCallback<CoachInfoResponse>() {
            @Override
            public void onSuccess(CoachInfoResponse coachInfoResponse) {
                if (coachInfoResponse != null && coachInfoResponse.getData() != null) {
                    if (coachInfoResponse.getData().getIfWhite()) {
                        ll_homework.setVisibility(View.VISIBLE);
                    } else {
                        ll_homework.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException.
     */
    private String getVersionName() {
        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void checkUpdateAPK() {
        // Starts the shared update check through the UpdateManager singleton. The boolean argument
        // is passed through unchanged.
        pend(UpdateManager.getInstance().checkUpdateInfo(mActivity, true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty grantResults array, which occurs when the request is interrupted, falls
            // into the else branch and is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(getActivity(), "权限拒绝,保存图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void requestWritePermission() {
        // The request is made through the host activity with REQUEST_WRITE_EXTERNAL_STORAGE as its
        // code.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    private void getCoachTenant(String coachId) {
        pend(MineApi.getCoachTenant(coachId, new ApiCallback<RightsStatusResponse>() {
            @Override
            public void onSuccess(RightsStatusResponse baseResponse) {
                // getData() is called without a null check on the response itself. Null data skips
                // the UI update, so the layout keeps its previous state.
                mCoachTenant = baseResponse.getData();
                if (mCoachTenant != null) {
                    initCoachTenantInfo(mCoachTenant);
                }
            }
        }));
    }

    /**
     * A positive tenant id chooses between the admin and non-admin tenant layouts. A zero or
     * negative id shows the non-admin header with a standalone pay button and no validity line.
     */
    private void initCoachTenantInfo(RightsStatusResponse.RightsStatus coachTenantBean) {
        if (coachTenantBean.getTenantId() > 0) {
            if (coachTenantBean.isAdmin()) {
                //管理员
                rl_admin.setVisibility(View.VISIBLE);
                ll_notAdmin.setVisibility(View.GONE);
                // The expiry text line is only shown when the server sent non-empty text.
                if (StringUtils.isNotNullOrZeroLenght(coachTenantBean.getRightsExpireDateText())) {
                    tv_period_validity_admin.setVisibility(View.VISIBLE);
                    tv_period_validity_admin.setText(coachTenantBean.getRightsExpireDateText());
                } else {
                    tv_period_validity_admin.setVisibility(View.GONE);
                }
                // Rights status 1 labels the button "立即开通" (open now). Any other status labels it
                // "立即续费" (renew now).
                if (coachTenantBean.getRightsStatus() == 1) {
                    tv_pay_now.setText("立即开通");
                } else {
                    tv_pay_now.setText("立即续费");
                }
                // Only status 2 adds the pro tag icon. It is passed in the third (right/end) slot
                // of setCompoundDrawables, and any other status clears the compound drawables.
                // Bounds must be set explicitly because setCompoundDrawables does not size the
                // drawable.
                if (coachTenantBean.getRightsStatus() == 2) {
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.ic_pro_tag);
                    drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
                    tv_name_admin.setCompoundDrawables(null, null, drawableLeft, null);
                    tv_name_admin.setCompoundDrawablePadding(AppNavigator.dpToPx(3));
                } else {
                    tv_name_admin.setCompoundDrawables(null, null, null, null);
                }
                // When the config carries non-empty button text, it replaces the status-based
                // label chosen above.
                if (StringUtils.isNotNull(mCoachDmConfigBean) && StringUtils.isNotNullOrZeroLenght(mCoachDmConfigBean.getButtonText())) {
                    tv_pay_now.setText(mCoachDmConfigBean.getButtonText());
                }
                // setOnClickListener replaces the listener from any earlier load, so repeated
                // refreshes do not stack handlers.
                tv_pay_now.setOnClickListener(view -> {
                    LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "立即开通");
                    Intent intent = new Intent(getContext(), BuyDmActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                // Only admins trigger the fee query, so the income figures are never requested for
                // the other branches.
                getTenantFee();//查询管理员的总金额
            } else {
                // Tenant members get no standalone pay button. Their header shows the name, the
                // optional expiry text and the pro tag only.
                tv_pay_now_sub.setVisibility(View.GONE);
                rl_admin.setVisibility(View.GONE);
                ll_notAdmin.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(coachTenantBean.getRightsExpireDateText())) {
                    tv_period_validity.setVisibility(View.GONE);
                } else {
                    tv_period_validity.setVisibility(View.VISIBLE);
                    tv_period_validity.setText(coachTenantBean.getRightsExpireDateText());
                }
                if (coachTenantBean.getRightsStatus() == 2) {
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.ic_pro_tag);
                    drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
                    tv_name.setCompoundDrawables(null, null, drawableLeft, null);
                    tv_name.setCompoundDrawablePadding(AppNavigator.dpToPx(3));
                } else {
                    tv_name.setCompoundDrawables(null, null, null, null);
                }
            }
        } else {
            // The config button text is used when present. Otherwise the button falls back to
            // "立即开通".
            if (StringUtils.isNotNull(mCoachDmConfigBean) && StringUtils.isNotNullOrZeroLenght(mCoachDmConfigBean.getButtonText())) {
                tv_pay_now_sub.setText(mCoachDmConfigBean.getButtonText());
            } else {
                tv_pay_now_sub.setText("立即开通");
            }
            tv_pay_now_sub.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), BuyDmActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            tv_pay_now_sub.setVisibility(View.VISIBLE);
            rl_admin.setVisibility(View.GONE);
            ll_notAdmin.setVisibility(View.VISIBLE);
            // The validity line is hidden in this branch because there are no tenant rights to
            // show an expiry for.
            tv_period_validity.setVisibility(View.GONE);
        }
    }

    private void getTenantFee() {
        pend(MineApi.getTenantFee(new ApiCallback<TenantAmountResponse>() {
            @Override
            public void onSuccess(TenantAmountResponse tenantAmountResponse) {
                // Null data leaves the previous fee text and click handler in place.
                if (tenantAmountResponse.getData() != null) {
                    getTenantFeeInfo(tenantAmountResponse.getData());
                }
            }
        }));
    }

    private void getTenantFeeInfo(TenantAmountResponse.TenantAmount data) {
        setTextBold(tv_totalFeeYuan, data.getTotalFeeYuan());
        setMothTextBold(tv_currMonthTotalAmountYuan, data.getCurrMonthTotalAmountYuan());
        ll_admin_totalFee.setOnClickListener((android.view.View view1) -> {
            LantedorSensorsDataApi.getInstance().trackAppViewClick(getString(R.string.tab_mine), "累计收入");
            // The coach id is read from preferences at click time, so it reflects the latest id
            // saved by getMy.
            String id = SpUtils.getObject(getActivity(), AppConstants.SP_KEY_COACHID).toString();
            String param = "/pages/income/income?coachId=" + id;
            // Navigates via the shared promotion router, using route type "5" and the income page
            // path built above.
            AppNavigator.promotionRouterJump(getActivity(), "5", param);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    private void gotoRedemptionCode() {
        Log.e("gotoRedemptionCode", ":gotoRedemptionCode");
        // Builds the redemption page path with the stored coach id, then opens it through the same
        // router type as the income page.
        String param = "/pages/redemptionCode/index?coachId="
                + SpUtils.getObject(getActivity(), AppConstants.SP_KEY_COACHID).toString();
        AppNavigator.promotionRouterJump(getActivity(), "5", param);
    }

    private void setTextBold(TextView textView, String text) {
        // Bolds the amount plus the space before it. For text "12.50", the label is "累计收入 12.50
        // 元". Its four leading characters occupy indices 0–3, so the span 4..10 covers " 12.50",
        // and " 元" stays regular.
        String label = "累计收入 " + text + " 元";
        SpannableString spannableString = new SpannableString(label);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, text.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void setMothTextBold(TextView textView, String text) {
        // Uses the same index arithmetic as setTextBold, because "本月预估" is also four characters
        // long.
        String label = "本月预估 " + text + " 元";
        SpannableString spannableString = new SpannableString(label);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, text.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void showContactCustomerDialog() {
        // The dialog offers two actions: open a conversation via ShareUtils.goToWxConversation, or
        // show a QR-code dialog whose image saving asks for storage permission.
        ContactCustomerDialog dialog = new ContactCustomerDialog(getActivity());
        dialog.setOnDialogClickListener(new ContactCustomerDialog.CustomerActionListener() {
            @Override
            public void oContactCustomer() {
                ShareUtils.goToWxConversation(mActivity);
            }

            @Override
            public void oAddCustomer() {
                AddCustomerQrCodeDialog addCustomerDialog = new AddCustomerQrCodeDialog(getActivity());
                addCustomerDialog.setOnDialogClickListener(new AddCustomerQrCodeDialog.OnPermissionRequestListener() {
                    @Override
                    public void requestPermission() {
                        // The permission is requested when the QR dialog asks for it. A denial is
                        // reported by the toast in onRequestPermissionsResult.
                        requestWritePermission();
                    }
                });
                addCustomerDialog.show();
            }
        });
        dialog.show();
    }

    public void openAuthScheme(String sign) {
        Map<String, String> map = new HashMap<>();
        // The sign is URL-encoded so it can sit safely inside the sign_params query parameter of
        // the Alipay URL.
        map.put("url", "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + UrlUtils.strEncode(sign));

        // Only a weak reference to the activity is captured, so the pending callback does not keep
        // the activity alive.
        final WeakReference<Context> ctxRef = new WeakReference<Context>(getActivity());

        new OpenAuthTask(getActivity()).execute(
                "__littacoach__",//scheme协议头，用于支付宝回到应用
                OpenAuthTask.BizType.Deduct,
                map, new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int i, String s, Bundle bundle) {
                        final Context context = ctxRef.get();
                    }
                }, true);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // resultStatus is compared as a string, and TextUtils.equals treats a null
                    // status as not equal.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Both the status and the result code must match for the first branch. A match
                    // on only one of them falls to the else branch.
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                    } else {
                        // 其他状态值则为授权失败

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server to create an order for the given amount, then passes the returned order
     * string to the Alipay SDK. An empty order string stops the flow without showing anything to
     * the user.
     */
    private void paymentByAli(String moneyNo, String paymentMoney) {
        pend(MineApi.paymentByAli(moneyNo, paymentMoney, new ApiCallback<PayOrderResponse>() {
            @Override
            public void onSuccess(PayOrderResponse payOrderResponse) {
                PayOrderResponse.PayOrderInfo data = payOrderResponse.getData();
                // getAppExtra() is read twice, and neither it nor data is null-checked here.
                if (StringUtils.isNotNullOrZeroLenght(data.getAppExtra().getOrderStr())) {
                    payOrderByAli(data.getAppExtra().getOrderStr());
                }
            }
        }));
    }

    /**
     * payV2 blocks until the user finishes or cancels in the Alipay SDK, so it runs on a new
     * thread. The result map is posted to mHandler tagged with SDK_PAY_FLAG.
     */
    private void payOrderByAli(String url) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The second argument asks the SDK to show its own loading indicator while the
                // payment runs.
                Map<String, String> result = alipay.payV2(url, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝账户授权业务
     *
     * @param authInfo 授权信息。
     */
    public void authV2(String authInfo) {
        // Follows the same pattern as payOrderByAli: the blocking authV2 call runs on a worker
        // thread, and its result map reaches mHandler tagged with SDK_AUTH_FLAG.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(getActivity());
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Reads the cached rights flag instead of querying the server. When rights are missing, it
     * shows the upgrade dialog titled for the AI assistant and returns false so the caller skips
     * navigation.
     */
    private boolean checkRights(){
        if (!AppNavigator.getCacheCoachRights()) {
            showProDialog("AI 助手");
            return false;
        }
        return true;
    }
    /**
     * Tracks the popup display using the cached nickname and phone. The dialog's confirm action
     * tracks a click with the same fields and opens the DM order page. The dialog can be
     * cancelled, and nothing happens in that case.
     */
    private void showProDialog(final String traceName) {
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), traceName);
        CommonProDialog dialog = new CommonProDialog(mActivity);
        dialog.setCancelable(true);
        dialog.setTitle(traceName);
        dialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), traceName);
            AppNavigator.toDMOrder(mActivity);
        });
        dialog.showSuspend();
    }
}
