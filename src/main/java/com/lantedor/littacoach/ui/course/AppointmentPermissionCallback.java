/*
 * Receives the outcome of a location permission request for AppointmentClassFragment. A grant
 * closes the fragment's permission dialog and opens the address dialog. A denial either just
 * closes that dialog or shows a prompt whose buttons are handled by PermissionDialogCallback.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.os.Build;

import com.common.business.permission.PermissionManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.R;

import java.util.List;

class AppointmentPermissionCallback implements PermissionManager.PermissionResultCallback {
    final AppointmentClassFragment appointmentFragment;

    AppointmentPermissionCallback(AppointmentClassFragment appointmentFragment) {
        this.appointmentFragment = appointmentFragment;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onGranted(List<String> callGrantedPermissions) {
        appointmentFragment.mHuaweiPermissionsDialog.hide();
        LogUtils.i("MsgFragment", "请求定位权限被允许");
        appointmentFragment.showAddressDialog();
    }

    @Override
    public void onDenied(List<String> callDeniedPermissions) {
        LogUtils.i("MsgFragment", "请求定位权限被拒绝");
        // The prompt is skipped only when the device runs API 30 or later and checkHasPermission
        // reports LOCATION_PERMISSION as held; on older devices every denial reaches the prompt
        // with the "去开启" and "取消" buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(appointmentFragment.getActivity(), AppointmentClassFragment.LOCATION_PERMISSION)) {
            // 已有定位权限时只关闭弹窗
            appointmentFragment.mHuaweiPermissionsDialog.hide();
            return;
        }
        appointmentFragment.showDialog(appointmentFragment.getString(R.string.permission_location_storage_remind_title), "", "去开启", "取消", false, new PermissionDialogCallback(this));
    }
}
