package com.lantedor.littacoach;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bizenum.AppEnvEnum;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.HostSwitcher;
import com.common.business.utm.UtmManager;
import com.lantedor.datamation.storage.DatamationStorage;
import com.renmera.log.LeoLogSdk;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.sign.RequestSigner;
import com.renmera.sdk.common.SdkInitializer;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MmkvManager;
import com.renmera.share.media.OverviewContent;
import com.renmera.update.hybrid.service.HybridIntentService;
import com.common.business.AppConstants;
import com.common.business.ResponseUIManager;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The real application (SophixStubApplication names it). It keeps the application context for
 * the whole app (sAppContext), keeps AppManager's activity stack, and starts the in-house
 * libraries in the order they need: the sdk's context holders and stores, the user, the hosts of
 * the release environment, the request layer, logging, sharing, routing and the network layer's
 * global answers, hybrid packages, UTM, crash reports, analytics.
 */
public class LantedorApplication extends Application {
    private static final String TAG = "LantedorApplication";

    /** The application context; set first thing in onCreate. */
    public static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityStackCallbacks());

        // context holders and key-value stores
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(this).setDebug(AppBuildInfo.DEBUG));
        MmkvManager.appContext(this);
        DatamationStorage.init(this);
        UserInfoManager.appContext(this);

        // hosts: the release environment's, set the way HostSwitcher sets them
        HostSwitcher.checkHost(AppEnvEnum.ENV_RELEASE.getCode());
        AppConfig.checkLantedorH5Host(AppEnvEnum.ENV_RELEASE.getCode());
        ApiConstant.PUBLIC_HOST = com.common.business.config.AppConfig.HOST_PLATFORM_API;

        // the request layer
        ApiSDK.setAppKey(RequestSigner.APP_KEY_COACH);
        ApiSDK.setAppVersion(AppBuildInfo.VERSION_NAME);
        ApiSDK.setAppBuild(String.valueOf(AppBuildInfo.VERSION_CODE));
        ApiSDK.setAppChannel(AppBuildInfo.FLAVOR);
        ApiSDK.syncInit(this);

        // the stored user (reads the saved login and puts its token on requests)
        UserInfoManager.getInstance().init();

        LeoLogSdk.LeoLogOption logOption = new LeoLogSdk.LeoLogOption();
        logOption.setProjectName("littacoach");
        logOption.setStorageName("lantedor_coach_log");
        logOption.setPrintLog(AppBuildInfo.DEBUG);
        LeoLogSdk.init(this, logOption);

        // share keys
        OverviewContent.init(AppBuildInfo.DEBUG, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY",
                AppConstants.WX_APPID_RELEASE, AppConstants.WX_APPSECRET_RELEASE,
                AppConstants.WX_APPID_RELEASE, AppConstants.WX_APPSECRET_RELEASE,
                "YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");

        // routing first: the hybrid package config reads its services through ARouter
        ARouter.init(this);
        // the network layer's answers for the whole app: expired token, close, forced update, tips
        ResponseUIManager.getInstance(this).init();

        HybridIntentService.init(RequestSigner.APP_KEY_COACH, Build.BRAND, AppBuildInfo.DEBUG);
        UtmManager.getInstance().init(this);

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", AppBuildInfo.DEBUG);
        LantedorSensorsDataApi.getInstance().initSensorsDataSDK(this, AppBuildInfo.DEBUG);
    }

    /**
     * Clears the signed-in user: token, cookies and push alias first (removeLoginData needs the
     * stored user), then the stored user and WeChat user.
     */
    public static void doUserLogout() {
        UserInfoManager.removeLoginData();
        UserInfoManager.getInstance().reomveUserInfo();
        UserInfoManager.getInstance().reomveWXUserInfo();
        Log.i(TAG, "doUserLogout");
    }

    /** Keeps AppManager's stack: each created activity is pushed, each destroyed one removed. */
    private static class ActivityStackCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppManager.getAppManager().addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppManager.getAppManager().removeActivity(activity);
        }
    }
}
