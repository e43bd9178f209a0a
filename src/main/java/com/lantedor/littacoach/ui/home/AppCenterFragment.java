/*
 * Loads the promotion list for one promotion type and shows it in a vertical RecyclerView. An
 * error panel with a refresh button replaces the list on error, on failure, or when the data is
 * empty. onCreateView captures the activity, builds the views and adapter, wires the listeners and
 * fires the request, in that order. Each onResume checks whether notifications are enabled and
 * shows or hides a push prompt dialog. A tapped item with a non-empty code opens a store dialog.
 * Any other item passes a Pro-rights check before AppNavigator routes to it.
 */
package com.lantedor.littacoach.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.NotificationUtil;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.adapter.PromotionPageListAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.view.OpenPushDialog;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.bean.MogulPromotionRsp;
import com.lantedor.littacoach.ui.promotion.bean.PromotionListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.PromotionStoreDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

public class AppCenterFragment extends LantedorBaseFragment {
    /**
     * Comes from the "bundle_promotion_type" argument set by newInstance; it stays 0 when the
     * fragment has no arguments.
     */
    private int mPromotionType;
    /**
     * Created on the first showPushDialog and reused afterwards, so repeated resumes do not stack
     * new dialogs.
     */
    private OpenPushDialog mOpenPushDialog;
    /**
     * Set in onCreateView; the adapter, the dialogs and the notification check all use it, so it
     * is null before the view exists.
     */
    private Activity mActivity;
    private LinearLayout ll_error_empty;
    private Button btn_refresh;
    private RecyclerView rv_promotion_page_list;

    private PromotionPageListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPromotionType = getArguments().getInt("bundle_promotion_type");
        }
    }

    private void initData() {
        requestPromotionList();
    }

    private void checkNotifySetting() {
        // This runs on every resume, so a user who enables notifications in system settings and
        // comes back sees the dialog dismissed.
        if (!NotificationUtil.areNotificationsEnabled(mActivity)) {
            showPushDialog();
        } else {
            hidePushDialog();
        }
    }

    private void initListener() {
        // Refresh just repeats the same list request; the panels are switched back in the request
        // callbacks.
        btn_refresh.setOnClickListener(v -> {
            initData();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mAdapter.setListener((typeTagModel, tabModel) -> {
            // Both models must be present. A tab with a non-empty code goes to the store dialog
            // instead of straight to its route.
            if (typeTagModel != null && tabModel != null) {
                if (!TextUtils.isEmpty(tabModel.getCode())) {
                    showStoreDescDialog(tabModel);
                } else {
                    // Navigation happens only when checkProStatus returns true; otherwise it has
                    // already shown the Pro dialog.
                    if (checkProStatus(tabModel)) {
                        AppNavigator.promotionRouterJump(mActivity, tabModel.getRouteType(), tabModel.getRoutePath(), tabModel.getTitle(), AppNavigator.getCacheCoachUserId());
                    }
                }
            }
        });
    }

    private void initView(View rootView) {
        ll_error_empty = rootView.findViewById(R.id.ll_error_empty);
        btn_refresh = rootView.findViewById(R.id.btn_refresh);
        rv_promotion_page_list = rootView.findViewById(R.id.rv_promotion_page_list);

        // initListener sets a listener on this adapter, so initView must run before it.
        mAdapter = new PromotionPageListAdapter(mActivity);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rv_promotion_page_list.setLayoutManager(manager);
        rv_promotion_page_list.setAdapter(mAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This is captured first because initView builds the adapter and the layout manager with
        // it.
        mActivity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_app_center, container, false);

        initView(rootView);
        initListener();
        // The request fires every time the view is created, so recreating the view reloads the
        // list.
        initData();

        return rootView;
    }

    /**
     * The type is stored in the arguments Bundle, which the framework keeps across fragment
     * recreation, and onCreate reads it back from there.
     */
    public static AppCenterFragment newInstance(int promotionType) {
        AppCenterFragment mFragment = new AppCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_promotion_type", promotionType);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    // 判断订阅状态，是否需要弹框
    private boolean checkProStatus(MogulPromotionRsp.MogulTabModel model) {
        // The check blocks only when the item is marked Pro and the cached coach rights are false.
        // For example, ifPro true with rights false shows the dialog and returns false, while
        // ifPro false always passes.
        if (model.getIfPro() && !AppNavigator.getCacheCoachRights()) {

            showProDialog(model.getTitle());
            return false;
        }
        return true;
    }

    private void showProDialog(String name) {
        // Logs a popup-shown event with the cached nickname, the cached phone and the item title;
        // a matching click event is logged when the user confirms.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), name);

        CommonProDialog mProDialog = new CommonProDialog(mActivity);
        mProDialog.setCancelable(true);
        mProDialog.setTitle(name);
        mProDialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), name);
            AppNavigator.toDMOrder(mActivity);
        });
        mProDialog.showSuspend();
    }

    private void showStoreDescDialog(MogulPromotionRsp.MogulTabModel model) {
        PromotionStoreDialog mDialog = new PromotionStoreDialog(mActivity, model);
        mDialog.setCancelable(true);
        // The route comes from the item the dialog hands back, and that item is also tracked by
        // its title.
        mDialog.setListener(data -> {
            LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask(data.getTitle());
            AppNavigator.promotionRouterJump(mActivity, data.getRouteType(), data.getRoutePath(), data.getTitle(), AppNavigator.getCacheCoachUserId());
        });
        mDialog.show();
    }

    private void hidePushDialog() {
        // Dismisses only a dialog that was actually created, and skips it while the activity is
        // finishing.
        if (mOpenPushDialog != null && !mActivity.isFinishing()) {
            mOpenPushDialog.dismiss();
        }
    }

    private void showPushDialog() {
        if (mOpenPushDialog == null) {
            mOpenPushDialog = new OpenPushDialog(mActivity);
        }
        mOpenPushDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the same webview failure result as AllAppActivity, opening the returned URL with
        // a VIEW intent.
        if (requestCode == PromotionConstants.REQUEST_CODE_WEBVIEW && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED) {
            if (data != null && data.hasExtra("bundle_web_url")) {
                Uri uri = Uri.parse(StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url")));
                startActivity(new Intent("android.intent.action.VIEW", uri));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNotifySetting();
    }

    private void requestPromotionList() {
        pend(HomeApi.getPromotionData(mPromotionType, new ApiCallback<PromotionListRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Error and failure both show the same panel and hide the list, so the user can
                // retry with refresh.
                ll_error_empty.setVisibility(View.VISIBLE);
                rv_promotion_page_list.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                ll_error_empty.setVisibility(View.VISIBLE);
                rv_promotion_page_list.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(PromotionListRsp response) {
                // A null data object, a null list or an empty list all count as nothing to show.
                if (response.getData() == null || response.getData().getPromotionList() == null
                        || response.getData().getPromotionList().isEmpty()) {
                    ll_error_empty.setVisibility(View.VISIBLE);
                    rv_promotion_page_list.setVisibility(View.GONE);
                    return;
                }
                ll_error_empty.setVisibility(View.GONE);
                rv_promotion_page_list.setVisibility(View.VISIBLE);
                // Only a non-empty list reaches the adapter, after the panel is hidden and the
                // list is made visible.
                mAdapter.setList(response.getData().getPromotionList());
            }
        }));
    }

}
