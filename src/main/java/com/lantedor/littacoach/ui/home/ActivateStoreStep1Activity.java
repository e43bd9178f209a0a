/*
 * Collects a coach's occupations, working-years range and areas of expertise in three selectable
 * grids, then forwards the choices to ActivateStoreStep2Activity. onCreate creates the adapters
 * before filling them. It then loads data through a chain of requests: job options, then expertise
 * options, then the saved profile, which preselects earlier answers. Each selection change and the
 * prefill rerun checkConfirmStatus, which enables the confirm button only when all three grids
 * have a selection. Confirming packs the occupation and expertise titles plus the working-years
 * code into Intent extras for the next step.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.StringListResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.CoachProfileResponse;
import com.lantedor.littacoach.ui.home.bean.ConfigResponse;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.adapter.EnterAskListAdapter;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.login.utils.LantedorUrlConfig;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ActivateStoreStep1Activity extends LantedorBaseActivity implements View.OnClickListener {

    private LinearLayout ll_container;
    private RecyclerView rv_occupation_list, rv_working_years_list, rv_great_area_list;
    private TextView tv_privacy;
    private Button btn_confirm;
    private EnterAskListAdapter mOccupationAdapter, mWorkingYearsAdapter, mGreatAreaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_store_step1);
        // initView must come first, because initRecyclerView creates the three adapters that
        // initData fills and initListener attaches listeners to; reordering these calls would
        // dereference null adapters.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setTitleWithStatusBar("", false);
        tv_privacy = findViewById(R.id.tv_privacy);
        btn_confirm = findViewById(R.id.btn_confirm);
        initRecyclerView();
    }

    private void initListener() {
        findViewById(R.id.iv_base_title_back).setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // Each adapter calls back on selection changes, so the confirm button state is recomputed
        // whenever any grid changes.
        mOccupationAdapter.setListener(this::checkConfirmStatus);
        mWorkingYearsAdapter.setListener(this::checkConfirmStatus);
        mGreatAreaAdapter.setListener(this::checkConfirmStatus);
    }

    private void initData() {
        // The working-years options are built locally with codes "1" to "4". requestSubmit sends
        // their codes, not their titles, and the prefill treats a code of "0" as nothing chosen.
        List<ConfigResponse.OptionItem> dataList = new ArrayList<>();
        dataList.add(new ConfigResponse.OptionItem("1", "1-3年"));
        dataList.add(new ConfigResponse.OptionItem("2", "4-6年"));
        dataList.add(new ConfigResponse.OptionItem("3", "7-10年"));
        dataList.add(new ConfigResponse.OptionItem("4", "10年以上"));
        mWorkingYearsAdapter.setData(dataList);

        // Starts the chain job config, then expertise config, then saved profile. Each next
        // request is issued only from the previous onSuccess, so the profile prefill is applied
        // after both option lists have been set.
        requestJobConfig();
    }


    private void checkConfirmStatus() {
        // The button is enabled only when all three selection lists are non-empty; for example,
        // occupations and years chosen but no expertise leaves it disabled.
        if (StringUtils.isNotNullOrZeroSize(mOccupationAdapter.getSelectList()) && StringUtils.isNotNullOrZeroSize(mWorkingYearsAdapter.getSelectList()) && StringUtils.isNotNullOrZeroSize(mGreatAreaAdapter.getSelectList())) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    private void requestSubmit() {

        LantedorSensorsDataApi.getInstance().trackClickBaseSettleinf();

        ArrayList<String> mOccupationList = new ArrayList<>();
        // Occupations and expertise are passed as display titles, since the option items built
        // from the server string lists carry only a title and no code.
        List<ConfigResponse.OptionItem> optionItems = mOccupationAdapter.getSelectList();
        for (ConfigResponse.OptionItem optionItem : optionItems) {
            mOccupationList.add(optionItem.getTitle());
        }

        // Falls back to "0" when no working-years item is selected, the same value the prefill
        // skips as unset.
        String workYearType = mWorkingYearsAdapter.getSingleSelectModel() == null ? "0" : mWorkingYearsAdapter.getSingleSelectModel().getCode();

        ArrayList<String> mGreatAreaList = new ArrayList<>();
        List<ConfigResponse.OptionItem> optionItems2 = mGreatAreaAdapter.getSelectList();
        for (ConfigResponse.OptionItem optionItem : optionItems2) {
            mGreatAreaList.add(optionItem.getTitle());
        }

        // These extra keys must match the ones ActivateStoreStep2Activity reads in initIntent; the
        // ArrayLists travel as Serializable extras and are read back with getSerializableExtra.
        Intent intent = new Intent(this, ActivateStoreStep2Activity.class);
        intent.putExtra("occupation_list", mOccupationList);
        intent.putExtra("work_year_type", workYearType);
        intent.putExtra("great_area_list", mGreatAreaList);
        startActivity(intent);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_base_title_back) {
            onBackPressed();
        } else if (id == R.id.tv_privacy) {
            Intent intent = new Intent(this, LantedorWebviewActivity.class);
            intent.putExtra("bundle_webview_title", "隐私协议");
            intent.putExtra("bundle_webview_url", LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_URL_NEW());
            startActivity(intent);
        } else if (id == R.id.btn_confirm) {
            requestSubmit();
        }

        // Runs after every branch, including clicks on ids not handled above, so each click is
        // recorded exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initRecyclerView() {
        ll_container = findViewById(R.id.ll_container);

        /** 从事职业 */
        rv_occupation_list = findViewById(R.id.rv_occupation_list);
        // Four columns for occupations, one for working years and three for expertise areas.
        rv_occupation_list.setLayoutManager(new GridLayoutManager(this, 4));
        rv_occupation_list.setNestedScrollingEnabled(false);
        rv_occupation_list.setHasFixedSize(true);
        mOccupationAdapter = new EnterAskListAdapter();
        rv_occupation_list.setAdapter(mOccupationAdapter);

        /** 工作年限 */
        rv_working_years_list = findViewById(R.id.rv_working_years_list);
        rv_working_years_list.setLayoutManager(new GridLayoutManager(this, 1));
        rv_working_years_list.setNestedScrollingEnabled(false);
        rv_working_years_list.setHasFixedSize(true);
        mWorkingYearsAdapter = new EnterAskListAdapter();
        // Only this adapter gets setSelectMode(1), and submit and prefill access it through
        // getSingleSelectModel and setSingleSelectModel instead of the list accessors.
        mWorkingYearsAdapter.setSelectMode(1);
        rv_working_years_list.setAdapter(mWorkingYearsAdapter);

        /** 擅长领域 */
        rv_great_area_list = findViewById(R.id.rv_great_area_list);
        rv_great_area_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_great_area_list.setNestedScrollingEnabled(false);
        rv_great_area_list.setHasFixedSize(true);
        mGreatAreaAdapter = new EnterAskListAdapter();
        rv_great_area_list.setAdapter(mGreatAreaAdapter);
    }

    /**
     * Last link of the request chain. It prefills earlier answers and reveals ll_container, which
     * this class makes visible only here: in onSuccess, onError and onFailure, so the form appears
     * whether or not the profile loads.
     */
    private void requestEnterAskData() {
        pend(HomeApi.getActivateStoreData(new ApiCallback<CoachProfileResponse>() {
            @Override
            public void onSuccess(CoachProfileResponse response) {
                ll_container.setVisibility(View.VISIBLE);
                if (response != null && response.getData() != null) {
                    CoachProfileResponse.CoachProfile dataObj = response.getData();
                    if (StringUtils.isNotNullOrZeroSize(dataObj.getJobs())) {
                        mOccupationAdapter.setSelectList(dataObj.getJobs());
                    }
                    // A null, empty or "0" work year type is skipped, so no working-years item is
                    // preselected.
                    if (!TextUtils.isEmpty(dataObj.getWorkYearType()) && !dataObj.getWorkYearType().equals("0")) {
                        mWorkingYearsAdapter.setSingleSelectModel(dataObj.getWorkYearType());
                    }
                    if (StringUtils.isNotNullOrZeroSize(dataObj.getExpertises())) {
                        mGreatAreaAdapter.setSelectList(dataObj.getExpertises());
                    }
                    // Recomputes the button state after prefilling, so restored answers can enable
                    // confirm without any tap.
                    checkConfirmStatus();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                ll_container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                ll_container.setVisibility(View.VISIBLE);
            }
        }));
    }

    /**
     * Maps each expertise string to a title-only option. A null or empty list leaves the expertise
     * grid untouched, and the profile request follows in either case.
     */
    private void requestExpertiseConfig() {
        pend(HomeApi.getExpertiseConfig(new ApiCallback<StringListResponse>() {
            @Override
            public void onSuccess(StringListResponse response) {
                if (response != null && StringUtils.isNotNullOrZeroSize(response.getData())) {
                    List<ConfigResponse.OptionItem> dataList = new ArrayList<>();
                    for (String expertiseStr : response.getData()) {
                        ConfigResponse.OptionItem optionItem = new ConfigResponse.OptionItem();
                        optionItem.setTitle(expertiseStr);
                        dataList.add(optionItem);
                    }
                    mGreatAreaAdapter.setData(dataList);
                }
                requestEnterAskData();
            }
        }));
    }

    /**
     * Only a null list is skipped here, so an empty list still replaces the occupation data.
     * requestExpertiseConfig is issued from onSuccess whether or not data was set.
     */
    private void requestJobConfig() {
        pend(HomeApi.getJobConfig(new ApiCallback<StringListResponse>() {
            @Override
            public void onSuccess(StringListResponse response) {
                if (response != null && response.getData() != null) {
                    List<ConfigResponse.OptionItem> dataList = new ArrayList<>();
                    for (String jobStr : response.getData()) {
                        ConfigResponse.OptionItem optionItem = new ConfigResponse.OptionItem();
                        optionItem.setTitle(jobStr);
                        dataList.add(optionItem);
                    }
                    mOccupationAdapter.setData(dataList);
                }

                requestExpertiseConfig();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of running the superclass back handling.
        finish();
    }
}
