/*
 * Receives the WeChat Pay result, shows a toast for it and closes. onCreate and onNewIntent both
 * pass the intent to the SDK, which calls onResp, and requests coming from WeChat are ignored.
 */
package com.lantedor.littacoach.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.AppConstants;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI wxAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxAPI = WXAPIFactory.createWXAPI(this, AppConstants.WX_APPID_RELEASE);

        wxAPI.handleIntent(getIntent(), this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != wxAPI){
            // Releases the SDK registration made in onCreate.
            wxAPI.unregisterApp();
            wxAPI.detach();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);

        // Replacing the stored intent and handling it again lets a result delivered to an
        // already-running instance be processed.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(TAG, "onResp---resp.getType=" + resp.getType());
        // Only pay responses are handled; any other type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String messageTip = "";
            // ERR_OK, auth-denied and user-cancel each map to their own message; every other code
            // shows the generic payment-failed message.
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    messageTip = "支付成功";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    messageTip = "认证失败";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    messageTip = "您取消了支付";
                    break;
                default:
                    messageTip = "支付失败";
                    break;
            }
            if(!TextUtils.isEmpty(messageTip)){
                ToastUtils.showShort(messageTip);
            }
            // Going back closes this activity once the toast has been shown.
            this.onBackPressed();
        }

    }

    @Override
    public void onReq(BaseReq req) {}
}
