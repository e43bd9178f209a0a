/*
 * Redirects listed platform routes to their circle equivalents. When a postcard's path matches an
 * entry, it starts the circle route from the top active activity, passing the same extras bundle.
 * It then returns false so that RedirectInterceptor cancels the original navigation. Otherwise it
 * returns true.
 */
package com.lantedor.littacoach.router.redirect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

public class RouteRedirectHelper {
    public static String TAG = "ExercisePlanInterceptorHelper";
    /**
     * These are the paths that are redirected. For example, "/platform/postList" becomes
     * "/circle/postList".
     */
    static String[] szCirclePage = new String[]{"/platform/postList"};
    static String[] compatPath = new String[] {};

    public Context activity = null;

    // 拦截处理
    public static boolean dealRouter(Postcard postcard) {
        // 由于圈子路由替换平台路由，在此进行处理
        Activity activity = AppManager.getAppManager().getTopActiveActivity();
        // Returning false makes the interceptor cancel the navigation. With no top activity there
        // is nothing to redirect from, so the route goes on unchanged.
        if(activity == null || postcard == null) {
            return true;
        }

        Bundle bundle = postcard.getExtras();
        String path = postcard.getPath();
        // The loop returns on the first match, so at most one redirect is started for each
        // navigation.
        for (String _szPage : szCirclePage) {
            // 处理1 如：platform 替换为circle
            if (path.equals(_szPage)) {
                // String.replace swaps every occurrence of "platform" in the path, not only the
                // first one.
                String szRealPath = _szPage.replace("platform", "circle");
                RouterHelper.goRouter(activity, szRealPath, bundle);
                LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + _szPage + " targetPath = " + szRealPath + " postcard = " + postcard);
                return false;
            }

        }
        // No listed path matched, so the route continues unchanged.
        return true;
    }




}
