/*
 * Handles the two buttons of the prompt shown after a location denial: both close the fragment's
 * permission dialog, and confirm also calls DeviceUtils.jumpToAppDetail with the fragment's
 * activity.
 */
package com.lantedor.littacoach.ui.course;

import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.view.ConfirmListener;

class PermissionDialogCallback implements ConfirmListener {
    final AppointmentPermissionCallback appointmentCallback;

    PermissionDialogCallback(AppointmentPermissionCallback callback) {
        appointmentCallback = callback;
    }

    @Override
    public void onConfirm() {
        appointmentCallback.appointmentFragment.mHuaweiPermissionsDialog.hide();
        DeviceUtils.jumpToAppDetail(appointmentCallback.appointmentFragment.getActivity());
    }

    @Override
    public void onCancel() {
        appointmentCallback.appointmentFragment.mHuaweiPermissionsDialog.hide();
    }
}
