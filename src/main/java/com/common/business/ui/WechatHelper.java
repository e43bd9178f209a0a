package com.common.business.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.business.AppConstants;
import com.common.business.config.AppConfig;
import com.common.business.router.RouteRequest;
import com.renmera.sdk.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat mini program links. A link names the mini program by its "userName" query parameter and
 * the page by "path" (AppConfig.WECHAT_PAGE_USERNAME / WECHAT_PAGE_PATH); the checks put them into
 * the request (parma = user name, originInfo = page) for WechatAction.
 */
public class WechatHelper {

    /** An app-scheme link to the mini program page action (AppConfig.WECHAT_PAGEACTION). */
    public static boolean isWxMiniprogramNative(RouteRequest request) {
        Uri uri = Uri.parse(request.getUrl());
        if (uri.getPath() == null || !uri.getPath().startsWith(AppConfig.WECHAT_PAGEACTION)) {
            return false;
        }
        fill(request, uri);
        return true;
    }

    /** A web link into WeChat's mini program site (AppConfig.WECHAT_PREX). */
    public static boolean isWechatXCX(RouteRequest request) {
        String url = request.getUrl();
        if (url == null || !url.startsWith(AppConfig.WECHAT_PREX)) {
            return false;
        }
        fill(request, Uri.parse(url));
        return true;
    }

    private static void fill(RouteRequest request, Uri uri) {
        String userName = uri.getQueryParameter(AppConfig.WECHAT_PAGE_USERNAME);
        if (!TextUtils.isEmpty(userName)) {
            request.setParma(userName);
            request.setOriginInfo(uri.getQueryParameter(AppConfig.WECHAT_PAGE_PATH));
        }
    }

    /** Opens the mini program's page in WeChat; a toast says so when WeChat is not installed. */
    public static void gotoWechat(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WX_APPID_RELEASE);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
