/*
 * Edits or creates one "together" practice entry. The user picks a class from a dialog, sets an
 * optional custom title, sets a class cover and an optional group photo, and then submits an add
 * or a modify request. The cover is either fetched at random from the server or picked from the
 * album, cropped and uploaded. Every edit is written straight into the one mTrainClassModel, and
 * the submit request reads its fields one by one. A photo pick runs through a permission check,
 * the album picker, the crop screen and the upload, and then updates on the UI thread whichever
 * slot mIsUploadGroup names. mIsModified records whether anything changed, so leaving the screen
 * can ask for confirmation first.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.CommonRsp;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.bean.TogetherClassListRsp;
import com.lantedor.littacoach.ui.promotion.bean.RandomCoverRsp;
import com.lantedor.littacoach.ui.promotion.view.SelectTogetherClassDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import okhttp3.Request;

public class ModifyTogetherActivity extends LantedorBaseActivity {
    private TextView tv_select_class;
    private EditText et_custome_title;
    private ImageView iv_class_cover;
    private TextView tv_upload_photo;
    private TextView tv_remind_change_photo;
    private ImageView iv_group_cover;
    private TextView tv_upload_group_photo;
    private Button btn_submit;
    private SelectTogetherClassDialog mDialog;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    private String mUserId = "";
    /**
     * The entry being edited. initIntent swaps in a blank instance when the intent carries none,
     * so every later getter and setter is called on a non-null object.
     */
    private TogetherClassListRsp.TogetherClassModel mTrainClassModel;
    /**
     * Set by a title edit, a class pick, a request for a new random cover or a successful upload.
     * onBackPressed reads it to decide whether to ask before closing.
     */
    private boolean mIsModified = false;
    /**
     * Picks which slot the next finished upload fills: true for the group photo, false for the
     * class cover. It is set just before the picker opens and read when the upload succeeds.
     */
    private boolean mIsUploadGroup;
    /**
     * Stays true from the start of an upload until its success or error callback runs. Both upload
     * entries check it, so a second pick cannot start while an upload is still running.
     */
    private boolean mIsUploading;

    /**
     * 判断权限并跳转
     */
    private void checkPermissionsAndJump() {
        // With the photo permissions already held, the single-photo picker opens at once.
        // Otherwise the explanation dialog stays on screen while the system request is pending,
        // and each callback hides it again.
        if (PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS)) {
            AppNavigator.toRenmeraSelectSinglePhoto(this);
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissions) {
                    mHuaweiPermissionsDialog.hide();
                    AppNavigator.toRenmeraSelectSinglePhoto(ModifyTogetherActivity.this);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    // On API 30 and later, if the permissions check as granted even though the
                    // denied callback ran, only the explanation dialog is hidden. Neither the
                    // picker nor the settings prompt appears in that case.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(ModifyTogetherActivity.this, PromotionConstants.PHOTO_PERMISSIONS)) {
                        mHuaweiPermissionsDialog.hide();
                        return;
                    }
                    // A real denial offers to open the app's detail settings page. Both buttons
                    // hide the explanation dialog first.
                    showDialog(getString(R.string.permission_storage_remind_title),
                            "", "去开启", "取消", false, new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    mHuaweiPermissionsDialog.hide();
                                    DeviceUtils.jumpToAppDetail(ModifyTogetherActivity.this);
                                }

                                @Override
                                public void onCancel() {
                                    mHuaweiPermissionsDialog.hide();
                                }
                            });
                }
            }, PromotionConstants.PHOTO_PERMISSIONS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_together);
        // The order matters. initView builds the class dialog from mUserId and the model's room
        // id, so initIntent must run first. initData fills the title field before initListener
        // adds the TextWatcher, so the prefilled text does not mark the screen as modified.
        initIntent();
        initView();
        initData();
        initListener();
    }

    private void initIntent() {
        // This is null when the extra is absent, and it is passed to the dialog and the submit
        // requests unchanged.
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        mTrainClassModel = (TogetherClassListRsp.TogetherClassModel) getIntent().getSerializableExtra("bundle_together_class_model");
        if (mTrainClassModel == null) {
            mTrainClassModel = new TogetherClassListRsp.TogetherClassModel();
        }
    }

    private void initView() {
        setTitleBar("编辑一起练", false);
        tv_select_class = findViewById(R.id.tv_select_class);
        et_custome_title = findViewById(R.id.et_custome_title);
        iv_class_cover = findViewById(R.id.iv_class_cover);
        tv_upload_photo = findViewById(R.id.tv_upload_photo);
        tv_remind_change_photo = findViewById(R.id.tv_remind_change_photo);
        iv_group_cover = findViewById(R.id.iv_group_cover);
        tv_upload_group_photo = findViewById(R.id.tv_upload_group_photo);
        btn_submit = findViewById(R.id.btn_submit);
        // The dialog is built once with the room id current at creation and is reused on every tap
        // of the class field.
        mDialog = new SelectTogetherClassDialog(this, mUserId, mTrainClassModel.getRoomId());
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc));
    }

    private void initData() {
        //最终没有选择过课程
        tv_select_class.setText(TextUtils.isEmpty(mTrainClassModel.getRoomOriginName()) ? "点击选择课程" : mTrainClassModel.getRoomOriginName());
        et_custome_title.setText(TextUtils.isEmpty(mTrainClassModel.getClassTitle()) ? "" : mTrainClassModel.getClassTitle());
        // A model with no cover starts an asynchronous request for a random one. An existing cover
        // URL is loaded as it is.
        if (TextUtils.isEmpty(mTrainClassModel.getCoverUrl())) {
            requestRandomClassCover();
        } else {
            showCoverImage(false, mTrainClassModel.getCoverUrl());
        }
        if (!TextUtils.isEmpty(mTrainClassModel.getSelfieUrl())) {
            showCoverImage(true, mTrainClassModel.getSelfieUrl());
        }
        // Sets the button's first state. A model that arrives with both a room id and a cover URL
        // makes submit clickable at once.
        checkParams();
    }

    private void initListener() {
        findViewById(R.id.btn_left).setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_select_class.setOnClickListener(this);
        iv_class_cover.setOnClickListener(this);
        tv_upload_photo.setOnClickListener(this);
        tv_remind_change_photo.setOnClickListener(this);
        iv_group_cover.setOnClickListener(this);
        tv_upload_group_photo.setOnClickListener(this);
        et_custome_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The title is stored trimmed, so a field of only spaces is saved as an empty
                // string.
                mTrainClassModel.setClassTitle(s.toString().trim());
                mIsModified = true;
                checkParams();
            }
        });
        // DONE and UNSPECIFIED hide the keyboard and consume the action. Any other action returns
        // false and gets the default handling.
        et_custome_title.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                hideKeybord();
                return true;
            }
            return false;
        });
        // Any dialog callback marks the screen as modified, even one with a null item. Only a
        // non-null item changes the room id, the name and the label.
        mDialog.setOnDialogClickListener(item -> {
            mIsModified = true;
            if (item != null) {
                mTrainClassModel.setRoomId(item.getRoomId());
                mTrainClassModel.setRoomOriginName(item.getClassName());
                tv_select_class.setText(mTrainClassModel.getRoomOriginName());
                checkParams();
            }
        });
    }

    private void hideKeybord() {
        InputMethodManager imm = (InputMethodManager) et_custome_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_custome_title.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void checkParams() {
        // Title and group photo are optional. For example, a room id of "12" with a cover URL
        // enables the button, while the same id with an empty cover disables it.
        btn_submit.setEnabled(!TextUtils.isEmpty(mTrainClassModel.getRoomId())
                && !TextUtils.isEmpty(mTrainClassModel.getCoverUrl()));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every case ends in break, so the analytics call after the switch runs for each click,
        // handled or not.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.btn_submit:
                requestSubmit();
                break;
            case R.id.tv_select_class:
                mDialog.show();
                break;
            case R.id.iv_class_cover:
                // A tap on an empty cover does nothing; the preview opens only when a URL exists.
                if (!TextUtils.isEmpty(mTrainClassModel.getCoverUrl())) {
                    AppNavigator.toPicPreviewActivity(this, mTrainClassModel.getCoverUrl());
                }
                break;
            case R.id.iv_group_cover:
                if (!TextUtils.isEmpty(mTrainClassModel.getSelfieUrl())) {
                    AppNavigator.toPicPreviewActivity(this, mTrainClassModel.getSelfieUrl());
                }
                break;
            case R.id.tv_upload_photo:
                // Both upload entries share one guard. While a cover upload runs, a group photo
                // upload cannot start either, and the reverse.
                if (!mIsUploading) {
                    mIsUploadGroup = false;
                    checkPermissionsAndJump();
                } else {
                    ToastUtils.showMessage("照片上传中，请稍等");
                }
                break;
            case R.id.tv_upload_group_photo:
                if (!mIsUploading) {
                    mIsUploadGroup = true;
                    checkPermissionsAndJump();
                } else {
                    ToastUtils.showMessage("照片上传中，请稍等");
                }
                break;
            case R.id.tv_remind_change_photo:
                // The screen counts as modified as soon as a new cover is asked for, even if the
                // request later fails. Each of the three callbacks in requestRandomClassCover
                // hides the loading dialog.
                mIsModified = true;
                showLoadingDialog();
                requestRandomClassCover();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, such as a cancelled picker or crop.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
            // The picked path is read from the adapter's static selection list, not from the
            // result intent. Only its first entry goes to the crop screen, with 16 and 9 as the
            // crop arguments.
            if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                String path = AlbumMediaAdapter.mSelectedImage.get(0);
                AppNavigator.toCropPhotoCache(this, Uri.fromFile(new File(path)), 16, 9);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The cropped image comes back as a URI and is turned into a file path before the
            // upload.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                uploadImage(FilePathUtils.getPath(this, resultUri));
            }
        } else if (requestCode == PromotionConstants.REQUEST_ADD_CLASS) {
            // Closes this screen with RESULT_OK as well, as a successful submit does.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void requestRandomClassCover() {
        // Sends the current cover URL, or an empty string when there is none, and hands the
        // request to pend.
        pend(PromotionApi.getRandomClassCover(TextUtils.isEmpty(mTrainClassModel.getCoverUrl()) ? "" : mTrainClassModel.getCoverUrl(), new ApiCallback<RandomCoverRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(RandomCoverRsp rsp) {
                hideLoadingDialog();
                // A null response or null data leaves the cover shown before in place. The loading
                // dialog is hidden in every case.
                if (rsp != null && rsp.getData() != null) {
                    mTrainClassModel.setCoverUrl(rsp.getData());
                    showCoverImage(false, mTrainClassModel.getCoverUrl());
                }
            }
        }));
    }

    private void showCoverImage(boolean isGroup, String path) {
        // Glide is given the application context, so the load is not tied to this activity's
        // lifecycle. The group slot shows a gray color and the cover slot the default cover image,
        // both as the placeholder and on error.
        Glide.with(LantedorApplication.sAppContext)
                .load(path)
                .placeholder(isGroup ? R.color.color_666666 : R.mipmap.bg_default_mogu_photo_cover)
                .error(!isGroup ? R.mipmap.bg_default_mogu_photo_cover : R.color.color_666666)
                .into(isGroup ? iv_group_cover : iv_class_cover);
    }

    private void uploadImage(String uri) {
        showLoadingDialog();
        mIsUploading = true;
        // The listener's callbacks may come off the UI thread, so each one posts its work through
        // runOnUiThread before it touches views or fields.
        MediaUploader.getInstance().uploadMedia(this, uri, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String url) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsModified = true;
                    mIsUploading = false;
                    // mIsUploadGroup still names the slot chosen at pick time, because the
                    // mIsUploading guard blocks a new pick until this callback clears the flag.
                    if (mIsUploadGroup) {
                        mTrainClassModel.setSelfieUrl(url);
                        showCoverImage(true, url);
                    } else {
                        mTrainClassModel.setCoverUrl(url);
                        showCoverImage(false, url);
                    }
                    checkParams();
                });
            }

            @Override
            public void onUploadError(String msg) {
                // On error the model stays unchanged and the flag is reset, so the user can pick
                // again.
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    showToast("图片上传失败");
                });
            }
        });
    }

    private void requestSubmit() {
        // The model's id decides the request. An empty id sends the add request; otherwise the
        // modify request carries the id. The selfie URL is sent as it is, even when it was never
        // set.
        showLoading(false);
        if (TextUtils.isEmpty(mTrainClassModel.getId())) {
            PromotionApi.addTogetherClassList(mUserId, mTrainClassModel.getRoomId(), mTrainClassModel.getClassTitle(), mTrainClassModel.getCoverUrl(), mTrainClassModel.getSelfieUrl(), new ApiCallback<CommonRsp>() {
                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    // An error or a failure only hides the loading indicator. The screen stays
                    // open with its fields intact, so the user can submit again.
                    hideLoading();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                    super.onFailure(request, apiCallback, response);
                    hideLoading();
                }

                @Override
                public void onSuccess(CommonRsp rsp) {
                    hideLoading();
                    showToast("课程审核成功");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // Sends the same fields as the add request, plus the entry id that picks which entry
            // to change.
            PromotionApi.modifyTogetherClassList(mUserId, mTrainClassModel.getId(), mTrainClassModel.getRoomId(), mTrainClassModel.getClassTitle(), mTrainClassModel.getCoverUrl(), mTrainClassModel.getSelfieUrl(), new ApiCallback<CommonRsp>() {
                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    hideLoading();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                    super.onFailure(request, apiCallback, response);
                    hideLoading();
                }

                @Override
                public void onSuccess(CommonRsp rsp) {
                    // On success, as with the add request, a toast is shown, RESULT_OK is set and
                    // the screen closes.
                    hideLoading();
                    showToast("课程审核成功");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes a confirm dialog appears, and only confirming calls finish. Without
        // changes the screen closes at once.
        if (mIsModified) {
            showDialog("课程还没有保存，确认要退出编辑吗？", "", "退出编辑", "取消", false, this::finish);
        } else {
            finish();
        }
    }
}
