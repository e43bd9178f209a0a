/*
 * Lists the coach's created courses in a two-column grid, filtered by a search keyword. Loading
 * runs through initData only after onViewCreated has set mIsInit, and is triggered when the tab
 * becomes visible or resumes while visible. Here initData goes straight to the course request,
 * which sends the keyword and the cached coach user id. Searching from the keyboard or the button
 * re-runs that request, tapping a course opens its detail page, and an OK result for
 * REQUEST_CODE_SPECIAL_CLASS reloads the list.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.adapter.ClassListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassListBean;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

/**
 * 创建的课程
 * */
public class ClassSpecialFragment extends LantedorBaseFragment implements View.OnClickListener {

    private EditText et_search;
    private TextView tv_search;
    private RecyclerView rv_class_list;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private ClassListAdapter mAdapter;
    private boolean mIsInit = false;
    private Activity mActivity;

    private View mContentView;
    private String mTabTitle;

    /**
     * Trimmed text from the last submitted search. An empty value means an unfiltered list and the
     * create-a-course empty message.
     */
    private String mSearchKeyword = "";
    private boolean mIsVisibleToUser;

    public ClassSpecialFragment() {

    }

    /**
     * Stores the tab title under bundle_tab_title; onCreate reads it back for the analytics event.
     */
    public static ClassSpecialFragment newInstance(String tabTitle) {
        ClassSpecialFragment fragment = new ClassSpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_tab_title", tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_special, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        mContentView = view;
        // This only marks the views as ready. No request is made until the visibility or resume
        // hook sees both flags set.
        mIsInit = true;
        initView();
        initListener();
    }

    private void initView() {
        ll_empty = mContentView.findViewById(R.id.ll_empty);
        tv_empty = mContentView.findViewById(R.id.tv_empty);
        rv_class_list = mContentView.findViewById(R.id.rv_class_list);
        // This ID is taken from com.renmera.log.R, unlike the other lookups.
        et_search = mContentView.findViewById(com.renmera.log.R.id.et_search);
        tv_search = mContentView.findViewById(R.id.tv_search);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new ClassListAdapter(mActivity);
        rv_class_list.setAdapter(mAdapter);
        rv_class_list.setItemAnimator(new DefaultItemAnimator());
        rv_class_list.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    private void initListener() {
        tv_search.setOnClickListener(this);
        // The keyboard's search action reloads with the trimmed text and closes the keyboard.
        // Other actions return false and keep default behaviour.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                mSearchKeyword = et_search.getText().toString().trim();
                requestSpecialClassList();
                hideKeybord();
                return true;
            }
            return false;
        });

        // Opens the detail page with the course identifier and the course type converted to a
        // string; false is passed for the boolean argument on this path.
        mAdapter.setOnItemClickListener(item -> {
            if(item != null){
                AppNavigator.toSpecialClassDetail(mActivity, item.getCourseIdent(), false, String.valueOf(item.getCourseType()));
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The search button hides the keyboard, captures the keyword and reloads. The tracking
        // call after the branch records every click.
        if(v.getId() == R.id.tv_search){
            hideKeybord();
            mSearchKeyword = et_search.getText().toString().trim();
            requestSpecialClassList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hideKeybord(){
        //隐藏键盘
        ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((et_search.getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void initData() {
        requestSpecialClassList();
    }

    /**
     * Unlike the plan tab there is no type check. An empty keyword gives the create-a-course hint,
     * and any keyword gives the no-results text.
     */
    private void showEmpty(){
        if(rv_class_list != null && ll_empty != null){
            rv_class_list.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(mSearchKeyword)){
                tv_empty.setText("你还没有创建过课程\n点击右下角，选择 + 号创建课程");
            }else{
                tv_empty.setText("搜索内容为空");
            }
        }
    }

    private void requestSpecialClassList() {
        // Only the keyword and the cached coach id are sent, with no type filter. Errors and
        // failures fall back to showEmpty, and a non-empty data list replaces the grid contents.
        pend(PromotionApi.getSpecialClassList(mSearchKeyword, AppNavigator.getCacheCoachUserId(), new ApiCallback<TrainClassListBean>() {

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
            public void onSuccess(TrainClassListBean rsp) {
                if (rsp.getData() != null && rsp.getData().size() > 0) {
                    mAdapter.setList(rsp.getData());
                    rv_class_list.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }else{
                    showEmpty();
                }
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Records a page view with this tab's title and reloads each time the tab becomes visible
        // after its view exists.
        if (mIsInit && mIsVisibleToUser) {
            LantedorSensorsDataApi.getInstance().trackAppViewClick("训练计划", mTabTitle);
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, this reloads only while this tab is the visible one.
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
        // An OK result for REQUEST_CODE_SPECIAL_CLASS reloads the list; all other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SPECIAL_CLASS) {
            requestSpecialClassList();
        }
    }
}
