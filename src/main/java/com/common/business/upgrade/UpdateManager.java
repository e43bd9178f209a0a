/*
 * Checks a server for a newer app version, shows an update dialog through a shared suspend queue,
 * downloads the APK on a background thread and hands it to the system installer. checkUpdateInfo
 * picks one of two version endpoints by package name, and both paths store title, detail and
 * apkUrl on the instance before any dialog opens. The dialog's confirm button switches it to a
 * progress view and starts downloadApk. The download runnable posts progress, completion or
 * failure to a main-looper handler, which updates the same dialog and sets DOWN_OK and downFailed
 * for the confirm handlers to read. Soft prompts store today's date under SOFTUPDATEKEY so
 * automatic checks prompt once a day, so init has to set that key before any check runs.
 */
package com.common.business.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.common.business.PlatformHelper;
import com.common.business.R;
import com.common.business.api.ConductApiInfo;
import com.common.business.bean.UpdateInfoResult;
import com.common.business.dialog2.SuspendQueue;
import com.common.business.permission.FileUriUtils;
import com.common.business.update.bean.UpgradeInfo;
import com.common.business.update.bean.UpgradeVersionResponse;
import com.common.business.update.dialog.CustomeBaseDialogUpdate;
import com.common.business.update.dialog.CustomeBaseDialogUpdateAll;
import com.common.business.upgrade2.VersionApi;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppFilePaths;
import com.renmera.sdk.common.utils.DateUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.PackageUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Call;

/**
 * 升级管理
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    /**
     * Preference key under which the date of the last soft prompt is stored; set by init and
     * shared by every instance.
     */
    private static String SOFTUPDATEKEY;
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
    /**
     * One dialog is reused for the notice, progress and retry states; whichever show method runs
     * first creates it on the top activity and adds it to the suspend queue.
     */
    private CustomeBaseDialogUpdateAll customeBaseDialogUpdate;
    /**
     * Download source, set by setUpgradeContent or doUpdate and read by the download runnable when
     * it starts, so it must be set before downloadApk runs.
     */
    private String apkUrl = null;
    private String detail;
    /* 下载包安装路径 */
    private final String savePath = AppFilePaths.getApkDownloadSavePath();

    /**
     * Percentage written by the download thread and shown when the handler processes DOWN_UPDATE;
     * e.g. 512000 of 1024000 bytes gives (512000/1024000)*100 = 50.
     */
    private int progress;//进度

    private Thread downLoadThread;

    /**
     * DOWN_OK becomes true only when DOWN_OVER is handled, and the confirm handlers install only
     * then.
     */
    private boolean DOWN_OK;
    /**
     * Set by DOWN_FAIL and cleared by downloadApk, so a confirm click retries only after a failure
     * and not while a download runs.
     */
    private boolean downFailed;

    /**
     * Message codes the download thread posts to mHandler.
     */
    private final int DOWN_UPDATE = 1;
    private final int DOWN_OVER = 2;
    private final int DOWN_FAIL = 3;

    /**
     * Shared queue that orders this dialog among others; queued dialogs appear when showNext
     * reaches them.
     */
    private SuspendQueue suspendQueue;


    /**
     * Taken from the server in doUpdate; a forced prompt hides close and cancel and does not
     * record the daily date.
     */
    private boolean isForceUp = false;//是否是强制版本
    private boolean isActive = false;//是否是活跃版本
    /**
     * Volatile because the UI thread sets it to stop the loop on the download thread; it is reset
     * to false before each check and each download.
     */
    private volatile boolean interceptFlag = false;
    /**
     * When true, closing the dialog also finishes the top activity, as long as another activity
     * stays below it.
     */
    private boolean cancleTopActivity = false;
    private String title;
    /**
     * Simple class name of the activity passed to the last check.
     */
    private String from;

    // 记录当前安装apk的版本号
    private String VERSION_RECORD_KEY = "VERSION_RECORD_KEY";

    /**
     * The handler runs on the main looper, so dialog updates sent from the download thread execute
     * on the UI thread.
     */
    private Handler mHandler = new WeakReference<Handler>(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each case uses customeBaseDialogUpdate directly; downloads start only from a
            // dialog's confirm button, so the dialog already exists.
            switch (msg.what) {
                case DOWN_UPDATE:
                    DOWN_OK = false;
                    customeBaseDialogUpdate.setProgress(progress);
                    customeBaseDialogUpdate.setProgressText("升级中 " + progress + "%");
                    break;
                // Enabling the confirm button here lets the next click install, since DOWN_OK is
                // now true.
                case DOWN_OVER:
                    DOWN_OK = true;
                    customeBaseDialogUpdate.setProgress(100);
                    customeBaseDialogUpdate.setProgressText("安装");
                    customeBaseDialogUpdate.setConfirmBtnAble(true);
                    break;
                // downFailed lets the next confirm click in the download dialog start the download
                // again.
                case DOWN_FAIL:
                    DOWN_OK = false;
                    downFailed = true;
                    customeBaseDialogUpdate.setProgressText("下载失败，点击重试");
                    customeBaseDialogUpdate.setConfirmBtnAble(true);
                    break;
            }
        }
    }).get();


    /**
     * Runs on downLoadThread: streams apkUrl into the download file in 1 KB chunks, posting
     * DOWN_UPDATE after every read and DOWN_OVER once read reports end of stream.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Without a known length (zero or negative) the progress value is left unchanged
                // during the loop.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                // mkdir creates only the last level of savePath.
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = AppFilePaths.getApkDownloadFileName();
                File ApkFile = new File(apkFile);
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                // The loop ends either at end of stream, which posts DOWN_OVER, or when
                // interceptFlag is set by a close click, which posts neither DOWN_OVER nor
                // DOWN_FAIL.
                do {
                    int numread = is.read(buf);
                    count += numread;
                    if (length > 0) {
                        progress = (int) (((float) count / length) * 100);
                    }
                    // 下载进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);// 点击取消就停止下载.
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Ignores null and only logs close errors, so cleanup in a finally block cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Callbacks used by the listener form of checkUpdateInfo: softUpdate or forceUpdate fire when
     * the first endpoint shows a dialog, and doneRequest fires when a request ends in success,
     * error or failure.
     */
    public interface UpdateCallback {
        void doneRequest();

        void softUpdate(UpgradeInfo data);

        void forceUpdate(UpgradeInfo data);
    }

    private UpdateManager() {
        suspendQueue = SuspendQueue.getInstance();
    }

    /**
     * Each call returns a new instance, so dialog, progress and flags belong to that instance and
     * callers must keep it for later show and install calls.
     */
    public static UpdateManager getInstance() {

        return new UpdateManager();
    }

    /**
     * 处理关闭按钮
     */
    private void dealWithCloseButton(boolean cancleTopActivity) {
        // The top activity is finished only on request and only when the stack holds more than one
        // activity, so the last screen stays open.
        if (cancleTopActivity) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity != null && !activity.isFinishing()) {
                if (AppManager.getAppManager().getActivityStack().size() > 1) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Must run before any check, since the daily-prompt logic reads SOFTUPDATEKEY; it also removes
     * an earlier APK from app-private storage.
     */
    public static void init(String key, int requestCode) {
        SOFTUPDATEKEY = key;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = requestCode;
        deleteApkFile();
    }

    /**
     * Behaves the same as the two-argument form.
     */
    public static void init(String key, int requestCode, int unusedCode) {
        SOFTUPDATEKEY = key;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = requestCode;
        deleteApkFile();
    }

    /**
     * 删除私有目录中的apk文件
     */
    private static void deleteApkFile() {
        // Context.deleteFile removes a file from the app's private files directory and returns
        // whether it was deleted; any exception is only logged.
        LogUtils.d(TAG, "deleteApkFile");

        try {
            String apkName = AppFilePaths.getApkFileName();
            LogUtils.d(TAG, "私有目录中的" + apkName + "删除成功？" + AppConfig.getApplicationContext().deleteFile(apkName));

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "私有目录中的apk文件报了异常");
        }
    }

    public Call checkUpdateInfo(Context context, boolean isUser) {
        return checkUpdateInfo(context, isUser, null);
    }

    /**
     * Posts the client key, the stored versionName and platform type "2" to the version-info
     * endpoint and returns the call so callers can cancel it.
     */
    public static Call getVersionInfo(ApiCallback<UpdateInfoResult> apiCallback) {
        ConductApiInfo param = new ConductApiInfo("app/api/dubbo/v1/version/getVersionInfo");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("clientCode", PlatformHelper.APP_KEY);
        paramMap.put("versionCode", SharedPreferencesManager.getInstance().getString("versionName"));
        paramMap.put("platformType", "2");
        return ApiFactory.getInstance().post(param, paramMap, apiCallback);
    }

    /**
     * 检查更新
     * <p>
     * 在应用启动时检查updateType的值是否为已标记的字符
     *
     * @param isUser
     */
    public Call checkUpdateInfo(final Context context, final boolean isUser, final UpdateCallback listener) {
        // Dialogs need an Activity, so any other context fails before a request is sent.
        if (context instanceof Activity == false) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }
        from = context.getClass().getSimpleName();
        // Reset so a cancel from an earlier download does not stop one started from this check.
        interceptFlag = false;
        // The three listed packages use the endpoint whose response carries an upgradeType; every
        // other package uses getVersionInfo and doUpdate.
        if ("com.renmera.fitness".equals(context.getApplicationInfo().packageName)
                || "com.renmera.lantedor".equals(context.getApplicationInfo().packageName)
                || "com.lantedor.littacoach".equals(context.getApplicationInfo().packageName)) {
            return VersionApi.getNewVersionInfo(
                    new ApiCallback<UpgradeVersionResponse>() {
                        @Override
                        public void onError(ApiResponse response) {
                            super.onError(response);
                            if (listener != null) {
                                listener.doneRequest();
                            }
                        }

                        @Override
                        public void onFailure(ApiRequest request, ApiCallback callback, Request errorMessage) {
                            super.onFailure(request, callback, errorMessage);
                            if (listener != null) {
                                listener.doneRequest();
                            }
                        }

                        @Override
                        public void onSuccess(UpgradeVersionResponse data) {
                            // A response with an empty title, content or url counts as up to date,
                            // and only a user-started check shows the toast.
                            if (data != null && data.data != null) {
                                String title = data.data.title;
                                String content = data.data.content;
                                String url = data.data.url;
                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)
                                        && !TextUtils.isEmpty(url)) {
                                    // 解析是否需要在当前打开的包中升级
                                    if (UpgradeTypeUtils.needUpgradeByOpenApp(data.data.upgradeType)) {
                                        boolean isForceUpdate = UpgradeTypeUtils.isForceUpdate(data.data.upgradeType);
                                        // Forced updates ignore the daily limit and are shown even
                                        // on automatic checks.
                                        if (isForceUpdate) {
                                            setUpgradeContent(title, content, url);
                                            setCancleTopActivity(false);
                                            //强制更新
                                            showCodeUpdateNoticeDialog(isForceUpdate);
                                            if (listener != null)
                                                listener.forceUpdate(data.data);
                                        } else {
                                            if (isUser) {
                                                setUpgradeContent(title, content, url);
                                                setCancleTopActivity(false);
                                                //软更新
                                                showCodeUpdateNoticeDialog(isForceUpdate);
                                                if (listener != null)
                                                    listener.softUpdate(data.data);
                                            } else {
                                                //非用户点击情况下，判断是否已经提示过
                                                if (!SharedPreferencesManager.getInstance().getString(SOFTUPDATEKEY).equals(DateUtil.getFormatTime(new Date(), "yyyy-MM-dd"))) {
                                                    setUpgradeContent(title, content, url);
                                                    setCancleTopActivity(false);
                                                    showCodeUpdateNoticeDialog(isForceUpdate);
                                                    if (listener != null)
                                                        listener.softUpdate(data.data);
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    if (isUser) {
                                        Toast.makeText(AppConfig.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            // 记录当前app的版本号
                            // 检测当前版本号是否和本地记录的一致，不一致则调用更新记录接口
                            String nowVersion = PackageUtils.getVersionName(context);
                            // Runs on every successful response, prompt or not: when the installed
                            // versionName differs from the recorded one the server is notified,
                            // and the key is updated only on success, so a failed call is repeated
                            // on the next check.
                            String recordVersion = SharedPreferencesManager.getInstance().getString(VERSION_RECORD_KEY);
                            if (!TextUtils.isEmpty(nowVersion) && !nowVersion.equals(recordVersion)) {
                                VersionApi.recordAppVersion(new ApiCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        SharedPreferencesManager.getInstance().setString(VERSION_RECORD_KEY, nowVersion);
                                    }
                                });
                            }

                            // doneRequest comes after any dialog was shown and after the version
                            // record call was sent.
                            if (listener != null) {
                                listener.doneRequest();
                            }
                        }
                    }
            );
        } else {
            // For other packages the result goes to doUpdate as a non-code update, so
            // showNoticeDialog applies the daily limit.
            return getVersionInfo(new ApiCallback<UpdateInfoResult>() {
                @Override
                public void onSuccess(UpdateInfoResult data) {
                    if (data != null && data.getData() != null) {
                        UpdateInfoResult.UpdateInfo updateInfo = data.getData();
                        doUpdate(updateInfo, isUser, false);
                    }
                    if (listener != null)
                        listener.doneRequest();
                }

                @Override
                public void onError(ApiResponse apiResponse) {
                    super.onError(apiResponse);
                    if (listener != null)
                        listener.doneRequest();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback apiCallback, Request errorMessage) {
                    super.onFailure(request, apiCallback, errorMessage);
                    if (listener != null)
                        listener.doneRequest();
                }
            });
        }

    }

    /**
     * 通过boolean类型参数选择关闭提示框的同时是否关闭当前activity
     */
    public Call checkUpdateInfo(final Context context, final boolean isUser, boolean cancleTopActivity) {
        // The first endpoint path calls setCancleTopActivity(false) before its dialog opens, so
        // this value only lasts on the doUpdate path.
        this.cancleTopActivity = cancleTopActivity;
        return checkUpdateInfo(context, isUser, null);
    }

    public void setCancleTopActivity(boolean cancleTopActivity) {
        this.cancleTopActivity = cancleTopActivity;
    }

    public void setUpgradeContent(String title, String description, String url) {
        // All three values must be non-empty for showCodeUpdateNoticeDialog to show anything; url
        // becomes the download source.
        this.title = title;
        this.detail = description;
        this.apkUrl = url;
    }

    /**
     * 使用指定的提示内容和是否强制更新进行代码升级检查
     *
     * @param context
     * @param message
     * @param forceUpdate
     */
    public Call checkUpdateInfo(final Context context, final String message, final boolean forceUpdate, boolean cancleTopActivity) {
        // Same Activity requirement as the other checks.
        if (context instanceof Activity == false) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }
        from = context.getClass().getSimpleName();
        interceptFlag = false;
        this.cancleTopActivity = cancleTopActivity;
        
        // Keeps the server's URL and title but replaces the content and force flag with the
        // caller's values; no listener is notified and errors fall to the callback's default
        // handling.
        return getVersionInfo(new ApiCallback<UpdateInfoResult>() {
            @Override
            public void onSuccess(UpdateInfoResult data) {
                if (data != null && data.getData() != null) {
                    UpdateInfoResult.UpdateInfo updateInfo = data.getData();
                    updateInfo.setForceUpdate(forceUpdate);
                    updateInfo.setContent(message);
                    // isCodeUpdate true sends the result straight to showCodeUpdateNoticeDialog,
                    // which skips the daily limit; a dialog appears only when the result is active
                    // or forceUpdate is true.
                    doUpdate(updateInfo, false, true);
                }
            }
        });
    }

    /**
     * 对于开机检测升级情况每天只提示一次版本更新。
     */
    private void doUpdate(UpdateInfoResult.UpdateInfo updateInfo, boolean isUser, boolean isCodeUpdate) {
        if (updateInfo == null) return;
        // Fields are copied and a dialog considered only when the result is active or forced; when
        // both are false the app counts as current.
        isForceUp = updateInfo.isForceUpdate();
        isActive = updateInfo.isActive();
        LogUtils.i(TAG, "================SystemErrorUpdateAppEvent 5 isForceUp = " + isForceUp + " isActive = " + isActive + " isCodeUpdate = " + isCodeUpdate);
        if (isActive || isForceUp) {
            apkUrl = updateInfo.getUrl();
            detail = updateInfo.getContent();
            title = updateInfo.getTitle();
            LogUtils.i(TAG, " detail" + detail + " apkurl" + apkUrl + " title" + title + " isActive" + isActive + " isForceUp" + isForceUp);
            // The title is not checked here, but showCodeUpdateNoticeDialog returns early on an
            // empty title, so no dialog appears then.
            if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(apkUrl)) {
                if (isCodeUpdate) {
                    showCodeUpdateNoticeDialog(isForceUp);
                } else {
                    showNoticeDialog(isUser);
                }
            }

        } else {
            if (isUser) {
                Toast.makeText(AppConfig.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * 显示升级提示框
     */
    public void showCodeUpdateNoticeDialog(final boolean isForceUp) {
        // Returns silently unless title, detail and apkUrl are all set.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail) || TextUtils.isEmpty(apkUrl))
            return;
        // Created once on the current top activity; later calls reuse it, keeping the title and
        // detail it was built with.
        if (null == customeBaseDialogUpdate) {
            customeBaseDialogUpdate = new CustomeBaseDialogUpdateAll(AppManager.getAppManager().getTopActiveActivity(), title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        customeBaseDialogUpdate.showContentview();
        // Forced prompts remove both ways to close; soft prompts store today's date so automatic
        // checks skip further prompts today.
        if (isForceUp) {
            customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
            customeBaseDialogUpdate.setCancleBtnVisible(false);
        } else {
            SharedPreferencesManager.getInstance().setString(SOFTUPDATEKEY, DateUtil.getFormatTime(new Date(), "yyyy-MM-dd"));
        }
        customeBaseDialogUpdate.setCanceledOnTouchOutside(false);
        customeBaseDialogUpdate.setCancleble(false);
        // Confirm turns the same dialog into its progress view and starts the download; close
        // dismisses it through the queue and may finish the top activity.
        customeBaseDialogUpdate.setMyCustomDialogListener(new CustomeBaseDialogUpdateAll.CustomDialogListener() {
            @Override
            public void closeClick() {
                customeBaseDialogUpdate.dismissSuspend();
                dealWithCloseButton(cancleTopActivity);
            }

            @Override
            public void confirmClick() {

                showDownLoadDialog(true);
                interceptFlag = false;
                downloadApk();
            }
        });
        // The dialog appears when the queue reaches it, after any dialogs queued before it.
        suspendQueue.showNext();
        
    }


    public void showNoticeDialog(boolean isUser) {
        // The once-a-day rule applies only to soft prompts from automatic checks; user checks and
        // forced updates always pass.
        if (!isForceUp) {
            if (!isUser) {
                if (SharedPreferencesManager.getInstance().getString(SOFTUPDATEKEY).equals(DateUtil.getFormatTime(new Date(), "yyyy-MM-dd"))) {
                    //今日不再提示
                    return;
                }
            }
        }
        // Builds the dialog from the fields doUpdate just set before handing off to
        // showCodeUpdateNoticeDialog with the forced flag.
        if (null == customeBaseDialogUpdate) {
            customeBaseDialogUpdate = new CustomeBaseDialogUpdateAll(AppManager.getAppManager().getTopActiveActivity(), title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        showCodeUpdateNoticeDialog(isForceUp);
    }

    public void showDownloadTipsDialog() {
        // Progress-only variant that uses the older DialogListener: close stops the download, and
        // confirm installs once DOWN_OK is set.
        Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (null == customeBaseDialogUpdate) {
            customeBaseDialogUpdate = new CustomeBaseDialogUpdateAll(activity, title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
        customeBaseDialogUpdate.showProgressview();
        customeBaseDialogUpdate.setCancleble(false);
        customeBaseDialogUpdate.setDialogListener(new CustomeBaseDialogUpdate.DialogListener() {
            @Override
            public void closeClick() {
                interceptFlag = true;
                customeBaseDialogUpdate.dismiss();
                suspendQueue.showNext();
                dealWithCloseButton(cancleTopActivity);
            }

            @Override
            public void confirmClick() {
                if (DOWN_OK) {
                    installApk();
                    suspendQueue.showNext();
                }
            }
        });
        // Both branches make the dialog non-cancelable; the soft branch also stores today's date
        // and adds a cancel listener that resets progress and releases the queue.
        if (isForceUp) {
            customeBaseDialogUpdate.setCancelable(false);
        } else {
            SharedPreferencesManager.getInstance().setString(SOFTUPDATEKEY, DateUtil.getFormatTime(new Date(), "yyyy-MM-dd"));
            customeBaseDialogUpdate.setCancelable(false);
            customeBaseDialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (customeBaseDialogUpdate != null) {
                        progress = 0;
                        customeBaseDialogUpdate.setProgress(progress);
                    }
                    customeBaseDialogUpdate.dismissSuspend();

                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                }
            });
        }
        // The dialog is shown only while the top activity exists and is not finishing.
        if (activity != null && !activity.isFinishing()) {
            customeBaseDialogUpdate.showSuspend();
        }
    }

    /**
     * Progress view shown after confirm; isCodeType decides whether closing releases the queue.
     */
    public void showDownLoadDialog(final boolean isCodeType) {
        Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail))
            return;
        if (null == customeBaseDialogUpdate) {
            customeBaseDialogUpdate = new CustomeBaseDialogUpdateAll(activity, title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }

        customeBaseDialogUpdate.showProgressview();
        customeBaseDialogUpdate.setCancleble(false);
        customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
        customeBaseDialogUpdate.setMyCustomDialogListener(new CustomeBaseDialogUpdateAll.CustomDialogListener() {
            @Override
            public void closeClick() {
                // Stops the running download loop after its current chunk.
                interceptFlag = true;
                //关闭时是否需要释放队列权限交给调用者处理，对于代码升级需要释放队列权限，对于开机业务升级不需要
                if (isCodeType) {
                    customeBaseDialogUpdate.dismissSuspend();
                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                }
                dealWithCloseButton(cancleTopActivity);
            }

            @Override
            public void confirmClick() {
                // Confirm installs once the download has finished, or restarts it after DOWN_FAIL;
                // clicks while a download runs do nothing.
                if (DOWN_OK) {
                    installApk();
                    //安装后释放对话框和队列权限
                    customeBaseDialogUpdate.dismissSuspend();
                    suspendQueue.interuptShow(false);
                    suspendQueue.showNext();
                } else if (downFailed) {
                    interceptFlag = false;
                    downloadApk();
                }
            }
        });
        if (activity != null && !activity.isFinishing()) {
            customeBaseDialogUpdate.showSuspend();
        }
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        LogUtils.d(TAG, "savePath:" + savePath);
        LogUtils.d(TAG, "saveFileName:" + AppFilePaths.getApkDownloadFileName());
        LogUtils.d(TAG, "apkUrl:" + apkUrl);
        if (null != customeBaseDialogUpdate) {
            // Applies the horizontal progress drawable before the first DOWN_UPDATE arrives.
            customeBaseDialogUpdate.setProgressDrawable(ContextCompat.getDrawable(AppConfig.getApplicationContext(), R.drawable.progress_horizontal02));
        }

        // Each call starts a new thread that reads the current apkUrl, writes to the same download
        // file and resets the failure flag first.
        downFailed = false;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();

    }

    /**
     * 安装APK文件
     */
    public void installApk() {
        File apkfile = new File(AppFilePaths.getApkDownloadFileName());
        // Returns silently when no downloaded file exists.
        if (!apkfile.exists()) {
            return;
        }
        // 7.0以下需要调整权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                Runtime.getRuntime().exec("chmod 755 " + apkfile).waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the intent is started from the application context, not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileUriUtils.file2Uri(apkfile), "application/vnd.android.package-archive");
            AppConfig.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("如无法正常更新，请前往应用市场更新");

        }
    }

    public void uninstall(Context context) {
        // Opens the system uninstall screen for this app's own package.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

}
