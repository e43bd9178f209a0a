/*
 * Static entry point of the logging SDK. init validates an option object, keeps the application
 * context, prepares log storage and builds the LogController with the upload interval in
 * milliseconds. It also registers activity lifecycle callbacks and passes the auto-track switches
 * to AutoLogConfig. start and stop then turn on or off the controller's periodic upload and
 * network info collection, and triggerOneUpload asks for one extra round. Two atomic flags hold
 * the shared state: init must run before start, and available() is true only between a start and
 * the next stop, which the upload task also checks.
 */
package com.renmera.log;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.renmera.log.codeless.AutoLogConfig;
import com.renmera.log.collector.NetworkInfoCollector;
import com.renmera.log.storage.LogStorage;
import com.renmera.log.utils.AutoLogActivityLifecycleCallbacks;
import com.renmera.log.utils.DebugLogger;
import com.renmera.sdk.common.utils.ApplicationUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class LeoLogSdk {

    private static final String TAG = "LeoLogSdk";

    /**
     * 全局上下文
     */
    private static Context appContext;

    /**
     * Holds the defaults set in the static block only until init replaces the whole object with
     * the caller's option; those defaults are not merged into it.
     */
    private static LeoLogOption logOption = new LeoLogOption();
    private static LogController logController;
    /**
     * Set by the first init and never cleared; start and stop only log and return until it is
     * true.
     */
    private static final AtomicBoolean sHasSetUp = new AtomicBoolean(false);
    /**
     * True between a successful start and the next stop; stop clears it, so start can run again
     * afterwards and build a fresh schedule.
     */
    private static final AtomicBoolean sStarted = new AtomicBoolean(false);

    static {
        // 默认设置
        logOption.setPrintLog(false);
        logOption.setUploadIntervalSeconds(30);
        logOption.setAutoAppLifeLog(true);
    }

    /**
     * Requires both flags, so a call after init but before start, or after stop, returns false.
     */
    public static boolean available() {
        return sHasSetUp.get() && sStarted.get();
    }

    /**
     * Called by init; a null option, or an empty project or storage name, throws
     * IllegalArgumentException.
     */
    private static void checkOptionValid(@Nullable LeoLogOption option) {
        if (option == null) {
            // 配置项不允许空指针
            throw new IllegalArgumentException("option argument is required, but got null");
        }
        if (TextUtils.isEmpty(option.getProjectName())) {
            // 配置项中项目名不允许空串
            throw new IllegalArgumentException("project name is required, but got empty");
        }
        if (TextUtils.isEmpty(option.getStorageName())) {
            // 配置项中存储名不允许空串
            throw new IllegalArgumentException("storage name is required, but got empty");
        }
    }

    /**
     * Returns the context stored by init; if init has not run yet, it caches the Application that
     * ApplicationUtils finds by reflection.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            appContext = ApplicationUtils.getApplicationByReflect();
        }
        return appContext;
    }

    public static LeoLogOption getLogOption() {
        return logOption;
    }

    /**
     * 初始化操作
     * @param context 上下文
     * @param option 配置选项
     */
    public static void init(Context context, @Nullable LeoLogOption option) {
        // compareAndSet lets exactly one caller through even with concurrent calls; every later
        // call only logs an error and changes nothing.
        if (!sHasSetUp.compareAndSet(false, true)) {
            Log.e(TAG, "init--duplicated initialize");
            return;
        }
        checkOptionValid(option);

        // The caller's option replaces the default one outright, so a field the caller left unset
        // keeps the LeoLogOption field initializer, for example a 30 second interval.
        logOption = option;

        // 上下文换为application的
        appContext = context.getApplicationContext();

        DebugLogger.config(logOption.printLog);

        // 初始化存储
        LogStorage.init(appContext, logOption.storageName);

        // 初始化日志控制器
        logController = new LogController(appContext, (int) TimeUnit.SECONDS.toMillis(logOption.uploadIntervalSeconds));

        // 安装Activity生命周期监听
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new AutoLogActivityLifecycleCallbacks());
        } else {
            // Registering lifecycle callbacks needs an Application, so without one the callbacks
            // are not installed, but init still completes.
            DebugLogger.e(TAG, "init---context is not an Application instance!");
        }

        // 初始化codeless
        com.renmera.log.codeless.util.DebugLogger.config(logOption.printLog);
        // The auto-track switches are copied into the AutoLogConfig singleton only here; changing
        // them on the option later calls no switch.
        AutoLogConfig.sharedInstance().switchAutoTrack(logOption.enableAutoTrack);
        AutoLogConfig.sharedInstance().switchFragmentPageEventAutoTrack(logOption.enableFragmentPageEventAutoTrack);
    }

    /**
     * 外部配置项
     */
    public static final class LeoLogOption {

        /**
         * 项目名
         */
        private String projectName;

        /**
         * 存储名
         */
        private String storageName;

        /**
         * 是否打印调试日志
         */
        private boolean printLog = false;

        /**
         * 日志上传时间间隔，单位秒，默认30秒
         */
        private int uploadIntervalSeconds = 30;

        /**
         * 网络策略
         */
        public enum NetworkPolicy {
            /**
             * 只能使用WIFI网络
             */
            WIFI_ONLY,
            /**
             * 只要有网就使用
             */
            CONNECTED
        }

        private String tenantId;
        private boolean autoAppLifeLog = true;
        private boolean enableAutoTrack;
        private boolean enableFragmentPageEventAutoTrack;
        private boolean enableReactNativeAutoTrack;
        private int uploadCountMax;


        public String getProjectName() {
            return projectName;
        }

        public String getStorageName() {
            return storageName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public int getUploadIntervalSeconds() {
            return uploadIntervalSeconds;
        }

        public boolean isAutoAppLifeLog() {
            return autoAppLifeLog;
        }

        public boolean isEnableAutoTrack() {
            return enableAutoTrack;
        }

        public boolean isEnableFragmentPageEventAutoTrack() {
            return enableFragmentPageEventAutoTrack;
        }

        public boolean isEnableReactNativeAutoTrack() {
            return enableReactNativeAutoTrack;
        }

        public boolean isPrintLog() {
            return printLog;
        }

        public void setAutoAppLifeLog(boolean autoAppLifeLog) {
            this.autoAppLifeLog = autoAppLifeLog;
        }

        public void setEnableAutoTrack(boolean enableAutoTrack) {
            this.enableAutoTrack = enableAutoTrack;
        }

        public void setEnableFragmentPageEventAutoTrack(boolean enableFragmentPageEventAutoTrack) {
            this.enableFragmentPageEventAutoTrack = enableFragmentPageEventAutoTrack;
        }

        public void setEnableReactNativeAutoTrack(boolean enableReactNativeAutoTrack) {
            this.enableReactNativeAutoTrack = enableReactNativeAutoTrack;
        }

        public void setPrintLog(boolean printLog) {
            this.printLog = printLog;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Value is in seconds; the controller receives it as milliseconds and raises anything
         * below 3000 ms to that floor, so a value of 1 yields a 3 second interval.
         */
        public void setUploadIntervalSeconds(int uploadIntervalSeconds) {
            this.uploadIntervalSeconds = uploadIntervalSeconds;
        }
    }

    /**
     * 启动SDK
     */
    public static void start() {
        // start before init only logs and returns, leaving sStarted false.
        if (!sHasSetUp.get()) {
            DebugLogger.e(TAG, "start---not init");
            return;
        }
        // Only the call that flips the flag from false to true starts upload and collection, so
        // repeated start calls do nothing extra.
        if (!sStarted.compareAndSet(false, true)) {
            DebugLogger.e(TAG, "start---already started");
            return;
        }
        DebugLogger.e(TAG, "start---normal");
        // 启动上传
        if (logController != null) {
            // With the default 30 second interval, the first upload round runs at once and each
            // later one 30000 ms after the previous round ends.
            logController.startUploadSchedule();
        }
        // 开始采集网络信息
        NetworkInfoCollector.startCollect(appContext);
    }

    /**
     * 停止SDK
     */
    public static void stop() {
        if (!sHasSetUp.get()) {
            DebugLogger.e(TAG, "stop---not init");
            return;
        }
        // Only the caller that flips the flag from true to false stops anything; stop without a
        // start, or a second stop, only logs and returns.
        if (!sStarted.compareAndSet(true, false)) {
            DebugLogger.e(TAG, "stop---already stopped");
            return;
        }
        DebugLogger.e(TAG, "stop---normal");
        // 停止上传
        if (logController != null) {
            // The controller shuts its scheduler down and drops it, so a later start creates a new
            // one.
            logController.stopUploadSchedule();
        }
        // 停止采集网络信息
        NetworkInfoCollector.stopCollect();
    }

    /**
     * 主动上传一次
     */
    public static void triggerOneUpload() {
        DebugLogger.d(TAG, "triggerOneUpload");
        // Skipped unless init and start have both run and no stop has followed.
        if (!available()) {
            return;
        }
        if (logController != null) {
            logController.triggerUpload();
        }
    }
}
