/*
 * Static helpers that run media actions behind runtime permission requests: taking a photo,
 * opening the photo picker, saving an image and dialing a number. The camera, picker and save
 * entries pass a callback to PermissionManager. On grant, the callback runs the step that does the
 * work. On denial, it shows a settings dialog only if hasAlwaysDeniedPermission reports true, and
 * otherwise does nothing. Taking a photo chains two requests, camera first and then storage, so
 * the capture intent starts only after both are granted. Camera and picker results come back
 * through the caller activity's onActivityResult under the given request code.
 */
package com.common.business.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.image.SaveImageTask;
import com.common.business.permission.FileUriUtils;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class MediaHelper {

    /**
     * Runs SaveImageTask and reports the outcome with a toast. A null path from the task's
     * callback counts as failure. Any non-null path is shown to the user as the saved location.
     */
    private static void actualSavePic(Activity activity, String imagePath) {
        new SaveImageTask(activity, imagePath, new SaveImageTask.SaveImageCallback() {
            @Override
            public void complete(String path) {
                if (path != null) {
                    ToastUtils.showShort("图片已保存到:" + path);
                } else {
                    ToastUtils.showShort("图片保存失败");
                }
            }
        }).execute();
    }

    /**
     * Second stage of goToCamera, reached only after camera permission is granted; it requests
     * storage and then launches capture. If storage is denied and hasAlwaysDeniedPermission is
     * false, nothing happens and the caller receives no activity result.
     */
    private static void applyStorePermissionThenGotoCarema(final Activity activity, final File cameraFile, final Bundle bundle, final int requestCode) {

        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {    // 获取读写权限
            @Override
            public void onGranted(List<String> grantedPermissions) {
                goToActualCarema(activity, cameraFile, bundle, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(activity, "为了您正常使用星橙健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
    }

    /**
     * Asks for confirmation in a dialog that shows the number; only the confirm click opens the
     * dialer with a tel: URI. ACTION_DIAL only fills in the dialer, so no call permission is
     * requested. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void callPhone(final Context context, final String phoneNumber) {
        CustomDialog dialog = new CustomDialog(context, 0);
        dialog.show();
        dialog.setTitle("拨打电话");
        dialog.setContent(phoneNumber);
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 实际跳转到相机，拍照
     */
    private static void goToActualCarema(Activity activity, File cameraFile, Bundle bundle, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The URI is passed as EXTRA_OUTPUT, so the capture app writes the photo into cameraFile
        // rather than returning it in the result intent.
        Uri uri = FileUriUtils.file2Uri(activity, cameraFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Extra bundle entries are merged into the same intent; a null bundle, as from the
        // three-argument overload, adds nothing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the four-argument form with no extra bundle.
     */
    public static void goToCamera(final Activity activity, final File cameraFile, final int requestCode) {
        goToCamera(activity, cameraFile, null, requestCode);
    }

    public static void goToCamera(final Activity activity, final File cameraFile, final Bundle bundle, final int requestCode) {
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                applyStorePermissionThenGotoCarema(activity, cameraFile, bundle, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.CAREMA)) {
                    PermissionManager.showSettingDialog(activity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限");
                }
            }
        }, PermissionConstants.CAREMA);
    }

    public static void goToPhotoSelectActivity(final Activity activity, final Bundle bundle, final int requestCode) {
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {    // 获取读写权限
            @Override
            public void onGranted(List<String> grantedPermissions) {
                // Navigates by ARouter path to the photo selector, forwarding the bundle, and
                // starts it for a result so the selection returns to the activity under
                // requestCode.
                ARouter.getInstance().build("/photoSelector/home").with(bundle).navigation(activity, requestCode);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(activity, "为了您正常使用星橙健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
    }

    /**
     * imageUrl is handed unchanged to SaveImageTask as its image path once storage permission is
     * granted.
     */
    public static void savePic(final Activity context, final String imageUrl) {
        PermissionManager.requestPermission(context, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                actualSavePic(context, imageUrl);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (PermissionManager.hasAlwaysDeniedPermission(context, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(context, "为了您正常使用星橙健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
    }

}
