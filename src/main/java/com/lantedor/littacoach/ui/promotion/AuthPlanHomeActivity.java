/*
 * Lists plans in a pull-to-refresh list whose adapter also shows a header picture. Each time the
 * screen resumes, and on each pull, loadData sends two separate requests: one for the list, which
 * fills the adapter and ends the refresh spinner, and one for the config, whose title picture
 * becomes the adapter header. The create button opens AuthPlanAddActivity for a result, and
 * onActivityResult closes this screen when certain results come back as RESULT_OK.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.adapter.AuthPlanHomeListAdapter;
import com.lantedor.littacoach.ui.promotion.api.AuthPlanApi;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPlanListResponse;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPriceResponse;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

@Route(path = "/promotion/authplan")
public class AuthPlanHomeActivity extends LantedorBaseActivity {

    PullToRefreshRecyclerView lv_content;
    TextView tv_create_auth_plan;

    RecyclerView recyclerView;
    AuthPlanHomeListAdapter adapter;

    /**
     * Unlike the edit path of the detail screen, no id is passed, so the add screen opens with no
     * existing plan.
     */
    private void doAddEvent() {
        Intent intent = new Intent(this, AuthPlanAddActivity.class);
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
    }

    private void initData() {
    }

    private void initView() {
        setTitleWithStatusBar("授权计划", false);
        lv_content = findViewById(R.id.lv_content);
        tv_create_auth_plan = findViewById(R.id.tv_create_auth_plan);

        // The wrapper owns the RecyclerView, so the layout manager and adapter are set on the
        // inner view it returns.
        recyclerView = lv_content.getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AuthPlanHomeListAdapter(this);
        recyclerView.setAdapter(adapter);

        // A pull reruns both requests, not only the list.
        lv_content.setOnRefreshListener(v -> {
            loadData();
        });

        tv_create_auth_plan.setOnClickListener(this);
    }

    private void loadData() {
        pend(AuthPlanApi.getPlanEmpowerList(new ApiCallback<EmpowerPlanListResponse>() {
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
                hideLoading();
                // completeRefresh is called on error, failure and success alike, so the spinner
                // always stops; the config request never touches refresh state.
                lv_content.completeRefresh();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback callback, Request error) {
                super.onFailure(call, callback, error);
                hideLoading();
                lv_content.completeRefresh();
            }

            @Override
            public void onSuccess(EmpowerPlanListResponse response) {
                // An unsuccessful response keeps the list that was shown before.
                if (response.isSuccess()) {
                    adapter.setList(response.getData());
                }
                lv_content.completeRefresh();
            }
        }));

        // Sent right after the list request without waiting for it, so the header may be set
        // before or after the list arrives.
        pend(AuthPlanApi.getPlanEmpowerConfig(new ApiCallback<EmpowerPriceResponse>() {
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback callback, Request error) {
                super.onFailure(call, callback, error);
                hideLoading();
            }

            @Override
            public void onSuccess(EmpowerPriceResponse response) {
                if (response.isSuccess()) {
                    adapter.setHeaderData(response.getData().getEmpowerTitlePic());
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK for the special-class code closes this screen and reports RESULT_CANCELED
        // upward, while RESULT_OK for the edit code reports RESULT_OK; any other result leaves the
        // screen open, and onResume then reloads the list.
        if (resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SPECIAL_CLASS) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_EDIT) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Compared by reference; the tracking call below runs for every click, matched or not.
        if (view == tv_create_auth_plan) {
            doAddEvent();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_plan_home);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from the add screen without
        // RESULT_OK.
        loadData();
    }

}
