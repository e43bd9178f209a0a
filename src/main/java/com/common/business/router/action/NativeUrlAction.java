/*
 * Routes a URL either to another app through the system or to an in-app ARouter path. doAction
 * first calls isCrossAppJump, which compares the request's protocol with the scheme expected for
 * the current app key; on a mismatch the URL goes to an ACTION_VIEW Intent. Otherwise the URL path
 * becomes the route, and each query parameter is typed as a double, boolean or string in a Bundle
 * that is sent with mFlags. Any exception raised along the way is caught and logged.
 */
package com.common.business.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.router.RouteRequest;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

public class NativeUrlAction extends Action {

    public static final String TAG = "NativeUrlAction";

    public NativeUrlAction(Context context) {
        super(context);
    }

    /**
     * 协议与当前应用不匹配时为跨app跳转，返回true
     */
    private boolean isCrossAppJump(RouteRequest request) {
        String schemeType = request.getProtocol();
        String appKey = AppKeyReader.getInstance().getValue();
        LogUtils.d(TAG, "appKey = " + appKey);
        if ("fitness".equals(appKey)) {
            return !"lekefitness".equals(schemeType);
        } else if ("coach".equals(appKey)) {
            return !"lekecoach".equals(schemeType);
        }

        return false;
    }

    /**
     * Case-insensitive, so "TRUE" and "False" both qualify; s must not be null.
     */
    public static boolean isValidBool(String s) {
        return s.equalsIgnoreCase("true")
                || s.equalsIgnoreCase("false");
    }

    /**
     * Accepts whatever Integer.parseInt accepts, e.g. "-12", but not "1.5", or "3000000000", which
     * overflows int.
     */
    public static boolean isValidInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void doAction(RouteRequest request) {
        if (request == null) {
            return;
        }
        try {
            String url = request.getUrl();
            if (!TextUtils.isEmpty(url)) {
                LogUtils.i(TAG, "=============testRputer url = " + url);
                // A '#' would otherwise start the URI fragment and cut off the query, so every '#'
                // is replaced by its encoded form before parsing and restored in each parameter
                // value.
                String decode = Uri.encode("#");
                Uri uri = Uri.parse(url.replace("#", decode));
                boolean isCrossAppJump = isCrossAppJump(request);
                if (isCrossAppJump) {//跨app跳转交给系统处理
                    LogUtils.i(TAG, "doAction---crossAppJump: " + url);
                    // ACTION_VIEW leaves it to the system to find an app for the foreign scheme;
                    // the route path and mFlags are not used on this branch.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return;
                }

                String path = uri.getPath();
                LogUtils.e(TAG, "==========uri.getPath() = " + uri.getPath());
                // Without a path there is no route to build, so nothing is opened.
                if (!TextUtils.isEmpty(path)) {
                    Bundle bundle = new Bundle();
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    if (queryParameterNames != null && queryParameterNames.size() > 0) {
                        for (String temp : queryParameterNames) {
                            String param = uri.getQueryParameter(temp);
                            // 注意:参数需要decode,先#encode,传过去需要再decode#
                            String decodeParam = param.replace(decode, "#");
                            // Order matters: the double check runs before the boolean check. For
                            // example, "3.14" becomes a double and "true" a boolean, while "7" and
                            // "1e3" fail the digits-dot-digits pattern and stay strings.
                            if (isValidDouble(decodeParam)) {
                                bundle.putDouble(temp, Double.valueOf(decodeParam));
                            } else if (isValidBool(decodeParam)) {
                                bundle.putBoolean(temp, Boolean.valueOf(decodeParam));
                            } else {
                                bundle.putString(temp, decodeParam);
                            }
                        }
                    }
                    LogUtils.e(TAG, "===========走路由1 pageAction = " + path + " bundle = " + bundle);
                    // mFlags is passed through unchanged, so it is -1 unless withFlags was called.
                    ARouter.getInstance()
                            .build(path)
                            .with(bundle)
                            .withFlags(mFlags)
                            .navigation(mContext);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "错误，请检查配置文件是否完整 且正确！\n" + e.toString());
        }
    }

    /**
     * The whole string must be digits, a dot, then digits, so "0.5" passes but ".5", "5" and
     * "-1.5" do not.
     */
    public boolean isValidDouble(String s) {
        return s.matches("\\d+\\.\\d+");
    }
}
