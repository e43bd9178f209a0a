/*
 * Handles the return from a payment flow. onCreate passes the launching intent's data URI to
 * getToast, which shows a cancel or success toast. On success it also posts a clear event and
 * routes to the URL in sPayOkToH5url. The static URL has to be set before this screen opens, it is
 * cleared on every pass, and the activity then finishes itself immediately.
 */
package com.renmera.webview.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.base.BaseActivity;
import com.common.business.model.EmptyEvents;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.R;

import java.util.Set;

/**
 * 支付完成后回跳的过渡页，校验支付结果
 */
public class PayTransitionAct extends BaseActivity {

    private final static String TAG = "PayTransitionTAG";
    /**
     * Static hand-off to this screen, consumed once: getToast resets it to null whatever the
     * outcome.
     */
    public static String sPayOkToH5url;


    private void getToast(Intent i) {
        LogUtils.e(TAG, "getToast1111");
        Uri uri = i.getData();
        if (uri != null) {
            LogUtils.e(TAG, "getToast2222");
            Set<String> names = uri.getQueryParameterNames();
            int size = names.size();// 没有参数为0 有一个参数为1 ，
            LogUtils.e(TAG, "uri == " + uri.toString());
            // Any URI with zero query parameters counts as a cancel, whatever its path.
            if (size == 0) {// 取消支付
                LogUtils.e(TAG, "getToast3333");
                ToastUtils.showLong("您取消了支付", getApplicationContext());
            } else {
                String is_success = uri.getQueryParameter("is_success");
                String trade_status = uri.getQueryParameter("trade_status");
                // Both is_success=T and trade_status=TRADE_SUCCESS are required; any other
                // combination, such as is_success=T alone, is only logged.
                if ("T".equals(is_success) && "TRADE_SUCCESS".equals(trade_status)) {
                    // 支付成功
                    LogUtils.e(TAG, "uri == okokok");
                    ToastUtils.showLong("已完成签约并代扣", getApplicationContext());
                    EventBusHolder.getInstance().post(new EmptyEvents.ClearEvent());
                    if (!TextUtils.isEmpty(sPayOkToH5url)) {
                        new UrlRouter(this).router(sPayOkToH5url);
                    }
                } else {
                    LogUtils.e(TAG, "getToast5555");
                }
            }
        }
        // Reached even when there is no URI, so the URL reset and finish happen on every path.
        sPayOkToH5url = null;
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off both animations keeps this pass-through screen from visibly sliding in or
        // out.
        overridePendingTransition(0, 0);
        setContentView(R.layout.webview_act_pay_transition);
        LogUtils.e(TAG, "onCreate");
        getToast(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");

    }


}
