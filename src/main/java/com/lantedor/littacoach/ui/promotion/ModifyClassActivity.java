/*
 * Edits the basic information of a training course: its name, intro, cover image or short video,
 * training part and price. The screen then hands the course on to ModifyClassPhaseActivity. An
 * empty class id starts a fresh course with a random cover; otherwise the saved course is loaded
 * and the form is filled from it. Covers go through photo picking, 16:9 cropping and
 * MediaUploader, while videos first get a signature and then upload through TXUGCPublish. The
 * shared flags mIsUploading and mIsModified block saving during uploads and guard leaving with
 * unsaved edits. Save runs a server check, and a RESULT_OK from the next step closes this screen
 * too.
 */
package com.lantedor.littacoach.ui.promotion;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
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
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.promotion.adapter.ActionPropChooseAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.SpecialClassPartsListRsp;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.RandomCoverRsp;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassBean;
import com.lantedor.littacoach.ui.promotion.bean.UploadConfigBean;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.util.EditType;
import com.lantedor.littacoach.ui.promotion.view.EditPriceLayout;
import com.lantedor.littacoach.ui.promotion.view.SpecialClassPartsDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.littacoach.view.MediaChooseDialog;
import com.lantedor.live.task.MediaUploader;
import com.lantedor.player.CoverPlayerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Other screens open this activity by router path; it reads its extras in initIntent.
 */
@Route(path = "/class/addSpecial")
public class ModifyClassActivity extends LantedorBaseActivity {


    /**
     * Grid of selectable training parts, filled once the parts list request returns.
     */
    private RecyclerView rv_action_prop_list;
    private ActionPropChooseAdapter mAdapter;
    private EditText et_class_name, et_class_des;
    private TextView tv_input_num, tv_remind_change_photo;
    private Button btn_next;
    private LinearLayout ll_go_learn_class;
    ImageView imgCoverEdit, imgCoverDelete;
    CoverPlayerView easyPlayerView;
    /**
     * Class type extra, default 2; it goes to the detail request and is passed on to the next
     * screen.
     */
    private int mType;
    /**
     * An empty or null id means a new course is being created; TextUtils.isEmpty treats the null
     * from a missing extra the same way.
     */
    private String mClassId = "";
    private String mUserId = "";
    /**
     * Cover image URL. It is set by the random cover request, the loaded course or an image
     * upload, and copied into the model only when next is pressed.
     */
    private String mClassCover = "";
    /**
     * The course being edited. It is created empty or replaced by the detail response, then sent
     * to the save check and passed to the next screen as an extra.
     */
    private SpecialPlanListRsp.TrainClassModel mTrainClassModel;
    /**
     * True while an image or video upload runs; it blocks picking new media and pressing next.
     */
    private boolean mIsUploading;
    // 上传配置
    UploadConfigBean getUploadConfigRsp;
    ProgressBar pb_upload;
    private SpecialClassPartsDialog mDialog;
    /**
     * Last chosen training part; only its id is used, and checkParams needs that id to be
     * non-empty.
     */
    private SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel selectModel;
    private String mSelectPartsId = "";
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    TextView tv_upload_photo;
    private EditPriceLayout edit_price;
    private boolean mIsModified = false; // 是否修改了页面的数据
    private String sourceTemplateName = ""; //来源模板资源名称(保存模板的资源)
    private String planId = "";
    int editType = 0;  //编辑入口类型-课程操作类型
    /**
     * Link for learning how to build a course, filled by requestDynamicConfig; it stays empty
     * until that request succeeds.
     */
    String mLearnClassUrl ="";
    /**
     * Only read from the intent and passed on to the next screen.
     */
    private Boolean isJumpDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initIntent, which writes the hint into tv_upload_photo.
        // initData needs mClassId and editType, which initIntent reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_class);
        initView();
        initIntent();
        initData();
        initListener();
    }

    /**
     * Picks the new-course or load path, sets price visibility, creates the upload client and
     * starts the config requests.
     */
    private void initData() {
        // A new course gets a random cover and an empty model, and its text watchers are attached
        // at once; an existing course attaches them only after the form is filled.
        if (TextUtils.isEmpty(mClassId)) {
            requestRandomClassCover(mClassCover);
            mTrainClassModel = new SpecialPlanListRsp.TrainClassModel();
            requestSpecialClassParts(mTrainClassModel);
            initTextWatcher();
        } else {
            requestSpecialClassDetail(mClassId);
        }
        // Price editing is hidden in both template modes.
        if (!resultIsTemplate()) {
            edit_price.setVisibility(View.VISIBLE);
        } else {
            edit_price.setVisibility(View.GONE);
        }

        // 腾讯云上传
        mTxugcPublish = new TXUGCPublish(LantedorApplication.sAppContext, "lantedor_coach");
        // 获取上传配置
        getUploadConfig();
        // 学会创建课程的动态配置获取
        requestDynamicConfig();
    }

    /**
     * Every click is routed to onClick through the activity as listener.
     */
    private void initListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        btn_next.setOnClickListener(this);
        imgCoverDelete.setOnClickListener(this);
        imgCoverEdit.setOnClickListener(this);
        tv_remind_change_photo.setOnClickListener(this);
        tv_upload_photo.setOnClickListener(this);
        ll_go_learn_class.setOnClickListener(this);
        // Done or unspecified IME actions only hide the keyboard and consume the event; other
        // actions fall through.
        et_class_name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                hideKeybord();
                return true;
            }
            return false;
        });
    }

    /**
     * Attached only after any programmatic setText, so filling the form from a loaded course does
     * not count as a user edit.
     */
    private void initTextWatcher() {
        et_class_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any name edit marks the page modified and re-evaluates the next button.
                mIsModified = true;
                checkParams();
            }
        });
        et_class_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mIsModified = true;
                checkParams();
                // Updates the intro counter with the current length, e.g. 12 typed characters give
                // the counter 12.
                tv_input_num.setText(String.format(getString(R.string.common_edit_text_input_num_100), s.length()));
            }
        });
    }


    private void checkParams() {
        // Next is enabled only with a chosen part and a name that is not blank after trimming,
        // e.g. a name of three spaces keeps it disabled; the intro is optional.
        boolean b = !TextUtils.isEmpty(mSelectPartsId)
                && !TextUtils.isEmpty(et_class_name.getText().toString().trim());
        btn_next.setEnabled(b);
    }

    private void initView() {
        rv_action_prop_list = findViewById(R.id.rv_action_prop_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_action_prop_list.setLayoutManager(layoutManager);
        mAdapter = new ActionPropChooseAdapter();
        rv_action_prop_list.setAdapter(mAdapter);
        // A tap on a part marks the page modified and records it as the selection.
        mAdapter.setmOnItemClickListener(model -> {
            mIsModified = true;
            setSelectBean(model);
        });
        pb_upload = findViewById(R.id.pb_upload);
        et_class_name = findViewById(R.id.et_class_name);
        et_class_des = findViewById(R.id.et_class_des);
        tv_input_num = findViewById(R.id.tv_input_num);
        easyPlayerView = findViewById(R.id.easyPlayerView);
        tv_input_num.setText(String.format(getString(R.string.common_edit_text_input_num_100), 0));
        imgCoverEdit = findViewById(R.id.imgCoverEdit);
        imgCoverDelete = findViewById(R.id.imgCoverDelete);
        tv_remind_change_photo = findViewById(R.id.tv_remind_change_photo);
        btn_next = findViewById(R.id.btn_next);
        edit_price = findViewById(R.id.edit_price);
        edit_price.setOnJumpListener(() -> AppNavigator.toDMOrder(this));
        tv_upload_photo = findViewById(R.id.tv_upload_photo);
        ll_go_learn_class = findViewById(R.id.ll_go_learn_class);
        // Runs while views are being built, before any parts data or course model is loaded.
        initDialog();
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc1));
    }

    private void initDialog() {
        // 已选中的训练部位
        if (StringUtils.isNotNullOrZeroSize(mAdapter.getSelectList())) {
            mIsModified = true;
            selectModel = mAdapter.getSelectList().get(0);
            if (selectModel != null) {
                mSelectPartsId = selectModel.getId();
                mTrainClassModel.setTrainingParts(mSelectPartsId);
                checkParams();
            }
        }
    }

    private void initIntent() {
        // Defaults apply when extras are missing: type 2, editType 0, isJumpDetail false; string
        // extras come back null.
        mType = getIntent().getIntExtra("bundle_promotion_class_type", 2);
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        planId = getIntent().getStringExtra("bundle_special_plan_id");
        mClassId = getIntent().getStringExtra("bundle_special_class_id");
        editType = getIntent().getIntExtra("bundle_special_class_plan_edit_type", 0);
        isJumpDetail = getIntent().getBooleanExtra("bundle_special_class_isJumpDetail", false);
        // Template modes change the title and drop the video limit from the hint, because
        // showMeidaChooseDialog offers only photos in those modes.
        setTitleBar(resultIsTemplate() ? "编辑课程模板" : "编辑课程", false);
        if (resultIsTemplate()){
            tv_upload_photo.setText("修改封面\n" + "建议图片比例 16:9");
        }else {
            tv_upload_photo.setText("修改封面\n" + "建议图片比例 16:9" + "，视频不超过 30 秒");
        }
    }

    private void requestSpecialClassDetail(String id) {
        showLoading(false);
        // The boolean argument is true only for the use-template-add and edit-template types.
        pend(PromotionApi.getSpecialClassDetail(mType, id,
                editType == EditType.USE_TEMPLATE_ADD.getValue() || editType == EditType.EDIT_TEMPLATE.getValue(),
                new ApiCallback<TrainClassBean>() {
                    @Override
                    public void onSuccess(TrainClassBean response) {
                        hideLoading();
                        // A null response or null data leaves the form empty; only the loading
                        // view is hidden.
                        if (response != null && response.getData() != null) {
                            mTrainClassModel = response.getData();
                            if (mTrainClassModel != null) {
                                // Stores the loaded name before any copy prefix is added, and
                                // passes it to the next screen as the source template name.
                                sourceTemplateName = response.getData().getCourseName();
                                mSelectPartsId = mTrainClassModel.getTrainingParts();
                                // In copy mode the loaded name gets a prefix, e.g. a course named
                                // "Core" shows as "副本-Core"; an empty name stays empty.
                                et_class_name.setText(TextUtils.isEmpty(mTrainClassModel.getCourseName()) ? ""
                                        : editType == EditType.COPY.getValue() ? "副本-" + mTrainClassModel.getCourseName() : mTrainClassModel.getCourseName());
                                et_class_des.setText(StringUtils.getStrWithOutNull(mTrainClassModel.getCourseIntro()));
                                // The counter is set by hand because the watchers are not attached
                                // yet at this point.
                                tv_input_num.setText(String.format(getString(R.string.common_edit_text_input_num_100),
                                        StringUtils.getStrWithOutNull(mTrainClassModel.getCourseIntro()).length()));
                                // Attached after the setText calls above so they do not set
                                // mIsModified.
                                initTextWatcher();

                                // A course without a saved cover gets a random one; otherwise its
                                // saved cover is kept in mClassCover.
                                if (TextUtils.isEmpty(mTrainClassModel.getCourseCover())) {
                                    requestRandomClassCover(mClassCover);
                                } else {
                                    mClassCover = mTrainClassModel.getCourseCover();
                                }
                                checkParams();
                            }
                            edit_price.setPrice(mTrainClassModel.getSalePriceYuan());
                            edit_price.setPriceType(mTrainClassModel.getPriceType());
                            showVideoData();

                            // 请求专项课程-训练部位
                            requestSpecialClassParts(mTrainClassModel);
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request clientResponse) {
                        super.onFailure(request, callback, clientResponse);
                        hideLoading();
                    }
                }));
    }

    /**
     * On success it marks this screen RESULT_OK and opens the phase screen. Errors and failures
     * only hide loading, so the user stays here with the form intact.
     */
    private void requestCheckSaveCourse() {
        showLoading(false);
        pend(PromotionApi.checkSaveCourse(mUserId, mTrainClassModel,
                new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        hideLoading();
                        setResult(RESULT_OK);
                        gotoModifyClassPhaseActivity();
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request clientResponse) {
                        super.onFailure(request, callback, clientResponse);
                        hideLoading();
                    }
                }));
    }

    /**
     * 请求随机封面接口
     */
    private void requestRandomClassCover(String courseCover) {
        // Sends the current cover with the request; a non-null result replaces mClassCover and
        // refreshes the player. Every outcome hides the loading dialog that a refresh tap shows.
        pend(PromotionApi.getRandomClassCover(courseCover, new ApiCallback<RandomCoverRsp>() {
            @Override
            public void onSuccess(RandomCoverRsp response) {
                hideLoadingDialog();
                if (response != null && response.getData() != null) {
                    mClassCover = response.getData();
                    showVideoData();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request clientResponse) {
                super.onFailure(request, callback, clientResponse);
                hideLoadingDialog();
            }
        }));
    }

    /**
     * The media URL decides the layout: with a video the player shows it plus edit and delete
     * icons, without one the upload prompt shows. The cover is applied on its own whenever it is
     * non-empty, even when the model is null.
     */
    private void showVideoData() {
        if (mTrainClassModel != null) {
            if (TextUtils.isEmpty(mTrainClassModel.getMediaUrl())) {
                easyPlayerView.setUrl("");
                imgCoverEdit.setVisibility(View.GONE);
                imgCoverDelete.setVisibility(View.GONE);
                tv_upload_photo.setVisibility(View.VISIBLE);
            } else {
                easyPlayerView.setUrl(mTrainClassModel.getMediaUrl());
                imgCoverEdit.setVisibility(View.VISIBLE);
                imgCoverDelete.setVisibility(View.VISIBLE);
                tv_upload_photo.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(mClassCover)) {
            easyPlayerView.setCover(mClassCover);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Goes through onBackPressed so the unsaved-changes prompt applies.
            case R.id.back_layout:
                onBackPressed();
                break;

            case R.id.tv_remind_change_photo:
                // Asks for a new random cover; the current cover is sent along with the request.
                mIsModified = true;
                showLoadingDialog();
                requestRandomClassCover(mClassCover);
                break;

            case R.id.imgCoverEdit:
            case R.id.tv_upload_photo:
                // While an image or video upload runs, picking new media is refused with a
                // message.
                if (!mIsUploading) {
                    checkPermissionsAndJump();
                } else {
                    ToastUtils.showMessage("上传中，请稍等");
                }
                break;

            case R.id.imgCoverDelete:
                // Clearing both the media URL and the context id removes the video; the cover
                // image is kept.
                mTrainClassModel.setMediaUrl("");
                mTrainClassModel.setContextId("");
                showVideoData();
                break;

            case R.id.btn_next:
                // Saving is refused until the upload finishes, because the video URL would not be
                // in the model yet.
                if (mIsUploading) {
                    showToast("请等待视频上传完成");
                    break;
                }
                if (mTrainClassModel == null) {
                    mTrainClassModel = new SpecialPlanListRsp.TrainClassModel();
                }
                // The form values are copied into the model just before saving; the price layout
                // validates afterwards.
                mTrainClassModel.setCourseName(et_class_name.getText().toString());
                mTrainClassModel.setCourseIntro(et_class_des.getText().toString());
                mTrainClassModel.setCourseCover(mClassCover);
                mTrainClassModel.setPriceType(edit_price.getPriceType());
                mTrainClassModel.setSalePriceYuan(edit_price.getPrice());
                // 判断价格
                if (edit_price.showPriceTips()) {
                    return;
                }
                requestCheckSaveCourse();
                break;
            case R.id.ll_go_learn_class:
                // With a link the guide page opens; without one the config is requested again so a
                // later tap can open it.
                if (!StringUtils.isNullOrZeroLenght(mLearnClassUrl)) {
                    AppNavigator.toH5Page(ModifyClassActivity.this, mLearnClassUrl, "");
                } else {
                    requestDynamicConfig();
                }
                break;
            default:
                break;
        }
    }

    private void gotoModifyClassPhaseActivity() {
        // Passes on every extra this screen received, plus the edited model and the source
        // template name; the result comes back under REQUEST_ADD_CLASS.
        Intent intent = new Intent(this, ModifyClassPhaseActivity.class);
        intent.putExtra("bundle_promotion_class_type", mType);
        intent.putExtra("bundle_promotion_user_id", mUserId);
        intent.putExtra("bundle_special_plan_id", planId);
        intent.putExtra("bundle_special_class_id", mClassId);
        intent.putExtra("bundle_course_name", mTrainClassModel);
        intent.putExtra("bundle_special_class_plan_edit_type", editType);
        intent.putExtra("bundle_special_class_isJumpDetail", isJumpDetail);
        intent.putExtra("bundle_special_class_sourceTemplateName", sourceTemplateName);
        startActivityForResult(intent, PromotionConstants.REQUEST_ADD_CLASS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
                // 单选拍照/照片
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    String imagePath = AlbumMediaAdapter.mSelectedImage.get(0);
                    // The crop is fixed at 16:9, the same ratio the upload hint suggests.
                    AppNavigator.toCropPhotoCache(this, Uri.fromFile(new File(imagePath)),
                            16, 9);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // 图片裁剪成功
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    uploadImage(FilePathUtils.getPath(this, resultUri));
                }
            } else if (requestCode == PromotionConstants.REQUEST_ADD_CLASS) {
                // The next step finished with success, so this screen reports success and closes
                // as well.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == PromotionConstants.REQUEST_CODE_SELECT_VIDEO) {
                // 上传本地视频
                Uri vedioUri = data.getData();
                // The content Uri is turned into a file path; an empty path skips the upload.
                String videoPath = FilePathUtils.getPath(this, vedioUri);
                LogUtils.i(TAG, "选择视频文件地址：" + videoPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    startUploadVideo(videoPath);
                }
            }
        }
    }


    /**
     * The upload callbacks switch to the UI thread before touching views and flags. Success makes
     * the returned URL the cover; failure keeps the old cover and shows a toast.
     */
    private void uploadImage(String path) {
        showLoadingDialog();
        // The flag is set before the upload starts, so media taps and next are blocked at once.
        mIsUploading = true;
        easyPlayerView.setUpload(mIsUploading);
        MediaUploader.getInstance().uploadMedia(this, path, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String url) {
                mIsModified = true;
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    easyPlayerView.setUpload(mIsUploading);
                    mClassCover = url;
                    showVideoData();
                    checkParams();
                });
            }

            @Override
            public void onUploadError(String errorMsg) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    easyPlayerView.setUpload(mIsUploading);
                    showToast("图片上传失败");
                });
            }
        });
    }


    //--------------腾讯云视频上传------------------------

    private TXUGCPublish mTxugcPublish;

    // 开始上传视频
    private void startUploadVideo(String videoPath) {
        // This random id names the signature request and is later stored as the course's context
        // id after a successful upload.
        String videoUploadUid = UUID.randomUUID().toString();
        LogUtils.i(TAG, "开始上传视频--请求签名--videoUploadUid: " + videoUploadUid);
        // A video that breaks the configured limits stops here, with a toast already shown.
        if (checkVideoSizeAndDuration(videoPath)) {
            requestTxCloudSignature(videoPath, videoUploadUid);
        }
    }

    // 校验视频大小和时长
    private boolean checkVideoSizeAndDuration(String videoPath) {
        // Without a loaded config there are no limits to check, so any video is accepted.
        if (getUploadConfigRsp == null
                || getUploadConfigRsp.getData() == null
                || getUploadConfigRsp.getData().getUploadTips() == null) {
            return true;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(videoPath);
        try {
            retriever.setDataSource(videoPath);
            // Integer division floors the size, e.g. a 31,457,279-byte file counts as 29 MB.
            long sizeM = file.length() / 1024 / 1024;
            // Seconds are also floored, e.g. 30,999 ms counts as 30 s and passes a 30-second
            // limit. A missing duration makes parseLong throw, and the catch below then lets the
            // video through.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            LogUtils.i(TAG, "上传配置视频信息--文件大小: " + sizeM + "M ,时长: " + duration + "秒");
            // When both limits are exceeded the general tip is shown; otherwise the tip for the
            // single limit that was broken.
            if (duration > getUploadConfigRsp.getData().getUploadMaxDuration() &&
                    sizeM > getUploadConfigRsp.getData().getUploadMaxFileSize()) {
                ToastUtils.showMessage(getUploadConfigRsp.getData().getUploadTips());
                return false;
            }
            if (duration > getUploadConfigRsp.getData().getUploadMaxDuration()) {
                ToastUtils.showMessage(getUploadConfigRsp.getData().getUploadMaxDurationTips());
                return false;
            }
            if (sizeM > getUploadConfigRsp.getData().getUploadMaxFileSize()) {
                ToastUtils.showMessage(getUploadConfigRsp.getData().getUploadMaxFileSizeTips());
                return false;
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released on every path, including early returns and exceptions.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Reached only after an exception, so a file whose metadata cannot be read is accepted.
        return true;
    }

    // 获取上传配置
    private void getUploadConfig() {
        // Only a successful response with data is stored; anything else leaves the config null and
        // the checks permissive.
        pend(PromotionApi.getUploadConfig(new ApiCallback<UploadConfigBean>() {
            @Override
            public void onSuccess(UploadConfigBean response) {
                if (response != null && response.getData() != null) {
                    getUploadConfigRsp = response;
                }
            }
        }));
    }

    // 获取腾讯云上传签名
    private void requestTxCloudSignature(String videoPath, String videoUploadUid) {
        // The flag is raised before the signature request. Every path below that does not go on to
        // uploading lowers it again.
        mIsUploading = true;
        easyPlayerView.setUpload(mIsUploading);
        pend(TxCloudApi.getTxCloudSignature(videoUploadUid, 13, new ApiCallback<TxCloudSignatureRsp>() {
            @Override
            public void onSuccess(TxCloudSignatureRsp response) {
                if (response != null && response.getData() != null) {
                    String signature = response.getData().getSign();
                    LogUtils.i(TAG, "获取到签名");
                    // 上传视频
                    requestUploadVideo(videoPath, videoUploadUid, signature);
                } else {
                    mIsUploading = false;
                    easyPlayerView.setUpload(mIsUploading);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                mIsUploading = false;
                easyPlayerView.setUpload(mIsUploading);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request clientResponse) {
                super.onFailure(request, callback, clientResponse);
                mIsUploading = false;
                easyPlayerView.setUpload(mIsUploading);
            }
        }));
    }

    // 取消上传
    private void cancelPublish() {
        if (mTxugcPublish != null) {
            mTxugcPublish.canclePublish();
        }
    }

    private void requestUploadVideo(String videoPath, String videoUploadUid, String signature) {
        // Any running publish is cancelled and the listener is replaced before a new video starts.
        cancelPublish();
        setUploadProgress(0);
        mTxugcPublish.setListener(new TXUGCPublishTypes.PublishListener() {

            // 上传中--当前进度
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Progress and completion are ignored once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // Progress is a whole percent, e.g. 512 of 2048 bytes gives 25.
                long currentProgress = (uploadBytes * 100) / totalBytes;
                LogUtils.i(TAG, "上传中--当前进度: " + currentProgress + "%");
                setUploadProgress((int) currentProgress);
            }

            // 上传结果
            @Override
            public void onPublishComplete(TXUGCPublishTypes.PublishResult result) {
                if (isFinishing()) {
                    return;
                }
                // Resetting to 0 hides the bar and unlocks media picking and saving, whether the
                // upload succeeded or not.
                setUploadProgress(0);
                mIsUploading = false;
                easyPlayerView.setUpload(mIsUploading);
                // Only return code 0 updates the model; a failure is just logged and the previous
                // media stays.
                if (result.retCode == 0) {    // 上传成功
                    ToastUtils.showMessage("视频上传成功");
                    uploadVideoSuccess(videoUploadUid, result.videoId, result.videoURL);
                    LogUtils.i(TAG, "上传成功--retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg +
                            " ,videoURL: " + result.videoURL + " ,videoId: " + result.videoId + " ,coverURL: " + result.coverURL);
                } else {
                    LogUtils.i(TAG, "上传失败--错误码retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg);
                }
            }
        });
        // 配置视频上传参数
        TXUGCPublishTypes.TXPublishParam param = new TXUGCPublishTypes.TXPublishParam();
        param.signature = signature;
        param.videoPath = videoPath;
        // A millisecond timestamp keeps the uploaded file name distinct between uploads.
        param.fileName = "cover_" + System.currentTimeMillis() + ".mp4";
        // 增加断点续传功能
        param.uploadResumeController = new UploadResumeDefaultController(LantedorApplication.sAppContext);
        LogUtils.i(TAG, "上传视频配置--videoPath: " + videoPath + " ,fileName: " + param.fileName);
        int publishResult = mTxugcPublish.publishVideo(param);
        // A nonzero return means the publish did not start, so progress and the uploading flag are
        // reset here.
        if (publishResult != 0) {
            LogUtils.i(TAG, "上传配置报错--错误码: " + publishResult);
            setUploadProgress(0);
            mIsUploading = false;
            easyPlayerView.setUpload(mIsUploading);
        } else {
            LogUtils.i(TAG, "上传配置成功");
        }
    }

    // 上传视频成功
    private void uploadVideoSuccess(String contextId, String videoId, String videoURL) {
        // Stores the upload id as the context id and the returned URL as the media URL, then marks
        // the page modified and shows the video.
        cancelPublish();
        setUploadProgress(0);
        mIsUploading = false;
        easyPlayerView.setUpload(mIsUploading);
        mIsModified = true;
        mTrainClassModel.setContextId(contextId);
        mTrainClassModel.setMediaUrl(videoURL);
        showVideoData();
    }


    @Override
    protected void onDestroy() {
        // Cancels any running upload and pauses the player when the screen is destroyed.
        super.onDestroy();
        // 取消视频上传
        cancelPublish();

        easyPlayerView.onPause();
    }

    private void checkPermissionsAndJump() {
        // With the permissions already held the chooser opens directly; otherwise the rationale
        // dialog stays up while the system request runs.
        if (PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS)) {
            showMeidaChooseDialog();
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onDenied(List<String> deniedList) {
                    // On Android 11 and later, a denial callback is checked again. If the
                    // permission is in fact held, the rationale dialog is closed and the media
                    // chooser is opened.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (PermissionManager.checkHasPermission(ModifyClassActivity.this, PromotionConstants.PHOTO_PERMISSIONS)) {
                            mHuaweiPermissionsDialog.hide();
                            showMeidaChooseDialog();
                            return;
                        }
                    }
                    // Still denied: the user is offered the app settings page, and both buttons
                    // close the rationale dialog.
                    showDialog(getString(R.string.permission_storage_remind_title), "", "去开启", "取消", false, new ConfirmListener() {
                        @Override
                        public void onCancel() {
                            mHuaweiPermissionsDialog.hide();
                        }

                        @Override
                        public void onConfirm() {
                            mHuaweiPermissionsDialog.hide();
                            DeviceUtils.jumpToAppDetail(ModifyClassActivity.this);
                        }
                    });
                }

                @Override
                public void onGranted(List<String> grantedList) {
                    // Once granted, the rationale dialog closes and the chooser opens.
                    mHuaweiPermissionsDialog.hide();
                    showMeidaChooseDialog();
                }
            }, PromotionConstants.PHOTO_PERMISSIONS);
        }
    }

    private void showMeidaChooseDialog() {
        // Template modes skip the chooser and allow only a photo cover.
        if (resultIsTemplate()) {
            AppNavigator.toRenmeraSelectSinglePhoto(this);
        } else {
            String tips;
            // The chooser tip comes from the upload config when it has one, otherwise from the
            // fixed default text.
            if (getUploadConfigRsp != null
                    && getUploadConfigRsp.getData() != null
                    && getUploadConfigRsp.getData().getUploadTips() != null) {
                tips = getUploadConfigRsp.getData().getUploadTips();
            } else {
                tips = "建议图片比例 16:9，视频不超过 30 秒";
            }
            MediaChooseDialog dialog = new MediaChooseDialog(this, tips);
            dialog.setDialogClickListener(new MediaChooseDialog.MediaChooseListener() {

                @Override
                public void onPhoto() {
                    AppNavigator.toRenmeraSelectSinglePhoto(ModifyClassActivity.this);
                }

                @Override
                public void onVideo() {
                    // Uses the system content chooser for any openable video; the result comes
                    // back under REQUEST_CODE_SELECT_VIDEO.
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, "选择视频"), PromotionConstants.REQUEST_CODE_SELECT_VIDEO);
                }
            });
            dialog.showSuspend();
            dialog.setCancelable(true);
        }
    }

    private void setUploadProgress(int progress) {
        // The bar shows only strictly between 0 and 100, so both reset (0) and completion (100)
        // hide it.
        if (progress > 0 && progress < 100) {
            pb_upload.setVisibility(View.VISIBLE);
            pb_upload.setProgress(progress);
        } else {
            pb_upload.setVisibility(View.GONE);
            pb_upload.setProgress(0);
        }
    }

    /**
     * 获取训练部位数据接口
     */
    private void requestSpecialClassParts(SpecialPlanListRsp.TrainClassModel trainClassModel) {
        // Fills the grid and preselects the part whose description equals the model's saved part
        // name; an empty list hides the grid.
        pend(PromotionApi.getSpecialClassPartsList(new ApiCallback<SpecialClassPartsListRsp>() {
            @Override
            public void onSuccess(SpecialClassPartsListRsp response) {
                if (response != null && response.getData() != null) {
                    if (StringUtils.isNotNullOrZeroSize(response.getData().getOptionTrainingParts())) {
                        mAdapter.setData(response.getData().getOptionTrainingParts());
                        // Preselection runs only when the model already holds a part name, which
                        // happens for a loaded course.
                        if (StringUtils.isNotNullOrZeroLenght(mTrainClassModel.getTrainingPartsName())) {
                            showSelectBean(mTrainClassModel.getTrainingPartsName(), mAdapter.getData());
                        }
                        rv_action_prop_list.setVisibility(View.VISIBLE);
                        rv_action_prop_list.smoothScrollToPosition(0);

                    } else {
                        rv_action_prop_list.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    /**
     * 显示训练部位选择
     */
    private void showSelectBean(String trainingName, List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> dataList) {
        // Every item whose description matches is marked selected, and the last match becomes the
        // recorded selection.
        for (SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel itemSelectBean : dataList) {
            if (TextUtils.equals(trainingName, itemSelectBean.getDesc())) {
                itemSelectBean.setSelected(true);
                setSelectBean(itemSelectBean);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setSelectBean(SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel trainClassModel) {
        // A null part is ignored; otherwise its id goes into both mSelectPartsId and the model,
        // and next is re-evaluated.
        selectModel = trainClassModel;
        if (selectModel != null) {
            mSelectPartsId = selectModel.getId();
            mTrainClassModel.setTrainingParts(mSelectPartsId);
            checkParams();
        }
    }

    /**
     * 是否存回（选择）模板
     */
    private boolean resultIsTemplate() {
        // True for save-as-template and edit-template; these modes hide price editing and allow
        // only photo covers.
        return editType == EditType.SAVE_AS_TEMPLATE.getValue()
                || editType == EditType.EDIT_TEMPLATE.getValue();
    }

    private void hideKeybord() {
        // Hides the keyboard that the name field opened.
        InputMethodManager imm = (InputMethodManager) et_class_name.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_class_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取学会创建课程的动态配置
     */
    private void requestDynamicConfig() {
        // The config is requested by key, and the link is read from the "data" object under that
        // same key. A missing key or bad JSON is caught, and the link stays as it was.
        pend(HomeApi.getDynamicConfig(new String[]{"special.course.config"}, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response).getJSONObject("data");
                        // 学习创建课程的动态配置化链接
                        mLearnClassUrl = object.getString("special.course.config");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }


    @Override
    public void onBackPressed() {
        // With unsaved edits the user must confirm before the screen closes; otherwise it closes
        // at once.
        if (mIsModified) {
            showDialog("课程还没有保存，确认要退出编辑吗？", "", "退出编辑", "取消", false, () -> finish());
        } else {
            finish();
        }
    }

}
