/*
 * Wraps runtime permission checks, requests and the go-to-settings dialog. Checks call
 * ContextCompat directly and compare with 0, the value of PackageManager.PERMISSION_GRANTED. A
 * request goes through AndPermission only when some permission is missing, and results reach the
 * caller through PermissionResultCallback. Each time the settings dialog is shown, a
 * SettingDialogEvent is posted on the EventBusHolder bus.
 */
package com.common.business.permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.PermissionTipDialog;
import com.common.business.model.SettingDialogEvent;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {
    private static final String TAG = "LkPermissionManager";
    private static CustomDialog customDialog;

    public static boolean checkHasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    /**
     * Returns false at the first missing permission; with zero arguments the loop never runs and
     * the method returns true.
     */
    public static boolean checkHasPermission(Context context, String... permission) {
        String[] permissions = permission;
        int count = permission.length;

        for (int i = 0; i < count; ++i) {
            String per = permissions[i];
            if (ContextCompat.checkSelfPermission(context, per) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Delegates entirely to AndPermission with the given permission names.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        return AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions);
    }

    public static void requestPermission(Activity activity, final PermissionManager.PermissionResultCallback resultCallBcak, final String... strs) {
        // When everything is already granted no prompt appears, and onGranted gets a new list of
        // all requested names; with no names the check passes but the callback is skipped, so the
        // caller hears nothing.
        if (checkHasPermission(activity, strs)) {
            if (resultCallBcak != null && strs.length > 0) {
                resultCallBcak.onGranted(new ArrayList<>(Arrays.asList(strs)));
            }

        } else {
            // Otherwise AndPermission prompts the user and reports through onGranted or onDenied;
            // start() launches the request. With a null callback the results are dropped.
            AndPermission.with(activity).runtime().permission(strs).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    if (resultCallBcak != null) {
                        resultCallBcak.onGranted(permissions);
                    }

                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(@NonNull List<String> permissions) {
                    if (resultCallBcak != null) {
                        resultCallBcak.onDenied(permissions);
                    }

                }
            }).start();
        }
    }

    public static void showSettingDialog(Activity activity, String message) {
        // Passes true for canceledOutside.
        showSettingDialog(activity, message, true);
    }

    public static void showStoragePerssionSettingDialog(Activity activity) {
        // Shows the dialog only when AndPermission reports a storage permission as always denied;
        // otherwise it does nothing. The text equals STORAGE_SETTING_DIALOG_TIP.
        if (hasAlwaysDeniedPermission(activity, PermissionConstants.STORAGE)) {
            showSettingDialog(activity, "为了您正常使用示例健身，需要您授权我们读取存储权限。");
        }

    }

    public static void showSettingDialog(Activity activity, String message, boolean canceledOutside) {
        // A null or finishing activity skips both the dialog and the event, so no window is opened
        // for an activity that is closing.
        if (activity != null && !activity.isFinishing()) {
            PermissionTipDialog dialog = new PermissionTipDialog(activity);
            // Title, outside-cancel flag and action text are applied after show(), to the already
            // visible dialog.
            dialog.show();
            dialog.setTitle(message);
            dialog.setCanceledOutSide(canceledOutside);
            dialog.setActionText("去设置");
            // Posted after the dialog is shown, once per call.
            EventBusHolder.getInstance().post(new SettingDialogEvent());
        }
    }


    /**
     * onGranted receives the full requested list when nothing was missing; otherwise both methods
     * receive the list AndPermission passes.
     */
    public interface PermissionResultCallback {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }
}
