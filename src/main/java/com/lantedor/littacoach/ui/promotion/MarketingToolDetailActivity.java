/*
 * Shows one marketing item's detail: a scene text, a share wording that can be cycled and copied,
 * and a horizontal list of posters that can be viewed, deleted or added. The detail id, coach user
 * id and jump URL come from the launch extras, and requestMarketingToolDetail loads the data into
 * mMarketingToolDetailBean, which the share, change and copy buttons need before they act. Adding
 * a poster runs in order: permission check, camera or album, crop, MediaUploader upload,
 * uploadMarketingPicture, and then a reload of the detail. Deleting a poster also ends with a
 * reload, so the list always shows what the server returned last.
 */
package com.lantedor.littacoach.ui.promotion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.image.util.BitmapSaver;
import com.common.business.manager.UserInfoManager;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.adapter.MarketingPosterAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.MarketPosterResponse;
import com.lantedor.littacoach.ui.promotion.bean.MarketPosterResponse.MarketPosterData;
import com.lantedor.littacoach.ui.promotion.bean.MarketPosterResponse.MarketPosterData.MarketPoster;
import com.lantedor.littacoach.ui.promotion.view.ChoosePhotoDialog;
import com.lantedor.littacoach.ui.promotion.view.MarketingPosterDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Route(path = "/tenant/postDetail")
public class MarketingToolDetailActivity extends LantedorBaseActivity implements View.OnClickListener {


    private TextView mTvMarketingScene;
    private TextView mTvShareContent;

    private Button mBtnChangeMarketingDescription;
    private Button mBtnCopyMarketingDescription;

    private RecyclerView mRvMarketingPoster;

    /**
     * Counts presses of the change button and only ever grows; readers wrap it with modulo over
     * the current word list, so it never has to be reset when the list changes size.
     */
    private int mShareContentIndex = 0;

    private String mDetailId;
    /**
     * Null until the first detail request succeeds with data. Poster items only come from this
     * object's poster list, so an item click always finds it set.
     */
    private MarketPosterData mMarketingToolDetailBean;

    /**
     * Sent with every detail, upload and delete request, so all of them act on the same coach.
     */
    private String mCoachUserId;

    private MarketingPosterAdapter mMarketingPosterAdapter;

    private ChoosePhotoDialog mChoosePhotoDialog;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    private String miniJumpUrl;
    /**
     * True from the start of a MediaUploader upload until either of its callbacks runs on the UI
     * thread.
     */
    private boolean mIsUploading;
    private final static int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Content URI of the cache file the camera writes to; onActivityResult needs it to start
     * cropping.
     */
    private Uri mPhotoUri;
    private final int REQUEST_TAKE_PHOTO = 110;
    private final int REQUEST_SELECT_PHOTO = 111;

    /**
     * checkPermissions treats the photo flow as allowed only when the camera and both storage
     * permissions are all held.
     */
    public final static String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is recreated while the camera app is open, this restores the URI so the
        // returning result can still be cropped.
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.activity_marketing_tool_detail);
        // Views and the adapter must exist before initData, because the detail request's callback
        // writes into them.
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera output URI; it is restored in onCreate.
        outState.putParcelable("photo_uri", mPhotoUri);
    }

    /**
     * 选择照片弹窗
     */
    private void checkPermissions() {
        // When every permission is already held, the chooser opens at once with no explanation
        // dialog.
        if (PermissionManager.checkHasPermission(this, PHOTO_PERMISSIONS)) {
            LogUtils.i(TAG, "有照片权限");
            mChoosePhotoDialog.show();
            return;
        }
        // The explanation dialog stays visible while the system request runs, and every callback
        // path below hides it again.
        mHuaweiPermissionsDialog.show();
        PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
            @Override
            @SuppressLint("MissingPermission")
            public void onGranted(List<String> permissionList) {
                mHuaweiPermissionsDialog.hide();
                LogUtils.i(TAG, "请求照片权限被允许");
                mChoosePhotoDialog.show();
            }

            @Override
            public void onDenied(List<String> permissionList) {
                // From Android R on, the denial callback can arrive even though the permissions
                // are now held; in that case only the explanation dialog is hidden and the chooser
                // is not opened, so the user taps the header again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionManager.checkHasPermission(MarketingToolDetailActivity.this, PHOTO_PERMISSIONS)) {
                        mHuaweiPermissionsDialog.hide();
                        return;
                    }
                }
                // Otherwise the user is offered the app details page to grant the permissions by
                // hand; both buttons hide the explanation dialog.
                showDialog(getString(R.string.permission_camera_storage_remind_title), getString(R.string.permission_camera_storage_remind_desc2), "去开启", "取消", false, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mHuaweiPermissionsDialog.hide();
                        DeviceUtils.jumpToAppDetail(MarketingToolDetailActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        mHuaweiPermissionsDialog.hide();
                    }
                });
                LogUtils.e(TAG, "请求照片权限被拒绝");
            }
        }, PHOTO_PERMISSIONS);
    }

    /**
     * 删除营销图
     */
    private void deleteMarketingPicture(int pictureId) {
        // The loading dialog is hidden on every outcome, but only success reloads the detail, so a
        // failed delete leaves the list unchanged.
        showLoadingDialog();
        pend(PromotionApi.deleteMarketingPicture(pictureId, mCoachUserId, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoadingDialog();

            }

            @Override
            public void onSuccess(BaseResponse response) {
                hideLoadingDialog();
                showToast("删除成功");
                requestMarketingToolDetail();
            }
        }));
    }

    private void initData() {
        // Missing extras leave the id and jump URL null, and they are still passed to the detail
        // request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCoachUserId = bundle.getString("bundle_promotion_user_id");
            mDetailId = bundle.getString("id");
            miniJumpUrl = bundle.getString("miniJumpUrl");
        }
        if (TextUtils.isEmpty(mCoachUserId)) {
            // An empty or absent coach id from the extras falls back to the cached one.
            mCoachUserId = AppNavigator.getCacheCoachUserId();
        }

        requestMarketingToolDetail();
    }

    private void initView() {
        mTvMarketingScene = findViewById(R.id.tv_marketing_scene);
        mTvShareContent = findViewById(R.id.tv_share_content);
        mBtnChangeMarketingDescription = findViewById(R.id.btn_change_share_content);
        mBtnCopyMarketingDescription = findViewById(R.id.btn_copy_share_content);
        mRvMarketingPoster = findViewById(R.id.rv_marketing_poster);

        // The adapter starts with no data; requestMarketingToolDetail fills it through setNewData.
        mRvMarketingPoster.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMarketingPosterAdapter = new MarketingPosterAdapter(null);
        mRvMarketingPoster.setAdapter(mMarketingPosterAdapter);

        mChoosePhotoDialog = new ChoosePhotoDialog(this);

        findViewById(R.id.btn_back).setOnClickListener(this);

        findViewById(R.id.btn_share).setOnClickListener(this);
        mBtnChangeMarketingDescription.setOnClickListener(this);
        mBtnCopyMarketingDescription.setOnClickListener(this);

        mMarketingPosterAdapter.setOnItemClickListener(new MarketingPosterAdapter.OnPosterClickListener() {
            @Override
            public void onItemClick(MarketPoster marketPoster, int position) {
                String targetUrl;
                // Type 2 posters get the fixed target "customize" instead of their own URL; for
                // any other type the target is the poster URL. The dialog still receives the
                // poster URL as its image in both cases.
                if (marketPoster.getType() == 2) {
                    targetUrl = "customize";
                } else {
                    targetUrl = marketPoster.getUrl();
                }

                // The dialog also needs the applet code and title from the loaded detail.
                MarketingPosterDialog marketingPosterDialog = new MarketingPosterDialog(MarketingToolDetailActivity.this, marketPoster.getUrl(),
                        mMarketingToolDetailBean.getAppletCode(), mMarketingToolDetailBean.getTitle(), targetUrl);
                marketingPosterDialog.setCancelable(true);
                // When the dialog needs storage access it asks through requestWritePermission;
                // onRequestPermissionsResult only reports a denial, so after a grant the user has
                // to repeat the save.
                marketingPosterDialog.setOnDialogClickListener(new MarketingPosterDialog.PermissionRequestListener() {
                    @Override
                    public void requestPermission() {
                        requestWritePermission();
                    }
                });
                marketingPosterDialog.show();
            }

            @Override
            public void onClickDeleteItem(MarketPoster marketPoster, int position) {
                deleteMarketingPicture(marketPoster.getPosterId());
            }

            @Override
            public void onHeaderClick() {
                // checkPermissions may show the chooser right away, but the listener set just
                // after is in place before the user can tap a choice. Each header click replaces
                // the listener.
                checkPermissions();
                mChoosePhotoDialog.setDialogClickListener(new ChoosePhotoDialog.DialogClickListener() {
                    @Override
                    public void onTakePhoto() {
                        // The authority is the package name plus ".FileProvider". The URI is kept
                        // in mPhotoUri because the camera result intent is not read for the image.
                        File photoFile = AppNavigator.getCacheFile(BitmapSaver.getPhotoFileName());
                        mPhotoUri = FileProvider.getUriForFile(MarketingToolDetailActivity.this, MarketingToolDetailActivity.this.getPackageName() + ".FileProvider", photoFile);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                    }

                    @Override
                    public void onChoosePhoto() {
                        // The chosen path is read back in onActivityResult from
                        // AlbumMediaAdapter.mSelectedImage, not from the result intent.
                        AppNavigator.toRenmeraSelectSinglePhoto(MarketingToolDetailActivity.this);
                    }
                });
            }
        });


        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_camera_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_camera_storage_dialog_desc));
    }

    private void requestMarketingToolDetail() {
        showLoadingDialog();
        // Used for the first load and again after every upload or delete. A success without data
        // keeps the previous bean, list and texts, and errors only hide the loading dialog.
        pend(PromotionApi.getMarketDetailById(mDetailId, mCoachUserId, miniJumpUrl, new ApiCallback<MarketPosterResponse>() {
            @Override
            public void onSuccess(MarketPosterResponse response) {
                hideLoadingDialog();
                if (response.getData() != null) {
                    mMarketingToolDetailBean = response.getData();
                    mMarketingPosterAdapter.setNewData(mMarketingToolDetailBean.getMarketPosterList());
                    setViewData();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                super.onFailure(apiRequest, callback, response);
                hideLoadingDialog();
            }
        }));
    }


    private void requestWritePermission() {
        // Only write storage is requested here, under its own request code, separate from the
        // PermissionManager flow used for photos.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    private void setShareContent() {

        List<String> shareContentList = mMarketingToolDetailBean.getShareWordList();
        String shareContent;

        // The index wraps over the list: with 3 words and mShareContentIndex 4, 4 % 3 = 1 picks
        // the second word. A full-width space is put in front of the wording for display.
        if (shareContentList != null && shareContentList.size() > 0) {
            shareContent = "　" + shareContentList.get((mShareContentIndex) % (shareContentList.size()));
        } else {
            // A null or empty list shows only the leading space.
            shareContent = "　";
        }

        mTvShareContent.setText(shareContent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty result array, as when the request is interrupted, also counts as denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("权限拒绝,保存图片失败");
            }
        }
    }

    private void setViewData() {
        // The scene text gets the same full-width leading space as the share wording.
        mTvMarketingScene.setText(String.format("　%s", mMarketingToolDetailBean.getSceneWords()));
        setShareContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop screen returns another result code and is ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_TAKE_PHOTO) {
                // The captured file is sent to cropping with 9 and 16 as the proportions.
                AppNavigator.toCropPhotoCache(this, mPhotoUri, (float) 9, (float) 16);
            } else if (requestCode == REQUEST_SELECT_PHOTO) {
                // Only the first selected path is used; it is wrapped as a file URI for the same
                // crop step.
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    String path = AlbumMediaAdapter.mSelectedImage.get(0);
                    AppNavigator.toCropPhotoCache(this, Uri.fromFile(new File(path)), (float) 9, (float) 16);
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped image's URI is turned into a file path, and only a non-null crop
                // output starts an upload.
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    String imagePath = FilePathUtils.getPath(this, resultUri);
                    uploadImage(imagePath);
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String imagePath) {
        // The uploader takes a list, so the single path is wrapped in a one-item list.
        showLoadingDialog();
        mIsUploading = true;
        List<String> mediaList = new ArrayList<>();
        mediaList.add(imagePath);
        MediaUploader.getInstance().uploadMedia(this, mediaList, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String imgUrlList) {
                // The callbacks are posted to the UI thread before they touch dialogs, views or
                // mIsUploading.
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    // The URL string returned by the uploader is registered as a poster next; that
                    // request shows its own loading dialog.
                    uploadMarketingPicture(imgUrlList);
                });
            }

            @Override
            public void onUploadError(String msg) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    showToast("图片上传失败");
                });
            }
        });
    }

    /**
     * 上传营销图
     */
    private void uploadMarketingPicture(String imgUrl) {
        showLoadingDialog();
        // Registers the uploaded image URL as a poster for the coach; success reloads the detail
        // so the new poster appears.
        pend(PromotionApi.uploadMarketingPicture(imgUrl, mCoachUserId, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                hideLoadingDialog();

            }

            @Override
            public void onSuccess(BaseResponse response) {
                hideLoadingDialog();
                showToast("上传成功");
                requestMarketingToolDetail();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                // Sharing does nothing until the detail is loaded; the title is passed as both the
                // title and the description, along with the detail's jump target and share image.
                if (mMarketingToolDetailBean != null) {
                    ShareUtils.shareMiniProgramToWX(MarketingToolDetailActivity.this,
                            "gh_placeholder",
                            mMarketingToolDetailBean.getJumpTarget(),
                            mMarketingToolDetailBean.getTitle(),
                            mMarketingToolDetailBean.getTitle(),
                            mMarketingToolDetailBean.getShareImage());
                }
                break;
            case R.id.btn_change_share_content:


                // The index only advances when there are at least two words; with one word the
                // modulo would show the same text anyway.
                if (mMarketingToolDetailBean != null && mMarketingToolDetailBean.getShareWordList() != null && mMarketingToolDetailBean.getShareWordList().size() > 1) {
                    mShareContentIndex++;
                    setShareContent();
                }

                break;
            case R.id.btn_copy_share_content:
                // Detail not loaded yet: nothing to copy
                if (mMarketingToolDetailBean == null) {
                    break;
                }
                // The copied text is the same word the display picks with the same modulo, but
                // without the leading full-width space. Without any words nothing is copied and no
                // toast appears.
                String shareContent = "";
                if (mMarketingToolDetailBean.getShareWordList() != null
                        && mMarketingToolDetailBean.getShareWordList().size() > 0) {

                    shareContent = mMarketingToolDetailBean.getShareWordList().get((mShareContentIndex) %
                            (mMarketingToolDetailBean.getShareWordList().size()));

                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is empty; only the plain text matters.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", shareContent));

                    showToast("复制成功，快去分享吧");
                }

                // Tracking runs whenever user info with a phone exists, even if nothing was
                // copied, in which case an empty string is sent as the content.
                if (UserInfoManager.getInstance().getUserInfo() != null
                        && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getPhone())) {
                    LantedorSensorsDataApi.getInstance().trackClickCopyMarketingShareContent(mMarketingToolDetailBean.getTitle(),
                            UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name(),
                            UserInfoManager.getInstance().getUserInfo().getPhone(), shareContent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are dismissed and the reference is dropped when the activity is destroyed.
        if (mHuaweiPermissionsDialog != null) {
            // The explanation dialog is only hidden, while the chooser is dismissed and its
            // reference cleared.
            mHuaweiPermissionsDialog.hide();
        }
        if (mChoosePhotoDialog != null) {
            mChoosePhotoDialog.dismiss();
            mChoosePhotoDialog = null;
        }
    }
}
