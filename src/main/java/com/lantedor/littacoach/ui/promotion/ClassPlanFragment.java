/*
 * Shows a horizontal row of plan types above a vertical list of plans for the selected type,
 * filtered by a search keyword. Loading goes through initData, which runs when the tab becomes
 * visible or resumes while visible, but only after onViewCreated has set mIsInit. initData fetches
 * the type list, marks the first type as selected and stores its code in mPlanType, then fetches
 * plans using mPlanType and mSearchKeyword. Picking another type or submitting a search re-runs
 * only the plan request, and an OK edit result from the detail screen reloads from the type list.
 */
package com.lantedor.littacoach.ui.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.renmera.log.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.adapter.PlanOuterListAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.PlanTypeListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.PlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.PlanTypeListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import okhttp3.Request;

/**
 * 训练计划
 * */
public class ClassPlanFragment extends LantedorBaseFragment implements View.OnClickListener {

    private EditText et_search;
    private TextView tv_search;
    private RecyclerView rv_plan_type_list;
    private RecyclerView rv_plan_list;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private PlanTypeListAdapter mTypeAdapter;
    private PlanOuterListAdapter mAdapter;
    /**
     * Set in onViewCreated. The visibility and resume hooks check it so that no request runs
     * before the views and adapters it updates exist.
     */
    private boolean mIsInit = false;
    private Activity mActivity;

    private View mContentView;
    private String mTabTitle;

    /**
     * Trimmed text from the last submitted search, sent with every plan request. It stays in
     * effect across type changes until a new search is submitted. An empty value selects the
     * non-search empty-state messages.
     */
    private String mSearchKeyword = "";

    /**
     * Code of the selected type, sent with every plan request. It starts empty, is reset to the
     * first type whenever the type list loads, and changes when a tab is picked.
     */
    private String mPlanType = "";
    private boolean mIsVisibleToUser;

    public ClassPlanFragment() {
    }

    /**
     * The tab title is put in the arguments under bundle_tab_title; onCreate reads it back into
     * mTabTitle for the page-view analytics call.
     */
    public static ClassPlanFragment newInstance(String tabTitle) {
        ClassPlanFragment fragment = new ClassPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_tab_title", tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.lantedor.littacoach.R.layout.fragment_class_plan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        mContentView = view;
        mIsInit = true;
        initView();
        // initListener must run after initView, because it attaches listeners to the adapters that
        // initRecyclerView creates.
        initListener();
    }

    private void initView() {
        // This ID comes from com.renmera.log.R while the others come from the app's own R. The
        // layout must use that ID or the lookup returns null.
        et_search = mContentView.findViewById(R.id.et_search);
        tv_search = mContentView.findViewById(com.lantedor.littacoach.R.id.tv_search);
        ll_empty = mContentView.findViewById(com.lantedor.littacoach.R.id.ll_empty);
        tv_empty = mContentView.findViewById(com.lantedor.littacoach.R.id.tv_empty);
        rv_plan_type_list = mContentView.findViewById(com.lantedor.littacoach.R.id.rv_plan_type_list);
        rv_plan_list = mContentView.findViewById(com.lantedor.littacoach.R.id.rv_plan_list);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mTypeAdapter = new PlanTypeListAdapter(mActivity);
        rv_plan_type_list.setAdapter(mTypeAdapter);
        rv_plan_type_list.setItemAnimator(new DefaultItemAnimator());
        rv_plan_type_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        mAdapter = new PlanOuterListAdapter(mActivity);
        rv_plan_list.setAdapter(mAdapter);
        rv_plan_list.setItemAnimator(new DefaultItemAnimator());
        rv_plan_list.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }

    private void initListener() {
        tv_search.setOnClickListener(this);
        // The keyboard's search action is handled like the search button. Returning true consumes
        // the action; any other action returns false and keeps default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                mSearchKeyword = et_search.getText().toString().trim();
                requestPlanList();
                hideKeybord();
                return true;
            }
            return false;
        });

        // Picking a type stores its code and reloads plans with the current keyword. For GYM and
        // HOME an explanatory dialog is shown once. On first use the flag is empty, so it is saved
        // as true and the dialog opens; later the stored value parses to true and the dialog is
        // skipped.
        mTypeAdapter.setListener(item -> {
            if(item != null){
                mPlanType = item.getPlanType();
                requestPlanList();

                if("GYM".equals(mPlanType)){
                    String dialogFlag = AppNavigator.getSpCacheByKey("sp_key_is_shown_gym_dialog");
                    if(TextUtils.isEmpty(dialogFlag) || !Boolean.parseBoolean(dialogFlag)){
                        SpUtils.saveObject(mActivity, "sp_key_is_shown_gym_dialog", true);
                        showDialog("健身房训练计划",
                                "平台内置的健身房训练计划，包含固定器械和健身房小器械两种类型。",
                                "知道了 ",
                                "",
                                () -> {

                                });
                    }
                }else if("HOME".equals(mPlanType)){
                    String dialogFlag = AppNavigator.getSpCacheByKey("sp_key_is_shown_home_dialog");
                    if(TextUtils.isEmpty(dialogFlag) || !Boolean.parseBoolean(dialogFlag)){
                        SpUtils.saveObject(mActivity, "sp_key_is_shown_home_dialog", true);
                        showDialog("居家训练计划",
                                "平台内置的居家训练计划，包含徒手和居家小器械两种类型。",
                                "知道了 ",
                                "",
                                () -> {

                                });
                    }
                }
            }
        });

        // Tapping a plan row opens the detail screen for that plan's id; null items are ignored.
        mAdapter.setListener(item -> {
            if(item != null){
                jumpToDetail(item.getId());
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The search button hides the keyboard, reads the trimmed text and reloads plans. The
        // tracking call after the branch records every click, not only the search button.
        if(v.getId() == com.lantedor.littacoach.R.id.tv_search){
            hideKeybord();
            mSearchKeyword = et_search.getText().toString().trim();
            requestPlanList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hideKeybord(){
        //隐藏键盘
        ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((et_search.getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Always starts from the type list, so each reload resets mPlanType and the selected tab to
     * the first type returned.
     */
    public void initData() {
        requestPlanTypeList();
    }

    /**
     * Replaces the list with the empty view and picks a message. Any keyword gives the no-results
     * text; otherwise CUSTOM gets the create-a-plan hint and every other type the merchant
     * message. For example, keyword "squat" on HOME shows the no-results text, and an empty
     * keyword on CUSTOM shows the create hint.
     */
    private void showEmpty(){
        if(rv_plan_list != null && ll_empty != null){
            rv_plan_list.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(mSearchKeyword)){
                if(mPlanType.equals("CUSTOM")){
                    tv_empty.setText("你还没有创建自定义计划\n点击右下角，选择 + 号创建计划");
                }else{
                    tv_empty.setText("你当前不归属于任何商家，请联系在线客服进行处理");
                }
            }else{
                tv_empty.setText("搜索内容为空");
            }
        }
    }

    /**
     * Errors, failures and a null or empty data list all end in showEmpty. A non-empty list
     * replaces the adapter contents and shows the list.
     */
    private void requestPlanList() {
        pend(PromotionApi.getPlanList(mPlanType, mSearchKeyword, new ApiCallback<PlanListRsp>() {

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                showEmpty();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request httpResult) {
                super.onFailure(apiRequest, apiCallback, httpResult);
                showEmpty();
            }

            @Override
            public void onSuccess(PlanListRsp rsp) {
                // Returns without touching the UI if the views were never found.
                if(rv_plan_list == null || ll_empty == null){
                    return;
                }
                if(rsp != null && StringUtils.isNotNullOrZeroSize(rsp.getData())){
                    mAdapter.setList(rsp.getData());
                    rv_plan_list.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }else{
                    showEmpty();
                }
            }
        }));
    }

    private void requestPlanTypeList() {
        pend(PromotionApi.getPlanTypeList(new ApiCallback<PlanTypeListRsp>() {

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                showEmpty();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request httpResult) {
                super.onFailure(apiRequest, apiCallback, httpResult);
                showEmpty();
            }

            @Override
            public void onSuccess(PlanTypeListRsp rsp) {
                if (rsp == null || !StringUtils.isNotNullOrZeroSize(rsp.getData())) {
                    showEmpty();
                    return;
                }

                 List<PlanTypeListRsp.PlanTypeModel> data = rsp.getData();
                // Exactly one type ends up selected: index 0 is set to true and its code becomes
                // mPlanType, and all other types are cleared. With types [GYM, HOME], GYM is
                // selected and plans are then requested for GYM.
                for(int i = 0; i < data.size(); i++){
                    if(i == 0){
                        mPlanType = data.get(i).getPlanType();
                        data.get(i).setIsSelect(true);
                    }else{
                        data.get(i).setIsSelect(false);
                    }
                }

                mTypeAdapter.setList(rsp.getData());
                requestPlanList();
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Each time the tab becomes visible after its view exists, this records a page view with
        // the tab title and reloads. A hint that arrives before onViewCreated only stores the
        // flag.
        if (mIsInit && mIsVisibleToUser) {
            LantedorSensorsDataApi.getInstance().trackAppViewClick("训练计划", mTabTitle);
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, this reloads only while this tab is the visible one.
        if (mIsInit && mIsVisibleToUser) {
            initData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTabTitle = getArguments().getString("bundle_tab_title");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_EDIT) {
            initData();
        }
    }

    private void jumpToDetail(String planId) {
        Intent intent = new Intent(mActivity, PlanDetailActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("isTemplate", false);
        // The request is started from the host activity rather than the fragment, with the plan id
        // and isTemplate false as extras.
        mActivity.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
    }
}
