/*
 * Fragment for the in-class check-in, which collects one completion photo and a grid of sport
 * photos. Tapping the empty completion slot checks camera and storage permissions and then shows a
 * popup offering camera or album. Those picks go through a crop step and are uploaded as the
 * completion photo, while results from the grid's own camera or album are uploaded directly as
 * sport photos. MediaUploader performs the uploads; successful uploads update the views on the UI
 * thread, and camera photos are also downloaded into the device gallery. requestSaveData validates
 * the sport time and the completion photo before posting everything through ClassRoomApi, and
 * getCurrData and setCurrData move the state in and out through DataBean.
 */
package com.lantedor.littacoach.ui.home.guide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.business.constant.PhotoRequestCode;
import com.common.business.dialog.CustomDialog;
import com.common.business.image.util.BitmapSaver;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.api.ClassRoomApi;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.utils.download.ImageDownloadRunnable;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.littacoach.view.MediaItem;
import com.lantedor.live.task.MediaUploader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The popup is built with this fragment as its listener, so its item clicks also arrive in
 * onClick.
 */
public class TakePhotoInClassFragment extends LantedorBaseFragment implements View.OnClickListener {
    public static final String TAG = TakePhotoInClassFragment.class.getSimpleName();

    /**
     * Started through the activity's startActivityForResult, so its result reaches this fragment
     * only if the host activity passes it on.
     */
    private static final int REQUEST_TAKE_PHOTO = 110;
    private static final int REQUEST_SELECT_PHOTO = 111;
    /**
     * Placeholder image for the completion slot when no completion photo is set.
     */
    public static final String COVER_URL = "https://cdn.example/%20app/coach/ic_guide_photo.png";
    /**
     * Both permission paths check and request these three together.
     */
    public static final String[] PHOTO_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Null until initData runs inside onCreateView; setCurrData checks for this.
     */
    private RequestOptions mOptions;

    private LinearLayout ll_container;
    private ImageView iv_complete_photo;
    private ImageView iv_delete_photo;
    private EditPhotoNineGridView gv_sport_photo;

    private PhotoPopupWindow mPhotoPopup;
    /**
     * Set when the camera is launched and read when the camera returns, to feed the crop step.
     */
    private Uri mPhotoUri;
    /**
     * Set for each result before its upload, and read on upload success to decide whether to also
     * save the image to the gallery.
     */
    private boolean mIsTakePhoto;
    /**
     * Both ids stay "0" in this class and are sent as is with the save request.
     */
    private String mSportRecordId = "0";
    private String mClassEventId = "0";
    private String mRoomId;
    private String mUserId;
    /**
     * Empty means no completion photo; the UI, the delete button and save validation all test this
     * with TextUtils.isEmpty.
     */
    private String mCompletePhotoUrl = "";
    /**
     * Appended by sport uploads and by setCurrData, and rebuilt from the grid selection when
     * saving.
     */
    private List<String> mSportPhotoUrlList = new ArrayList<>();

    private TakePhotoCallback mTakePhotoCallback;

    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;

    /**
     * Values go into the arguments Bundle, so onCreate can read them even after the fragment is
     * recreated.
     */
    public static TakePhotoInClassFragment newInstance(String roomId, String userId) {
        TakePhotoInClassFragment fragment = new TakePhotoInClassFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRoomId = getArguments().getString("roomId");
            mUserId = getArguments().getString("userId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView creates the views and dialogs, initListener attaches to those
        // views, and initData builds mOptions before refreshData loads images with it.
        View view = inflater.inflate(R.layout.fragment_take_phono_in_class, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initData() {
        mOptions = new RequestOptions();
        // Caches the transformed result and rounds all corners by 2 dp.
        mOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundCornersTransformation(AppConfig.getApplicationContext(), DisplayUtil.dip2px(2), GlideRoundCornersTransformation.CornerType.ALL));
        refreshData();
    }

    private void initView(View view) {
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        iv_complete_photo = (ImageView) view.findViewById(R.id.iv_complete_photo);
        iv_delete_photo = (ImageView) view.findViewById(R.id.iv_delete_photo);
        gv_sport_photo = (EditPhotoNineGridView) view.findViewById(R.id.gv_sport_photo);

        // Only items 1 and 2 get labels; item 0 is blanked.
        mPhotoPopup = new PhotoPopupWindow(getActivity(), this, 3);
        mPhotoPopup.setPopup0Text("");
        mPhotoPopup.setPopup1Text("拍照");
        mPhotoPopup.setPopup2Text("上传照片");

        // Square side for the completion slot, a third of the screen width after 64 dp; e.g. 1080
        // px wide at density 3 gives (1080 - 192) / 3 = 296 px.
        int spTextSize = (getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(64)) / 3;
        view.findViewById(R.id.rl_complete_photo).setLayoutParams(new LinearLayout.LayoutParams(spTextSize, spTextSize));

        // Shown while the save request runs; non-cancelable, so only a request callback dismisses
        // it.
        customDialog = new CustomDialog(getActivity(), 7);
        customDialog.setCancelable(false);

        // Explanation dialog shown while a permission request is pending.
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(getActivity());
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_camera_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_camera_storage_dialog_desc));
    }

    private void initListener() {
        iv_complete_photo.setOnClickListener(this);
        iv_delete_photo.setOnClickListener(this);

        // The grid asks this fragment for permission before it picks photos itself.
        gv_sport_photo.setCallBack(checkPermissionCallback);
    }

    public void setTakePhotoCallback(TakePhotoCallback takePhotoCallback) {
        this.mTakePhotoCallback = takePhotoCallback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_complete_photo:
                // An empty slot starts the permission-and-pick flow; a filled slot opens a preview
                // of that single image at index 0.
                if (TextUtils.isEmpty(mCompletePhotoUrl)) {
                    checkPermissions();
                } else {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(mCompletePhotoUrl);//图片连接地址
                    AppNavigator.toPicPreviewActivity(getActivity(), imageList, 0, false, null);
                }


                break;

            case R.id.iv_delete_photo:
                // Clearing resets the slot to the placeholder and tells the host the photo is now
                // "".
                mCompletePhotoUrl = "";
                iv_delete_photo.setVisibility(View.GONE);
                Glide.with(AppConfig.getApplicationContext()).load(COVER_URL).apply(mOptions).into(iv_complete_photo);
                if (mTakePhotoCallback != null) {
                    mTakePhotoCallback.onCompletePhotoChange(mCompletePhotoUrl);
                }
                break;

            case R.id.tv_popup1:  // 拍照
                hidePhotoPopup();
                // The camera app writes to this cache file; the authority is the package name plus
                // ".FileProvider".
                File path = AppNavigator.getCacheFile(BitmapSaver.getPhotoFileName());
                mPhotoUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                getActivity().startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                break;
            case R.id.tv_popup2:
                hidePhotoPopup();
                AppNavigator.toRenmeraSelectSinglePhoto(getActivity());

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Empty and not called here.
     */
    private void onCamareResult() {
    }

    private void checkPermissions() {
        // Already granted: show the popup directly; otherwise explain, request, and show the popup
        // once granted.
        if (PermissionManager.checkHasPermission(getActivity(), PHOTO_PERMISSIONS)) {
            showPhotoPopup();
        } else {
            // 展示提示弹窗
            mHuaweiPermissionsDialog.show();
            // 请求权限
            PermissionManager.requestPermission(getActivity(), new PermissionManager.PermissionResultCallback() {
                @SuppressLint("MissingPermission")
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    mHuaweiPermissionsDialog.hide();
                    showPhotoPopup();
                }

                @Override
                public void onDenied(List<String> permissionDenied) {
                    // On Android 11 and later a denial is rechecked: if all three permissions are
                    // held anyway, it continues as if granted; otherwise it offers the settings
                    // prompt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            && PermissionManager.checkHasPermission(getContext(), PHOTO_PERMISSIONS)) {
                        mHuaweiPermissionsDialog.hide();
                        showPhotoPopup();
                    } else {
                        showPermissionDialog();
                    }
                }
            }, PHOTO_PERMISSIONS);
        }

    }

    private void showPhotoPopup() {
        // Dismissing first keeps a second call from stacking popups.
        hidePhotoPopup();
        mPhotoPopup.showPopupWindow(ll_container);
    }

    private void hidePhotoPopup() {
        if (mPhotoPopup != null && mPhotoPopup.isShowing()) {
            mPhotoPopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the popup window does not outlive the fragment.
        hidePhotoPopup();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored in every branch.
        if (resultCode == Activity.RESULT_OK) {
            // The grid's camera shot is uploaded straight away as a sport photo without cropping;
            // a null camera file does nothing.
            if (requestCode == PhotoRequestCode.TAKE_PHOTO) {
                if (EditPhotoNineGridView.Companion.getCameraFile() != null) {
                    List<String> filePathList = new ArrayList<>();
                    filePathList.add(EditPhotoNineGridView.Companion.getCameraFile().getPath());
                    mIsTakePhoto = true;
                    uploadImage(filePathList, true);
                }
            } else if (requestCode == PhotoRequestCode.PICK_PHOTO) {
                // Every image in the shared album selection is uploaded as a sport photo.
                mIsTakePhoto = false;
                uploadImage(AlbumMediaAdapter.mSelectedImage, true);
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                mIsTakePhoto = true;
                AppNavigator.toCropPhotoCache(getActivity(), mPhotoUri, 2, 3);
            } else if (requestCode == REQUEST_SELECT_PHOTO) {
                mIsTakePhoto = false;
                // Only the first selected image is cropped; an empty selection does nothing.
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    String uri = AlbumMediaAdapter.mSelectedImage.get(0);
                    AppNavigator.toCropPhotoCache(getActivity(), Uri.fromFile(new File(uri)), 2, 3);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Cropped output becomes the completion photo; mIsTakePhoto keeps the value from
                // the step before the crop, so a cropped camera shot is still saved to the
                // gallery.
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    List<String> filePathList = new ArrayList<>();
                    filePathList.add(FilePathUtils.getPath(getActivity(), resultUri));
                    uploadImage(filePathList, false);
                }
            }
        }
    }

    /**
     * Returns true only if the permissions are already held; otherwise it starts a request and
     * returns false, so after granting the user must tap the grid again.
     */
    private EditPhotoNineGridView.CheckPermissionCallback checkPermissionCallback = new EditPhotoNineGridView.CheckPermissionCallback() {
        @Override
        public boolean onCheckSuccess() {
            if (PermissionManager.checkHasPermission(getActivity(), PHOTO_PERMISSIONS)) {
                return true;
            } else {
                mHuaweiPermissionsDialog.show();
                PermissionManager.requestPermission(getActivity(), new PermissionManager.PermissionResultCallback() {
                    @Override
                    public void onDenied(List<String> permissionDenied) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                && PermissionManager.checkHasPermission(getContext(), PHOTO_PERMISSIONS)) {
                            mHuaweiPermissionsDialog.hide();
                        } else {
                            showPermissionDialog();
                        }
                    }

                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        mHuaweiPermissionsDialog.hide();
                    }
                }, PHOTO_PERMISSIONS);
            }
            return false;
        }
    };

    /**
     * isSportPhoto picks the target, grid or completion slot; view updates are posted to the UI
     * thread because the listener can be called from elsewhere.
     */
    private void uploadImage(final List<String> data, final boolean isSportPhoto) {
        MediaUploader.getInstance().uploadMedia(getActivity(), data, new MediaUploader.UploadListener() {
            @Override
            public void onUploadError(String error) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    ToastUtils.showMessage("图片上传失败");
                });
            }

            @Override
            public void onUploadSuccess(final String url) {
                // Only camera photos are copied into the gallery; album picks already exist on the
                // device.
                if (mIsTakePhoto) {
                    savePic(url);
                }
                AppExecutors.getInstance().runOnUiThread(() -> {
                    if (isSportPhoto) {
                        // Sport photos are appended to both the list and the grid.
                        mSportPhotoUrlList.add(url);
                        gv_sport_photo.add(new MediaItem(2, url, "", ""));
                    } else {
                        // A completion photo replaces the previous one, shows the delete button
                        // and notifies the host.
                        mCompletePhotoUrl = url;
                        Glide.with(AppConfig.getApplicationContext()).load(mCompletePhotoUrl).apply(mOptions).into(iv_complete_photo);
                        iv_delete_photo.setVisibility(View.VISIBLE);
                        if (mTakePhotoCallback != null) {
                            mTakePhotoCallback.onCompletePhotoChange(mCompletePhotoUrl);
                        }
                    }

                });
            }
        });
    }

    /**
     * Downloads the uploaded image on a new thread under a name built from the current time in
     * milliseconds, then scans the file on the UI thread.
     */
    private void savePic(String url) {
        new Thread(new ImageDownloadRunnable("打卡照片-" + System.currentTimeMillis() + ".png",
                url,
                false, filePath -> {
            AppExecutors.getInstance().runOnUiThread(() -> refreshSDcard(filePath));
        })).start();
    }

    private void refreshSDcard(String filePath) {
        // 更新图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast lets the gallery list the new file; it is skipped if the fragment is
        // detached.
        intent.setData(Uri.fromFile(new File(filePath)));
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    private void showCompletePhotoData() {
        // With a photo, show it with the delete button; without one, show the placeholder and hide
        // the button.
        if (!TextUtils.isEmpty(mCompletePhotoUrl)) {
            iv_delete_photo.setVisibility(View.VISIBLE);
            Glide.with(AppConfig.getApplicationContext()).load(mCompletePhotoUrl).apply(mOptions).into(iv_complete_photo);
        } else {
            iv_delete_photo.setVisibility(View.GONE);
            Glide.with(AppConfig.getApplicationContext()).load(COVER_URL).into(iv_complete_photo);
        }
    }

    private void showSportPhotoData() {
        // An empty list leaves the grid as it is instead of clearing it.
        if (mSportPhotoUrlList == null || mSportPhotoUrlList.isEmpty()) {
            return;
        }
        gv_sport_photo.removeAll();
        for (String sportPhoto : mSportPhotoUrlList) {
            gv_sport_photo.add(new MediaItem(2, sportPhoto, "", ""));
        }
    }

    /**
     * 上传打卡照片
     */
    public void requestSaveData() {
        //判断时长
        if (mTakePhotoCallback.getSportTime() < 300) {
            // Saving is refused while the host reports a sport time below 300, in the host's own
            // unit.
            ToastUtils.showMessage("运动时长不足，请手动调整时长");
            return;
        }
        //判断完课照是否有
        if (TextUtils.isEmpty(mCompletePhotoUrl)) {
            ToastUtils.showMessage("完课打卡要上传一张照片");
            return;
        }

        // The grid's current selection, not earlier uploads, decides which sport photos are sent,
        // so photos removed in the grid are dropped.
        List<MediaItem> mediaItems = gv_sport_photo.getSelectedData();
        mSportPhotoUrlList = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            mSportPhotoUrlList.add(mediaItem.cover);
        }

        // Hidden again in each of the three request callbacks.
        customDialog.show();
        ClassRoomApi.uploadClassPhoto(mRoomId, mUserId, mTakePhotoCallback.getSportTime(), mSportRecordId, mClassEventId, mCompletePhotoUrl, mSportPhotoUrlList, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                customDialog.hide();
                ToastUtils.showMessage("打卡成功");
                // The host is told only on success; error and failure just close the dialog.
                mTakePhotoCallback.onSavaSuccess();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                customDialog.hide();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                customDialog.hide();
            }
        });
    }

    /**
     * 刷新
     */
    public void refreshData() {
        Log.i("dev=====:", "refreshData: ");
        // Redraws both areas from the fields; initData calls it once the view exists.
        showCompletePhotoData();
        showSportPhotoData();
    }


    private void showPermissionDialog() {
        // Confirming opens the app's system settings page; both buttons close the explanation
        // dialog.
        showDialog(getString(R.string.permission_camera_storage_remind_title), getString(R.string.permission_camera_storage_remind_desc1), "去开启", "取消", false, new ConfirmListener() {
            @Override
            public void onConfirm() {
                mHuaweiPermissionsDialog.hide();
                DeviceUtils.jumpToAppDetail(getActivity());
            }

            @Override
            public void onCancel() {
                mHuaweiPermissionsDialog.hide();
            }
        });
    }


    public DataBean getCurrData() {
        // Snapshot of the current state; sport photos come from the grid selection, not from
        // mSportPhotoUrlList.
        DataBean dataBean = new DataBean();
        dataBean.classPhoto = mCompletePhotoUrl;
        List<MediaItem> listMedia = gv_sport_photo.getSelectedData();

        for (MediaItem pic : listMedia) {
            dataBean.listImages.add(pic.cover);
        }

        return dataBean;
    }

    public void setCurrData(DataBean dataBean) {
        Log.i("dev=====:", "setCurrData: " + dataBean);
        // Appends rather than replaces, so repeated calls add up. Before the view exists only the
        // list is filled, and onCreateView's refreshData draws it later.
        for (String pic : dataBean.listImages) {
            mSportPhotoUrlList.add(pic);
            if (gv_sport_photo != null) {
                gv_sport_photo.add(new MediaItem(2, pic, "", ""));
            }

        }
        mCompletePhotoUrl = dataBean.classPhoto;
        // The host is notified even when the restored completion photo is empty.
        if (mTakePhotoCallback != null) {
            mTakePhotoCallback.onCompletePhotoChange(mCompletePhotoUrl);
        }


        if (!TextUtils.isEmpty(mCompletePhotoUrl) && iv_complete_photo != null) {
            // A null mOptions means initData has not run yet, and its refreshData will draw the
            // photo.
            if (mOptions != null) {
                Glide.with(AppConfig.getApplicationContext()).load(mCompletePhotoUrl).apply(mOptions).into(iv_complete_photo);
                iv_delete_photo.setVisibility(View.VISIBLE);
            }
        } else if (iv_complete_photo != null) {
            showCompletePhotoData();
        }
    }


    /**
     * Serializable snapshot passed through getCurrData and setCurrData; listImages is
     * package-private, so it can only be used from this package.
     */
    public static class DataBean implements Serializable {
        public String classPhoto = "";
        List<String> listImages = new ArrayList<>();

        @Override
        public String toString() {

            return "DataBean{" + "classPhoto='" + classPhoto + '\'' + ", listImages=" + listImages + '}';
        }
    }
}
