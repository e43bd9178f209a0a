/*
 * Shows a two-level list of plan templates: a row of template-type tabs and, under it, the
 * templates of the selected type. onCreate looks up the views, wires the tab listener and then
 * starts requestPlanModelFilter. When that request returns types, it stores the first one in
 * mCurrentType, fills the tabs and calls requestSpecialClassList. Each tab change, and each OK
 * result for REQUEST_CODE_SPECIAL_CLASS, runs requestSpecialClassList again with mCurrentType,
 * while an OK result for REQUEST_CODE_EDIT closes the screen. Both requests share tv_empty, which
 * either one shows when it gets no data, an error or a failure.
 */
package com.lantedor.littacoach.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.adapter.PlanTemplateAdapter;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.PlanModelFilterRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.view.PlanModelTabLayout;

import okhttp3.Request;

public class PlanTemplateActivity extends LantedorBaseActivity {

    private RecyclerView rv_class_list;
    private TextView tv_empty;
    private PlanModelTabLayout tab_plan_model;

    private PlanTemplateAdapter mAdapter;
    /**
     * This is the type sent with every second-level request. It stays "" until the type list loads
     * or a tab is picked, so a reload before then asks with an empty type.
     */
    private String mCurrentType = "";//当前选中类型

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; a cancelled or other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SPECIAL_CLASS) {
            //刷新当前列表
            requestSpecialClassList();
        } else if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_EDIT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_template);
        // initView must run first, because initListener and the request callbacks use the views it
        // looks up.
        initView();
        initListener();
        initData();
    }

    //事件监听
    private void initListener() {
        tab_plan_model.setOnTabChangeListen((tabName, type) -> {
            // The type is stored before the request because requestSpecialClassList reads
            // mCurrentType rather than taking an argument.
            mCurrentType = type;
            // Scrolling back to the top makes the new type's rows start at the first item.
            rv_class_list.smoothScrollToPosition(0);
            requestSpecialClassList();
        });
    }

    //视图相关
    private void initView() {
        setTitleWithStatusBar("计划模板", false);
        tab_plan_model = findViewById(R.id.tab_plan_model);
        tv_empty = findViewById(R.id.tv_empty);
        rv_class_list = findViewById(R.id.rv_class_list);
        initRecyclerView();
    }

    //RecyclerView相关
    private void initRecyclerView() {
        mAdapter = new PlanTemplateAdapter(this);
        rv_class_list.setAdapter(mAdapter);
        rv_class_list.setHasFixedSize(true);
        rv_class_list.setItemAnimator(new DefaultItemAnimator());
        rv_class_list.setNestedScrollingEnabled(false);
        rv_class_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    //数据
    public void initData() {
        // Only the type list is requested here; the template list follows from its success
        // callback, so it never loads without a type.
        requestPlanModelFilter();
    }

    /**
     * 获取二级列表
     */
    private void requestSpecialClassList() {
        pend(PromotionApi.getSpecialPlanTemplateList(mCurrentType, new ApiCallback<SpecialPlanListRsp>() {
            @Override
            public void onSuccess(SpecialPlanListRsp rsp) {
                // A null list and an empty list both count as no data. In that case the list is
                // hidden and tv_empty shown, while the adapter keeps its previous rows out of
                // sight.
                if (rsp.getData() != null && rsp.getData().size() > 0) {
                    mAdapter.setList(rsp.getData());
                    rv_class_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    rv_class_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiResponse error) {
                // An error or a failure ends in the same empty state as a response without data.
                super.onError(error);
                rv_class_list.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                rv_class_list.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        }));
    }

    /**
     * 获取一级列表
     */
    private void requestPlanModelFilter() {
        pend(PromotionApi.getPlanTemplateFilterList(new ApiCallback<PlanModelFilterRsp>() {
            @Override
            public void onSuccess(PlanModelFilterRsp rsp) {
                // Without any types there is nothing to select, so the tabs are hidden and no
                // template list is requested.
                if (rsp.getData() != null && rsp.getData().size() > 0) {
                    tab_plan_model.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    // The first type is stored before the request, so the first templates loaded
                    // belong to entry 0. For example, types A, B and C load the templates of A.
                    mCurrentType = rsp.getData().get(0).getType();
                    tab_plan_model.setList(rsp.getData());
                    requestSpecialClassList();
                } else {
                    tab_plan_model.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                // On error or failure the tabs are hidden and requestSpecialClassList is not
                // called, leaving tv_empty as the visible result.
                tab_plan_model.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                tab_plan_model.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        }));
    }
}
