/*
 * Makes a coach set an avatar and a nickname before moving on, with the back key disabled. Tapping
 * the avatar checks the storage permission and opens a single-photo picker. The picked photo is
 * cropped square in onActivityResult, compressed off the UI thread, and then uploaded. The
 * uploaded path is stored in mHeadImg and shown in the image view. Confirm checks that the avatar
 * and the trimmed nickname are present, sends both to the server, saves them to shared preferences
 * on success, and goes to the main screen. mIsUploading blocks a new photo pick while an upload is
 * running.
 */
package com.lantedor.littacoach.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.common.business.ui.SpUtils;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.login.api.LoginApi;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.EditTextFilters;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 完善教练资料设置名称和头像
 */
public class CoachBaseDataActivity extends LantedorBaseActivity implements View.OnClickListener {

    private EditText et_nick_name;
    private ImageView iv_upload_avator;
    private Button btn_confirm;

    /**
     * Path given to onUploadSuccess, not the local file path. It stays null until the first upload
     * succeeds, and checkParams refuses to submit without it.
     */
    private String mHeadImg;
    /**
     * True from the start of uploadImage until either upload callback runs on the UI thread.
     */
    private boolean mIsUploading;
    /**
     * Explanation dialog that stays visible while the system permission request is pending. Every
     * outcome of the request hides it again.
     */
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_base_data);
        initView();
        initData();
        initListener();
    }

    /**
     * super is not called, so the back key does nothing. The screen is left only by the navigation
     * in requestConfirm's success callback.
     */
    @Override
    public void onBackPressed() {
        //  屏蔽返回
    }

    private void initView() {
        setStatusBarHeight();
        et_nick_name = findViewById(R.id.et_nick_name);
        iv_upload_avator = findViewById(R.id.iv_upload_avator);
        btn_confirm = findViewById(R.id.btn_confirm);

        // Input limits for the nickname are applied once, when the view is set up.
        EditTextFilters.setNickNameInputLimit(et_nick_name);

        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc));
    }

    private void initListener() {
        iv_upload_avator.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void initData() {

    }

    /**
     * 检查完善资料的参数
     *
     * @return 返回true为参数通过，返回false为校验参数不通过
     */
    private boolean checkParams() {
        // The avatar is checked before the nickname, so if both are missing only the avatar toast
        // appears. The nickname is trimmed, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(mHeadImg)) {
            ToastUtils.showShort("\u8bf7\u4e0a\u4f20\u5934\u50cf");
            return false;
        }
        if (TextUtils.isEmpty(et_nick_name.getText().toString().trim())) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u82b1\u540d");
            return false;
        }
        return true;
    }

    private void checkPermissionsAndJump() {
        // 检查是否具有权限
        if (PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS)) {
            AppNavigator.toRenmeraSelectSinglePhoto(this);
        } else {
            mHuaweiPermissionsDialog.show();

            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // On R and later the permissions are checked again. If they are now held, the
                    // explanation is hidden and the picker opens, with no settings prompt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (PermissionManager.checkHasPermission(CoachBaseDataActivity.this, PromotionConstants.PHOTO_PERMISSIONS)) {
                            mHuaweiPermissionsDialog.hide();
                            AppNavigator.toRenmeraSelectSinglePhoto(CoachBaseDataActivity.this);
                            return;
                        }
                    }

                    // Prompt with empty body text. Both buttons hide the explanation dialog, and
                    // only confirm opens this app's system settings page.
                    showDialog(getString(R.string.permission_storage_remind_title), "", "\u53bb\u5f00\u542f", "\u53d6\u6d88", false, new ConfirmListener() {
                        @Override
                        public void onCancel() {
                            mHuaweiPermissionsDialog.hide();
                        }

                        @Override
                        public void onConfirm() {
                            mHuaweiPermissionsDialog.hide();

                            // 前往权限设置界面
                            DeviceUtils.jumpToAppDetail(CoachBaseDataActivity.this);
                        }
                    });
                }

                @Override
                public void onGranted(List<String> grantedPermissions) {
                    mHuaweiPermissionsDialog.hide();
                    AppNavigator.toRenmeraSelectSinglePhoto(CoachBaseDataActivity.this);
                }
            }, PromotionConstants.PHOTO_PERMISSIONS);
        }
    }

    private void requestConfirm() {
        // The coach id saved in shared preferences is converted with toString and sent with the
        // name and avatar.
        String coach_id = SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString();
        // Trimmed the same way as in checkParams, and final so the success callback saves exactly
        // the value that was sent.
        final String nickName = et_nick_name.getText().toString().trim();
        // Only success is handled here. On failure nothing is saved and the user stays on this
        // screen.
        pend(LoginApi.setNickNameAndAvatar(coach_id, nickName, mHeadImg, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                //保存花名和头像地址
                SpUtils.saveObject(CoachBaseDataActivity.this, AppConstants.SP_KEY_USERNAME, nickName);
                SpUtils.saveObject(CoachBaseDataActivity.this, AppConstants.SP_KEY_COACH_AVATOR, mHeadImg);
                //去首页
                ContextUtils.goToMainClear(CoachBaseDataActivity.this);
            }
        }));
    }

    private void hideKeybord() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            // Skipped when no view has focus, since there is then no window token to close the
            // keyboard against.
            im.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showCoverImage(String coverPath) {
        // Glide is loaded with the application context, and the default avatar is shown if the
        // image fails to load.
        Glide.with(LantedorApplication.sAppContext)
                .load(coverPath)
                .error(R.mipmap.ic_default_avator)
                .into(iv_upload_avator);
    }

    private void uploadImage(String path) {
        showLoadingDialog();
        mIsUploading = true;
        List<String> imgPaths = new ArrayList<>();
        imgPaths.add(path);
        // The list holds only the one photo. Both callbacks post their work to the UI thread
        // because they touch the loading dialog, the view and mIsUploading.
        MediaUploader.getInstance().uploadMedia(this, imgPaths, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(final String path) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    mHeadImg = path;
                    showCoverImage(mHeadImg);
                });
            }

            @Override
            public void onUploadError(String message) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    showToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so mHeadImg and the displayed image stay as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
                // 从相册选择一张照片后返回
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    String selectPhotoPath = AlbumMediaAdapter.mSelectedImage.get(0);

                    // 前往裁剪界面
                    AppNavigator.toCropPhotoCache(this, Uri.fromFile(new File(selectPhotoPath)), 1.0f, 1.0f);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // 裁剪照片后返回
                AppExecutors.getInstance().executorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        final Uri compressHeadImage = AppNavigator.compressHeadImage(CoachBaseDataActivity.this, UCrop.getOutput(data));
                        if (compressHeadImage != null) {
                            // 开始上传图片
                            AppExecutors.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Switches back to the UI thread before uploadImage, because
                                    // that method shows a dialog and sets mIsUploading.
                                    uploadImage(FilePathUtils.getPath(CoachBaseDataActivity.this, compressHeadImage));
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            hideKeybord();
            if (checkParams()) {
                requestConfirm();
            }
        } else if (id == R.id.iv_upload_avator) {
            hideKeybord();
            // While an upload runs, a new pick is refused with a toast, so two uploads cannot race
            // to set mHeadImg.
            if (!mIsUploading) {
                checkPermissionsAndJump();
            } else {
                ToastUtils.showShort("\u7167\u7247\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u7a0d\u7b49");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
