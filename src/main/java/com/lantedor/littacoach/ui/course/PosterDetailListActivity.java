/*
 * Lists the poster templates passed in through the intent and lets the user open one in
 * EditPosterActivity. A plain template opens straight away. A template that needs a picture first
 * goes through a camera or storage permission check and a popup offering camera or album. The
 * image then comes back through onActivityResult and is handed to EditPosterActivity together with
 * the template at selectIndex. selectIndex is set when "use" is tapped and read only when a result
 * returns, so that template stays linked to the image across the external camera or album screen.
 * Templates marked pro are blocked with a purchase dialog unless the cached coach rights allow
 * them.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.AppConfig;
import com.common.business.image.util.BitmapSaver;
import com.common.business.media.MediaHelper;
import com.common.business.permission.PermissionManager;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.PosterTemplateDetailListAdapter;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that pages through the poster template list vertically and starts editing from whichever
 * template's use button is tapped.
 */
public class PosterDetailListActivity extends LantedorBaseActivity {

    private PosterTemplateDetailListAdapter posterTemplateDetailListAdapter;
    private PullToRefreshRecyclerView prv_poster;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Template passed in under "PosterTemplateBean"; the shown code only stores it.
     */
    private PosterTemplateRsp.PosterTemplateBean chooseBean;
    /**
     * Adapter position to scroll to on open, from the "mIndex" extra, defaulting to 0.
     */
    private int index;
    /**
     * Backing list for both the adapter and gotoEditPosterActivity, which indexes it with
     * selectIndex. It is replaced by the intent's list, which may be null.
     */
    private List<PosterTemplateRsp.PosterTemplateBean> posterTemplateBeanList = new ArrayList<>();
    private PhotoPopupWindow mPhotoPopup;
    private LinearLayout ll_container;
    /**
     * Camera output file, created in onClick just before the camera launches and read back in
     * onActivityResult when TAKE_PHOTO returns.
     */
    private File tempFile;
    /**
     * Position of the image template awaiting a picture; -1 means none, and gotoEditPosterActivity
     * ignores every returned image until a use click sets it.
     */
    private int selectIndex = -1;
    private Uri mPhotoUri;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_detail_list);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Extras are read before initView and initData, because initData feeds
            // posterTemplateBeanList and index into the adapter and layout manager.
            chooseBean = (PosterTemplateRsp.PosterTemplateBean) intent.getSerializableExtra("PosterTemplateBean");
            index = intent.getIntExtra("mIndex", 0);
            posterTemplateBeanList = (List<PosterTemplateRsp.PosterTemplateBean>) intent.getSerializableExtra("PosterTemplateBeanList");
        }
        // initView must run first: it creates the adapter, layout manager and popup that
        // initListener, initData and onClick use.
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setStatusBarHeight();
        ll_container = findViewById(R.id.ll_container);
        prv_poster = findViewById(R.id.prv_poster);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        prv_poster.getContentView().setLayoutManager(linearLayoutManager);
        posterTemplateDetailListAdapter = new PosterTemplateDetailListAdapter();
        prv_poster.getContentView().setAdapter(posterTemplateDetailListAdapter);
        // The list comes entirely from the intent, so pull-to-refresh has nothing to reload and is
        // switched off.
        prv_poster.setPullRefreshEnabled(false);
        // Only the second and third popup items are labelled (camera and album); onClick handles
        // their clicks through the ids tv_popup1 and tv_popup2.
        mPhotoPopup = new PhotoPopupWindow(this, this, 3);
        mPhotoPopup.setPopup0Text("");
        mPhotoPopup.setPopup1Text("拍照");
        mPhotoPopup.setPopup2Text("从手机相册选择");

        posterTemplateDetailListAdapter.setOnItemClickListener(new PosterTemplateDetailListAdapter.PosterTemplateDetailClickListener() {
            @Override
            public void onItemClickUse(PosterTemplateRsp.PosterTemplateBean posterTemplateBean, int mIndex) {

                // The analytics event is sent on every use click, including ones that end in the
                // pro dialog.
                LantedorSensorsDataApi.getInstance().trackClickUsedTemlate(AppNavigator.getCacheCoachNickName(), posterTemplateBean.getTemplateTitle());
                // Pro templates need cached coach rights; without them only the purchase dialog
                // appears and nothing is opened.
                if (posterTemplateBean.getIfPro() && !AppNavigator.getCacheCoachRights()) {
                    showProDialog("推广海报制作");
                } else {
                    if (posterTemplateBean.getIfImage()) {
                        // Remember the template before asking for a picture, since the image
                        // arrives later in onActivityResult with no template attached.
                        selectIndex = mIndex;
                        checkPermissionsAndJump();
                    } else {
                        // Templates that need no image go straight to the editor with just the
                        // template.
                        Intent intent = new Intent(PosterDetailListActivity.this, EditPosterActivity.class);
                        intent.putExtra("PosterTemplateBean", posterTemplateBean);
                        PosterDetailListActivity.this.startActivity(intent);
                    }
                }
            }
        });

        // The explanation dialog is built once here and reused by each permission request in
        // checkPermissionsAndJump.
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc));
    }


    /**
     * 拍照相册权限申请
     */
    private void checkPermissionsAndJump() {
        // With CAMERA_PHOTO_PERMISSIONS already held, the popup opens directly; otherwise the
        // explanation dialog stays on screen while the system request runs.
        if (PermissionManager.checkHasPermission(this, PromotionConstants.CAMERA_PHOTO_PERMISSIONS)) {
            //已授权
            showPhotoPopup();
        } else {
            //未授权
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this,
                    new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            mHuaweiPermissionsDialog.hide();
                            showPhotoPopup();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // On Android 11 and later the permissions are checked again after a
                            // denial callback; if they are now held, the flow continues as if
                            // granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                                    PermissionManager.checkHasPermission(PosterDetailListActivity.this, PromotionConstants.CAMERA_PHOTO_PERMISSIONS)) {
                                mHuaweiPermissionsDialog.hide();
                                showPhotoPopup();
                            } else {
                                // For a real denial, the dialog offers to open the app's system
                                // settings page; both choices close the explanation dialog.
                                showDialog(getString(R.string.permission_storage_dialog_desc), "", "去开启", "取消", false, new ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        mHuaweiPermissionsDialog.hide();
                                        DeviceUtils.jumpToAppDetail(PosterDetailListActivity.this);
                                    }

                                    @Override
                                    public void onCancel() {
                                        mHuaweiPermissionsDialog.hide();
                                    }
                                });
                            }
                        }
                    },
                    PromotionConstants.CAMERA_PHOTO_PERMISSIONS);
        }
    }

    /**
     * 显示购买pro会员弹窗
     */
    private void showProDialog(String dialogPosition) {
        // The dialogPosition text is used both as the analytics label and as the dialog title; a
        // tap on the dialog records a click and opens the order page.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), dialogPosition);
        CommonProDialog proDialog = new CommonProDialog(this);
        proDialog.setCancelable(true);
        proDialog.setTitle(dialogPosition);
        proDialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), dialogPosition);
            AppNavigator.toDMOrder(PosterDetailListActivity.this);
        });
        proDialog.showSuspend();
    }


    /**
     * 获取数据
     */
    private void initData() {
        // The adapter only receives data when the list is non-null and non-empty; otherwise it
        // keeps its initial state.
        if (StringUtils.isNotNullOrZeroSize(posterTemplateBeanList)) {
            posterTemplateDetailListAdapter.setNewData(posterTemplateBeanList);
        }
        // Jump to the template the caller passed in; with the default index 0 the list stays at
        // the top.
        linearLayoutManager.scrollToPosition(index);

    }


    private void initListener() {
        // The close button's id comes from another module's R class, and onClick matches that same
        // id.
        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // One handler serves the close button and both photo popup items, so each case first hides
        // the popup before leaving the screen.
        switch (v.getId()) {
            case com.renmera.log.R.id.iv_close:
                finish();
                break;
            case R.id.tv_popup1: //拍照
                hidePhotoPopup();
                // A new file name is generated per shot and kept in tempFile so the TAKE_PHOTO
                // result can find the picture.
                tempFile = AppNavigator.getCacheFile(BitmapSaver.getPhotoFileName());
                MediaHelper.goToCamera(this, tempFile, AppConfig.TAKE_PHOTO);
                break;
            case R.id.tv_popup2: //相册
                hidePhotoPopup();
                // The album picker reports back through REQUEST_SELECT_PHOTO, with the choice left
                // in AlbumMediaAdapter.mSelectedImage.
                AppNavigator.toRenmeraSelectSinglePhoto(this);
                break;
            default:
                break;
        }
        // Reports the click to analytics after handling, for every id, including ones that fall to
        // default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 显示选择组件
     */
    private void showPhotoPopup() {
        // Hide first so a second call never stacks the popup; it is then anchored to ll_container.
        hidePhotoPopup();
        mPhotoPopup.showPopupWindow(ll_container);
    }


    /**
     * 隐藏选择组件
     */
    private void hidePhotoPopup() {
        // Null check covers calls made before initView has built the popup, as well as a popup
        // that is already closed.
        if (mPhotoPopup != null && mPhotoPopup.isShowing()) {
            mPhotoPopup.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) { //相册选中
                // The picker shares its selection through a static list; only its first entry is
                // used.
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    String mImage = AlbumMediaAdapter.mSelectedImage.get(0);
                    Uri uri = Uri.fromFile(new File(mImage));
                    gotoEditPosterActivity(uri);
                }
            } else if (requestCode == AppConfig.TAKE_PHOTO) { //拍照
                // tempFile is null if the camera was never started from this screen, and the
                // result is then dropped.
                if (tempFile != null) {
                    Uri uri = Uri.fromFile(new File(tempFile.getPath()));
                    gotoEditPosterActivity(uri);
                }
            } else if (requestCode == 110) {//裁剪
                AppNavigator.toCropPhotoCache(PosterDetailListActivity.this, mPhotoUri, 9.0f, 12.0f);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop stores the cropped image's Uri in the result intent; a null Uri is
                // filtered out in gotoEditPosterActivity.
                Uri uri = UCrop.getOutput(data);
                gotoEditPosterActivity(uri);
            }
        }
    }

    private void gotoEditPosterActivity(Uri uri) {
        // Both a Uri and a chosen template are required, so a result arriving with selectIndex
        // still -1 opens nothing.
        if (uri != null && selectIndex > -1) {
            String mImage
                    = FilePathUtils.getPath(PosterDetailListActivity.this, uri);
            Intent intent = new Intent(PosterDetailListActivity.this, EditPosterActivity.class);
            intent.putExtra("PosterTemplateBean", posterTemplateBeanList.get(selectIndex));
            intent.putExtra("selectUrl", mImage);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismiss the popup before the window goes away so it is not left attached to a destroyed
        // activity.
        hidePhotoPopup();
        super.onDestroy();
    }
}
