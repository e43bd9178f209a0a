/*
 * Lists the coach's honor certificates and lets the user add, edit, delete and reorder them. On
 * creation the list is fetched from PromotionApi. A non-empty result fills the adapter; an empty
 * one shows the empty text and, on the first load only, a guide image. Adding or editing opens an
 * upload dialog whose photo button runs the permission check and photo picker; the picked file
 * comes back through onActivityResult, is uploaded by MediaUploader, and its URL is written into
 * the current dialog. Saving posts the model and reloads the list, while long-press dragging swaps
 * rows and sends the new order after each swap.
 */
package com.lantedor.littacoach.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.ApiCallback;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.ui.promotion.adapter.HonorCertificateListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.CoachCertificateRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.HonorCertificateUploadDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;
import com.lantedor.live.task.ViewUtils;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import okhttp3.Request;

/**
 * Registered under this router path so it can be opened by path; the layout must provide every
 * view id looked up in initView and initListener.
 */
@Route(path = "/promotion/honorCertificate")
public class HonorCertificateListActivity extends LantedorBaseActivity {
    /**
     * Key passed to AppNavigator.getContentBean in initData to find the content configured for
     * this page among the saved list content.
     */
    public final String ROUTER_PATH_CERTIFICATE = "1006";

    private RecyclerView rv_certificate_list;
    private View layout_honor_guide;
    private ImageView iv_honor_guide;
    private TextView tv_empty;
    private TextView btn_guide_next;
    private HonorCertificateListAdapter mAdapter;
    private HonorCertificateUploadDialog mDialog;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    /**
     * Content found under ROUTER_PATH_CERTIFICATE; when it is null, initData shows no window.
     */
    private ListContentResponse.ListContentDTO pageRouteBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_certificate_list);
        // initView must run before initListener, because it builds mAdapter through
        // initRecyclerView and initListener dereferences mAdapter; initData(true) marks this as
        // the first load, the only one allowed to show the guide.
        initView();
        initData(true);
        initListener();
    }

    private void initView() {
        setTitleBar("我的荣誉与证书", false);
        tv_empty = findViewById(R.id.tv_empty);
        rv_certificate_list = findViewById(R.id.rv_certificate_list);
        layout_honor_guide = findViewById(R.id.layout_honor_guide);
        btn_guide_next = findViewById(R.id.btn_guide_next);
        iv_honor_guide = findViewById(R.id.iv_honor_guide);
        // The guide button shares onClick with the upload button, which branches on the view id.
        btn_guide_next.setOnClickListener(this);
        //初始化RecyclerView
        initRecyclerView();

        // Explanation dialog for the storage permission, created once here and shown or hidden by
        // checkPermissionsAndJump around the system request.
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc));
    }

    /**
     * Reloads the certificate list and re-checks this page's configured window. isFirst is true
     * only from onCreate; the save path passes false, so a reload after saving never brings the
     * guide back.
     */
    private void initData(boolean isFirst) {

        //获取所有荣誉证书信息
        requestHonorCertificateList(isFirst);
        //获取本页面配置的弹窗内容，有则展示
        pageRouteBean = AppNavigator.getContentBean(ROUTER_PATH_CERTIFICATE, AppNavigator.getSaveListContent());
        if (StringUtils.isNotNull(pageRouteBean)) {
            showCurrentWindow(pageRouteBean, this);
        }
    }


    private void initListener() {
        findViewById(R.id.btn_upload).setOnClickListener(this);
        // Adapter callbacks pass a row position; each handler reads the model from the adapter
        // again and does nothing when getItem returns null.
        mAdapter.setOnItemClickListener(new HonorCertificateListAdapter.OnCertificateClickListener() {
            @Override
            public void onDeleteClicked(int position) {
                showDialog("确认要删除此证书吗？", "", "确认删除", "取消",
                        false, true, new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The position captured at click time is read again after
                                // confirmation and also handed to requestDeleteCertificate, which
                                // removes that row once the server confirms.
                                if (mAdapter.getItem(position) != null) {
                                    requestDeleteCertificate(mAdapter.getItem(position).getId(), position);
                                }
                            }
                        });
            }

            @Override
            public void onEditClicked(int position) {
                CoachCertificateRsp.CoachCertificateModel model = mAdapter.getItem(position);
                if (model != null) {
                    showUploadDialog(model);
                }
            }
        });

        // Rows can be dragged up or down after a long press; the swipe flags are zero, so swiping
        // is disabled and onSwiped has nothing to do.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder source,
                                  @NonNull RecyclerView.ViewHolder target) {
                // ItemTouchHelper calls onMove each time the dragged row crosses a neighbour, so
                // one drag across several rows swaps step by step and sends several sort requests,
                // each carrying the whole list order at that moment.
                int f = source.getAdapterPosition();
                int t = target.getAdapterPosition();

                mAdapter.swapItem(f, t);
                requestSortCertificateList();
                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the row at its new position.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

        });
        itemTouchHelper.attachToRecyclerView(rv_certificate_list);
    }

    private void initRecyclerView() {
        mAdapter = new HonorCertificateListAdapter(this);
        rv_certificate_list.setAdapter(mAdapter);
        rv_certificate_list.setHasFixedSize(true);
        rv_certificate_list.setItemAnimator(new DefaultItemAnimator());
        rv_certificate_list.setNestedScrollingEnabled(false);
        rv_certificate_list.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Opens the single-photo picker directly when PHOTO_PERMISSIONS are already granted; otherwise
     * it shows the explanation dialog while the system request runs and hides it once the user has
     * answered.
     */
    private void checkPermissionsAndJump() {
        //判断是否有使用sd卡的权限，若没有，则申请
        if (PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS)) {
            AppNavigator.toRenmeraSelectSinglePhoto(HonorCertificateListActivity.this);
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager
                    .requestPermission(HonorCertificateListActivity.this, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            mHuaweiPermissionsDialog.hide();
                            AppNavigator.toRenmeraSelectSinglePhoto(HonorCertificateListActivity.this);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // On Android 11 and later the callback can report a denial while the
                            // permission check still passes. In that case the explanation
                            // dialog is hidden and the picker is opened.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (PermissionManager.checkHasPermission(HonorCertificateListActivity.this, PromotionConstants.PHOTO_PERMISSIONS)) {
                                    mHuaweiPermissionsDialog.hide();
                                    AppNavigator.toRenmeraSelectSinglePhoto(HonorCertificateListActivity.this);
                                    return;
                                }
                            }

                            // When the permission is still denied, the user is offered the app's
                            // system detail page; both buttons hide the explanation dialog, and
                            // only confirm leaves for settings.
                            showDialog(getString(R.string.permission_storage_remind_title), "", "去开启", "取消"
                                    , false, new ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            mHuaweiPermissionsDialog.hide();
                                            DeviceUtils.jumpToAppDetail(HonorCertificateListActivity.this);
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
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The upload button and the guide's next button both start the dialog from a new, empty
        // model, while onEditClicked passes an existing list item.
        if (id == R.id.btn_upload) {
            showUploadDialog(new CoachCertificateRsp.CoachCertificateModel());
        } else if (id == R.id.btn_guide_next) {
            // The guide layout and its button are both hidden before the dialog opens, so this
            // path runs at most once per guide display.
            hideGuide();
            showUploadDialog(new CoachCertificateRsp.CoachCertificateModel());
        }
        // Click tracking runs after the branch for every clicked view, including ids not handled
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hideGuide() {
        layout_honor_guide.setVisibility(View.GONE);
        btn_guide_next.setVisibility(View.GONE);
    }

    /**
     * showLoading is paired with hideLoading in each of onError, onFailure and onSuccess, so the
     * loading indicator is cleared whatever the outcome.
     */
    private void requestHonorCertificateList(boolean isFirst) {
        showLoading(false);
        pend(PromotionApi.getHonorCertificateList(new ApiCallback<CoachCertificateRsp>() {
            @Override
            public void onError(ApiResponse errorInfo) {
                super.onError(errorInfo);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoading();
            }

            @Override
            public void onSuccess(CoachCertificateRsp rsp) {
                hideLoading();
                // A null data object, a null list and an empty list are all treated as empty.
                if (rsp.getData() != null
                        && rsp.getData().getCoachCertificateModelList() != null
                        && rsp.getData().getCoachCertificateModelList().size() > 0) {
                    mAdapter.setList(rsp.getData().getCoachCertificateModelList());
                    rv_certificate_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    rv_certificate_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    // The guide needs the data object because its image URL comes from
                    // getCertificateImageConfig; a null data object shows only the empty text.
                    if (isFirst && rsp.getData() != null) {
                        showGuide(rsp.getData().getCertificateImageConfig());
                    }
                }
            }
        }));
    }

    /**
     * Shows the guide layout at once, loads its image as a bitmap through the application context,
     * then sizes the ImageView to the full screen width while keeping the bitmap's aspect ratio.
     */
    private void showGuide(String url) {

        layout_honor_guide.setVisibility(View.VISIBLE);
        btn_guide_next.setVisibility(View.VISIBLE);

        Glide.with(LantedorApplication.sAppContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int[] screenWidthHeight = ViewUtils.INSTANCE.getScreenWidthHeight();
                int bitmapWidth = bitmap.getWidth(); //图片本身宽度
                int getHeight = bitmap.getHeight();  //图片本身的高度
                int widthCraft = screenWidthHeight[0]; //缩放后的图片宽度
                // Multiplying before dividing keeps integer precision: a 750×1500 bitmap on a
                // 1080-pixel-wide screen gives 1080 × 1500 / 750 = 2160 pixels high.
                int heightCraft = widthCraft * getHeight / bitmapWidth; // 缩放后的图片高度
                ViewGroup.LayoutParams params = iv_honor_guide.getLayoutParams();
                params.width = widthCraft;
                params.height = heightCraft;
                iv_honor_guide.setLayoutParams(params);
                iv_honor_guide.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {

            }
        });
    }

    /**
     * Deletes the certificate by id and, only after success, removes the row at the given
     * position. When that leaves the adapter list null or empty, the empty text replaces the list;
     * the guide is not shown on this path.
     */
    private void requestDeleteCertificate(String id, int position) {
        showLoading(false);
        pend(PromotionApi.deleteHonorCertificate(id, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse errorInfo) {
                super.onError(errorInfo);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoading();
                mAdapter.removeItem(position);
                if (mAdapter.getList() == null || mAdapter.getList().size() == 0) {
                    rv_certificate_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * A dialog that is still showing is dismissed before a new one is built, so mDialog refers to
     * the dialog the user sees; uploadImage writes its upload state and photo URL into that field.
     */
    private void showUploadDialog(CoachCertificateRsp.CoachCertificateModel model) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new HonorCertificateUploadDialog(this, model);
        mDialog.setOnDialogClickListener(new HonorCertificateUploadDialog.OnHonorCertificateActionListener() {
            @Override
            public void onUploadClicked() {
                // Photo selection goes through the permission check, and the chosen image returns
                // through onActivityResult.
                checkPermissionsAndJump();
            }

            @Override
            public void onConfirmListener(CoachCertificateRsp.CoachCertificateModel model) {
                requestSaveUploadCertificate(model);
            }
        });
        mDialog.show();
    }

    /**
     * Marks the current dialog as uploading, then uploads the local file. Both callbacks post to
     * the UI thread through AppExecutors before touching the dialog, since views may only be
     * changed on the main thread. On success the returned URL becomes the dialog's photo; on error
     * a toast is shown and the uploading state is cleared.
     */
    private void uploadImage(String path) {
        mDialog.setIsUploading(true);
        MediaUploader.getInstance().uploadMedia(this, path,
                new MediaUploader.UploadListener() {

                    @Override
                    public void onUploadError(String error) {
                        AppExecutors.getInstance().runOnUiThread(() -> {
                            mDialog.setIsUploading(false);
                            showToast("图片上传失败");
                        });
                    }

                    @Override
                    public void onUploadSuccess(String url) {
                        AppExecutors.getInstance().runOnUiThread(() -> {
                            mDialog.setIsUploading(false);
                            mDialog.setUploadPhotoUrl(url);
                        });
                    }
                });
    }

    /**
     * Sends the model's id, name and picture. On success it shows a toast and calls
     * initData(false), which reloads the list without the guide and shows the page window again if
     * one is configured.
     */
    private void requestSaveUploadCertificate(CoachCertificateRsp.CoachCertificateModel model) {
        showLoading(false);
        pend(PromotionApi.saveHonorCertificate(model.getId(), model.getName(), model.getPicture(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoading();
                showToast("保存成功");
                initData(false);
            }

            @Override
            public void onError(ApiResponse errorInfo) {
                super.onError(errorInfo);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoading();
            }
        }));
    }

    private void requestSortCertificateList() {
        // Sends the adapter's whole current list so the order can be stored. No loading indicator
        // is shown, so dragging is not interrupted, and errors go to ApiCallback's own onError and
        // onFailure, which are not overridden here.
        pend(PromotionApi.sortHonorCertificateList(mAdapter.getList(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for the photo-picker request is handled. The selection is read
        // from the static AlbumMediaAdapter.mSelectedImage list rather than from the intent, and
        // only its first entry is used.
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
            if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                String string = AlbumMediaAdapter.mSelectedImage.get(0);
                // The file path is turned into a file Uri and resolved back to a path by
                // FilePathUtils before upload.
                uploadImage(FilePathUtils.getPath(this, Uri.fromFile(new File(string))));
            }
        }
    }
}
