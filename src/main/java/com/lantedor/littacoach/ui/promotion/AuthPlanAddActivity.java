/*
 * Runs a form screen that creates or edits an authorization plan: the user picks a plan, picks a
 * duration from a wheel dialog, enters a price, and submits. onCreate sets the layout, looks up
 * views, wires listeners, then initData reads the "authId" extra, which switches the screen
 * between create mode (empty) and edit mode (present). loadConfig fetches duration options, price
 * bounds and an explanation image, and its success callback then calls loadData, so in edit mode
 * the stored plan's values replace the config defaults. selectedPlan, selectTimeBean and the price
 * field together decide whether the submit button is enabled, and authId decides which request the
 * button sends.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.SavePlanEmpowerRsp;
import com.lantedor.littacoach.ui.course.view.AuthPlanSelectDialog;
import com.lantedor.littacoach.ui.promotion.api.AuthPlanApi;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPlanResponse;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPriceResponse;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.widget.wheelview.StringWheelDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import okhttp3.Request;

public class AuthPlanAddActivity extends LantedorBaseActivity {

    RoundedImageView img_plan_cover;
    TextView tv_plan_name, tv_plan_desc, tv_auth_time, tv_create_auth_plan;
    EditText et_auth_money;
    ConstraintLayout clyout_plan_selected, clyout_plan_time, clyout_plan_unselect;


    ImageView img_bottom_desc;
    LinearLayout llayout_bottom_desc;

    /**
     * Empty or null means create mode and non-empty means edit mode; it is read once in initData
     * and checked again for the title, the button label and the click route.
     */
    String authId;

    /**
     * Filled in three ways: the config default in loadConfig, the stored duration in loadData, or
     * a pick in the wheel dialog. While it is null the submit button stays disabled.
     */
    EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption selectTimeBean;
    /**
     * Set either from the edit-mode detail or from a pick in the plan dialog. While it is null the
     * unselected layout is shown instead of the plan card.
     */
    SpecialPlanListRsp.SpecialPlanModel selectedPlan;

    /**
     * Assigned only when the config response reports success. It supplies the duration list, the
     * price bounds and the price tip. While it is null the time dialog does nothing and the price
     * range check is skipped.
     */
    EmpowerPriceResponse authPlanConfigBean;

    /**
     * Assigned only in edit mode from the stored detail. It is handed to AuthPlanSelectDialog, so
     * in create mode the dialog receives null.
     */
    private String planId;
    private void initView() {
        clyout_plan_selected = findViewById(R.id.clyout_plan_selected);
        llayout_bottom_desc = findViewById(R.id.llayout_bottom_desc);
        img_plan_cover = findViewById(R.id.img_plan_cover);
        tv_plan_name = findViewById(R.id.tv_plan_name);
        tv_plan_desc = findViewById(R.id.tv_plan_desc);
        clyout_plan_time = findViewById(R.id.clyout_plan_time);
        clyout_plan_unselect = findViewById(R.id.clyout_plan_unselect);
        tv_auth_time = findViewById(R.id.tv_auth_time);
        et_auth_money = findViewById(R.id.et_auth_money);
        img_bottom_desc = findViewById(R.id.img_bottom_desc);
        tv_create_auth_plan = findViewById(R.id.tv_create_auth_plan);

    }

    /**
     * All four views share this activity's onClick, which tells them apart by reference.
     */
    private void bindEvent() {
        clyout_plan_selected.setOnClickListener(this);
        clyout_plan_unselect.setOnClickListener(this);
        clyout_plan_time.setOnClickListener(this);
        tv_create_auth_plan.setOnClickListener(this);

        et_auth_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The label is rebuilt on every change. Typing "99" gives "99 元，" followed by the
                // create or save wording chosen by authId, while an empty field leaves only the
                // wording.
                tv_create_auth_plan.setText("");
                if (!TextUtils.isEmpty(editable.toString())) {
                    tv_create_auth_plan.append(editable.toString() + " 元，");
                }
                if (TextUtils.isEmpty(authId)) {
                    tv_create_auth_plan.append("确认创建授权计划");
                } else {
                    tv_create_auth_plan.append("保存授权计划");
                }
                // Price emptiness is one of the three enable conditions, so every edit
                // re-evaluates the button.
                updateButtonState();
            }
        });
    }

    private void initData() {
        authId = getIntent().getStringExtra("authId");
        if (TextUtils.isEmpty(authId)) {
            setTitleWithStatusBar("创建授权计划", false);
        } else {
            setTitleWithStatusBar("编辑授权计划", false);
        }
        // Only the config request starts here; the detail request is chained from the config
        // success callback.
        loadConfig();
    }

    EmpowerPlanResponse response;

    /**
     * Does nothing in create mode. In edit mode it fills every form field from the stored plan.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(authId)) {
            pend(AuthPlanApi.getPlanEmpowerDetail(authId, new ApiCallback<EmpowerPlanResponse>() {
                @Override
                public void onError(ApiResponse apiResponse) {
                    super.onError(apiResponse);
                    hideLoading();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                    super.onFailure(apiRequest, apiCallback, response);
                    hideLoading();
                }

                @Override
                public void onSuccess(EmpowerPlanResponse empowerPlanResponse) {
                    if (empowerPlanResponse.isSuccess()) {
                        AuthPlanAddActivity.this.response = empowerPlanResponse;
                        Glide.with(AuthPlanAddActivity.this).load(empowerPlanResponse.getData().getPlanCover()).into(img_plan_cover);
                        tv_plan_name.setText(empowerPlanResponse.getData().getPlanName());
                        tv_plan_desc.setText(empowerPlanResponse.getData().getCourseCountDesc());
                        // The detail is copied into a plan model of the same type the plan dialog
                        // returns, so preselection and submission treat it like a dialog pick.
                        selectedPlan = new SpecialPlanListRsp.SpecialPlanModel();
                        selectedPlan.setId(empowerPlanResponse.getData().getPlanId());
                        selectedPlan.setPlanCover(empowerPlanResponse.getData().getPlanCover());
                        selectedPlan.setPlanName(empowerPlanResponse.getData().getPlanName());
                        selectedPlan.setCourseCountDesc(empowerPlanResponse.getData().getCourseCountDesc());

                        // This overwrites the config default chosen in loadConfig, because this
                        // callback always runs after that one.
                        selectTimeBean = new EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption();
                        selectTimeBean.setDefault(empowerPlanResponse.getData().getEmpowerDurationType().getDefault());
                        selectTimeBean.setEmpowerDuration(empowerPlanResponse.getData().getEmpowerDurationType().getEmpowerDuration());
                        selectTimeBean.setEmpowerDurationDesc(empowerPlanResponse.getData().getEmpowerDurationType().getEmpowerDurationDesc());

                        tv_auth_time.setText(empowerPlanResponse.getData().getEmpowerDurationType().getEmpowerDurationDesc());
                        // setText fires the TextWatcher, which rewrites the button label and
                        // updates the button state; the cursor is then moved to the end of the
                        // price.
                        et_auth_money.setText(empowerPlanResponse.getData().getSalePriceYuan());
                        et_auth_money.setSelection(et_auth_money.getText().length());
                        // This sets the label again directly with the edit-mode wording, replacing
                        // what the watcher produced.
                        tv_create_auth_plan.setText(empowerPlanResponse.getData().getSalePriceYuan() + " 元，保存授权计划");
                        planId = empowerPlanResponse.getData().getPlanId();
                        // Swaps the unselected layout for the plan card and reloads the cover,
                        // name and description from selectedPlan.
                        showSelectPlan();
                        updateButtonState();
                    }
                }
            }));
        }
    }

    private void loadConfig() {
        pend(AuthPlanApi.getPlanEmpowerConfig(new ApiCallback<EmpowerPriceResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
            }

            @Override
            public void onSuccess(EmpowerPriceResponse response) {
                if (response.isSuccess()) {
                    authPlanConfigBean = response;
                    // Takes the first option flagged as default. When none is flagged,
                    // selectTimeBean stays null and the time label keeps its layout text.
                    selectTimeBean = getDefaultValue(authPlanConfigBean.getData().getEmpowerDurationTypes());
                    if (selectTimeBean != null) {
                        // The config path shows getDisplayNameAb, while the edit path shows
                        // getEmpowerDurationDesc.
                        tv_auth_time.setText(selectTimeBean.getDisplayNameAb());
                    }
                    showViewData(response);
                }
                // Runs whether or not the config response reports success, but onError and
                // onFailure never reach it, so a config error also stops the edit detail from
                // loading.
                loadData();

            }
        }));
    }

    private void showSelectTimeDialog() {
        // Without a loaded duration list, a tap on the time row has no effect.
        if (authPlanConfigBean != null && authPlanConfigBean.getData() != null && authPlanConfigBean.getData().getEmpowerDurationTypes() != null) {

            StringWheelDialog<EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption> wheelDialog = new StringWheelDialog<EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption>(this);
            wheelDialog.setStringList(authPlanConfigBean.getData().getEmpowerDurationTypes());
            wheelDialog.setTitle("选择时间");
            // The wheel opens on the current choice if there is one, otherwise on the config
            // default, and otherwise on whatever the dialog picks by default.
            if (selectTimeBean != null) {
                wheelDialog.setSelectString(selectTimeBean);
            } else {
                EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption defaltTimeBean =
                        getDefaultValue(authPlanConfigBean.getData().getEmpowerDurationTypes());
                if (defaltTimeBean != null) {
                    wheelDialog.setSelectString(defaltTimeBean);
                }
            }

            wheelDialog.setOnItemClick(new StringWheelDialog.OnItemClickListener<EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption>() {
                @Override
                public void onItemCLick(@Nullable EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption timeBean) {
                    // The pick replaces any earlier duration, including one that came from the
                    // edit detail.
                    selectTimeBean = timeBean;
                    tv_auth_time.setText(selectTimeBean.getDisplayNameAb());
                    updateButtonState();
                }
            });
            wheelDialog.showWithData();
        }
    }

    /**
     * Returns the first entry whose getDefault is true, or null when no entry has it or the list
     * is empty.
     */
    private EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption getDefaultValue(List<EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption> list) {
        for (EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption bean : list) {
            if (bean.getDefault()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // The plan card and the empty placeholder both open the same plan picker, so a chosen plan
        // can be changed.
        if (view == clyout_plan_selected) {
            showSelectPlanDialog();
        } else if (view == clyout_plan_unselect) {
            showSelectPlanDialog();
        } else if (view == clyout_plan_time) {
            showSelectTimeDialog();
        } else if (view == tv_create_auth_plan) {
            // The same button creates a plan when authId is empty and modifies the existing one
            // otherwise.
            if (TextUtils.isEmpty(authId)) {
                doSaveEvent();
            } else {
                doEditEvent();
            }
        }
        // The tracking call runs after every click, whichever branch handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Exactly one of the two plan layouts is visible at a time, depending on whether selectedPlan
     * is set.
     */
    private void showSelectPlan() {
        if (selectedPlan == null) {
            clyout_plan_selected.setVisibility(View.GONE);
            clyout_plan_unselect.setVisibility(View.VISIBLE);
        } else {
            clyout_plan_selected.setVisibility(View.VISIBLE);
            clyout_plan_unselect.setVisibility(View.GONE);
            Glide.with(AuthPlanAddActivity.this).load(selectedPlan.getPlanCover()).into(img_plan_cover);
            tv_plan_name.setText(selectedPlan.getPlanName());
            tv_plan_desc.setText(selectedPlan.getCourseCountDesc());
        }
    }

    /**
     * Only checks that the three values are present; the price range is checked at submit time.
     */
    private void updateButtonState() {
        if (selectTimeBean == null || selectedPlan == null ||
                TextUtils.isEmpty(et_auth_money.getText().toString())) {
            tv_create_auth_plan.setEnabled(false);
        } else {
            tv_create_auth_plan.setEnabled(true);
        }
    }

    private void showSelectPlanDialog() {
        AuthPlanSelectDialog dialog = new AuthPlanSelectDialog(this, planId);
        // A null result keeps the earlier plan, but the layouts are still refreshed to match
        // selectedPlan.
        dialog.setOnDialogClickListener(selectedItem -> {
            if (selectedItem != null) {
                selectedPlan = selectedItem;
                updateButtonState();
            }
            showSelectPlan();
        });
        // The current plan's id is passed so the dialog can mark it as chosen.
        if (selectedPlan != null) {
            dialog.setCurrentSelect(selectedPlan.getId());
        }
        dialog.show();
    }

    // 保存授权计划
    private void doSaveEvent() {
        // The same checks are done here even though the button is disabled when a value is
        // missing; each failed check shows its own toast and stops.
        String auth_money = et_auth_money.getText().toString();
        if (selectedPlan == null) {
            showToast("请选择你要授权的运动计划");
            return;
        }
        if (selectTimeBean == null) {
            showToast("请选择授权时长");
            return;
        }

        if (TextUtils.isEmpty(auth_money)) {
            showToast("请输入授权价格");
            return;
        }
        // The range check runs only when the config supplies both bounds. With a minimum of 1 and
        // a maximum of 500, "600" is rejected with the price tip, and "abc" makes Float.valueOf
        // throw, which shows the same tip.
        if (authPlanConfigBean != null && authPlanConfigBean.getData() != null && authPlanConfigBean.getData().getMaxPrice() != null && authPlanConfigBean.getData().getMinPrice() != null) {
            try {
                float price = Float.valueOf(auth_money);
                if (price > authPlanConfigBean.getData().getMaxPrice() || price < authPlanConfigBean.getData().getMinPrice()) {
                    showToast(authPlanConfigBean.getData().getPriceTips());
                    return;
                }
            } catch (Exception e) {
                showToast(authPlanConfigBean.getData().getPriceTips());
                return;
            }

        }

        showLoading(true);
        // The raw text is sent as the price, not the parsed float.
        pend(AuthPlanApi.savePlanEmpower(selectedPlan.getId(), selectTimeBean.getEmpowerDuration()
                , auth_money, new ApiCallback<SavePlanEmpowerRsp>() {
                    @Override
                    public void onError(ApiResponse apiResponse) {
                        super.onError(apiResponse);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                        super.onFailure(apiRequest, apiCallback, response);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(SavePlanEmpowerRsp savePlanResponse) {
                        hideLoading();
                        if (savePlanResponse.isSuccess()) {
                            Intent intent = new Intent(AuthPlanAddActivity.this, AuthPlanDetailActivity.class);
                            // The returned data is turned into a string and passed on as the new
                            // authId. finish() removes this form from the back stack.
                            intent.putExtra("authId", String.valueOf(savePlanResponse.getData()));
                            startActivity(intent);
                            finish();
                        }
                    }
                }));
    }

    // 编辑授权相关
    private void doEditEvent() {
        // Uses the same validation as doSaveEvent, but sends authId so the existing plan is
        // modified.
        String auth_money = et_auth_money.getText().toString();
        if (selectedPlan == null) {
            showToast("请选择你要授权的运动计划");
            return;
        }
        if (selectTimeBean == null) {
            showToast("请选择授权时长");
            return;
        }

        if (TextUtils.isEmpty(auth_money)) {
            showToast("请输入授权价格");
            return;
        }
        if (authPlanConfigBean != null && authPlanConfigBean.getData() != null && authPlanConfigBean.getData().getMaxPrice() != null && authPlanConfigBean.getData().getMinPrice() != null) {
            try {
                float price = Float.valueOf(auth_money);
                if (price > authPlanConfigBean.getData().getMaxPrice() || price < authPlanConfigBean.getData().getMinPrice()) {
                    showToast(authPlanConfigBean.getData().getPriceTips());
                    return;
                }
            } catch (Exception e) {
                showToast(authPlanConfigBean.getData().getPriceTips());
                return;
            }

        }
        showLoading(true);
        pend(AuthPlanApi.modifyPlanEmpower(authId, selectedPlan.getId(), selectTimeBean.getEmpowerDuration(),
                auth_money, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onError(ApiResponse apiResponse) {
                        super.onError(apiResponse);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                        super.onFailure(apiRequest, apiCallback, response);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse savePlanResponse) {
                        hideLoading();
                        if (savePlanResponse.isSuccess()) {
                            // On success the screen simply closes and no detail screen is opened.
                            finish();
                        }
                    }
                }));
    }

    /**
     * 显示配置信息
     */
    private void showViewData(EmpowerPriceResponse mChangePwdBean) {
        // The explanation section is hidden when the picture value is null, empty or the literal
        // text "null"; only a usable picture value leads to the image load.
        if (mChangePwdBean == null || mChangePwdBean.getData() == null || mChangePwdBean.getData().getEmpowerExplainPic() == null
                || TextUtils.isEmpty(mChangePwdBean.getData().getEmpowerExplainPic()) || "null".equals(mChangePwdBean.getData().getEmpowerExplainPic())) {
            llayout_bottom_desc.setVisibility(View.GONE);
            return;
        }
        llayout_bottom_desc.setVisibility(View.VISIBLE);
        Glide.with(AuthPlanAddActivity.this)
                .asBitmap()
                .load(mChangePwdBean.getData().getEmpowerExplainPic())
                .placeholder(R.mipmap.icon_class_comment_pic)
                .into(new CustomTarget<Bitmap>(1080, 1080) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The view's width is not known until layout, so sizing waits for the layout
                        // pass requested below.
                        img_bottom_desc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removing the listener first makes the sizing run once, because
                                // later layout passes would otherwise call it again.
                                img_bottom_desc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int w = img_bottom_desc.getWidth();
                                int bw = resource.getWidth();
                                int bh = resource.getHeight();
                                // Height keeps the bitmap's aspect ratio at the view's width. For
                                // a 1000-pixel-wide view and a 1080 by 540 bitmap, h = 1000 * 540
                                // / 1080 = 500; multiplying before dividing avoids integer
                                // truncation of the ratio.
                                int h = w * bh / bw;
                                ViewGroup.LayoutParams layoutParams = img_bottom_desc.getLayoutParams();
                                layoutParams.width = w;
                                layoutParams.height = h;
                                img_bottom_desc.setLayoutParams(layoutParams);
                                img_bottom_desc.setImageBitmap(resource);
                            }
                        });
                        // Asks for a layout pass so that the global layout listener above is
                        // triggered.
                        img_bottom_desc.requestLayout();
                    }

                    // Nothing is done when Glide clears this load.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and the views must exist before
        // bindEvent and before the network callbacks started from initData write to them.
        setContentView(R.layout.activity_auth_plan_add);
        initView();
        bindEvent();
        initData();
    }
}
