/*
 * Routes a URL string to one Action that opens it. The public router(String, Integer...) saves the
 * UTM data, merges the flags and unwraps a URL carried in an lkrouter query parameter. It then
 * tries, in order, a shop URL, a scheme listed in the app's native or http scheme arrays, and any
 * installed activity that can view the URL. Listed schemes go to the private router, which
 * switches on the text before "://". Internal schemes must also have a host from the host array
 * and pick a WeChat, React Native or native action, while http and https pick a WeChat or H5
 * action.
 */
package com.common.business.router;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.common.business.R;
import com.common.business.router.action.Action;
import com.common.business.router.action.NativeUrlAction;
import com.common.business.router.action.ThirdUrlAction;
import com.common.business.router.action.WechatAction;
import com.common.business.router.action.YouzanUrlAction;
import com.common.business.ui.WechatHelper;
import com.common.business.utm.UtmManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.UrlUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlRouter {
    public static final String TAG = "UrlRouter";

    /**
     * With a null activity the resource lookups throw inside their try blocks and return false,
     * and isValidThirdPartScheme returns false, so the public router returns false without
     * starting anything.
     */
    private Activity mContext;

    public UrlRouter(Activity mContext) {
        this.mContext = mContext;
    }

    private static final String PARAMS_LK_ROUTER = "lkrouter";


    /**
     * The protocol is the text before the first "://"; a URL without it gets the whole string as
     * its protocol, which falls to the default case of the private router.
     */
    private RouteRequest getModel(String url) {
        RouteRequest request = new RouteRequest();
        request.setOriginInfo(url);
        request.setUrl(url);
        request.setProtocol(url.split("://")[0]);
        LogUtils.e(TAG, "============setProtocol = " + url.split("://")[0]);
        return request;
    }


    /**
     * Source-only marker on the flags parameter; it has no members and no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagInt {
    }

    public static String getRouterUrl(String url) {
        if (url.contains(PARAMS_LK_ROUTER)) {
            String retUrl = url;
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String encodeUrl = uri.getQueryParameter(PARAMS_LK_ROUTER);
                LogUtils.e(TAG, "--------------encodeUrl==" + encodeUrl);
                if (!TextUtils.isEmpty(encodeUrl)) {
                    String routerUrl = UrlUtils.strDecode(encodeUrl);
                    retUrl = routerUrl;
                    LogUtils.e(TAG, "--------------routerUrl==" + routerUrl);
                    Uri routerUri = Uri.parse(routerUrl);

                    // Inner parameters go in first so that the containsKey check below keeps them
                    // over outer ones with the same name.
                    Map<String, String> params = new HashMap<>();
                    Set<String> strings = routerUri.getQueryParameterNames();
                    for (String key : strings) {
                        String value = routerUri.getQueryParameter(key);
                        params.put(key, value);
                        LogUtils.e(TAG, "getQueryParameterNames ===== key=" + key + "  ， value=" + value);
                    }


                    Set<String> stringss = uri.getQueryParameterNames();
                    for (String key : stringss) {
                        String value = uri.getQueryParameter(key);
                        if (!params.containsKey(key)) {
                            params.put(key, value);
                        }
                        LogUtils.e(TAG, "getQueryParameterNames ===== key=" + key + "  ， value=" + value);
                    }


                    LogUtils.e(TAG, "indexOf(\"?\")==" + routerUrl.indexOf("?"));
                    // The query is stripped only when "?" is at an index above 0; the base URL
                    // then gets every merged parameter back through appendParams.
                    if (routerUrl.indexOf("?") > 0) {
                        retUrl = routerUrl.substring(0, routerUrl.indexOf("?"));
                    }
                    LogUtils.e(TAG, "================before-retUrl = " + retUrl);
                    if (params.size() > 0) {
                        // HashMap iteration has no fixed order, so the appended parameters may
                        // come out in a different order from the source URLs.
                        for (Map.Entry<String, String> item : params.entrySet()) {
                            if (!(item.getKey() + "").equalsIgnoreCase(PARAMS_LK_ROUTER)) {
                                retUrl = UrlUtils.appendParams(retUrl, item.getKey() + "", item.getValue() + "");
                            }
                        }
                    }
                    LogUtils.e(TAG, "================After-retUrl = " + retUrl);
                }
            }
            return retUrl;
        } else {
            return url;
        }
    }

    /**
     * Exact, case-sensitive match of the parsed host against R.array.host; any exception gives
     * false.
     */
    private boolean isHostOk(String url) {
        try {
            Uri uri = Uri.parse(url);//注意:url不能为null
            String[] array = mContext.getResources().getStringArray(R.array.host);
            for (String s : array) {
                if (s.equals(uri.getHost()))
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * The same exact match against the given scheme array, used for both the native list and the
     * http list.
     */
    private boolean isProtocolOk(String url, int schemeResource) {
        try {
            Uri uri = Uri.parse(url);//注意:url不能为null
            String[] array = mContext.getResources().getStringArray(schemeResource);
            for (String s : array) {
                if (s.equals(uri.getScheme()))
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public boolean isHttpScheme(String url) {
        return isProtocolOk(url, R.array.http_scheme);
    }


    public boolean isNativeScheme(String url) {
        return isProtocolOk(url, R.array.native_scheme);
    }


    /**
     * 检测一个 Scheme 是否合法
     *
     * @param url
     * @return
     */
    private boolean isValidThirdPartScheme(String url) {
        if (mContext == null) {
            return false;
        }

        // True when at least one activity on the device resolves an ACTION_VIEW intent for the
        // URL; this is the last route tried before giving up.
        final List<ResolveInfo> results = mContext.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
        return !results.isEmpty();
    }

    /**
     * Needs a scheme from the http list plus one of the listed substrings anywhere in the URL, the
     * query included.
     */
    private boolean isYouzanUrl(String url) {
        return isHttpScheme(url) &&
                (url.contains("youzan.com") || url.contains("koudaitong.com") || url.contains("kdt.im")
                        || url.contains("h5-local.fitclub.example/mall/#/home"));
    }

    public boolean router(String url) {
        return router(url, new Integer[0]);
    }

    /**
     * The flag argument is ignored; the URL is routed with no flags.
     */
    @Deprecated
    public boolean router(String url, boolean isFlagNewTask) {
        return router(url);
    }

    /**
     * Passing true adds CLEAR_TOP and SINGLE_TOP, not NEW_TASK.
     */
    public boolean router(boolean isFlagNewTask, String url) {
        if (isFlagNewTask) {
            return router(url,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            return router(url);
        }
    }

    /**
     * UTM data is saved from the URL as passed, before trimming and unwrapping. The flags are ORed
     * into one int, so CLEAR_TOP and SINGLE_TOP become a single mask. The shop check runs first
     * because those URLs also pass the http scheme check and would otherwise reach the H5 action.
     */
    public boolean router(String url, Integer... flags) {
        Log.e(TAG, "最开始传进来的URL:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //保存utm
        UtmManager.getInstance().saveOrUpdateUtm(url);
        int mFlags = 0;
        // A null varargs array, passed as (Integer[]) null, leaves the mask at 0.
        if (flags != null) {
            for (int flag : flags){
                mFlags |= flag;
            }
        }

        url = getRouterUrl(url.trim());
        if (isYouzanUrl(url)) {
            new YouzanUrlAction(mContext)
                    .withFlags(mFlags)
                    .doAction(getModel(url));
            return true;
        } else if (isNativeScheme(url) || isHttpScheme(url)) {
            return router(getModel(url), mFlags);
        } else if (isValidThirdPartScheme(url)) {
            new ThirdUrlAction(mContext)
                    .withFlags(mFlags)
                    .doAction(getModel(url));
            return true;
        } else {
            //协议判别
            Log.e(TAG, "协议不识别，请检查 协议内容:" + url);
            return false;
        }
    }

    /**
     * Chooses the action by protocol and runs it, returning true only when an action was chosen.
     */
    private boolean router(RouteRequest mRequest, @FlagInt int flags) {
        Action action = null;
        switch (mRequest.getProtocol()) {
            case RouterScheme.SCHEME_LEKE_COACH:
            case RouterScheme.SCHEME_LANTEDOR_COACH:
            case RouterScheme.SCHEME_LEKE_FITNESS:
            case RouterScheme.SCHEME_LANTEDOR_SPACE:
            case RouterScheme.SCHEME_LEKE_SPACE: {//内部协议
                // A host outside R.array.host leaves action null, so the call returns false.
                if (isHostOk(mRequest.getUrl())) {//判断host合法
                    // The old openModule path is rewritten first so that the React Native check
                    // below matches both forms.
                    if (mRequest.getUrl().contains("/reactNative/openModule")) {
                        // /reactNative/openModule 统一转换为 /rn/router
                        mRequest.setUrl(mRequest.getUrl().replace("/reactNative/openModule", "/rn/router"));
                    }
                    //reactnative节点
                    boolean isRN = Uri.parse(mRequest.getUrl()).getPath().contains("/rn/router");
                    //微信小程序的场外链接
                    if (WechatHelper.isWxMiniprogramNative(mRequest)) {
                        action = (new WechatAction(mContext)).withFlags(flags);
                    }
                    //rn(reactnative)
                    else if (isRN) {
                        // Unlike the other actions, this one is not given the flags.
                        action = (new Action.ReactNativeAction(mContext));
                    }
                    //原生
                    else {
                        action = (new NativeUrlAction(mContext)).withFlags(flags);
                    }
                    break;
                } else {
                    break;
                }
            }
            case RouterScheme.SCHEME_HTTP:
            case RouterScheme.SCHEME_HTTPS: {//h5链接
                //微信小程序内链
                if (WechatHelper.isWechatXCX(mRequest)) {
                    action = (new WechatAction(mContext)).withFlags(flags);
                } else {//普通h5链接
                    action = (new Action.H5UrlAction(mContext)).withFlags(flags);
                }
                break;
            }
            // Reached when a resource array accepts a scheme that is none of the constants above.
            default: {
                action = null;
                LogUtils.e(TAG, "协议不识别，请检查 协议内容:" + mRequest.getProtocol());
                return false;
            }
        }

        // Here action is null only after a failed host check.
        if (action != null) {
            action.doAction(mRequest);
            return true;
        } else {
            return false;
        }
    }
}
