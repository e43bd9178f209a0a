/*
 * Sets up shared SDK state once from a builder-style config: logging flags, app config, the
 * shared-preferences manager and the app type. The config's setters return the config itself, so
 * calls can be chained before passing it to init. The app context is given to the preferences
 * manager before its instance is requested.
 */
package com.renmera.sdk.common;

import android.content.Context;

import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.SdkLogger;

public class SdkInitializer {

    public static void init(InitConfig config) {
        // The same debug flag drives both loggers and AppConfig.
        LogUtils.setPrintLog(config.isDebug());
        SdkLogger.setPrintLog(config.isDebug());
        AppConfig.init(config.getAppContext(), config.isDebug());
        SharedPreferencesManager.appContext(config.getAppContext());
        SharedPreferencesManager.getInstance();
        AppTypeUtil.setAppType(config.getAppType());
    }


    /**
     * Fields left unset stay at their defaults: a null context, a null app type and debug off.
     */
    public static class InitConfig {
        private boolean sDebug;
        private Context mAppContext;
        private AppTypeUtil.AppType mAppType;


        public Context getAppContext() {
            return mAppContext;
        }


        public AppTypeUtil.AppType getAppType() {
            return mAppType;
        }

        public boolean isDebug() {
            return sDebug;
        }

        public InitConfig setAppContext(Context appContext) {
            mAppContext = appContext;
            return this;
        }

        public InitConfig setAppType(AppTypeUtil.AppType type) {
            mAppType = type;
            return this;
        }

        public InitConfig setDebug(boolean debug) {
            this.sDebug = debug;
            return this;
        }

    }

}
