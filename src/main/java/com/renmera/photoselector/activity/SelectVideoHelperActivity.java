/*
 * Runs as an invisible go-between that lets a caller pick videos from the album and hand them to
 * VideoUploadManager. The static entry point registers the caller's callback, asks for storage
 * permission and, once it is granted, starts this activity with the maximum duration. onCreate at
 * once opens PhotoSelectHelper in video mode for a result. On success, each selected path is
 * passed to afterSelectVideo and the activity finishes. If the user comes back without a
 * selection, onResume cancels the pending selection and finishes.
 */
package com.renmera.photoselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.fileuploader.manager.VideoInfo;
import com.renmera.fileuploader.manager.VideoUploadManager;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;

import java.util.List;

public class SelectVideoHelperActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_SELECT_VIDEO = 300;
    /**
     * has_select_video is set in onActivityResult, which Android delivers before onResume, so
     * onResume sees it on the return visit; firstResume skips the resume that follows onCreate.
     */
    boolean has_select_video = false;
    boolean firstResume = true;

    public static void selectVideoPhotoAlbumThenUpload(Activity context, int video_max_duration, VideoUploadManager.WVJBResponseCallback callback) {
        // The callback is registered before the permission request, so the denied path can report
        // the cancellation through it.
        VideoUploadManager.getInstance().setCallback(callback);
        PermissionManager.requestPermission(context, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Intent intent = new Intent(context, SelectVideoHelperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("video_max_duration", video_max_duration);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever) {
                // Cancels the pending selection on any denial; the settings dialog appears only
                // when storage is permanently denied.
                VideoUploadManager.getInstance().cancelSelectVideo();
                if (PermissionManager.hasAlwaysDeniedPermission(context, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(context, "为了您正常使用示例应用，需要您授权我们读取存储权限。");
                }
            }

        }, PermissionConstants.STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK do nothing here; the following onResume cancels and closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: {
                    has_select_video = true;
                    // 从相册中选中了视频
                    for (String videoPath : AlbumMediaAdapter.mSelectedImage) {
                        // Reads the selection from the adapter's static list, so this relies on
                        // PhotoSelectHelper having used AlbumMediaAdapter; each path becomes its
                        // own VideoInfo.
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.videoOriginPath = videoPath;
                        VideoUploadManager.getInstance().afterSelectVideo(this, videoInfo);
                    }

                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No transition animation and a translucent status bar keep this activity from showing
        // before the picker opens.
        overridePendingTransition(0,0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideoSelected", true);
        Bundle outBundle = getIntent().getExtras();
        if (outBundle != null) {
            // When no extras were passed, the picker gets no video_max_duration key.
            bundle.putInt("video_max_duration", outBundle.getInt("video_max_duration"));
        }
        Intent intent = new Intent(this, PhotoSelectHelper.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 再次回到此页面且未选中视频时，取消选择并关闭
        if (!firstResume && !has_select_video) {
            VideoUploadManager.getInstance().cancelSelectVideo();
            finish();
        }
        // Cleared after the first check, so only a later resume can cancel.
        firstResume = false;
    }
}
