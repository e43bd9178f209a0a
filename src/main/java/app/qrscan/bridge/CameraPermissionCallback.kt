/*
 * Handles the camera permission result for a scan request. A grant opens the QR scanner from the
 * given activity. A denial fails the pending callback, and a permanent denial first shows a
 * settings dialog.
 */
package app.qrscan.bridge

import android.Manifest
import android.app.Activity
import com.common.business.permission.PermissionManager
import com.lefit.renmera_bridge.BridgeCallBack
import com.renmera.qrscanner.QRCodeScannerActivity

class CameraPermissionCallback(val topActivity: Activity, val callBack: BridgeCallBack?) : PermissionManager.PermissionResultCallback {

    override fun onGranted(permissions: MutableList<String>) {
        QRCodeScannerActivity.goToQrCodeScanner(topActivity, true, 3)
    }

    override fun onDenied(permissions: MutableList<String>) {
        // Only a permanent denial shows the settings dialog; either denial fails the pending call.
        if (PermissionManager.hasAlwaysDeniedPermission(topActivity, Manifest.permission.CAMERA)) {
            PermissionManager.showSettingDialog(topActivity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限")
        }
        callBack?.onFail()
    }
}
