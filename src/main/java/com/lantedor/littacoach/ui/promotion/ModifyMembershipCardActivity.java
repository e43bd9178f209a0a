/*
 * Lets a merchant set the monthly and yearly membership card prices, then saves both cards in one
 * request. On start it loads the server's pricing settings (year discount ratio, expected income
 * ratio, rights text) and fills the fields from the card beans passed in the intent. Leaving or
 * confirming a price field re-parses it into monthValue or yearValue and refreshes the income,
 * per-day and discount labels. A month entry also derives and fills the year price. The next
 * button re-checks both ranges, builds the two CardBeans and finishes the screen once the server
 * accepts them.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.CoursePlaceholder;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.FitnessRightsRsp;
import com.lantedor.littacoach.ui.promotion.bean.MembershipCardGoodsRsp;
import com.lantedor.littacoach.ui.promotion.util.EditType;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑会员卡
 */

@Route(path = "/goods/membershipCard")
public class ModifyMembershipCardActivity extends LantedorBaseActivity {
    /**
     * Screen mode from the intent extra "bundle_special_class_plan_edit_type"; 0 when absent.
     * EDIT_AUTH_PLAN only relabels the button.
     */
    int editType = 0;

    private TextView tv_equity_statement;//权益说明
    private TextView tv_monthly_card_desc;
    private EditText et_month_card_value;
    private TextView tv_month_card_average_value;
    private TextView tv_year_card_desc;
    private EditText et_year_card_value;
    private TextView tv_year_card_average_value;
    private Button btn_next;

    /**
     * Last parsed prices in whole yuan; 0 means the field was empty. setYearValue reads monthValue
     * to decide whether the month labels and discount can be shown.
     */
    private int monthValue;
    private int yearValue;

    /**
     * Read from the "isCreate" extra and defaults to true when the extra is missing.
     */
    private Boolean isCreate = true; //判断是创建还是编辑

    /**
     * Request body for saving, rebuilt on each valid tap, month card first and year card second.
     */
    private List<MembershipCardGoodsRsp.CardBean> fitnessMemberList = new ArrayList<>();
    /**
     * Cards passed in through the intent, or null when creating. On save a null card is created
     * with its own exercise class; an existing one keeps its fields and only gets a new price.
     */
    private MembershipCardGoodsRsp.CardBean mMonthCardBean;
    private MembershipCardGoodsRsp.CardBean mYearCardBean;


    /**
     * Starts as an empty object and is replaced by the settings response. Its year price percent
     * and anticipate percent drive the derived year price and year income text.
     */
    private FitnessRightsRsp.FitnessRightsData tenantFitnessMemberSettingsModel = new FitnessRightsRsp.FitnessRightsData();


    /**
     * initIntent must run before initData, because the settings callback reads the card beans that
     * initIntent loads from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_membership_card);
        EventBusHolder.getInstance().register(this);
        initView();
        initIntent();
        initData();
        initListener();
    }

    /**
     * Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBusHolder.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * A failed range check uses break, which leaves only the switch, so the click is still tracked
     * below even when nothing is saved.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // A price outside 19–99 (month) or 199–999 (year) shows the range and is not saved.
                int monthPrice = StringUtils.parseIntByString(et_month_card_value.getText().toString());
                if (monthPrice < 19 || monthPrice > 99) {
                    ToastUtils.showMessage("请输入19～99之间的值");
                    break;
                }
                int yearPrice = StringUtils.parseIntByString(et_year_card_value.getText().toString());
                if (yearPrice < 199 || yearPrice > 999) {
                    ToastUtils.showMessage("请输入199～999之间的值");
                    break;
                }
                //保存数据
                fitnessMemberList.clear();
                // The list is cleared first so repeated taps send exactly two cards, not an
                // ever-growing list.
                if (StringUtils.isNull(mMonthCardBean)) {
                    mMonthCardBean = new MembershipCardGoodsRsp.CardBean();
                    mMonthCardBean.setExerciseClass("5");
                }
                // The saved price is the field text as typed, once both prices are in range.
                mMonthCardBean.setSalePriceInfo(et_month_card_value.getText().toString().trim());

                if (StringUtils.isNull(mYearCardBean)) {
                    mYearCardBean = new MembershipCardGoodsRsp.CardBean();
                    mYearCardBean.setExerciseClass("8");
                }
                mYearCardBean.setSalePriceInfo(et_year_card_value.getText().toString().trim());

                fitnessMemberList.add(mMonthCardBean);
                fitnessMemberList.add(mYearCardBean);

                // The click event is tracked once the request is queued, whether or not the save
                // later succeeds.
                createOrUpdateTenantFitnessMember(fitnessMemberList);
                LantedorSensorsDataApi.getInstance().trackClickMembercardCreat();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Empty handler, so the CoursePlaceholder this screen posts after a save causes no work here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoursePlaceholder coursePlaceholder) {

    }

    /**
     * Binds the views only; the listeners are attached later in initListener.
     */
    private void initView() {
        setTitleBar("设置会员卡价格", false);
        tv_equity_statement = findViewById(R.id.tv_equity_statement);
        tv_monthly_card_desc = findViewById(R.id.tv_monthly_card_desc);
        et_month_card_value = findViewById(R.id.et_month_card_value);
        tv_month_card_average_value = findViewById(R.id.tv_month_card_average_value);
        tv_year_card_desc = findViewById(R.id.tv_year_card_desc);
        et_year_card_value = findViewById(R.id.et_year_card_value);
        tv_year_card_average_value = findViewById(R.id.tv_year_card_average_value);
        btn_next = findViewById(R.id.btn_next);
    }

    private void initIntent() {
        mMonthCardBean = (MembershipCardGoodsRsp.CardBean) getIntent().getSerializableExtra("monthBean");
        mYearCardBean = (MembershipCardGoodsRsp.CardBean) getIntent().getSerializableExtra("yearBean");
        isCreate = getIntent().getBooleanExtra("isCreate", true);
        editType = getIntent().getIntExtra("bundle_special_class_plan_edit_type", 0);
    }

    /**
     * The settings query fills the fields when its response arrives; until then the fields stay
     * empty and the next button stays in whatever state the layout gives it.
     */
    private void initData() {
        if (editType == EditType.EDIT_AUTH_PLAN.getValue()) {
            btn_next.setText("发布");
        }
        queryTenantFitnessMemberSettings();
    }

    /**
     * Both text watchers only toggle the button; price parsing and label updates happen on focus
     * loss or the Done/Enter action.
     */
    private void initListener() {
        btn_next.setOnClickListener(this);

        et_month_card_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkParams();
            }
        });
        // Leaving the month field passes isY true, so a month entry also rewrites the year field
        // from the derived year price.
        et_month_card_value.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                setMonthValue(et_month_card_value.getText().toString().trim(), true);
            }
        });
        // IME_NULL covers the Enter key on hardware keyboards; returning true consumes the action.
        et_month_card_value.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                //隐藏键盘
                setMonthValue(et_month_card_value.getText().toString().trim(), true);
                hideKeybord();
                return true;
            }
            return false;
        });

        et_year_card_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkParams();
            }
        });
        // The year field recomputes only its own labels and never changes the month price.
        et_year_card_value.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                //隐藏键盘
                hideKeybord();
                setYearValue(et_year_card_value.getText().toString().trim());
                return true;
            }
            return false;
        });
        et_year_card_value.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                setYearValue(et_year_card_value.getText().toString().trim());
            }
        });
    }

    /**
     * Enables the button when both fields hold non-blank text; range checks wait until the tap in
     * onClick.
     */
    private void checkParams() {
        if (TextUtils.isEmpty(et_month_card_value.getText().toString().trim()) || TextUtils.isEmpty(et_year_card_value.getText().toString().trim())) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

    /**
     * isY is false when the value comes from a saved card, so a loaded year price is not
     * overwritten by a derived one. Empty input resets monthValue to 0, and an out-of-range value
     * leaves monthValue holding that value while showing the default 85% text.
     */
    private void setMonthValue(String inputValue, Boolean isY) {
        if (StringUtils.isNullOrZeroLenght(inputValue)) {
            ToastUtils.showMessage("请输入");
            monthValue = 0;
            tv_monthly_card_desc.setText("设定价格的 85% 均结算给商家");
            return;
        }
        monthValue = Integer.parseInt(inputValue);
        if (monthValue < 19 || monthValue > 99) {
            ToastUtils.showMessage("请输入19～99之间的值");
            tv_monthly_card_desc.setText("设定价格的 85% 均结算给商家");
            return;
        }
        // The month income label uses a fixed 0.85 factor, and the per-day label passes 30 as the
        // days in a month.
        tv_monthly_card_desc.setText("扣除平台服务费，预计收益为 " + StringUtils.formatDoubleReservedByOne(monthValue, 0.85f) + " 元 ");
        tv_month_card_average_value.setText("每天约 " + StringUtils.formatDoubleReservedOne(monthValue, 30) + " 元");
        tv_month_card_average_value.setVisibility(View.VISIBLE);
        if (isY) {
            // Year price = month × 12 × server ratio, truncated by the int cast. For example 29 ×
            // 12 × 0.85 = 295.8 gives 295. Setting the year text also fires its watcher, which
            // re-runs checkParams.
            yearValue = (int) (monthValue * 12 * Double.parseDouble(tenantFitnessMemberSettingsModel.getYearPricePercent()));
            et_year_card_value.setText(yearValue + "");
            String yearValueProfit = StringUtils.formatDoubleReservedByOne(yearValue, Float.parseFloat(tenantFitnessMemberSettingsModel.getAnticipatePercent()));
            tv_year_card_desc.setText("扣除平台服务费，预计收益为 " + yearValueProfit + " 元");
            tv_year_card_average_value.setText("约 " + StringUtils.getDiscount(yearValue, monthValue) + " 折");
            tv_year_card_average_value.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values below 199 are rejected with a toast, but values above 999 are clamped. For example,
     * typing 1200 makes yearValue 999 and rewrites the field to "999".
     */
    private void setYearValue(String inputValue) {
        if (StringUtils.isNullOrZeroLenght(inputValue)) {
            ToastUtils.showMessage("请输入");
            yearValue = 0;
            tv_year_card_desc.setText("设定价格的 85% 均结算给商家");
            return;
        }
        yearValue = Integer.parseInt(inputValue);
        if (yearValue < 199) {
            ToastUtils.showMessage("请输入199～999之间的值");
            tv_year_card_desc.setText("设定价格的 85% 均结算给商家");
            return;
        }
        if (yearValue > 999) {
            yearValue = 999;
        }
        // Without a month price the discount cannot be computed, so both average labels are
        // hidden; otherwise the month text is rewritten from monthValue and the discount of the
        // year price against it is shown.
        if (monthValue == 0) {
            tv_monthly_card_desc.setText("设定价格的 85% 均结算给商家");
            tv_month_card_average_value.setVisibility(View.GONE);
            tv_year_card_average_value.setVisibility(View.GONE);
        } else {
            //月卡
            et_month_card_value.setText(monthValue + "");
            tv_monthly_card_desc.setText("扣除平台服务费，预计收益为 " + StringUtils.formatDoubleReservedByOne(monthValue, 0.85f) + " 元 ");
            tv_month_card_average_value.setText("每天约 " + StringUtils.formatDoubleReservedOne(monthValue, 30) + " 元");
            tv_month_card_average_value.setVisibility(View.VISIBLE);
            //年卡
            tv_year_card_average_value.setText("约 " + StringUtils.getDiscount(yearValue, monthValue) + " 折");
            tv_year_card_average_value.setVisibility(View.VISIBLE);
        }
        //年卡
        et_year_card_value.setText(yearValue + "");
        // The year income uses the server's anticipate percent, not the fixed 0.85 used for the
        // month card.
        String yearValueProfit = StringUtils.formatDoubleReservedByOne(yearValue, Float.parseFloat(tenantFitnessMemberSettingsModel.getAnticipatePercent()));
        tv_year_card_desc.setText("扣除平台服务费，预计收益为 " + yearValueProfit + " 元");
    }

    /**
     * True only when the edit type is SAVE_AS_TEMPLATE or EDIT_TEMPLATE.
     */
    private boolean resultIsTemplate() {
        return editType == EditType.SAVE_AS_TEMPLATE.getValue() || editType == EditType.EDIT_TEMPLATE.getValue();
    }

    /**
     * Sends both cards in one request through pend. On success it posts a CoursePlaceholder event
     * and closes the screen; failures and errors fall through to the base callback behaviour and
     * the screen stays open.
     */
    private void createOrUpdateTenantFitnessMember(List<MembershipCardGoodsRsp.CardBean> fitnessMemberList) {
        pend(PromotionApi.createOrUpdateTenantFitnessMember(fitnessMemberList, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The event is posted before finish so subscribers learn of the new prices as this
                // screen closes.
                EventBusHolder.getInstance().post(new CoursePlaceholder());
                finish();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }
        }));
    }

    /**
     * 获取会员卡返利比例
     */
    private void queryTenantFitnessMemberSettings() {
        // The response replaces the default settings and fills any prices carried by the intent
        // beans. Nothing changes if the response or its data is null.
        pend(PromotionApi.queryTenantFitnessMemberSettings(new ApiCallback<FitnessRightsRsp>() {
            @Override
            public void onSuccess(FitnessRightsRsp response) {
                if (response != null && response.getData() != null) {
                    tenantFitnessMemberSettingsModel = response.getData();
                    tv_equity_statement.setText(tenantFitnessMemberSettingsModel.getFitnessRightsDesc());
                    if (StringUtils.isNotNull(mMonthCardBean)) {
                        if (StringUtils.isNotNullOrZeroLenght(mMonthCardBean.getSalePriceInfo())) {
                            et_month_card_value.setText(mMonthCardBean.getSalePriceInfo());
                            // Month is loaded before year so that setYearValue below sees a
                            // non-zero monthValue and can show the discount; a month price alone
                            // does not change the year field here.
                            setMonthValue(mMonthCardBean.getSalePriceInfo(), false);
                        }
                    }
                    if (StringUtils.isNotNull(mYearCardBean)) {
                        if (StringUtils.isNotNullOrZeroLenght(mYearCardBean.getSalePriceInfo())) {
                            et_year_card_value.setText(mYearCardBean.getSalePriceInfo());
                            // When no month card was loaded, monthValue is still 0, so the year
                            // branch hides both average labels.
                            setYearValue(mYearCardBean.getSalePriceInfo());
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }
        }));
    }

    /**
     * Hides the keyboard through each field's window token in turn. HIDE_NOT_ALWAYS leaves a
     * keyboard that was forced open by SHOW_FORCED visible.
     */
    private void hideKeybord() {
        InputMethodManager imm1 = (InputMethodManager) et_month_card_value.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(et_month_card_value.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        InputMethodManager imm2 = (InputMethodManager) et_year_card_value.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(et_year_card_value.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
