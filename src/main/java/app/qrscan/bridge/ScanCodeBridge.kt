/*
 * Exposes a ScanCode bridge method that requests camera permission and later gets the scan result
 * as an event bus ScanResult. The object registers itself on the event bus when built. The pending
 * callback waits in mCallBack between the call and the event, and each new call replaces it.
 */
package app.qrscan.bridge

import android.Manifest
import android.text.TextUtils
import com.common.business.permission.PermissionManager
import com.lefit.renmera_bridge.Bridge
import com.lefit.renmera_bridge.BridgeCallBack
import com.lefit.renmera_bridge.BridgeMethod
import com.renmera.qrscanner.data.ScanData
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.manager.AppManager
import com.renmera.sdk.common.utils.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

@Bridge
open class ScanCodeBridge() {

    private var mCallBack: BridgeCallBack? = null

    init {
        EventBusHolder.getInstance().register(this)
    }

    @BridgeMethod
    fun ScanCode(jsonObject: JSONObject, callBack: BridgeCallBack) {
        val onlyFromCamera = jsonObject.optBoolean("onlyFromCamera")
        // Kept here so the result event, which arrives separately, can answer this call.
        mCallBack = callBack
        openQRCode()
    }

    @Subscribe
    fun onEvent(event: ScanData.ScanResult) {
        // An empty result fails the call but keeps mCallBack, so a later non-empty result can
        // still succeed it; only a success clears it.
        if (TextUtils.isEmpty(event.codeString)) {
            mCallBack?.onFail()
        } else {
            LogUtils.e("ScanCode", "result =====" + event.codeString)
            mCallBack?.onSuccess(event.codeString)
            mCallBack = null
        }
    }


    /**
     * 权限检测以及请求权限
     */
    private fun openQRCode() {
        val topActiveActivity = AppManager.getAppManager().topActiveActivity
        PermissionManager.requestPermission(topActiveActivity, CameraPermissionCallback(topActiveActivity, mCallBack), Manifest.permission.CAMERA)
    }

}
