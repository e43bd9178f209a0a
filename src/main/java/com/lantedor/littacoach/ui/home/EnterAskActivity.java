/*
 * Shows a three-part questionnaire, fills its option lists from a config request, and submits the
 * chosen options. onCreate binds the views and creates the adapters, reads the entry source,
 * reports a view event and requests the config; the response fills the three adapters. Each
 * adapter's listener calls checkConfirmStatus, which enables confirm only while every list has a
 * selection. Confirm sends titles for the first two lists and codes for the third. A successful
 * submit or a skip both exit through finishCurrent, whose behaviour depends on mIsFromHome; back
 * presses do nothing.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.ConfigResponse;
import com.lantedor.littacoach.ui.promotion.adapter.EnterAskListAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.SolveProblemListAdapter;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:入驻问询
 */
public class EnterAskActivity extends LantedorBaseActivity {

    private TextView tv_jump;
    private TextView tv_occupation_title;
    private RecyclerView rv_occupation_list;
    private EnterAskListAdapter mOccupationAdapter;

    private TextView tv_great_area_title;
    private RecyclerView rv_great_area_list;
    private EnterAskListAdapter mGreatAreaAdapter;

    private TextView tv_solve_problem_title;
    private RecyclerView rv_solve_problem_list;
    private SolveProblemListAdapter mSolveProblemAdapter;

    private Button btn_confirm;
    /**
     * Set once in initData from the intent. It chooses the analytics entry label and decides
     * whether finishCurrent just finishes or calls ContextUtils.goToMainClear.
     */
    private boolean mIsFromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_ask);

        // Order matters: initListener attaches callbacks to the adapters that initView creates
        // through initRecyclerView, so calling it earlier would dereference null adapters.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // 设置状态栏高度
        setStatusBarHeight();

        tv_jump = findViewById(R.id.tv_jump);

        tv_occupation_title = findViewById(R.id.tv_occupation_title);
        // Default titles; each one is replaced by the server title only when its config group and
        // options are present.
        tv_occupation_title.setText("您的职业是");

        tv_great_area_title = findViewById(R.id.tv_great_area_title);
        tv_great_area_title.setText("您擅长的领域是");

        tv_solve_problem_title = findViewById(R.id.tv_solve_problem_title);
        tv_solve_problem_title.setText("希望解决什么问题");

        rv_occupation_list = findViewById(R.id.rv_occupation_list);
        rv_great_area_list = findViewById(R.id.rv_great_area_list);
        rv_solve_problem_list = findViewById(R.id.rv_solve_problem_list);
        btn_confirm = findViewById(R.id.btn_confirm);

        initRecyclerView();
    }

    /**
     * Occupation and expertise use a four-column grid and problems a vertical list.
     * setHasFixedSize tells RecyclerView that adapter content changes do not alter the list's own
     * size.
     */
    private void initRecyclerView() {
        rv_occupation_list = findViewById(R.id.rv_occupation_list);
        rv_occupation_list.setLayoutManager(new GridLayoutManager(this, 4));
        rv_occupation_list.setNestedScrollingEnabled(false);
        rv_occupation_list.setHasFixedSize(true);
        mOccupationAdapter = new EnterAskListAdapter();
        rv_occupation_list.setAdapter(mOccupationAdapter);

        rv_great_area_list = findViewById(R.id.rv_great_area_list);
        rv_great_area_list.setLayoutManager(new GridLayoutManager(this, 4));
        rv_great_area_list.setNestedScrollingEnabled(false);
        rv_great_area_list.setHasFixedSize(true);
        mGreatAreaAdapter = new EnterAskListAdapter();
        rv_great_area_list.setAdapter(mGreatAreaAdapter);

        rv_solve_problem_list = findViewById(R.id.rv_solve_problem_list);
        rv_solve_problem_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_solve_problem_list.setNestedScrollingEnabled(false);
        rv_solve_problem_list.setHasFixedSize(true);
        mSolveProblemAdapter = new SolveProblemListAdapter(this);
        rv_solve_problem_list.setAdapter(mSolveProblemAdapter);
    }

    private void initData() {
        // A missing extra gives false, so the screen is treated as reached from registration.
        mIsFromHome = getIntent().getBooleanExtra("isFromHome", false);

        // Reports the view with the getCacheCoachPhone value and one of two entry labels, picked
        // by mIsFromHome.
        LantedorSensorsDataApi.getInstance().trackShowSimpleSettleInf(
                AppNavigator.getCacheCoachPhone(),
                mIsFromHome ? "首页进入" : "注册进入"
        );
        requestEnterAskData();
    }

    private void initListener() {
        tv_jump.setOnClickListener(v -> {
            LantedorSensorsDataApi.getInstance().trackClickSimpleSettleInf(
                    AppNavigator.getCacheCoachPhone(),
                    "稍后再填"
            );

            // Both values are written before finishCurrent runs: a true flag and the
            // getCacheCoachPhone value at the time of skipping.
            SpUtils.saveObject(this, AppConstants.SP_IS_CLICK_JUMP_ENTER_ASK, true);
            SpUtils.saveObject(this, AppConstants.SP_CLICK_JUMP_ENTER_ASK_PHONE, AppNavigator.getCacheCoachPhone());
            finishCurrent();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The adapters invoke these callbacks. Each call re-checks all three selections, not only
        // the list that changed.
        mOccupationAdapter.setListener(this::checkConfirmStatus);
        mGreatAreaAdapter.setListener(this::checkConfirmStatus);
        mSolveProblemAdapter.setListener(this::checkConfirmStatus);

        btn_confirm.setOnClickListener(v -> {
            requestSubmit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * From home, this activity is simply popped; otherwise ContextUtils.goToMainClear is called
     * instead of finish.
     */
    private void finishCurrent() {
        if (mIsFromHome) {
            finish();
        } else {
            ContextUtils.goToMainClear(this);
        }
    }

    /**
     * 请求入驻问询数据
     */
    private void requestEnterAskData() {
        pend(HomeApi.getEnterAskData(new com.renmera.net.ApiCallback<ConfigResponse>() {
            @Override
            public void onSuccess(ConfigResponse result) {
                // A null result or null data sets nothing, leaving the default titles and adapters
                // without data.
                if (result != null && result.getData() != null) {
                    // 设置职业专区
                    ConfigResponse.StringOptionGroup jobConfig = result.getData().getJobConfig();
                    List<ConfigResponse.OptionItem> occupationBeanList = new ArrayList<>();
                    // A group whose options are null is skipped entirely, title included. The
                    // options arrive as plain strings, each wrapped in an OptionItem with only its
                    // title set, which is why requestSubmit sends titles for this list and the
                    // expertise list.
                    if (jobConfig != null && jobConfig.getOptions() != null) {
                        tv_occupation_title.setText(StringUtils.getStrWithOutNull(jobConfig.getTitle()));
                        for (String s : jobConfig.getOptions()) {
                            ConfigResponse.OptionItem subBean = new ConfigResponse.OptionItem();
                            subBean.setTitle(s);
                            occupationBeanList.add(subBean);
                        }
                        mOccupationAdapter.setData(occupationBeanList);
                    }

                    // 设置擅长专区
                    ConfigResponse.StringOptionGroup expertiseConfig = result.getData().getExpertiseConfig();
                    List<ConfigResponse.OptionItem> greatAreaBeanList = new ArrayList<>();
                    // Same wrapping as the occupation list; the two lists keep separate ArrayLists
                    // and adapters, so their selections stay independent.
                    if (expertiseConfig != null && expertiseConfig.getOptions() != null) {
                        tv_great_area_title.setText(StringUtils.getStrWithOutNull(expertiseConfig.getTitle()));
                        for (String s : expertiseConfig.getOptions()) {
                            ConfigResponse.OptionItem subBean = new ConfigResponse.OptionItem();
                            subBean.setTitle(s);
                            greatAreaBeanList.add(subBean);
                        }
                        mGreatAreaAdapter.setData(greatAreaBeanList);
                    }

                    // 设置问题选项
                    ConfigResponse.OptionGroup enterConfig = result.getData().getEnterQuestionConfigs();
                    // Problem options already arrive as OptionItem objects and are passed through
                    // unchanged; requestSubmit later reads their codes.
                    if (enterConfig != null && enterConfig.getOptions() != null) {
                        tv_solve_problem_title.setText(StringUtils.getStrWithOutNull(enterConfig.getTitle()));
                        mSolveProblemAdapter.setData(enterConfig.getOptions());
                    }
                }
            }
        }));
    }

    private void checkConfirmStatus() {
        // All three must hold a non-empty selection. For example, one occupation, two expertise
        // items and zero problems leaves the button disabled.
        if (StringUtils.isNotNullOrZeroSize(mOccupationAdapter.getSelectList())
                && StringUtils.isNotNullOrZeroSize(mGreatAreaAdapter.getSelectList())
                && StringUtils.isNotNullOrZeroSize(mSolveProblemAdapter.getSelectList())) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    private void requestSubmit() {
        // Runs only from the confirm button, which checkConfirmStatus enables only when all three
        // selections are non-empty, so the loops below iterate non-empty lists.
        List<String> jobList = new ArrayList<>();
        for (ConfigResponse.OptionItem item : mOccupationAdapter.getSelectList()) {
            jobList.add(item.getTitle());
        }
        List<String> expertiseList = new ArrayList<>();
        for (ConfigResponse.OptionItem item : mGreatAreaAdapter.getSelectList()) {
            expertiseList.add(item.getTitle());
        }

        List<String> enterQuestionList = new ArrayList<>();
        // Unlike the two lists above, problems are submitted by code rather than title.
        for (ConfigResponse.OptionItem item : mSolveProblemAdapter.getSelectList()) {
            enterQuestionList.add(item.getCode());
        }

        pend(HomeApi.submitEnterAskData(jobList, expertiseList, enterQuestionList, new com.renmera.net.ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The confirm click is tracked only after the server accepts the submission, not
                // when the button is tapped.
                LantedorSensorsDataApi.getInstance().trackClickSimpleSettleInf(
                        AppNavigator.getCacheCoachPhone(),
                        "确认"
                );
                // The success path is the only way out after confirming; errors keep the screen
                // open so the user can resubmit.
                showToast("填写成功");
                finishCurrent();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // The base handling runs first, then the same retry toast shows as for a transport
                // failure.
                super.onError(apiResponse);
                showToast("提交失败，请稍后再试");
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, okhttp3.Request response) {
                // Covers requests that got no usable response; the user stays on the screen with
                // their selections intact.
                super.onFailure(request, callback, response);
                showToast("提交失败，请稍后再试");
            }
        }));
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }
}
