/*
 * Handles the second step of store activation: it collects an avatar and a nickname, then submits
 * them with the occupation, working-years and expertise values received from
 * ActivateStoreStep1Activity. On start it reads those Intent extras and fetches the saved profile
 * to prefill the avatar URL and nickname. Choosing an avatar runs a permission check, a
 * single-photo picker, a square crop, background compression and an upload; the value the upload
 * returns becomes mHeadImg. The confirm button stays disabled until mHeadImg and the nickname are
 * both non-empty, and mIsUploading blocks a new pick while an upload runs.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.CoachProfileResponse;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.EditTextFilters;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;
import com.lantedor.login.utils.LantedorUrlConfig;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ActivateStoreStep2Activity extends LantedorBaseActivity implements View.OnClickListener {
    private CircleImageView iv_upload_avator;
    private EditText et_nick_name;
    private TextView tv_privacy;
    private Button btn_confirm;

    /**
     * Remote avatar value, set by the profile prefill or by a finished upload. This is what gets
     * submitted, never the local file path.
     */
    private String mHeadImg;
    private ArrayList<String> mOccupationList, mGreatAreaList;
    private String mWorkYearType;
    /**
     * True from the start of uploadImage until either upload callback runs on the UI thread;
     * onClick refuses to open the picker while it is set.
     */
    private boolean mIsUploading;

    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_store_step2);
        initView();
        // initView must run before initData and initListener, since both use the views it looks
        // up, and the permission hint dialog it builds must exist before any avatar click.
        initIntent();
        initData();
        initListener();
    }

    private void initView() {
        setTitleWithStatusBar("", false);
        iv_upload_avator = findViewById(R.id.iv_upload_avator);
        et_nick_name = findViewById(R.id.et_nick_name);
        tv_privacy = findViewById(R.id.tv_privacy);
        btn_confirm = findViewById(R.id.btn_confirm);

        EditTextFilters.setNickNameInputLimit(et_nick_name);
        initRecyclerView();
    }

    private void initIntent() {
        // The casts rely on ActivateStoreStep1Activity putting ArrayList<String> extras under
        // these keys. A missing extra yields null here, and that null is passed unchanged to the
        // submit call.
        mOccupationList = (ArrayList<String>) getIntent().getSerializableExtra("occupation_list");
        mWorkYearType = getIntent().getStringExtra("work_year_type");
        mGreatAreaList = (ArrayList<String>) getIntent().getSerializableExtra("great_area_list");
    }

    private void initListener() {
        findViewById(R.id.iv_base_title_back).setOnClickListener(this);
        iv_upload_avator.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        et_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button after every edit, including setText calls made after
                // this watcher is attached, such as the profile prefill.
                checkConfirmStatus();
            }
        });
    }

    private void initData() {
        requestEnterAskData();
    }

    private void checkConfirmStatus() {
        // Both fields are required; for example, a typed nickname with no finished avatar upload
        // still leaves the button disabled.
        if (TextUtils.isEmpty(mHeadImg) || TextUtils.isEmpty(et_nick_name.getText().toString())) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }
    }

    private void requestSubmit() {

        LantedorSensorsDataApi.getInstance().trackClickNicknameSettleinf();

        // Loading is hidden in all three callbacks below, so the overlay clears on success, server
        // error and network failure alike.
        showLoading(false);
        String nickName = et_nick_name.getText().toString();
        // The step-one values are forwarded unchanged, including a work year type of "0" when none
        // was chosen.
        pend(HomeApi.submitEnterAskData(mHeadImg, nickName, mOccupationList, mWorkYearType, mGreatAreaList, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                ToastUtils.showMessage("提交成功");
                ContextUtils.backToMainActivity(ActivateStoreStep2Activity.this, 0);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoading();
                ToastUtils.showMessage("提交失败，请稍后再试");
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoading();
                ToastUtils.showMessage("提交失败，请稍后再试");
            }
        }));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                // Every handled case hides the keyboard first, so it is not left over the next
                // screen or dialog.
                hideKeybord();
                onBackPressed();
                break;
            case R.id.iv_upload_avator:
                hideKeybord();
                // The picker opens only when no upload is running, so a second photo cannot be
                // chosen until the current upload reports back.
                if (!mIsUploading) {
                    selectAvator();
                } else{
                    ToastUtils.showMessage("照片上传中，请稍等");
                }
                break;
            case R.id.tv_privacy:
                hideKeybord();
                Intent intent = new Intent(this, LantedorWebviewActivity.class);
                intent.putExtra("bundle_webview_title", "隐私协议");
                intent.putExtra("bundle_webview_url", LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_URL_NEW());
                startActivity(intent);
                break;
            case R.id.btn_confirm:
                hideKeybord();
                requestSubmit();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hideKeybord() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only builds the storage-permission hint dialog that is shown while permissions are being
     * requested.
     */
    private void initRecyclerView() {
        // 提示弹窗
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc));
    }

    private void requestEnterAskData() {
        pend(HomeApi.getActivateStoreData(new ApiCallback<CoachProfileResponse>() {
            @Override
            public void onSuccess(CoachProfileResponse response) {
                if (response != null && response.getData() != null) {
                    CoachProfileResponse.CoachProfile dataObj = response.getData();

                    // mHeadImg is taken from the profile even when empty, so an empty value keeps
                    // the button disabled until an upload succeeds.
                    mHeadImg = dataObj.getHeadImg();
                    if (!TextUtils.isEmpty(mHeadImg)) {
                        // Loaded through the application context, so this Glide request follows
                        // the application lifecycle rather than this activity's.
                        Glide.with(LantedorApplication.sAppContext)
                                .load(mHeadImg)
                                .error(R.mipmap.ic_upload_avator_default)
                                .into(iv_upload_avator);
                    }
                    et_nick_name.setText(StringUtils.getStrWithOutNull(dataObj.getNickName()));
                    checkConfirmStatus();
                }
            }
        }));
    }

    private void selectAvator(){
        // With the permissions already held, the picker opens directly. Otherwise the hint dialog
        // is shown during the system request, and each outcome below hides it.
        if (PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS)) {
            AppNavigator.toRenmeraSelectSinglePhoto(this);
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(@NonNull List<String> granted) {
                    mHuaweiPermissionsDialog.hide();
                    AppNavigator.toRenmeraSelectSinglePhoto(ActivateStoreStep2Activity.this);
                }

                @Override
                public void onDenied(@NonNull List<String> denied) {
                    boolean isOk = false;
                    // On API 30 and later the permissions are checked again on denial; if they are
                    // held, the picker opens as if they had been granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(ActivateStoreStep2Activity.this, PromotionConstants.PHOTO_PERMISSIONS)) {
                        isOk = true;
                    }
                    if (isOk) {
                        mHuaweiPermissionsDialog.hide();
                        AppNavigator.toRenmeraSelectSinglePhoto(ActivateStoreStep2Activity.this);
                    } else {
                        // Otherwise the user can go to the app's system details page or cancel,
                        // and both choices hide the hint dialog.
                        showDialog(getString(R.string.permission_storage_remind_title), "", "去开启", "取消", false, new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mHuaweiPermissionsDialog.hide();
                                DeviceUtils.jumpToAppDetail(ActivateStoreStep2Activity.this);
                            }

                            @Override
                            public void onCancel() {
                                mHuaweiPermissionsDialog.hide();
                            }
                        });
                    }
                }
            }, PromotionConstants.PHOTO_PERMISSIONS);
        }
    }

    private void showCoverImage(String url) {
        // Callers set mHeadImg before calling this, so the button check already sees the uploaded
        // value; the avatar is then shown from the remote URL.
        checkConfirmStatus();
        Glide.with(LantedorApplication.sAppContext)
                .load(url)
                .error(R.mipmap.ic_upload_avator_default)
                .into(iv_upload_avator);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of the picker or cropper keeps
        // the previous avatar.
        if (resultCode == RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
                // 已选择一张照片
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    // Only the first entry of the static selection list is used. It is wrapped as
                    // a file Uri and sent to the cropper with a 1:1 aspect ratio.
                    String originPath = AlbumMediaAdapter.mSelectedImage.get(0);
                    Uri uri = Uri.fromFile(new File(originPath));
                    AppNavigator.toCropPhotoCache(this, uri, 1.0f, 1.0f);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // 裁剪图片
                AppExecutors.getInstance().executorService().execute(() -> {
                    // Runs on a background executor so compression stays off the UI thread. If
                    // compressHeadImage returns null, the flow ends here without an upload.
                    Uri resultUri = UCrop.getOutput(data);
                    Uri resultUriCompress = AppNavigator.compressHeadImage(ActivateStoreStep2Activity.this, resultUri);
                    if (resultUriCompress != null) {
                        // Path resolution and uploadImage run back on the UI thread, where
                        // uploadImage shows its loading dialog.
                        AppExecutors.getInstance().runOnUiThread(()->{
                            String compressPath = FilePathUtils.getPath(ActivateStoreStep2Activity.this, resultUriCompress);
                            uploadImage(compressPath);
                        });
                    }
                });
            }
        }
    }

    /**
     * Uploads a one-element list. mIsUploading is raised before the call and lowered in both
     * callbacks.
     */
    private void uploadImage(String imgPath) {
        showLoadingDialog();
        mIsUploading = true;
        List<String> localMedia = new ArrayList<>();
        localMedia.add(imgPath);

        MediaUploader.getInstance().uploadMedia(ActivateStoreStep2Activity.this, localMedia, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String media) {
                // Upload callbacks switch to the UI thread before touching views or fields.
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    // The returned media string replaces mHeadImg and is the value requestSubmit
                    // will send.
                    mHeadImg = media;
                    showCoverImage(mHeadImg);
                });
            }

            @Override
            public void onUploadError(String error) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    // On failure mHeadImg keeps its previous value, so an earlier avatar still
                    // satisfies the button check.
                    showToast("图片上传失败");
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of running the superclass back handling; step one
        // stays beneath it.
        finish();
    }
}
