/*
 * Opens a ReactNative page for a URL whose "component" query parameter names it. doAction parses
 * the URL and hands it to openPage. openPage saves the component name and a Bundle of the
 * remaining parameters in RnSaveManager, then routes to "/rn/router" with the same bundle. A null
 * request, an empty URL or a missing component leaves RnSaveManager untouched and opens nothing.
 */
package com.common.business.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.ui.RnSaveManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.RouteRequest;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

/**
 * 直接ReactNative页面
 */
public class ReactNativeAction extends Action {
    public static final String TAG = "ReactNativeAction";

    public ReactNativeAction(Context context) {
        super(context);
    }

    /**
     * Each non-component parameter is tried with RouterHelper.isValidDouble, then isValidBool, and
     * otherwise stored as a string, so each key ends up as exactly one typed entry.
     */
    private void openPage(Uri uri, Set<String> queryParameterNames) {
        String componentName = uri.getQueryParameter("component");
        if (!TextUtils.isEmpty(componentName)) {
            RnSaveManager.getInstance().setComponentName(componentName);
            Bundle bundle = new Bundle();
            if (queryParameterNames.size() > 0) {
                for (String temp : queryParameterNames) {
                    if (temp.equalsIgnoreCase("component")) {
                        continue;
                    }
                    String pram = uri.getQueryParameter(temp);
                    if (RouterHelper.isValidDouble(pram)) {
                        bundle.putDouble(temp, Double.valueOf(pram));
                    } else if (RouterHelper.isValidBool(pram)) {
                        bundle.putBoolean(temp, Boolean.valueOf(pram));
                    } else {
                        bundle.putString(temp, pram);
                    }
                }
            }
            // Stored before navigating, so RnSaveManager already holds the same bundle when the
            // "/rn/router" navigation call is made.
            RnSaveManager.getInstance().setBundle(bundle);
            ARouter.getInstance().build("/rn/router").with(bundle).navigation(mContext);
        }
    }

    @Override
    public void doAction(RouteRequest request) {
        if (request == null) {
            return;
        }
        String url = request.getUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtils.i(TAG, "=============ReactNativeAction doAction url = " + url);
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames == null) {
                return;
            }
            openPage(uri, queryParameterNames);
        }
    }
}
