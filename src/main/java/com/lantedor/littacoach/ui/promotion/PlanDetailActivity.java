/*
 * Shows a training plan or plan template, in one of three modes taken from the launching intent:
 * template, saved plan, or a preview of an unsaved plan built from a serialized plan model.
 * initData reads the intent extras, and every onResume calls loadData, which sends either the
 * preview request or the detail request; both fill the adapter header and course list and set the
 * bottom bars and title icon from flags in the reply. The detail reply is kept in a field that the
 * edit and share click handlers read to choose between editing, copying, buying an expired
 * authorization or opening the share dialog. In preview mode the same two buttons instead close
 * the page or publish/save the plan, after which the page leaves preview mode and reloads the plan
 * by id. Edit screens are started for a result, and a successful edit result finishes this page
 * with RESULT_OK.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.adapter.PlanDetailListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.AddSpecialPlanRsp;
import com.lantedor.littacoach.ui.promotion.bean.PosterResponse;
import com.lantedor.littacoach.ui.promotion.bean.PromotionBannerBean;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanDetailRsp;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.util.EditType;
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog;
import com.lantedor.littacoach.ui.promotion.view.SelectBottomDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.PosterDialog;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 课程计划详情页
 */
public class PlanDetailActivity extends LantedorBaseActivity {
    TextView tv_edit_template;
    TextView tv_use_template;

    /**
     * Only the template bar is shown for templates and only the plan bar for plans, but these are
     * switched only when a load succeeds.
     */
    LinearLayout llayout_bottom_template;
    LinearLayout llayout_bottom_plan;
    TextView tv_edit_plan;
    TextView tv_share_plan;
    TextView tv_warning_tips;
    /**
     * Pull-to-refresh wrapper; a pull calls loadData, and both load requests call completeRefresh
     * on every outcome so the refresh state always ends.
     */
    PullToRefreshRecyclerView lv_content;
    RecyclerView recyclerView;
    ImageView img_title_delete;
    /**
     * 计划或模板的id
     */
    String planId;
    /**
     * true如果是模板
     */
    boolean isTemplate;
    /**
     * Last detail reply kept by getPlanDetail, which stores it even when isSuccess is false. The
     * preview request never assigns it, and the preview-mode click paths do not read it.
     */
    SpecialPlanDetailRsp response;
    PlanDetailListAdapter adapter;
    /**
     * 是否是预览特训计划模式
     */
    boolean isPreviewSpecialPlan;
    /**
     * 用户ID
     */
    private String mUserId = "";
    /**
     * 特训计划
     */
    private SpecialPlanListRsp.SpecialPlanModel mSpecialPlanModel;
    /**
     * 源模板名称
     */
    private String sourceTemplateName = "";

    /**
     * initView runs before initData, so the views and adapter exist before the intent fields are
     * read; the first request is sent from onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's video playback and closes the share dialog if it was ever created,
        // so no dialog window stays attached to the finished activity.
        adapter.releaseVideo();
        if (mGoodsShareDialog != null) {
            mGoodsShareDialog.dismiss();
        }
    }

    /**
     * Every button is registered in initView with this activity as listener, so clicks are told
     * apart by comparing the view with the stored references.
     */
    @Override
    public void onClick(View clickView) {
        super.onClick(clickView);
        if (clickView == img_title_delete) {
            doDeleteEvent();
        } else if (clickView == tv_edit_template) {
            gotoEditTemplate();
        } else if (clickView == tv_use_template) {
            gotoUseTemplate();
        } else if (clickView == tv_edit_plan) {
            //编辑计划
            if (isPreviewSpecialPlan) {
                // In preview mode this button is labelled as going back to editing and simply
                // closes the page.
                finish();
            } else {
                // The detail reply may not have arrived yet; the edit options depend on it, so the
                // click does nothing until it has.
                if (response == null || response.getData() == null) {
                    return;
                }
                // Boolean.TRUE.equals treats a null flag as false, so only plans explicitly marked
                // as authorized go straight to the authorized edit type; all others get the
                // edit/copy chooser.
                if (Boolean.TRUE.equals(response.getData().getSpecialPlan().getEmpowerPlan())) {
                    gotoEditPlan(EditType.EDIT_AUTH_PLAN);
                } else {
                    /*弹框*/
                    showEditDialog();
                }
            }
        } else if (clickView == tv_share_plan) {
            //分享计划
            if (isPreviewSpecialPlan) {
                // An empty planId means the previewed plan has never been saved, so it is
                // published as a new plan; otherwise the existing plan is updated with the edited
                // model.
                if (TextUtils.isEmpty(planId)) {
                    //发布特训计划
                    requestAddSpecialPlan();
                } else {
                    //保存修改
                    requestModifySpecialPlan();
                }
            } else {
                if (response == null || response.getData() == null) {
                    return;
                }
                // Authorized plans whose authorization has run out go to the purchase page instead
                // of sharing; own plans and valid authorized plans share normally.
                if (Boolean.TRUE.equals(response.getData().getSpecialPlan().getEmpowerPlan())) {
                    /*授权过期*/
                    if (response.getData().getSpecialPlan().getEmpowerPlanOverDue()) {
                        gotoBuyAuthPlan();
                    } else {/*正常分享*/
                        gotoSharePlan();
                    }
                } else {
                    /*自己计划*/
                    gotoSharePlan();
                }
            }
        }
    }


    private void initView() {
        tv_edit_template = (TextView) findViewById(R.id.tv_edit_template);
        tv_use_template = (TextView) findViewById(R.id.tv_use_template);
        llayout_bottom_template = (LinearLayout) findViewById(R.id.llayout_bottom_template);
        llayout_bottom_plan = (LinearLayout) findViewById(R.id.llayout_bottom_plan);
        tv_edit_plan = (TextView) findViewById(R.id.tv_edit_plan);
        tv_share_plan = (TextView) findViewById(R.id.tv_share_plan);
        tv_warning_tips = (TextView) findViewById(R.id.tv_warning_tips);
        lv_content = (PullToRefreshRecyclerView) findViewById(R.id.lv_content);
        img_title_delete = (ImageView) findViewById(R.id.img_title_delete);
        recyclerView = lv_content.getContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The isTemplate field is still unset here because initData runs later, so the flag is
        // read from the intent directly.
        adapter = new PlanDetailListAdapter(this, getIntent().getBooleanExtra("isTemplate", false));
        recyclerView.setAdapter(adapter);
        lv_content.setOnRefreshListener(v -> loadData());
        img_title_delete.setOnClickListener(this);
        tv_edit_template.setOnClickListener(this);
        tv_use_template.setOnClickListener(this);
        tv_edit_plan.setOnClickListener(this);
        tv_share_plan.setOnClickListener(this);
    }

    private void initData() {
        // mUserId is used for the preview, publish and save requests, while the edit, use-template
        // and poster paths take the coach id from shared preferences.
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        planId = getIntent().getStringExtra("planId");
        isTemplate = getIntent().getBooleanExtra("isTemplate", false);
        isPreviewSpecialPlan = getIntent().getBooleanExtra("isPreviewSpecialPlan", false);
        sourceTemplateName = getIntent().getStringExtra("bundle_special_class_sourceTemplateName");
        mSpecialPlanModel = (SpecialPlanListRsp.SpecialPlanModel) getIntent().getSerializableExtra("bundle_special_plan_model");
        // The preview title replaces this one when preview mode is on.
        setTitleWithStatusBar(isTemplate ? "计划模板详情" : "计划详情", false);
        if (isPreviewSpecialPlan) {
            setTitleWithStatusBar("预览计划", false);
        }
    }

    /*删除教案*/
    private void doDeleteEvent() {
        // Deletion only runs after confirmation and uses the planId read from the intent.
        this.showDialog("确认要删除此计划吗？", "", "确认删除", "取消", false, true, () -> {
            requestDeletePlan(planId);
        });
    }

    /**
     * Built on the first share and reused afterwards; onDestroy dismisses it.
     */
    private GoodsShareDialog mGoodsShareDialog;

    /*分享计划*/
    private void gotoSharePlan() {
        List<PromotionBannerBean> bannerBeanList = new ArrayList<>();
        bannerBeanList.add(new PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""));
        bannerBeanList.add(new PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""));
        bannerBeanList.add(new PromotionBannerBean(R.mipmap.ic_share_poster, "生成推广海报", ""));
        // The promotion-video entry is added only for plans not marked as authorized. Example: an
        // own plan gives four items at positions 0 to 3, an authorized plan gives three, so
        // position 3 only occurs for own plans.
        if (response != null && response.getData() != null && !Boolean.TRUE.equals(response.getData().getSpecialPlan().getEmpowerPlan())) {
            bannerBeanList.add(new PromotionBannerBean(R.mipmap.ic_share_video, "生成推广视频", ""));
        }
        // Items and the listener are attached only when the dialog is first built; later calls
        // show the same dialog with its first item list, even if the reply has changed since.
        if (mGoodsShareDialog == null) {
            mGoodsShareDialog = new GoodsShareDialog(this);
            mGoodsShareDialog.setData(bannerBeanList);
            mGoodsShareDialog.setDialogClickListener(new GoodsShareDialog.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Positions follow the order of bannerBeanList above: 0 mini-program share, 1
                    // video link page, 2 poster, 3 promotion video.
                    if (response != null && response.getData() != null) {
                        SpecialPlanDetailRsp.PlanDetailModel specialPlanDTO = response.getData().getSpecialPlan();
                        switch (position) {
                            case 0: {
                                //小程序方式分享
                                BitmapDownloadTask.OnFinishListener listener = new BitmapDownloadTask.OnFinishListener() {
                                    @Override
                                    public void finish(byte[] bytes) {
                                        ShareUtils.shareBigPersonMiniProgram(PlanDetailActivity.this, specialPlanDTO.getMiniPath(),
                                                specialPlanDTO.getPlanName(), specialPlanDTO.getPlanName(), specialPlanDTO.getPlanCover(), bytes);
                                    }
                                };
                                // The cover image is downloaded first, and the share happens in
                                // the finish callback once its bytes are ready, so the share
                                // always carries the downloaded thumbnail bytes.
                                new BitmapDownloadTask(listener).execute(specialPlanDTO.getPlanCover());
                            }
                            break;
                            case 1: {
                                /*抖音视频*/
                                Intent intent = new Intent(PlanDetailActivity.this, LantedorWebviewActivity.class);
                                intent.putExtra("bundle_webview_url", specialPlanDTO.douYinCarLink);
                                // Started for a result so that onActivityResult can open the
                                // returned link in an external browser when the web page reports
                                // RESULT_CODE_START_DOUYIN_FAILED.
                                startActivityForResult(intent, PromotionConstants.REQUEST_CODE_JUMP_DOUYIN);
                            }
                            break;
                            case 2: {
                                //海报预览
                                shareToCover();
                            }
                            break;
                            case 3: {
                                /*生成推广视频*/
                                AppNavigator.toAcquireCustomerVideoActivity(PlanDetailActivity.this, planId, "", "", "", 0);
                            }
                            break;
                        }
                    }
                }
            });
            mGoodsShareDialog.show();
        } else {
            mGoodsShareDialog.show();
        }
    }

    /*编辑模板*/
    private void gotoEditTemplate() {

    }

    /*使用模板*/
    private void gotoUseTemplate() {
        Intent intent = new Intent(PlanDetailActivity.this, ModifyPlanActivity.class);
        // The coach id comes from shared preferences and is converted with toString, not from the
        // mUserId extra.
        intent.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        intent.putExtra("bundle_special_plan_id", planId);
        // USE_TEMPLATE_ADD tells the edit screen to create a new plan from this template's id.
        intent.putExtra("bundle_special_class_plan_edit_type", EditType.USE_TEMPLATE_ADD.getValue());
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
    }

    /*编辑计划*/
    private void gotoEditPlan(EditType type) {
        // Shared by plain edit, copy and authorized-plan edit; only the edit type extra differs
        // between them.
        Intent intent = new Intent(PlanDetailActivity.this, ModifyPlanActivity.class);
        intent.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        intent.putExtra("bundle_special_plan_id", planId);
        intent.putExtra("bundle_special_class_plan_edit_type", type.getValue());
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
    }

    /*购买计划*/
    private void gotoBuyAuthPlan() {
        if (response != null && response.getData() != null) {
            // Opens the mini-program page path supplied by the reply for buying the authorization
            // again.
            ShareUtils.toMiniBigPersonProgramPage(this, response.getData().getSpecialPlan().getEmpowerPlanJumpMiniPath());
        }
    }

    /**
     * 请求API
     */
    private void loadData() {
        // Preview mode has no stored plan to fetch, so it sends the model to the preview request;
        // otherwise the plan or template is fetched by planId.
        if (isPreviewSpecialPlan) {
            previewSpecialPlan();
        } else {
            getPlanDetail(planId);
        }
    }

    /**
     * 获取马上发布的特训计划
     */
    private void previewSpecialPlan() {
        // Loading is shown here, while getPlanDetail shows none and only hides it, so a plain
        // detail reload happens without a loading indicator.
        showLoading(false);
        // Sends the unsaved plan model and the name of its source template, and gets back the same
        // detail structure that getPlanDetail uses.
        pend(PromotionApi.previewSpecialPlan(mUserId, mSpecialPlanModel, sourceTemplateName, new ApiCallback<SpecialPlanDetailRsp>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoading();
                lv_content.completeRefresh();

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
                lv_content.completeRefresh();
            }

            @Override
            public void onSuccess(SpecialPlanDetailRsp response) {
                hideLoading();
                lv_content.completeRefresh();
                // Unlike getPlanDetail, this neither checks isSuccess nor stores the reply; it
                // renders only when the special plan is present.
                if (StringUtils.isNotNull(response.getData().getSpecialPlan())) {
                    adapter.setHeaderData(response.getData().getSpecialPlan());
                    adapter.setList(response.getData().getSpecialPlan().getCourseInfos());
                    llayout_bottom_template.setVisibility(isTemplate ? View.VISIBLE : View.GONE);
                    llayout_bottom_plan.setVisibility(isTemplate ? View.GONE : View.VISIBLE);
                    // Example: for a plan (isTemplate false) with canDelete true and canEdit
                    // false, the delete icon is visible and the edit button hidden; in preview
                    // mode the delete icon is then hidden again just below.
                    img_title_delete.setVisibility(isTemplate || !response.getData().getSpecialPlan().getCanDelete() ? View.GONE : View.VISIBLE);
                    tv_edit_plan.setVisibility(isTemplate || !response.getData().getSpecialPlan().getCanEdit() ? View.GONE : View.VISIBLE);
                    if (isPreviewSpecialPlan) {
                        tv_edit_plan.setText("返回编辑");
                        img_title_delete.setVisibility(View.GONE);
                    } else {
                        tv_edit_plan.setText("编辑计划");
                    }
                    // In preview the share button becomes a publish button, which the click
                    // handler routes to publish or save.
                    tv_share_plan.setText("发布计划");
                }
            }
        }));
    }

    /**
     * 获取计划模板详情
     */
    private void getPlanDetail(String planId) {
        // Like the preview request, this one drives the pull-to-refresh state, so every exit
        // path calls completeRefresh.
        pend(PromotionApi.getSpecialPlanTemplateDetail(planId, isTemplate, new ApiCallback<SpecialPlanDetailRsp>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoading();
                lv_content.completeRefresh();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
                lv_content.completeRefresh();
            }

            @Override
            public void onSuccess(SpecialPlanDetailRsp response) {
                hideLoading();
                lv_content.completeRefresh();
                // A null reply or null data leaves the previous reply and the screen unchanged.
                if (response == null || response.getData() == null) {
                    return;
                }
                PlanDetailActivity.this.response = response;
                if (response.isSuccess()) {
                    adapter.setHeaderData(response.getData().getSpecialPlan());
                    adapter.setList(response.getData().getSpecialPlan().getCourseInfos());
                    llayout_bottom_template.setVisibility(isTemplate ? View.VISIBLE : View.GONE);
                    llayout_bottom_plan.setVisibility(isTemplate ? View.GONE : View.VISIBLE);
                    img_title_delete.setVisibility(isTemplate || !response.getData().getSpecialPlan().getCanDelete() ? View.GONE : View.VISIBLE);
                    tv_edit_plan.setVisibility(isTemplate || !response.getData().getSpecialPlan().getCanEdit() ? View.GONE : View.VISIBLE);
                    if (isPreviewSpecialPlan) {
                        tv_edit_plan.setText("返回编辑");
                        img_title_delete.setVisibility(View.GONE);
                    } else {
                        tv_edit_plan.setText("编辑计划");
                    }
                    // The explicit null check before unboxing matches the Boolean.TRUE.equals
                    // tests in the click handlers.
                    if (response.getData().getSpecialPlan().getEmpowerPlan() != null && response.getData().getSpecialPlan().getEmpowerPlan()) {
                        if (response.getData().getSpecialPlan().getEmpowerPlanOverDue()) {
                            // For authorized plans the button text shows whether the authorization
                            // has expired, and the warning line shows the expiry description from
                            // the reply; own plans hide the warning.
                            tv_share_plan.setText("授权已到期，点击重新购买");
                        } else {
                            tv_share_plan.setText("分享计划");
                        }
                        tv_warning_tips.setVisibility(View.VISIBLE);
                        tv_warning_tips.setText(response.getData().getSpecialPlan().getEmpowerDueTimeDesc());
                    } else {
                        tv_share_plan.setText("分享计划");
                        tv_warning_tips.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    /**
     * 删除特训计划
     */
    private void requestDeletePlan(String planId) {
        // Blocks the screen with loading until the delete answers; on success the page closes
        // without setting a result.
        showLoading(false);
        pend(PromotionApi.deleteSpecialPlan(planId, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoading();

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoading();
                finish();
            }
        }));
    }

    /**
     * 保存修改
     */
    private void requestModifySpecialPlan() {
        showLoading(false);
        // Saves the edited model under mUserId; planId is unchanged because the plan already
        // exists.
        pend(PromotionApi.modifySpecialPlan(mUserId, mSpecialPlanModel, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoading();

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoading();
                // RESULT_OK tells the caller the plan was saved; the page then leaves preview mode
                // and reloads the stored plan so the buttons switch to edit and share.
                setResult(RESULT_OK);
                showToast("计划保存成功");
                isPreviewSpecialPlan = false;
                getPlanDetail(planId);
                PlanDetailActivity.this.setTitleWithStatusBar("计划详情", false);
            }
        }));
    }

    /**
     * 发布计划
     */
    private void requestAddSpecialPlan() {
        showLoading(false);
        pend(PromotionApi.addSpecialPlan(mUserId, mSpecialPlanModel, sourceTemplateName, new ApiCallback<AddSpecialPlanRsp>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoading();

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
            }

            @Override
            public void onSuccess(AddSpecialPlanRsp addRsp) {
                hideLoading();
                setResult(RESULT_OK);
                showToast("计划保存成功");
                // Only a non-empty id from the server switches the page to the new plan; without
                // one the page stays in preview mode, though the title still changes below.
                if (StringUtils.isNotNullOrZeroLenght(addRsp.getData())) {
                    planId = addRsp.getData();
                    isPreviewSpecialPlan = false;
                    getPlanDetail(planId);
                }
                PlanDetailActivity.this.setTitleWithStatusBar("计划详情", false);
            }
        }));
    }

    /**
     * 生成推广海报并预览
     */
    private void shareToCover() {
        showLoading(false);
        // The reply is not passed to pend, unlike the other requests here.
        PromotionApi.planPoster("", planId, false, SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString(), new ApiCallback<PosterResponse>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                hideLoading();

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoading();
            }

            @Override
            public void onSuccess(PosterResponse posterResponse) {
                hideLoading();
                // The poster dialog opens only for a successful reply that carries data; any other
                // reply just hides the loading indicator.
                if (posterResponse != null && posterResponse.getData() != null && posterResponse.isSuccess()) {
                    new PosterDialog(PlanDetailActivity.this, posterResponse.getData().getPosterImg()).show();
                }
            }
        });
    }

    /*在生命周期重加载点请求API*/
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return from the edit, share and video screens, so the
        // page always shows the latest server data.
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for REQUEST_CODE_SPECIAL_CLASS closes this page with
        // RESULT_CANCELED.
        if (resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SPECIAL_CLASS) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_EDIT) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == PromotionConstants.REQUEST_CODE_JUMP_DOUYIN && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED) {
            // 网页返回的链接交给外部浏览器打开
            if (data != null && data.hasExtra("bundle_web_url")) {
                // The link is read from the bundle_web_url extra and opened with ACTION_VIEW, so
                // the system picks an app to handle it.
                Uri uri = Uri.parse(StringUtils.getStrWithOutNull(data.getStringExtra("bundle_web_url")));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Chooser for own plans: editing in place or copying into a new plan, identified by the keys
     * "edit" and "copy".
     */
    private void showEditDialog() {
        List<SelectBottomDialog.SelectItem> selectItems = new ArrayList<>();
        selectItems.add(new SelectBottomDialog.SelectItem("编辑训练计划", "edit"));
        selectItems.add(new SelectBottomDialog.SelectItem("复制计划", "copy"));
        SelectBottomDialog selectBottomDialog = new SelectBottomDialog(this, selectItems);
        selectBottomDialog.setOnDialogClickListener(new SelectBottomDialog.SelectListener() {
            @Override
            public void onConfirmListener(String type) {
                if (type.equals("edit")) {
                    gotoEditPlan(EditType.EDIT);
                } else if (type.equals("copy")) {
                    // Copying creates a new plan, so it asks for confirmation first; cancelling
                    // does nothing.
                    PlanDetailActivity.this.showDialog("将复制当前计划内容，创建一份新计划", "", "确认创建", "取消", false, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            /*复制自己计划*/
                            gotoEditPlan(EditType.COPY);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
        selectBottomDialog.show();
    }
}
