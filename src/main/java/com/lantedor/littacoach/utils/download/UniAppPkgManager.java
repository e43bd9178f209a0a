/*
 * Keeps the single uni mini-program package state for the app: it requests package info through
 * HomeApi, reuses or downloads the .wgt file, releases it through DCUniMPSDK, then opens pages and
 * answers events from the opened mini-program. initUniPkg loads the last saved name, version,
 * build number, file path and ready flag from SharedPreferences. It then either releases the saved
 * file or starts a DownloadRunnable, whose onDownloadSuccess leads to the same releaseUniPkg.
 * mIsUniPkgReady only turns true after a successful release, and goToUniPage will not open pages
 * before that. jumpToUniPage opens a page and installs one SDK-wide event callback that maps event
 * types to native screens, sharing and uploads.
 */
package com.lantedor.littacoach.utils.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.model.UserEvents;
import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.course.RefreshPageEvent;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.model.TabSelection;
import com.lantedor.littacoach.ui.home.bean.VersionBean;
import com.lantedor.littacoach.ui.promotion.ShareDialogActivity;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： uni环境管理类
 */
public class UniAppPkgManager implements DownloadRunnable.OnDownloadSuccessListener {

    private static final String TAG = "UniAppPkgManager";

    /**
     * Bound to the main looper, so the delayed call after a successful release runs on the main
     * thread whichever thread the SDK callback used.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the one instance that the holder class creates on first access.
     */
    public static UniAppPkgManager getInstance() {

        return SingletonHolder.INSTANCE;
    }

    /** 本地最新uni包名 */
    private String mPkgName;
    /** 本地最新uni包版本号 */
    private String mPkgVersion;
    /** 本地最新uni包版本内部号 */
    private String mPkgBuildNo;
    /** 本地最新uni包sd路径 */
    private String mPkgSDPath;
    /** 是否已经释放 */
    public boolean mIsUniPkgReady;
    /**
     * Mini-program handle last returned by openUniMP in goToUniPage or passed to setUniMP;
     * UniUploadCallback sends its upload events through it, so it stays null until one of those
     * has run.
     */
    IUniMP uniMP;


    /**
     * Adds userId only when the query has no userId=value pair, and always appends sourceType=2.
     * For example "pages/a?x=1" with userId "7" becomes "pages/a?x=1&userId=7&sourceType=2", while
     * "pages/a?userId=5" only gains "&sourceType=2".
     */
    public String dealWithUniPath(String path, String userId) {
        Uri oldUri = Uri.parse(path);

        boolean isHaveUserId = false;
        String query = oldUri.getQuery();
        if (query != null) {
            String[] params = query.split("&");
            for (String param : params) {
                String[] map = param.split("=");
                // A bare "userId=" splits to one element because split drops trailing empty
                // strings, so it counts as missing and a second userId is appended.
                if (map.length == 2 && map[0].equals("userId")) {
                    isHaveUserId = true;
                    break;
                }
            }
        }
        Uri.Builder newUriBuilder = oldUri.buildUpon();
        if (!isHaveUserId) {
            newUriBuilder.appendQueryParameter("userId", userId);
        }
        // sourceType is appended unconditionally, so a path that already carries it ends up with
        // two values.
        newUriBuilder.appendQueryParameter("sourceType", "2");
        Uri newUri = newUriBuilder.build();
        return newUri.toString();
    }

    /**
     * Lets callers supply the handle that upload events are sent through without opening a page
     * here.
     */
    public void setUniMP(IUniMP uniMP) {
        this.uniMP = uniMP;
    }

    private static class SingletonHolder {
        private static final UniAppPkgManager INSTANCE = new UniAppPkgManager();
    }

    /**
     * 获取uni实例
     */
    public IUniMP getUniMP() {
        return uniMP;
    }

    /**
     * 更新uni包资源文件
     */
    public void updateUniAppPkg(String pkgName, String pkgUrl) {
        LantedorSensorsDataApi.getInstance().trackUniJump("updateUniAppPkg--" + "更新uni包：" + pkgName + " ,pkgUrl: " + pkgUrl);
        // Downloads only when the SDK reports it is initialized; otherwise the update is just
        // tracked as an error and nothing is retried here.
        if (DCUniMPSDK.getInstance().isInitialize()) {
            // Each call starts its own thread; this manager is the success listener, so the file
            // is released with whatever package name, version and build number are in the fields
            // at that time.
            new Thread(new DownloadRunnable(pkgName, pkgUrl, this)).start();
        } else {
            LantedorSensorsDataApi.getInstance().trackUniError("updateUniAppPkg--" + "SDK未初始化");
        }
    }

    /**
     * 设置uni事件监听
     */
    public void setUniEventCallBack(IOnUniMPEventCallBack callBack) {
        // Replaces the SDK-wide callback; jumpToUniPage calls this each time, so the activity
        // passed in its latest call receives all later events.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(callBack);
    }

    /**
     * 跳转uni页面
     *
     * @param path 页面路径
     */
    public void goToUniPage(String path) {
        // When the package is not ready, this call only restarts initUniPkg and does not open the
        // page; the caller has to try again after the release finishes.
        if (!mIsUniPkgReady) {
            LantedorSensorsDataApi.getInstance().trackUniError("goToUniPage--" + "包未解析完毕");
            initUniPkg();
            return;
        }
        if (TextUtils.isEmpty(mPkgName)) {
            LantedorSensorsDataApi.getInstance().trackUniError("goToUniPage--" + "mPkgName包名为空");
            return;
        }
        JSONObject arguments = new JSONObject();
        try {
            //登录传递JsonObject带参uni uni-app
            arguments.put("accessToken", SharedPreferencesManager.getInstance().getString("sso_token"));
            UniMPOpenConfiguration openConfiguration = new UniMPOpenConfiguration();
            openConfiguration.path = path;
            openConfiguration.arguments = arguments;
            // The returned handle replaces uniMP, so later upload events go to the most recently
            // opened instance.
            uniMP = DCUniMPSDK.getInstance().openUniMP(LantedorApplication.sAppContext, mPkgName, openConfiguration);

            if (!TextUtils.isEmpty(path)) {
                // Only the part before the first '?' is tracked, e.g. "pages/a?x=1" is recorded as
                // "pages/a".
                LantedorSensorsDataApi.getInstance().trackUniPageView(path.split("\\?")[0]);
            }
        } catch (Exception e) {
            LantedorSensorsDataApi.getInstance().trackUniError("goToUniPage--" + "跳转报错：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化uni包
     */
    public void initUniPkg() {
        // Saved state is loaded first, so mIsUniPkgReady reflects the previous successful release
        // while the request below is still pending.
        mPkgName = SharedPreferencesManager.getInstance().getString("sp_key_uniapp_pkgname");
        mPkgVersion = SharedPreferencesManager.getInstance().getString("sp_key_uniapp_version");
        mPkgBuildNo = SharedPreferencesManager.getInstance().getString("sp_key_uniapp_build_no");
        mPkgSDPath = SharedPreferencesManager.getInstance().getString("sp_key_uniapp_pkgsdpath");
        mIsUniPkgReady = SharedPreferencesManager.getInstance().getBoolean("sp_key_uniapp_is_release", false);
        //请求uni包信息
        HomeApi.getUniAppPkg(StringUtils.getVersionName(LantedorApplication.sAppContext), new ApiCallback<VersionBean>() {

            @Override
            public void onSuccess(VersionBean response) {
                // A response without data leaves the saved state as it is and neither releases nor
                // downloads anything.
                if (response.getData() != null) {
                    LantedorSensorsDataApi.getInstance().trackUniJump("getUniAppPkg--" + "请求成功:" + response.getData().toString());
                    VersionBean.UpdateInfo data = response.getData();
                    //以下几点有任何条件不通过，则更新包资源
                    if (!TextUtils.isEmpty(mPkgName) &&
                            !TextUtils.isEmpty(mPkgVersion) &&
                            !TextUtils.isEmpty(mPkgBuildNo) &&
                            !TextUtils.isEmpty(mPkgSDPath) &&
                            new File(mPkgSDPath).exists() &&
                            mPkgVersion.equals(data.getVersion()) &&
                            (!mPkgVersion.equals(data.getVersion()) || mPkgBuildNo.equals(data.getBuildNo()))) {
                        //版本号和内部号都相同，解压已存在的包
                        LantedorSensorsDataApi.getInstance().trackUniJump("getUniAppPkg--" + "解压本地uni包资源--pkgSDPath: " + mPkgSDPath);
                        // Reached only when all four saved values are non-empty, the saved file
                        // exists, and both version and build number equal the server's; since the
                        // version clause must already hold, the last clause reduces to comparing
                        // build numbers. The saved file is released again rather than downloaded.
                        releaseUniPkg(mPkgSDPath);
                    } else {
                        //更新包资源
                        mPkgName = data.getPkgName();
                        // The fields are overwritten before the download so that releaseUniPkg and
                        // the preferences it writes use the server values; the saved path only
                        // changes once a release finishes.
                        mPkgVersion = data.getVersion();
                        mPkgBuildNo = data.getBuildNo();
                        LantedorSensorsDataApi.getInstance().trackUniJump("getUniAppPkg--" + "更新uni包");
                        // Goes through the singleton, which is this same instance, so the download
                        // result comes back to onDownloadSuccess here.
                        UniAppPkgManager.getInstance().updateUniAppPkg(data.getPkgName(), data.getPkgUrl());
                    }
                }
            }
        });
    }

    /**
     * 下载完wgt资源包后释放资源
     */
    @Override
    public void onDownloadSuccess(String wgtPath) {
        // Releases the downloaded file using the field values set in initUniPkg before the
        // download started.
        releaseUniPkg(wgtPath);
    }

    /**
     * 释放uni包，释放成功后才能使用uni包
     */
    private void releaseUniPkg(String wgtPath) {
        UniMPReleaseConfiguration uniMPReleaseConfiguration = new UniMPReleaseConfiguration();
        uniMPReleaseConfiguration.wgtPath = wgtPath; //下载的wgt资源路径
        // The package is unpacked under the name in mPkgName; callback type 1 is handled as
        // success and any other value as failure.
        DCUniMPSDK.getInstance().releaseWgtToRunPath(mPkgName, uniMPReleaseConfiguration, (type, o) -> {
            if (type == 1) {
                LantedorSensorsDataApi.getInstance().trackUniJump("releaseWgtToRunPath--" + "资源释放成功");
                // Name, version and build number are saved only on success, so a failed release
                // keeps the previously saved package identity.
                SharedPreferencesManager.getInstance().setString("sp_key_uniapp_pkgname", mPkgName);
                SharedPreferencesManager.getInstance().setString("sp_key_uniapp_version", mPkgVersion);
                SharedPreferencesManager.getInstance().setString("sp_key_uniapp_build_no", mPkgBuildNo);
                mIsUniPkgReady = true;
                // The released file becomes the one that the next initUniPkg reuses while version
                // and build number still match.
                mPkgSDPath = wgtPath;

                // The follow-up navigation waits 1000 ms and runs on the main looper.
                handler.postDelayed(() -> {
                    AppNavigator.dealUniFromBrowse();
                }, 1000);
            } else {
                LantedorSensorsDataApi.getInstance().trackUniError("releaseWgtToRunPath--" + "资源释放失败--code: " + type + " ,o: " + (o == null ? "" : o.toString()));
                //释放失败
                mPkgSDPath = "";
                mIsUniPkgReady = false;
            }
            // Path and ready flag are written in both outcomes, so a failure also clears the saved
            // ready state.
            SharedPreferencesManager.getInstance().setString("sp_key_uniapp_pkgsdpath", mPkgSDPath);
            SharedPreferencesManager.getInstance().setBoolean("sp_key_uniapp_is_release", mIsUniPkgReady);
        });
    }

    /**
     * 跳转页面
     */
    public void jumpToUniPage(Activity activity, String path) {
        // Opens the page, or starts preparing the package if it is not ready; the event callback
        // below is installed in both cases.
        getInstance().goToUniPage(path);
        // Each branch needs a non-null o and parses o.toString() as JSON; optString returns "" for
        // missing keys.
        getInstance().setUniEventCallBack((appId, type, o, callback) -> {
            if (StringUtils.isNotNull(o)) {
                if (TextUtils.equals("share-photo", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());

                        String url = sellObj.optString("url");
                        // An empty or missing url shows a toast instead of opening the share
                        // screen.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(activity, ShareDialogActivity.class);
                            intent.putExtra("bundle_share_pic", url);
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.showMessage("图片地址为空");
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("go-to-mini-page", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());

                        String path1 = sellObj.optString("miniPath");
                        String userId = sellObj.optString("userId");

                        // String.valueOf(2) passes route type "2" together with the mini-program
                        // path and userId.
                        AppNavigator.promotionRouterJump(activity, String.valueOf(2), path1, "", userId);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("go-to-mini-page-with-type", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());

                        String typeS = sellObj.optString("type");
                        String path1 = sellObj.optString("miniPath");
                        String userId = sellObj.optString("userId");

                        // Only types "2" and "1" are routed; any other type value does nothing.
                        if ("2".equals(typeS)) {
                            ShareUtils.toMiniBigPersonProgramPage(activity, path1);
                        } else if ("1".equals(typeS)) {
                            ShareUtils.toMiniDayDayProgramPage(activity, path1);
                        }

                    } catch (JSONException e) {
                        LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("refresh-page", type)) {
                    EventBus.getDefault().post(new RefreshPageEvent());
                } else if (TextUtils.equals("change-phone", type)) {
                    EventBus.getDefault().post(new UserEvents.ReLoginRequest());
                } else if (TextUtils.equals("upload-file", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());

                        String videoPath = sellObj.optString("videoPath");
                        String uuid = sellObj.optString("uuid");
                        String signature = sellObj.optString("signature");
                        String fileName = sellObj.optString("fileName");
                        // Inside the lambda, this is the manager itself, so upload progress and
                        // results are sent back through its current uniMP.
                        VodUploadManager.getInstance().requestUploadVideo(videoPath, uuid, signature, fileName, new UniUploadCallback(this));
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("uni-track-event", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());

                        String eventName = sellObj.optString("eventName");
                        JSONObject params = sellObj.optJSONObject("params");

                        // Events without a name or without a params object are dropped.
                        if (!TextUtils.isEmpty(eventName) && params != null) {
                            LantedorSensorsDataApi.getInstance().trackUniEvent(eventName, params);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("wechat_invite_share", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String miniPath = sellObj.optString("miniPath");
                        String title = sellObj.optString("title");
                        String cover = sellObj.optString("cover");

                        // title is passed in two separate argument positions.
                        ShareUtils.shareBigPersonMiniProgram(activity, miniPath, title, title, cover);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("wechat_enterprise_invite_share", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String miniPath = sellObj.optString("miniPath");
                        String title = sellObj.optString("title");
                        String cover = sellObj.optString("cover");

                        ShareUtils.shareWWBigPersonMiniProgram(activity, miniPath, title, title, cover);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("go-to-mini-card-with-type", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String typeS = sellObj.optString("type");

                        String miniPath = sellObj.optString("miniPath");
                        String title = sellObj.optString("title");
                        String cover = sellObj.optString("cover");

                        // Same "2"/"1" split as go-to-mini-page-with-type, but these branches
                        // share a mini-program card instead of navigating.
                        if ("2".equals(typeS)) {
                            ShareUtils.shareBigPersonMiniProgram(activity, miniPath, title, title, cover);
                        } else if ("1".equals(typeS)) {
                            ShareUtils.shareDayDayMiniProgram(activity, miniPath, title, title, cover);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("go-to-app-page", type)) {
                    jumpToAppPage(o.toString());
                } else if (TextUtils.equals("uni-to-app-page", type)) {
                    uniJumpToAppPage(o.toString());
                } else if (TextUtils.equals("back-to-custom-info", type)) {
                    // Uses the same Bundle-based routing as go-to-app-page.
                    jumpToAppPage(o.toString());
                } else if (TextUtils.equals("back-to-custom-list", type)) {
                    //跳转 pages/offline-member/all-member
                    final int miniOFFLINE = 5;
                    // Fixed route type 5 with the offline member list path; no payload fields are
                    // read.
                    AppNavigator.promotionRouterJump(activity, String.valueOf(miniOFFLINE), "pages/offline-member/all-member");
                } else if (TextUtils.equals("go-course-detail", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String userId = sellObj.optString("userId");
                        String roomId = sellObj.optString("roomId");
                        // The coach id comes from local storage, not from the event payload.
                        String coachId = SpUtils.getObject(activity, AppConstants.SP_KEY_COACHID).toString();
                        AppNavigator.toCourseDetailActivity(activity, userId, roomId, coachId, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("uni-back-to-memberProfile", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String userId = sellObj.optString("userId");
                        String coachId = sellObj.optString("coachUserId");
                        AppNavigator.toMemberDetailActivity(activity, userId, coachId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("go-week-arrange", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String userId = sellObj.optString("userId");
                        AppNavigator.goWeekArrange(activity, userId, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("go-train-plan", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String userId = sellObj.optString("userId");

                        AppNavigator.goTrainPlan(activity, userId, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("go-order-class", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String userId = sellObj.optString("userId");
                        String phone = sellObj.optString("phone");
                        String wxNickName = sellObj.optString("wxNickName");
                        AppNavigator.goOrderClass(activity, userId, phone, wxNickName, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("to-edit-course-price", type)) {
                    AppNavigator.goToEditCoursePrice(activity, true);
                } else if (TextUtils.equals("update-member-notes", type)) {
                    EventBus.getDefault().post(new TabSelection(10));
                } else if (TextUtils.equals("uni-to-webview", type)) {
                    try {
                        JSONObject sellObj = new JSONObject(o.toString());
                        String url = sellObj.optString("url");
                        String title = sellObj.optString("title");
                        AppNavigator.toWebViewActivity(activity, title, url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals("uni-to-dm", type)) {
                    AppNavigator.toDMOrder(activity);
                } else if (TextUtils.equals("uni-to-tab-plan", type)) {
                    AppNavigator.toTabPlan(activity);
                } else if (TextUtils.equals("merchant-goods", type)) {
                    AppNavigator.toMerchantGoods(new Bundle());
                }
            }
            // The reply is sent after any branch returns normally, including for unknown types and
            // null payloads.
            callback.invoke("收到消息");
        });
    }

    /**
     * Appends every key except appPath and type to appPath as a parameter, then isUniStart=1, and
     * routes by type from the top active activity. For {"appPath":"p","type":"3","id":5},
     * appendParams is called with id/"5" and then isUniStart/"1", and moduleType is "3".
     */
    private void uniJumpToAppPage(String jsonStr) {
        try {
            JSONObject sellObj = new JSONObject(jsonStr);
            String appPath = sellObj.optString("appPath");
            String moduleType = sellObj.optString("type");
            Iterator<String> paramsList = sellObj.keys();
            while (paramsList.hasNext()) {
                String key = paramsList.next();
                // String.valueOf turns numbers and nested objects into text, so every parameter is
                // sent as a string; order follows JSONObject key iteration.
                String value = String.valueOf(sellObj.get(key));
                if (key.equals("appPath") || key.equals("type")) {
                    continue;
                }
                appPath = UrlUtils.appendParams(appPath, key, value);
            }
            appPath = UrlUtils.appendParams(appPath, "isUniStart", "1");
            AppNavigator.promotionRouterJump(AppManager.getAppManager().getTopActiveActivity(), moduleType, appPath);
        } catch (JSONException e) {
            LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike uniJumpToAppPage, only appPath is excluded, so a type key stays in the Bundle; the
     * appPath string itself is the ARouter route.
     */
    private void jumpToAppPage(String jsonStr) {

        try {
            JSONObject sellObj = new JSONObject(jsonStr);
            String appPath = sellObj.optString("appPath");
            Bundle data = new Bundle();
            Iterator<String> paramsList = sellObj.keys();
            while (paramsList.hasNext()) {
                String key = paramsList.next();
                String value = String.valueOf(sellObj.get(key));
                if (key.equals("appPath")) {
                    continue;
                }
                data.putString(key, value);
            }
            // Written after the loop, so it overrides any isUniStart value from the payload.
            data.putString("isUniStart", "1");
            ARouter.getInstance().build(appPath).with(data).navigation();

        } catch (JSONException e) {
            LogUtils.e(TAG, "setUniEventCallBack: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
