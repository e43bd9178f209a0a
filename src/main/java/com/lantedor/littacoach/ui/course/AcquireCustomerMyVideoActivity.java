/*
 * Shows one customer-acquisition video passed in through the intent extra "videoBean", plays it,
 * and lets the user delete it on the server or share it to WeChat, Douyin or Xiaohongshu. A share
 * choice in the dialog records the target in shareType and sets mIsClickShare. If a local copy
 * already exists in mVideoSDPath, the share starts at once. Otherwise the flow checks storage
 * permission, downloads the file, has the media scanner index it, and then dispatches on
 * shareType. loadDetail runs alongside and only fills in douYinCarLink on the same bean that the
 * Douyin path later hands to TiktokNotesActivity.
 */
package com.lantedor.littacoach.ui.course;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.common.business.permission.PermissionManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoDetailRsp;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoRsp;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.promotion.bean.PromotionBannerBean;
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.utils.download.VideoDownloadRunnable;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.player.EasyStopPlayerView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 获客-视频详情
 */
public class AcquireCustomerMyVideoActivity extends LantedorBaseActivity {

    /**
     * Read from the launching intent in initData and may be null; most methods below dereference
     * it without a check, so they rely on the screen having been opened with a bean.
     */
    private AcquireCustomerVideoRsp.AcquireCustomerVideoBean mAcquireCustomerVideoBean;
    private LinearLayout ll_post_video;
    private EasyStopPlayerView pv_template_video;
    private GoodsShareDialog mGoodsShareDialog;
    /**
     * Stays null until a download succeeds; once set, every later share click skips the download
     * and reuses this file.
     */
    private String mVideoSDPath;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    /**
     * Each shown share path sets this to true before it calls requestWritePermission, so the
     * download that permission triggers always continues into sharing.
     */
    private boolean mIsClickShare;
    /**
     * This value is read only when the download finishes, so it must be assigned before
     * requestWritePermission starts the download.
     */
    private int shareType;//0:微信 1:抖音 2:小红书

    /**
     * 下载视频
     */
    private void downloadVideo(boolean isNeedShare) {
        // With an empty URL nothing starts and no message is shown, so the permission and share
        // flow simply ends there.
        if (!TextUtils.isEmpty(mAcquireCustomerVideoBean.videoUrl)) {
            // The current time in milliseconds goes into the file name, so each download writes a
            // new file instead of overwriting an earlier one.
            Thread downloadThread = new Thread(new VideoDownloadRunnable("AcquireCustomerVideo-" + System.currentTimeMillis() + ".mp4", mAcquireCustomerVideoBean.videoUrl, false, new VideoDownloadRunnable.DownloadListener() {
                @Override
                public void onDownloadFailed() {
                    ToastUtils.showMessage("保存视频失败");
                }

                @Override
                public void onDownloadSuccess(String path) {
                    // Caching the path here is what lets later clicks in gotoShare take the direct
                    // branch.
                    mVideoSDPath = path;
                    // Asks the media scanner to index the new file so it shows up in the gallery
                    // before another app is asked to pick it up.
                    refreshSDcard(path);
                    if (isNeedShare) {
                        // shareType holds whichever share option was chosen last before this
                        // download finished, so that option decides which app receives the video.
                        switch (shareType) {
                            case 0:
                                ShareUtils.openWechat(AcquireCustomerMyVideoActivity.this);
                                break;
                            case 1:
                                gotoTiktokNotes();
                                break;
                            case 2:
                                shareXhs(AcquireCustomerMyVideoActivity.this);
                                break;
                        }
                    }
                    // This confirmation toast appears whether or not a share was launched.
                    ToastUtils.showMessage("已保存到手机相册");
                }
            }));
            downloadThread.start();
        }
    }

    /**
     * Joins each tag with a "# " prefix and no separator, so ["run", "gym"] gives "# run# gym"; an
     * empty list gives an empty string.
     */
    public static String getXhsTags(List<String> tags) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String tag : tags) {
            stringBuilder.append("# " + tag);
        }

        return stringBuilder.toString();

    }

    /**
     * 分享
     */
    private void gotoShare() {
        // The order of these entries must match the case numbers in onItemClick below: position 0
        // is WeChat, 1 is Douyin and 2 is Xiaohongshu.
        List<PromotionBannerBean> mBannerList = new ArrayList<>();
        mBannerList.add(new PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""));
        mBannerList.add(new PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""));
        mBannerList.add(new PromotionBannerBean(R.mipmap.ic_share_xhs, "小红书分享", ""));
        // The dialog and its listener are built only once; on later calls the existing dialog is
        // shown again and the freshly built list is not used.
        if (mGoodsShareDialog == null) {
            mGoodsShareDialog = new GoodsShareDialog(this);
            mGoodsShareDialog.setData(mBannerList);
            mGoodsShareDialog.setDialogClickListener(new GoodsShareDialog.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            mIsClickShare = true;
                            shareType = 0;
                            if (!TextUtils.isEmpty(mVideoSDPath)) {
                                ShareUtils.openWechat(AcquireCustomerMyVideoActivity.this);
                            } else {
                                requestWritePermission();
                            }
                            if (mAcquireCustomerVideoBean != null) {
                                LantedorSensorsDataApi.getInstance().trackAcquireCustomerVideoSaveClick(AppNavigator.getCacheCoachNickName(), mAcquireCustomerVideoBean.title, StringUtils.parseIntByString(mAcquireCustomerVideoBean.templateId), "发布微信");
                            }
                            break;
                        case 1:
                            // The Douyin installation check runs before any state changes, so a
                            // missing app leaves shareType untouched and records no tracking
                            // event.
                            if (!DouYinOpenApiFactory.create(AcquireCustomerMyVideoActivity.this).isAppInstalled()) {
                                ToastUtils.showMessage("请先安装抖音APP");
                                return;
                            }
                            mIsClickShare = true;
                            shareType = 1;
                            if (!TextUtils.isEmpty(mVideoSDPath)) {
                                gotoTiktokNotes();
                            } else {
                                requestWritePermission();
                            }
                            // The tracking event is sent when the share starts, not when it
                            // completes, and it is skipped when no bean was passed in.
                            if (mAcquireCustomerVideoBean != null) {
                                LantedorSensorsDataApi.getInstance().trackAcquireCustomerVideoSaveClick(AppNavigator.getCacheCoachNickName(), mAcquireCustomerVideoBean.title, StringUtils.parseIntByString(mAcquireCustomerVideoBean.templateId), "发布抖音");
                            }
                            break;
                        case 2:
                            mIsClickShare = true;
                            shareType = 2;
                            // The Xiaohongshu installation check happens later, inside shareXhs,
                            // so on this path the video is still downloaded and saved even if that
                            // app is missing.
                            if (!TextUtils.isEmpty(mVideoSDPath)) {
                                shareXhs(AcquireCustomerMyVideoActivity.this);
                            } else {
                                requestWritePermission();
                            }
                            if (mAcquireCustomerVideoBean != null) {
                                LantedorSensorsDataApi.getInstance().trackAcquireCustomerVideoSaveClick(AppNavigator.getCacheCoachNickName(), mAcquireCustomerVideoBean.title, StringUtils.parseIntByString(mAcquireCustomerVideoBean.templateId), "发布小红书");
                            }
                            break;
                    }
                }
            });
            mGoodsShareDialog.show();
        } else {
            mGoodsShareDialog.show();
        }
    }

    /**
     * The Douyin share goes through TiktokNotesActivity, which receives both the bean, including
     * any douYinCarLink that loadDetail has filled in, and the local file path.
     */
    private void gotoTiktokNotes() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoBean", mAcquireCustomerVideoBean);
        bundle.putString("videoPath", mVideoSDPath);
        Intent intent = new Intent(this, TiktokNotesActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initData() {
        // loadDetail runs whenever an intent exists and does its own null check on the bean, so a
        // missing extra makes it do nothing.
        if (getIntent() != null) {
            mAcquireCustomerVideoBean = (AcquireCustomerVideoRsp.AcquireCustomerVideoBean) getIntent().getSerializableExtra("videoBean");
            loadDetail();
        }
        // Playback starts only when the bean carries a non-empty video URL; otherwise the player
        // is left idle.
        if (mAcquireCustomerVideoBean != null && StringUtils.isNotNullOrZeroLenght(mAcquireCustomerVideoBean.videoUrl)) {
            showVideo(mAcquireCustomerVideoBean.videoUrl);
        }
    }

    private void initListener() {
        // This id comes from com.renmera.log.R and must stay the same one the switch in onClick
        // matches.
        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_download).setOnClickListener(this);
        ll_post_video.setOnClickListener(this);
    }

    /**
     * This must run before initListener, because initListener attaches a listener to
     * ll_post_video, which is assigned here, and requestWritePermission uses the permission dialog
     * prepared here.
     */
    private void initView() {
        setStatusBarHeight();
        ll_post_video = findViewById(R.id.ll_post_video);
        pv_template_video = findViewById(R.id.pv_template_video);
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc4));
    }

    /**
     * 获取视频详情
     **/
    private void loadDetail() {
        // No request is sent without a bean id, and the response only ever adds a non-empty
        // douYinCarLink. Errors and failures are passed to the base callback, and nothing in this
        // screen reacts to them.
        if (mAcquireCustomerVideoBean != null && mAcquireCustomerVideoBean.id != null) {
            pend(CourseApiRequests.getMyVideoDetail(mAcquireCustomerVideoBean.id, new ApiCallback<AcquireCustomerVideoDetailRsp>() {
                @Override
                public void onError(ApiResponse apiResponse) {
                    super.onError(apiResponse);
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                    super.onFailure(apiRequest, apiCallback, response);
                }

                @Override
                public void onSuccess(AcquireCustomerVideoDetailRsp rsp) {
                    if (rsp.isSuccess()) {
                        if (rsp.data != null && !TextUtils.isEmpty(rsp.data.douYinCarLink)) {
                            mAcquireCustomerVideoBean.douYinCarLink = rsp.data.douYinCarLink;
                        }
                    }
                }
            }));
        }
    }

    /**
     * Broadcasts a file Uri with ACTION_MEDIA_SCANNER_SCAN_FILE so the saved video is added to the
     * media store.
     */
    private void refreshSDcard(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * 删除视频
     */
    private void requestDeleteVideo(String id) {
        // Every callback below calls hideLoading, so the loading indicator is cleared whether the
        // deletion succeeds, errors or fails.
        showLoading(false);
        pend(CourseApiRequests.delMyVideo(id, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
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
                // On success the screen reports RESULT_OK to whatever started it and closes.
                setResult(RESULT_OK);
                finish();
            }
        }));
    }

    private void requestWritePermission() {
        // When the permission is already held, the download starts straight away without showing
        // the explanation dialog.
        if (PermissionManager.checkHasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadVideo(mIsClickShare);
        } else {
            // The explanation dialog stays visible while the system permission request is pending,
            // and every outcome below hides it.
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> grantedPermissions) {
                    mHuaweiPermissionsDialog.hide();
                    downloadVideo(mIsClickShare);

                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // On Android 11 and later a denial can still report the permission as held; in
                    // that case the dialog is only hidden and no download starts, so the user has
                    // to tap share again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(AcquireCustomerMyVideoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        mHuaweiPermissionsDialog.hide();
                    } else {
                        // For a real denial, the confirm button opens this app's system settings
                        // page and cancel just closes the dialog; neither choice retries the
                        // download.
                        showDialog(getString(R.string.permission_storage_remind_title),
                                "", "去开启", "取消",
                                false, new ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        mHuaweiPermissionsDialog.hide();
                                        DeviceUtils.jumpToAppDetail(AcquireCustomerMyVideoActivity.this);
                                    }

                                    @Override
                                    public void onCancel() {
                                        mHuaweiPermissionsDialog.hide();
                                    }
                                });
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void shareToTT() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(mVideoSDPath));
        intent.setData(uri);
        sendBroadcast(intent);

        Share.Request shareRequest = new Share.Request();
        shareRequest.newShare = true;

        /*--视频路径，格式为List--*/
        ArrayList<String> videoPathList = new ArrayList<>();
        videoPathList.add(mVideoSDPath);

        VideoObject mVideo = new VideoObject();
        mVideo.mVideoPaths = videoPathList;

        shareRequest.mHashTagList = new ArrayList<String>(mAcquireCustomerVideoBean.tags);

        /*--以视频作为媒体资源--*/
        MediaContent mMedia = new MediaContent();
        mMedia.mMediaObject = mVideo;
        shareRequest.mMediaContent = mMedia;
        shareRequest.mState = "ss";

        if (StringUtils.isNotNullOrZeroLenght(mAcquireCustomerVideoBean.path)) {
            MicroAppInfo microAppInfo = new MicroAppInfo();
            microAppInfo.setAppTitle(mAcquireCustomerVideoBean.title);
            microAppInfo.setDescription(mAcquireCustomerVideoBean.title);
            microAppInfo.setAppId("YOUR_MINI_APP_ID");
            microAppInfo.setAppUrl(mAcquireCustomerVideoBean.path.startsWith("/") ? mAcquireCustomerVideoBean.path.substring(1) : mAcquireCustomerVideoBean.path);
            shareRequest.mMicroAppInfo = microAppInfo;
        }
        ShareParam shareParam = new ShareParam();
        TitleObject titleObject = new TitleObject();
        titleObject.title = mAcquireCustomerVideoBean.title;
        shareParam.titleObject = titleObject;
        shareRequest.shareParam = shareParam;
        DouYinOpenApiFactory.create(this).share(shareRequest);
    }

    /**
     * 分享到小红书
     */
    private void shareXhs(Context context) {
        // Returns before touching mVideoSDPath when Xiaohongshu is missing, so the file that was
        // already downloaded stays saved.
        if (!XhsShareSdkTools.isXhsInstalled(context)) {
            ToastUtils.showMessage("请先安装小红书");
            return;
        }
        XhsNote xhsNote = new XhsNote();
        xhsNote.setTitle(mAcquireCustomerVideoBean.title);
        // Relies on mVideoSDPath being set, which both callers ensure, since they reach this
        // method only after a successful download or with an existing local copy.
        XhsVideoResourceBean xhsVideoResourceBean = new XhsVideoResourceBean(new File(mVideoSDPath));
        XhsVideoInfo xhsVideoInfo = new XhsVideoInfo(xhsVideoResourceBean);
        xhsNote.setVideoInfo(xhsVideoInfo);
        XhsShareSdk.shareNote(context, xhsNote);
        // The result callback is registered after shareNote is called; errors show the SDK's
        // message and success shows a short confirmation.
        XhsShareSdk.setShareCallback(new XhsShareCallback() {
            @Override
            public void onError(@NonNull String error, int errorCode, @NonNull String subCode, @Nullable Throwable exception) {
                ToastUtils.showMessage(error);
            }

            @Override
            public void onSuccess(String shareLog) {
                ToastUtils.showMessage("分享成功");
            }
        });
    }

    private void showDeleteDialog() {
        // Confirming the dialog deletes the video using the current bean's id; cancelling does
        // nothing.
        showDialog("确定要删除此视频吗？", "", "确认删除", "取消", false, true, () -> requestDeleteVideo(mAcquireCustomerVideoBean.id));
    }

    private void showVideo(String videoUrl) {
        pv_template_video.play(videoUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The close button finishes the screen, the iv_download view asks for delete confirmation, and
     * the post area pauses playback before opening the share dialog. SensorsDataAutoTrackHelper
     * then records every click, including ids that fall to the default case.
     */
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.renmera.log.R.id.iv_close:
                finish();
                break;
            case R.id.iv_download:
                showDeleteDialog();
                break;
            case R.id.ll_post_video:
                pv_template_video.pause();
                gotoShare();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView, initListener and initData must run in this order: views are looked up first,
        // listeners are attached to them, and only then does data loading start playback.
        setContentView(R.layout.activity_acquire_customer_my_video);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, and dismisses the share dialog if it was ever created so it does
        // not outlive the activity window.
        pv_template_video.onDestory();
        Dialog shareDialog = mGoodsShareDialog;
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground, for example while the
        // chosen share app is open.
        pv_template_video.pause();
    }
}
