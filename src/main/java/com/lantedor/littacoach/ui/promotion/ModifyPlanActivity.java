/*
 * Provides the screen for creating, copying or editing a training plan's basic details before its
 * courses are edited or, in one edit mode, before the plan is saved and closed directly. onCreate
 * finds views, reads the user id, plan id and edit type from the intent, starts requests for the
 * plan detail, label options and upload limits, and builds three option dialogs. Form input,
 * dialog picks and uploads all write into activity fields, and checkParams recomputes whether the
 * save button is enabled after each change. Saving copies those fields into mSpecialPlanModel,
 * checks it with the server, and then either saves it or opens the classes screen. The cover may
 * be a server-chosen random image, a cropped photo upload or a video sent through the publish
 * client, and mIsUploading blocks saving and new picks while an upload runs.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.ApiCallback;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.txcloud.TXUGCPublish;
import com.lantedor.littacoach.txcloud.TXUGCPublishTypes;
import com.lantedor.littacoach.txcloud.api.TxCloudApi;
import com.lantedor.littacoach.txcloud.api.TxCloudSignatureRsp;
import com.lantedor.littacoach.txcloud.impl.UploadResumeDefaultController;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.PlanFilterBean;
import com.lantedor.littacoach.ui.promotion.bean.RandomCoverRsp;
import com.lantedor.littacoach.ui.promotion.bean.UploadConfigBean;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.util.EditType;
import com.lantedor.littacoach.ui.promotion.view.EditPriceLayout;
import com.lantedor.littacoach.ui.promotion.view.ActionDictDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.littacoach.view.MediaChooseDialog;
import com.lantedor.live.task.MediaUploader;
import com.lantedor.player.CoverPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

/**
 * Reachable through the router path as well as by explicit intents; in both cases the extras read
 * in initIntent decide which mode the screen runs in.
 */
@Route(path = "/plan/planDetail")
public class ModifyPlanActivity extends LantedorBaseActivity {

    private EditText et_plan_name;
    private EditText et_plan_des;
    private TextView tv_input_num;
    private TextView tv_remind_change_photo;
    private Button btn_next;
    private EditPriceLayout edit_price;


    private TextView tv_plan_target;//计划目标
    private TextView tv_plan_part;//主训部位
    private TextView tv_plan_difficulty;//难度
    private RelativeLayout rv_plan_target;
    private RelativeLayout rv_plan_part;
    private RelativeLayout rv_plan_difficulty;

    private ActionDictDialog mPlanTargetDialog;
    private ActionDictDialog mPlanPartDialog;
    private ActionDictDialog mPlanDifficultyDialog;


    CoverPlayerView easyPlayerView;
    ImageView imgCoverEdit;
    ImageView imgCoverDelete;
    TextView tv_upload_photo;


    /**
     * Holds an EditType value from the intent; it decides the button label, whether the detail
     * request asks for a template, whether the loaded id is dropped so a new plan is made, and
     * where a successful save goes.
     */
    int editType = 0;
    /**
     * Set only in template or copy mode to the source plan's name, and forwarded to the classes
     * screen; stays empty otherwise.
     */
    private String sourceTemplateName = "";
    /**
     * The three chosen options are null until either the loaded plan carries both an id and a name
     * for them or the user confirms one in a dialog; saving dereferences all three.
     */
    private PlanFilterBean.PlanFilterOption mPlanTargetModel;
    private PlanFilterBean.PlanFilterOption mPlanPartModel;
    private PlanFilterBean.PlanFilterOption mPlanDifficultyModel;

    private String mUserId = "";
    private String mPlanId = "";
    /**
     * Cover image URL; empty means no cover yet, which keeps the save button disabled. It is also
     * sent to the random-cover request.
     */
    private String mPlanCover = "";
    /**
     * Course limit forwarded to the classes screen; replaced by the server value unless that value
     * is zero.
     */
    private int mMaxCourseNum = 50;

    private TXUGCPublish mTxugcPublish;// 腾讯云上传类
    ProgressBar pb_upload;// 腾讯云上传进度
    /**
     * Upload limits and tips from the server; stays null until its request succeeds, and while
     * null the video checks are skipped and default tips are shown.
     */
    UploadConfigBean getUploadConfigRsp;

    /**
     * Set when a photo upload or video signature request starts and cleared on each success, error
     * or failure path; easyPlayerView.setUpload is kept in step with it each time.
     */
    private boolean mIsUploading;// 是否正在上传
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    /**
     * Working copy of the plan that the form, the video upload and the save requests all read and
     * write; created blank when the server returns none.
     */
    private SpecialPlanListRsp.SpecialPlanModel mSpecialPlanModel;


    /**
     * Stops any running video publish and pauses the player so neither keeps running after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelPublish();
        easyPlayerView.onPause();
    }

    /**
     * initView must run before anything touches the views, and initIntent before initData because
     * initData reads editType and mPlanId. The dialogs are built last, after initData has only
     * queued its requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_plan);
        initView();
        initIntent();
        initData();
        initListener();
        initDialog();
    }

    /**
     * Each extra may be absent; a missing plan id leaves mPlanId null, which initData treats the
     * same as empty and takes the new-plan branch.
     */
    private void initIntent() {
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        mPlanId = getIntent().getStringExtra("bundle_special_plan_id");
        editType = getIntent().getIntExtra("bundle_special_class_plan_edit_type", 0);
    }

    /**
     * The jump listener on the price layout opens an order screen. The permission explanation
     * dialog is built here once and reused by every permission request.
     */
    private void initView() {
        setTitleBar("编辑计划", false);
        et_plan_name = findViewById(R.id.et_plan_name);
        pb_upload = findViewById(R.id.pb_upload);
        et_plan_des = findViewById(R.id.et_plan_des);
        tv_input_num = findViewById(R.id.tv_input_num);
        tv_input_num.setText(String.format(getString(R.string.common_edit_text_input_num_100), 0));
        tv_remind_change_photo = findViewById(R.id.tv_remind_change_photo);
        btn_next = findViewById(R.id.btn_next);
        edit_price = findViewById(R.id.edit_price);
        edit_price.setOnJumpListener(() -> {
            AppNavigator.toDMOrder(ModifyPlanActivity.this);
        });
        tv_plan_target = findViewById(R.id.tv_plan_target);
        tv_plan_part = findViewById(R.id.tv_plan_part);
        tv_plan_difficulty = findViewById(R.id.tv_plan_difficulty);
        rv_plan_target = findViewById(R.id.rv_plan_target);
        rv_plan_part = findViewById(R.id.rv_plan_part);
        rv_plan_difficulty = findViewById(R.id.rv_plan_difficulty);
        easyPlayerView = findViewById(R.id.easyPlayerView);
        imgCoverEdit = findViewById(R.id.imgCoverEdit);
        imgCoverDelete = findViewById(R.id.imgCoverDelete);
        tv_upload_photo = findViewById(R.id.tv_upload_photo);
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc1));
    }

    /**
     * For a new plan a random cover is requested at once, and the detail request still runs with
     * the empty id and no loading indicator; for an existing id the detail request shows the
     * loading view. The publish client is created here with the application context so it outlives
     * nothing tied to this activity.
     */
    private void initData() {
        if (editType == EditType.EDIT_AUTH_PLAN.getValue()) {
            btn_next.setText("发布");
        }
        if (TextUtils.isEmpty(mPlanId)) {
            requestRandomPlanCover(mPlanCover);
            requestSpecialPlanDetail(false, mPlanId);
        } else {
            requestSpecialPlanDetail(true, mPlanId);
        }
        getPlanLabel();
        mTxugcPublish = new TXUGCPublish(LantedorApplication.sAppContext, "lantedor_coach");
        getUploadConfig();
    }

    /**
     * Stores the config only when both the response and its data are present, so a failed or empty
     * reply leaves the previous value, null at first.
     */
    private void getUploadConfig() {
        pend(PromotionApi.getUploadConfig(new ApiCallback<UploadConfigBean>() {
            @Override
            public void onSuccess(UploadConfigBean getUploadConfigRsp) {
                if (getUploadConfigRsp == null || getUploadConfigRsp.getData() == null) {
                    return;
                }
                ModifyPlanActivity.this.getUploadConfigRsp = getUploadConfigRsp;
            }
        }));
    }

    /**
     * Fills the three option dialogs; the callback needs mPlanPartDialog and the others to exist,
     * and onCreate creates them right after initData queues this request.
     */
    private void getPlanLabel() {
        pend(PromotionApi.getPlanLabel(new ApiCallback<PlanFilterBean>() {
            @Override
            public void onSuccess(PlanFilterBean planFilterBean) {
                if (planFilterBean == null || planFilterBean.getData() == null) {
                    return;
                }
                mPlanPartDialog.setData(planFilterBean.getData().getPlanParts());
                mPlanDifficultyDialog.setData(planFilterBean.getData().getPlanDifficulty());
                mPlanTargetDialog.setData(planFilterBean.getData().getPlanTarget());
            }
        }));
    }

    /**
     * isLoading only controls the loading view; hideLoading is called on success, error and
     * failure alike so the view never stays up. The second request argument is true only in
     * template-add mode.
     */
    private void requestSpecialPlanDetail(boolean isLoading, String specialPlanId) {
        if (isLoading) {
            showLoading(false);
        }
        pend(PromotionApi.getSpecialPlanDetail(specialPlanId, editType == EditType.USE_TEMPLATE_ADD.getValue(), new ApiCallback<SpecialPlanRsp>() {
            @Override
            public void onSuccess(SpecialPlanRsp specialPlanRsp) {
                hideLoading();
                if (specialPlanRsp == null || specialPlanRsp.getData() == null) {
                    return;
                }
                // Template and copy modes start a new plan from the loaded one: the source name is
                // kept and mPlanId is cleared, so the classes screen later receives a null plan
                // id.
                if (editType == EditType.USE_TEMPLATE_ADD.getValue() || editType == EditType.COPY.getValue()) {
                    // Falls back to an empty name when the response carries no plan.
                    sourceTemplateName = specialPlanRsp.getData().getSpecialPlan() == null ? "" : specialPlanRsp.getData().getSpecialPlan().getPlanName();
                    mPlanId = null;
                }
                mSpecialPlanModel = specialPlanRsp.getData().getSpecialPlan();
                if (mSpecialPlanModel != null) {
                    // In copy mode the loaded name gets a fixed prefix; a null or empty name
                    // always becomes an empty field.
                    et_plan_name.setText(TextUtils.isEmpty(mSpecialPlanModel.getPlanName()) ? "" :
                            (editType == EditType.COPY.getValue() ? ("副本-" + mSpecialPlanModel.getPlanName()) : mSpecialPlanModel.getPlanName()));
                    et_plan_des.setText(TextUtils.isEmpty(mSpecialPlanModel.getPlanIntro()) ? "" : mSpecialPlanModel.getPlanIntro());
                    // A loaded plan without a cover gets a random one from the server; otherwise
                    // its cover URL is kept.
                    if (TextUtils.isEmpty(mSpecialPlanModel.getPlanCover())) {
                        requestRandomPlanCover(mPlanCover);
                    } else {
                        mPlanCover = mSpecialPlanModel.getPlanCover();
                    }
                    edit_price.setPrice(mSpecialPlanModel.getSalePriceYuan());
                    edit_price.setPriceType(mSpecialPlanModel.getPriceType());
                    // An option is rebuilt from the plan only when both its id and its display
                    // name are non-empty; if either is missing the field stays null and the button
                    // stays disabled until the user picks one.
                    if (!TextUtils.isEmpty(mSpecialPlanModel.getTrainingTarget()) && !TextUtils.isEmpty(mSpecialPlanModel.getTrainingTargetName())) {
                        mPlanTargetModel = new PlanFilterBean.PlanFilterOption(mSpecialPlanModel.getTrainingTarget(), mSpecialPlanModel.getTrainingTargetName());
                        tv_plan_target.setText(mPlanTargetModel.getDesc());
                    }
                    if (!TextUtils.isEmpty(mSpecialPlanModel.getTrainingDifficulty()) && !TextUtils.isEmpty(mSpecialPlanModel.getTrainingDifficultyName())) {
                        mPlanDifficultyModel = new PlanFilterBean.PlanFilterOption(mSpecialPlanModel.getTrainingDifficulty(), mSpecialPlanModel.getTrainingDifficultyName());
                        tv_plan_difficulty.setText(mPlanDifficultyModel.getDesc());
                    }
                    if (!TextUtils.isEmpty(mSpecialPlanModel.getTrainingParts()) && !TextUtils.isEmpty(mSpecialPlanModel.getTrainingPartsName())) {
                        mPlanPartModel = new PlanFilterBean.PlanFilterOption(mSpecialPlanModel.getTrainingParts(), mSpecialPlanModel.getTrainingPartsName());
                        tv_plan_part.setText(mPlanPartModel.getDesc());
                    }
                    // Runs after all fields are filled so the button state reflects the loaded
                    // plan, for example enabling it when name, intro, cover and all three options
                    // are present.
                    checkParams();
                } else {
                    mSpecialPlanModel = new SpecialPlanListRsp.SpecialPlanModel();
                }
                // A zero limit falls back to 50: a reply of 0 gives 50, a reply of 30 gives 30.
                mMaxCourseNum = specialPlanRsp.getData().getMaxCourseNum() == 0 ? 50 : specialPlanRsp.getData().getMaxCourseNum();
                // Called on both branches so the video area reflects either the loaded media URL
                // or the blank model.
                showVideoData();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiResponse, Request request) {
                super.onFailure(apiRequest, apiResponse, request);
                hideLoading();
            }
        }));
    }

    /**
     * All clickable views share this activity's onClick, which switches on the view id.
     */
    private void initListener() {
        btn_next.setOnClickListener(ModifyPlanActivity.this);
        imgCoverDelete.setOnClickListener(ModifyPlanActivity.this);
        imgCoverEdit.setOnClickListener(ModifyPlanActivity.this);
        tv_upload_photo.setOnClickListener(ModifyPlanActivity.this);
        tv_remind_change_photo.setOnClickListener(ModifyPlanActivity.this);
        rv_plan_target.setOnClickListener(ModifyPlanActivity.this);//计划目标
        rv_plan_part.setOnClickListener(ModifyPlanActivity.this);//主训部位
        rv_plan_difficulty.setOnClickListener(ModifyPlanActivity.this);//难度
        et_plan_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkParams();
            }
        });
        // Done, or IME_NULL as sent for a hardware enter key, closes the keyboard and consumes the
        // event; other actions keep default handling.
        et_plan_name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                hideKeybord();
                return true;
            }
            return false;
        });
        et_plan_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            // The counter shows the description's current length, for example 12 after typing
            // twelve characters.
            @Override
            public void afterTextChanged(Editable editable) {
                checkParams();
                tv_input_num.setText(String.format(ModifyPlanActivity.this.getString(R.string.common_edit_text_input_num_100), editable.length()));
            }
        });
    }

    /**
     * 判断保存按钮是否可点击
     */
    private void checkParams() {
        // Enabled only when name and intro are non-blank after trimming, a cover URL exists and
        // all three options are chosen; for example a name of three spaces keeps it disabled.
        if (TextUtils.isEmpty(et_plan_name.getText().toString().trim())
                || TextUtils.isEmpty(et_plan_des.getText().toString().trim())
                || TextUtils.isEmpty(mPlanCover)
                || mPlanTargetModel == null
                || mPlanDifficultyModel == null
                || mPlanPartModel == null) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

    /**
     * Uses the name field's window token, which hides the keyboard for any focused field in this
     * window, including the description.
     */
    private void hideKeybord() {
        InputMethodManager imm = (InputMethodManager) et_plan_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_plan_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Every return path calls trackViewOnClick first, so each click is recorded once whichever
        // branch ends it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_next://保存/发布
                // Saving while a photo or video upload runs is refused, because the cover or media
                // URL is not final yet.
                if (mIsUploading) {
                    showToast("请等待视频上传完成");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view); return;
                }
                // Creates a blank model when none was loaded, so the setters below always have a
                // target.
                if (mSpecialPlanModel == null) {
                    mSpecialPlanModel = new SpecialPlanListRsp.SpecialPlanModel();
                }
                mSpecialPlanModel.setPlanName(et_plan_name.getText().toString());
                mSpecialPlanModel.setPlanIntro(et_plan_des.getText().toString());
                mSpecialPlanModel.setPlanCover(mPlanCover);
                mSpecialPlanModel.setPriceType(edit_price.getPriceType());
                mSpecialPlanModel.setSalePriceYuan(edit_price.getPrice());
                // These three dereferences rely on the button being enabled only when checkParams
                // found all three options set.
                mSpecialPlanModel.setTrainingTarget(mPlanTargetModel.getId());
                mSpecialPlanModel.setTrainingTargetName(mPlanTargetModel.getDesc());
                mSpecialPlanModel.setTrainingDifficulty(mPlanDifficultyModel.getId());
                mSpecialPlanModel.setTrainingDifficultyName(mPlanDifficultyModel.getDesc());
                mSpecialPlanModel.setTrainingParts(mPlanPartModel.getId());
                mSpecialPlanModel.setTrainingPartsName(mPlanPartModel.getDesc());
                // When the price layout shows its price tip, the save stops here and the server is
                // not asked.
                if (edit_price.showPriceTips()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view); return;
                }
                requestCheckAddSpecialPlan();

                break;
            case R.id.imgCoverEdit:
            case R.id.tv_upload_photo:
                if (!mIsUploading) {
                    checkPermissionsAndJump();
                } else {
                    ToastUtils.showMessage("上传中，请稍等");
                }
                break;
            // Requests a different random cover; the dialog shown here is closed by every callback
            // of that request.
            case R.id.tv_remind_change_photo://换一张
                showLoadingDialog();
                requestRandomPlanCover(mPlanCover);
                break;
            // Clears the video fields and redraws; the cover image, if any, stays shown.
            case R.id.imgCoverDelete:
                mSpecialPlanModel.setMediaUrl("");
                mSpecialPlanModel.setContextId("");
                showVideoData();
                break;
            case R.id.rv_plan_target:
                hideKeybord();
                // Passes the current selection id, or an empty string when nothing is chosen yet,
                // so the dialog can mark it.
                mPlanTargetDialog.setCurrentSelect(mPlanTargetModel != null ? mPlanTargetModel.getId() : "");
                mPlanTargetDialog.show();
                break;
            case R.id.rv_plan_part:
                hideKeybord();
                mPlanPartDialog.setCurrentSelect(mPlanPartModel != null ? mPlanPartModel.getId() : "");
                mPlanPartDialog.show();
                break;
            case R.id.rv_plan_difficulty:
                hideKeybord();
                mPlanDifficultyDialog.setCurrentSelect(mPlanDifficultyModel != null ? mPlanDifficultyModel.getId() : "");
                mPlanDifficultyDialog.show();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取随机封面
     *
     * @param planCover
     */
    private void requestRandomPlanCover(String planCover) {
        // Sends the current cover so the server can pick another one. The response data is turned
        // into a string by concatenation before being used as the cover URL, then the view and
        // button state are refreshed.
        pend(PromotionApi.getRandomPlanCover(planCover, new ApiCallback<RandomCoverRsp>() {
            @Override
            public void onSuccess(RandomCoverRsp randomCoverRsp) {
                hideLoadingDialog();
                if (randomCoverRsp == null || randomCoverRsp.getData() == null) {
                    return;
                }
                mPlanCover = randomCoverRsp.getData() + "";
                showVideoData();
                checkParams();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiResponse, Request request) {
                super.onFailure(apiRequest, apiResponse, request);
                hideLoadingDialog();
            }
        }));
    }

    /**
     * 保存计划
     */
    private void requestCheckAddSpecialPlan() {
        // On success the result is marked OK before branching, so the caller sees success even if
        // the next step is left. EDIT_AUTH_PLAN mode saves directly; every other mode opens the
        // classes screen with the plan model and limits, and its result arrives as
        // REQUEST_ADD_CLASS.
        showLoading(false);
        pend(PromotionApi.checkAddSpecialPlan(mUserId, mSpecialPlanModel, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoading();
                setResult(RESULT_OK);
                if (editType == EditType.EDIT_AUTH_PLAN.getValue()) {//去上架逻辑
                    requestModifySpecialPlan();
                } else {//去编辑课程
                    Intent intent1 = new Intent(ModifyPlanActivity.this, ModifyPlanClassesActivity.class);
                    intent1.putExtra("bundle_special_plan_id", mPlanId);
                    intent1.putExtra("bundle_promotion_user_id", mUserId);
                    intent1.putExtra("bundle_special_max_course_num", mMaxCourseNum);
                    intent1.putExtra("bundle_special_plan_model", mSpecialPlanModel);
                    intent1.putExtra("bundle_special_class_sourceTemplateName", sourceTemplateName);
                    startActivityForResult(intent1, PromotionConstants.REQUEST_ADD_CLASS);
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiResponse, Request request) {
                super.onFailure(apiRequest, apiResponse, request);
                hideLoading();
            }
        }));
    }

    /**
     * Saves the plan, reports success and closes the screen with RESULT_OK; on error or failure
     * only the loading view is removed, so the user can retry.
     */
    private void requestModifySpecialPlan() {
        showLoading(false);
        pend(PromotionApi.modifySpecialPlan(mUserId, mSpecialPlanModel, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoading();
                setResult(RESULT_OK);
                showToast("计划保存成功");
                ModifyPlanActivity.this.finish();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiResponse, Request request) {
                super.onFailure(apiRequest, apiResponse, request);
                hideLoading();
            }
        }));
    }

    /**
     * With the photo permissions already held the chooser opens at once; otherwise the explanation
     * dialog stays visible while the system request runs and is hidden on every outcome.
     */
    private void checkPermissionsAndJump() {
        boolean hasPermission = PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS);
        if (hasPermission) {
            showMeidaChooseDialog();
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissionList) {
                    mHuaweiPermissionsDialog.hide();
                    showMeidaChooseDialog();
                }

                @Override
                public void onDenied(List<String> permissionList) {
                    // From Android 11 on, this denial callback can arrive although the permission
                    // is now held; the explanation is then closed and the picker is opened.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // A second check after a denial: if the permissions are now held, the
                        // chooser opens as if granted.
                        if (PermissionManager.checkHasPermission(ModifyPlanActivity.this, PromotionConstants.PHOTO_PERMISSIONS)) {//禁止后再次授权
                            mHuaweiPermissionsDialog.hide();
                            showMeidaChooseDialog();
                            return;
                        }
                    }
                    // For a real denial the user is offered the app details screen; both buttons
                    // close the explanation dialog.
                    showDialog(getString(R.string.permission_storage_remind_title), "", "去开启", "取消", false, new ConfirmListener() {
                        @Override
                        public void onCancel() {
                            mHuaweiPermissionsDialog.hide();
                        }

                        @Override
                        public void onConfirm() {
                            mHuaweiPermissionsDialog.hide();
                            DeviceUtils.jumpToAppDetail(ModifyPlanActivity.this);
                        }
                    });
                }
            }, PromotionConstants.PHOTO_PERMISSIONS);
        }
    }

    /**
     * The default tip is replaced by the server's upload tip only when the config and its tip are
     * both present.
     */
    private void showMeidaChooseDialog() {
        String meidaTips = "建议图片比例 16:9，视频不超过 30 秒";
        if (getUploadConfigRsp != null && getUploadConfigRsp.getData() != null && getUploadConfigRsp.getData().getUploadTips() != null) {
            meidaTips = getUploadConfigRsp.getData().getUploadTips();
        }
        MediaChooseDialog mediaChooseDialog = new MediaChooseDialog(this, meidaTips);
        mediaChooseDialog.setDialogClickListener(new MediaChooseDialog.MediaChooseListener() {
            @Override
            public void onPhoto() {
                AppNavigator.toRenmeraSelectSinglePhoto(ModifyPlanActivity.this);
            }

            @Override
            public void onVideo() {
                // Opens the system picker for any openable video; its result comes back in
                // onActivityResult under REQUEST_CODE_SELECT_VIDEO.
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("video/*");
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(galleryIntent, "选择视频"), PromotionConstants.REQUEST_CODE_SELECT_VIDEO);
            }
        });
        mediaChooseDialog.showSuspend();
        mediaChooseDialog.setCancelable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, including a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
                // Reads the first entry of the adapter's static selection list and sends it to
                // cropping; an empty list does nothing.
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    String singleImagePath = AlbumMediaAdapter.mSelectedImage.get(0);
                    AppNavigator.toCropPhotoCache(this, Uri.fromFile(new File(singleImagePath)), 7, 5);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file's Uri is turned into a path and uploaded; a null output is
                // skipped.
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    uploadImage(FilePathUtils.getPath(this, resultUri));
                }
            } else if (requestCode == PromotionConstants.REQUEST_ADD_CLASS) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == PromotionConstants.REQUEST_CODE_SELECT_VIDEO) {
                // A content Uri from the picker is resolved to a file path; an empty path stops
                // the upload before any check or request.
                Uri uri = data.getData();
                String filePath = FilePathUtils.getPath(this,uri);
                LogUtils.i(TAG, "选择视频文件地址：" + filePath);
                if (!TextUtils.isEmpty(filePath)) {
                    startUploadVideo(filePath);
                }
            }
        }
    }

    /**
     * Marks the upload as running before the request so saving and new picks are blocked. Both
     * listener methods post their work to the UI thread before touching views or fields; on
     * success the uploaded URL becomes the cover and the button state is rechecked.
     */
    private void uploadImage(String path) {
        showLoadingDialog();
        mIsUploading = true;
        easyPlayerView.setUpload(mIsUploading);
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(path);
        MediaUploader.getInstance().uploadMedia(this, imagePaths, new MediaUploader.UploadListener() {
            @Override
            public void onUploadError(String errorMsg) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    easyPlayerView.setUpload(mIsUploading);
                    showToast("图片上传失败");
                });
            }

            @Override
            public void onUploadSuccess(String successUrl) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    easyPlayerView.setUpload(mIsUploading);
                    mPlanCover = successUrl;
                    showVideoData();
                    checkParams();
                });
            }
        });
    }

    /**
     * The random UUID identifies this upload; it is sent with the signature request and later
     * stored as the plan's context id. Nothing is requested when the size or duration check fails.
     */
    private void startUploadVideo(String videoPath) {
        String videoUploadUid = UUID.randomUUID().toString();
        LogUtils.i(TAG, "开始上传视频--请求签名--videoUploadUid: " + videoUploadUid);
        if (checkVideoSizeAndDuration(videoPath)) {
            requestTxCloudSignature(videoPath, videoUploadUid);
        }
    }

    //取消上传视频任务
    private void cancelPublish() {
        // Safe to call before any publish has started, as long as the client exists; onDestroy and
        // each new upload both go through here.
        if (null != mTxugcPublish) {
            mTxugcPublish.canclePublish();
        }
    }

    /**
     * 腾讯云上传预备
     * @param videoPath             视频路径
     * @param videoUploadUid        视频本地id
     */
    private void requestTxCloudSignature(String videoPath, String videoUploadUid) {
        // The flag is set before the signature request, so the wait for the signature also blocks
        // saving; each path that stops before the upload clears it again.
        mIsUploading = true;
        easyPlayerView.setUpload(mIsUploading);
        pend(TxCloudApi.getTxCloudSignature(videoUploadUid, 13, new ApiCallback<TxCloudSignatureRsp>() {
            @Override
            public void onSuccess(TxCloudSignatureRsp txCloudSignatureRsp) {
                if (txCloudSignatureRsp == null || txCloudSignatureRsp.getData() == null) {
                    mIsUploading = false;
                    easyPlayerView.setUpload(mIsUploading);
                    return;
                }
                String signature = txCloudSignatureRsp.getData().getSign();
                LogUtils.i(TAG, "获取到签名");
                requestUploadVideo(videoPath, videoUploadUid, signature);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                mIsUploading = false;
                easyPlayerView.setUpload(mIsUploading);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiResponse, Request request) {
                super.onFailure(apiRequest, apiResponse, request);
                mIsUploading = false;
                easyPlayerView.setUpload(mIsUploading);
            }
        }));
    }

    /**
     * 上传视频检查时长及文件大小
     * @param videoPath
     * @return true 上传进行下去，false 停止上传视频
     */
    private boolean checkVideoSizeAndDuration(String videoPath) {
        // Without a loaded config or its general tip no limits are applied and the video passes.
        if (null == getUploadConfigRsp || null == getUploadConfigRsp.getData() || null == getUploadConfigRsp.getData().getUploadTips()) {
            return true;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(videoPath);
        try {
            retriever.setDataSource(videoPath);
            // Sizes are whole megabytes and durations whole seconds, both truncated: 25,165,824
            // bytes gives 24 and 30,999 ms gives 30.
            long fileSize = file.length() / 1024 / 1024;// 视频文件大小
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;// 视频时长
            LogUtils.i(TAG, "上传配置视频信息--文件大小: " + fileSize + "M ,时长: " + duration + "秒");
            // Exceeding both limits shows the general tip; exceeding one shows that limit's own
            // tip. The combined case must come first or it would be reported as a duration problem
            // only.
            if (duration > getUploadConfigRsp.getData().getUploadMaxDuration() && fileSize > getUploadConfigRsp.getData().getUploadMaxFileSize()) {
                ToastUtils.showMessage(getUploadConfigRsp.getData().getUploadTips());
                return false;
            }
            if (duration > getUploadConfigRsp.getData().getUploadMaxDuration()) {
                ToastUtils.showMessage(getUploadConfigRsp.getData().getUploadMaxDurationTips());
                return false;
            }
            if (fileSize > getUploadConfigRsp.getData().getUploadMaxFileSize()) {
                ToastUtils.showMessage(getUploadConfigRsp.getData().getUploadMaxFileSizeTips());
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released on every path; a failure to release is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    //设置上传进度
    private void setUploadProgress(int progress) {
        // Only values strictly between 0 and 100 show the bar; 0 and 100 hide it and reset it, so
        // a finished upload at 100 clears the bar.
        if (progress > 0 && progress < 100) {
            pb_upload.setVisibility(View.VISIBLE);
            pb_upload.setProgress(progress);
        } else {
            pb_upload.setVisibility(View.GONE);
            pb_upload.setProgress(0);
        }
    }

    /**
     * 初始化腾讯云上传配置
     * @param videoPath
     * @param videoUploadUid
     * @param signature
     */
    private void requestUploadVideo(String videoPath, String videoUploadUid, String signature) {
        //上传视频任务前先取消原有任务
        cancelPublish();
        // The previous publish is cancelled first and the bar reset, so only one upload feeds this
        // listener at a time.
        setUploadProgress(0);
        //设置监听
        mTxugcPublish.setListener(new TXUGCPublishTypes.PublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Callbacks arriving while the activity is finishing are dropped so no views are
                // touched.
                if (isFinishing()) {
                    return;
                }
                // Percentage uses long arithmetic before the cast: 3,145,728 of 12,582,912 bytes
                // gives 25.
                LogUtils.i(TAG, "上传中--当前进度: " + (uploadBytes * 100 / totalBytes) + "%");
                setUploadProgress((int) (uploadBytes * 100 / totalBytes));
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypes.PublishResult result) {
                if (isFinishing()) {
                    return;
                }
                // The running state is cleared whether the upload succeeded or not; only a zero
                // retCode stores the video.
                setUploadProgress(0);
                mIsUploading = false;
                easyPlayerView.setUpload(mIsUploading);
                if (result.retCode == 0) {//上传成功
                    ToastUtils.showMessage("视频上传成功");
                    uploadVideoSuccess(videoUploadUid, result.videoId, result.videoURL);
                    LogUtils.i(TAG, "上传成功" + "--retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg + " ,videoURL: " + result.videoURL + " ,videoId: " + result.videoId + " ,coverURL: " + result.coverURL);
                } else {//上传失败
                    LogUtils.i(TAG, "上传失败--错误码retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg);
                }
            }
        });

        TXUGCPublishTypes.PublishParams params = new TXUGCPublishTypes.PublishParams();
        params.signature = signature;//后台接口获取的签名
        params.videoPath = videoPath;//视频文件路径
        // The name is built from the current time in milliseconds, so repeated uploads get
        // different names.
        params.fileName = "cover_" + System.currentTimeMillis() + ".mp4";//视频文件名
        //断点续传
        UploadResumeDefaultController uploadResumeController = new UploadResumeDefaultController(LantedorApplication.sAppContext);
        params.uploadResumeController = uploadResumeController;

        LogUtils.i(TAG, "上传视频配置--videoPath: " + videoPath + " ,fileName: " + params.fileName);
        int result = mTxugcPublish.publishVideo(params);
        // A non-zero return means the publish did not start, so the bar and running state are
        // reset here because no completion callback will do it.
        if (result != 0) {
            LogUtils.i(TAG, "上传配置报错--错误码: " + result);
            setUploadProgress(0);
            mIsUploading = false;
            easyPlayerView.setUpload(mIsUploading);
        } else {
            LogUtils.i(TAG, "上传配置成功");
        }
    }

    /**
     * 腾讯云上传成功
     * @param videoUploadUid
     * @param videoId
     * @param videoURL
     */
    private void uploadVideoSuccess(String videoUploadUid, String videoId, String videoURL) {
        // Cancels the finished task and resets the progress and running state once more before
        // recording the video in the model.
        cancelPublish();
        setUploadProgress(0);
        mIsUploading = false;
        easyPlayerView.setUpload(mIsUploading);
        if (mSpecialPlanModel == null) {
            mSpecialPlanModel = new SpecialPlanListRsp.SpecialPlanModel();
        }
        // The local upload id becomes the context id and the returned URL the media URL; deleting
        // the video later clears both.
        mSpecialPlanModel.setContextId(videoUploadUid);
        mSpecialPlanModel.setMediaUrl(videoURL);
        showVideoData();
        pb_upload.setVisibility(View.GONE);
    }

    /**
     * With no media URL the player is emptied and only the upload prompt shows; with one the
     * player gets the URL and the edit and delete icons show. The cover is set separately whenever
     * one exists, so a photo cover shows even without a video.
     */
    private void showVideoData() {
        if (mSpecialPlanModel != null) {
            if (TextUtils.isEmpty(mSpecialPlanModel.getMediaUrl())) {//编辑无视频
                easyPlayerView.setUrl("");
                imgCoverEdit.setVisibility(View.GONE);
                imgCoverDelete.setVisibility(View.GONE);
                tv_upload_photo.setVisibility(View.VISIBLE);
            } else {
                easyPlayerView.setUrl(mSpecialPlanModel.getMediaUrl());
                imgCoverEdit.setVisibility(View.VISIBLE);
                imgCoverDelete.setVisibility(View.VISIBLE);
                tv_upload_photo.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(mPlanCover)) {
            easyPlayerView.setCover(mPlanCover);
        }
    }

    /**
     * Each dialog's confirm stores the picked option, updates its label and rechecks the button; a
     * null option changes nothing.
     */
    private void initDialog() {
        mPlanTargetDialog = new ActionDictDialog(this, "计划目标");
        mPlanTargetDialog.setOnDialogClickListener(new ActionDictDialog.ActionDictSelectListener() {
            @Override
            public void onConfirmListener(PlanFilterBean.PlanFilterOption option) {
                if (option != null) {
                    mPlanTargetModel = option;
                    tv_plan_target.setText(mPlanTargetModel.getDesc());
                    checkParams();
                }
            }
        });

        mPlanPartDialog = new ActionDictDialog(this, "主训部位");
        mPlanPartDialog.setOnDialogClickListener(new ActionDictDialog.ActionDictSelectListener() {
            @Override
            public void onConfirmListener(PlanFilterBean.PlanFilterOption option) {
                if (option != null) {
                    mPlanPartModel = option;
                    tv_plan_part.setText(mPlanPartModel.getDesc());
                    checkParams();
                }
            }
        });

        mPlanDifficultyDialog = new ActionDictDialog(this, "难度");
        mPlanDifficultyDialog.setOnDialogClickListener(new ActionDictDialog.ActionDictSelectListener() {
            @Override
            public void onConfirmListener(PlanFilterBean.PlanFilterOption option) {
                if (option != null) {
                    mPlanDifficultyModel = option;
                    tv_plan_difficulty.setText(mPlanDifficultyModel.getDesc());
                    checkParams();
                }
            }
        });
    }

}
