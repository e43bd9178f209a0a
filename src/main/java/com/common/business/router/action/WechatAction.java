/*
 * A URL equal to AppConfig.WECHAT_XZONE_QRCODE is redirected to the
 * "/healthRecord/healthRecordEnter" route with no bundle. Any other request is passed to
 * WechatHelper.gotoWechat together with its parameters and origin info.
 */
package com.common.business.router.action;

import android.app.Activity;
import android.content.Context;

import com.common.business.config.AppConfig;
import com.common.business.ui.WechatHelper;
import com.common.business.router.RouterHelper;
import com.common.business.router.RouteRequest;
import com.renmera.sdk.common.utils.StringUtils;

/**
 * 微信跳转
 */
public class WechatAction extends Action {

    public WechatAction(Context context) {
        super(context);
    }

    private void goWxPage(RouteRequest request) {
        if (!StringUtils.isEmpty(request.getUrl()) && request.getUrl().equals(AppConfig.WECHAT_XZONE_QRCODE)) {
            RouterHelper.goRouter(mContext,"/healthRecord/healthRecordEnter",null);
        } else {
            // gotoWechat is called only from an Activity context; with any other context, such
            // requests do nothing.
            if (mContext instanceof Activity)
                WechatHelper.gotoWechat(mContext, request.getParma(), request.getOriginInfo());
        }
    }

    @Override
    public void doAction(RouteRequest request) {
        if (request == null) {
            return;
        }
        goWxPage(request);
    }

}
