/*
 * Checks a server for a newer app version, shows an update dialog through a shared suspend queue,
 * downloads the APK on a background thread and hands it to the system installer. A caller first
 * calls init to set the preference key for the once-a-day soft reminder, then gets an instance and
 * calls a checkUpdateInfo overload from an Activity. The package name picks one of two version
 * endpoints, and the response fills title, detail and apkUrl before a dialog is shown. Confirming
 * starts downloadApk, whose thread reports progress, completion or failure to a main-looper
 * handler that updates the same dialog. DOWN_OK, downFailed and interceptFlag, shared between
 * dialog listeners and the download thread, decide between installing, retrying and stopping.
 */
package com.lantedor.littacoach.update;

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

import com.common.business.api.ConductApiInfo;
import com.common.business.bean.UpdateInfoResult;
import com.common.business.dialog2.SuspendQueue;
import com.common.business.PlatformHelper;
import com.common.business.permission.FileUriUtils;
import com.common.business.upgrade.UpgradeTypeUtils;
import com.common.business.upgrade2.VersionApi;
import com.common.business.update.bean.UpgradeInfo;
import com.common.business.update.bean.UpgradeVersionResponse;
import com.common.business.update.dialog.CustomeBaseDialogUpdate;
import com.common.business.update.dialog.CustomeBaseDialogUpdateAll;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppFilePaths;
import com.renmera.sdk.common.utils.DateUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.PackageUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.ChannelUtils;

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

import okhttp3.Request;
import okhttp3.Call;

/**
 * Each getInstance call builds a new object, so dialog, download state and upgrade content belong
 * to one instance and are not shared between checks.
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * Set by init and kept for the whole process; the methods shown here never read it.
     */
    private static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
    /**
     * Preference key under which the date of the last soft-update prompt is stored as a yyyy-MM-dd
     * string. It must be set through init before any non-forced check, because that check reads
     * and writes this key.
     */
    private static String SOFTUPDATEKEY;
    /**
     * Dialog title shown in the update dialog; showCodeUpdateNoticeDialog and showDownLoadDialog
     * return early while it is empty.
     */
    private String title;
    private String detail;
    /**
     * Download address read by the download thread; it is filled either by setUpgradeContent or by
     * doUpdate.
     */
    private String apkUrl = null;
    /**
     * Taken from the server response in doUpdate; when true the notice dialog hides its close
     * image and cancel button and skips the daily reminder check.
     */
    private boolean isForceUp = false;
    // 是否是激活状态
    private boolean isActive = false;

    /**
     * Directory created by the download thread if it does not exist, before the APK file is
     * written.
     */
    private final String savePath = AppFilePaths.getApkDownloadSavePath();

    /**
     * Created lazily by the first method that needs it and added to suspendQueue once, then reused
     * for the notice, progress and retry states.
     */
    private CustomeBaseDialogUpdateAll customeBaseDialogUpdate;

    /* 进度条与通知ui刷新的handler和msg常量 */
    private boolean DOWN_OK;
    /**
     * Set by the handler on DOWN_FAIL so the next confirm click restarts the download instead of
     * doing nothing; downloadApk clears it.
     */
    private boolean downFailed;
    /**
     * Percentage written by the download thread and read on the main thread when the handler
     * handles DOWN_UPDATE.
     */
    private int progress;
    private final int DOWN_UPDATE = 1;
    private final int DOWN_OVER = 2;
    private final int DOWN_FAIL = 3;

    /**
     * Volatile because dialog callbacks on the main thread set it and the download thread reads it
     * after each chunk to stop early.
     */
    private volatile boolean interceptFlag = false;
    private Thread downLoadThread;
    private String from;
    private SuspendQueue suspendQueue = SuspendQueue.getInstance();

    /**
     * When true, closing the dialog also finishes the top Activity through dealWithCloseButton.
     */
    private boolean cancleTopActivity = false;//是否关闭当前的activity
    /**
     * Preference key holding the last version name already reported to the server, so each
     * installed version is recorded once.
     */
    private String VERSION_RECORD_KEY = "VERSION_RECORD_KEY";

    /**
     * Callbacks for the three-package branch of checkUpdateInfo: softUpdate or forceUpdate when a
     * dialog was shown, and doneRequest once the request ends in success, error or failure.
     */
    public static interface UpdateListener {
        void softUpdate(UpgradeInfo upgradeInfo);

        void forceUpdate(UpgradeInfo upgradeInfo);

        void doneRequest();
    }

    /**
     * Bound to the main looper so the download thread can change the dialog only through messages;
     * each case switches the dialog between progress, install and retry states.
     */
    private Handler mHandler = new WeakReference<Handler>(new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DOWN_UPDATE:
                    // Clearing DOWN_OK during progress keeps a confirm click from installing a
                    // partially written file.
                    DOWN_OK = false;
                    customeBaseDialogUpdate.setProgress(progress);
                    customeBaseDialogUpdate.setProgressText("升级中 " + progress + "%");
                    break;
                case DOWN_OVER:
                    // After DOWN_OVER the confirm button is enabled and the next click installs
                    // the APK.
                    DOWN_OK = true;
                    customeBaseDialogUpdate.setProgress(100);
                    customeBaseDialogUpdate.setProgressText("安装");
                    customeBaseDialogUpdate.setConfirmBtnAble(true);
                    break;
                case DOWN_FAIL:
                    DOWN_OK = false;
                    downFailed = true;
                    customeBaseDialogUpdate.setProgressText("下载失败，点击重试");
                    customeBaseDialogUpdate.setConfirmBtnAble(true);
                    break;
                default:
                    break;
            }
        }

        ;
    }).get();


    /**
     * Stores the reminder key and request code, then removes any APK left in app-private storage
     * by an earlier update.
     */
    public static void init(String key, int request_code) {
        SOFTUPDATEKEY = key;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = request_code;
        deleteApkFile();
    }

    public static void init(String key, int request_code, int verifyCode) {
        SOFTUPDATEKEY = key;
        WRITE_EXTERNAL_STORAGE_REQUEST_CODE = request_code;
        deleteApkFile();
    }

    /**
     * Deletes the APK by file name from the app's private files directory; exceptions are only
     * logged, so init never fails because of it.
     */
    private static void deleteApkFile() {
        LogUtils.d(TAG, "deleteApkFile");
        try {
            String privateApkFileName = AppFilePaths.getApkFileName();
            boolean isDeleteHttpApk = AppConfig.getApplicationContext().deleteFile(privateApkFileName);
            LogUtils.d(TAG, "私有目录中的" + privateApkFileName + "删除成功？" + isDeleteHttpApk);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "私有目录中的apk文件报了异常");
        }
    }

    public static UpdateManager getInstance() {
        return new UpdateManager();
    }

    private UpdateManager() {

    }

    public Call checkUpdateInfo(Context context, boolean isClick) {
        return checkUpdateInfo(context, isClick, null);
    }

    /**
     * Only records the flag and delegates; in the three-package branch each dialog display resets
     * it to false through setCancleTopActivity.
     */
    public Call checkUpdateInfo(final Context context, final boolean isClick, final boolean cancleTopActivity) {
        this.cancleTopActivity = cancleTopActivity;
        return checkUpdateInfo(context, isClick, null);
    }


    /**
     * 检查是否需要更新
     *
     * @param {@link Context} type can only be Activity
     * @param isClick  是否点击出来的
     */
    public Call checkUpdateInfo(final Context context, final boolean isClick, final UpdateListener listener) {
        // The dialogs are attached to the top Activity, so a non-Activity context is rejected at
        // once.
        if (!(context instanceof Activity)) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }
        from = context.getClass().getSimpleName();
        // A new check clears any earlier cancel request so a later download is not stopped right
        // away.
        interceptFlag = false;
        // Apps with one of these three package names use the upgrade-type endpoint; all others use
        // getVersionInfo and doUpdate.
        if ("com.renmera.fitness".equals(context.getApplicationInfo().packageName) || "com.renmera.lantedor".equals(context.getApplicationInfo().packageName) || "com.lantedor.littacoach".equals(context.getApplicationInfo().packageName)) {
            return VersionApi.getNewVersionInfo(ChannelUtils.getMarketChannel(), new ApiCallback<UpgradeVersionResponse>() {
                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback apiCallback, Request okHttpResponse) {
                    super.onFailure(request, apiCallback, okHttpResponse);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onSuccess(UpgradeVersionResponse upgradeVersionResponse) {

                    if (upgradeVersionResponse != null && upgradeVersionResponse.data != null) {
                        final String title = upgradeVersionResponse.data.title;
                        final String content = upgradeVersionResponse.data.content;
                        String url = upgradeVersionResponse.data.url;
                        // A response without title, content or url counts as no update; the toast
                        // appears only for a manual check.
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(url)) {
                            if (isClick) {
                                Toast.makeText(AppConfig.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // needUpgradeByOpenApp and isForceUpdate read the same upgradeType
                            // field, first to decide whether to prompt at all, then whether the
                            // prompt is forced.
                            boolean upDate = UpgradeTypeUtils.needUpgradeByOpenApp(upgradeVersionResponse.data.upgradeType);
                            if (upDate) {
                                boolean foceUpdate = UpgradeTypeUtils.isForceUpdate(upgradeVersionResponse.data.upgradeType);
                                if (foceUpdate) {//强制更新
                                    // setUpgradeContent must run before
                                    // showCodeUpdateNoticeDialog, which returns without showing
                                    // anything while any of the three fields is empty.
                                    setUpgradeContent(title, content, url);
                                    setCancleTopActivity(false);
                                    showCodeUpdateNoticeDialog(foceUpdate);
                                    if (listener != null) {
                                        listener.forceUpdate(upgradeVersionResponse.data);
                                    }
                                } else {
                                    // A manual check shows the soft-update dialog whatever date is
                                    // stored.
                                    if (isClick) {//点击检测更新   非强制更新
                                        setUpgradeContent(title, content, url);
                                        setCancleTopActivity(false);
                                        showCodeUpdateNoticeDialog(foceUpdate);
                                        if (listener != null) {
                                            listener.softUpdate(upgradeVersionResponse.data);
                                        }
                                    } else {
                                        //非点击检测更新   一天检测一次提醒   非强制更新
                                        String apkLastT = SharedPreferencesManager.getInstance().getString(SOFTUPDATEKEY);
                                        // For an automatic check the soft dialog is shown only if
                                        // the stored date differs from today's yyyy-MM-dd string,
                                        // and showing it stores today, so a second automatic check
                                        // on the same day shows nothing.
                                        if (!apkLastT.equals(DateUtil.getFormatTime(new Date(), "yyyy-MM-dd"))) {//一天提醒一次
                                            setUpgradeContent(title, content, url);
                                            setCancleTopActivity(false);
                                            showCodeUpdateNoticeDialog(foceUpdate);
                                            if (listener != null) {
                                                listener.softUpdate(upgradeVersionResponse.data);
                                            }
                                        }
                                    }

                                }

                            }
                        }

                    }
                    // Runs after every successful response, even one with no update data; if the
                    // current version name differs from the stored record, it is reported to the
                    // server.
                    final String finalTitle = PackageUtils.getVersionName(context);
                    final String record = SharedPreferencesManager.getInstance().getString(VERSION_RECORD_KEY);
                    if (!TextUtils.isEmpty(finalTitle) && !finalTitle.equals(record)) {
                        VersionApi.recordAppVersion(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // The record is saved only after the report succeeds, so a failed
                                // report is retried on the next successful check.
                                SharedPreferencesManager.getInstance().setString(VERSION_RECORD_KEY, finalTitle);
                            }
                        });
                    }
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }
            });
        } else {
            // Results flow into doUpdate with isCodeUpdate false, so the dialog path is
            // showNoticeDialog and honours the daily reminder rule.
            return getVersionInfo(new ApiCallback<UpdateInfoResult>() {
                @Override
                public void onSuccess(UpdateInfoResult data) {
                    if (data != null && data.getData() != null) {
                        UpdateInfoResult.UpdateInfo info = data.getData();
                        doUpdate(info, isClick, false);
                    }
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback apiCallback, Request okHttpResponse) {
                    super.onFailure(request, apiCallback, okHttpResponse);
                    if (listener != null) {
                        listener.doneRequest();
                    }
                }
            });
        }
    }

    /**
     * 检查是否需要更新
     *
     * @param {@link Context} type can only be Activity
     * @param updateContent  升级内容
     * @param isForceUpdate  是否强制更新 （false：不强制更新，true：强制更新）
     */
    public Call checkUpdateInfo(final Context context, final String updateContent, final boolean isForceUpdate, final boolean cancleTopActivity) {
        if (!(context instanceof Activity)) {
            throw new UnsupportedOperationException("contextType must be Activity");
        }
        from = context.getClass().getSimpleName();
        interceptFlag = false;
        this.cancleTopActivity = cancleTopActivity;
        return getVersionInfo(new ApiCallback<UpdateInfoResult>() {
            @Override
            public void onSuccess(UpdateInfoResult data) {
                if (data != null && data.getData() != null) {
                    UpdateInfoResult.UpdateInfo info = data.getData();
                    // Overriding here means isForceUpdate decides the dialog's closability
                    // regardless of what the server sent.
                    info.setForceUpdate(isForceUpdate);
                    info.setContent(updateContent);
                    doUpdate(info, false, true);
                }
            }
        });
    }


    /**
     * Shows a dialog only when the version is active or forced and both content and url are
     * non-empty; otherwise a manual check gets a latest-version toast.
     */
    private void doUpdate(UpdateInfoResult.UpdateInfo info, boolean isClick, boolean isCodeUpdate) {
        if (info != null) {
            isForceUp = info.isForceUpdate();
            isActive = info.isActive();
            LogUtils.i(TAG, "================SystemErrorUpdateAppEvent 5 isForceUp = " + isForceUp + " isActive = " + isActive + " isCodeUpdate = " + isCodeUpdate);
            if (isActive || isForceUp) {
                apkUrl = info.getUrl();
                detail = info.getContent();
                title = info.getTitle();
                LogUtils.i(TAG, " detail" + detail + " apkurl" + apkUrl + " title" + title + " isActive" + isActive + " isForceUp" + isForceUp);
                if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(apkUrl)) {
                    // isCodeUpdate bypasses showNoticeDialog and its daily check, so a
                    // code-triggered update is always offered.
                    if (isCodeUpdate) {
                        showCodeUpdateNoticeDialog(isForceUp);
                    } else {
                        showNoticeDialog(isClick);
                    }
                }
            } else {
                if (isClick) {
                    Toast.makeText(AppConfig.getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void setCancleTopActivity(boolean cancleTopActivity) {
        this.cancleTopActivity = cancleTopActivity;
    }

    /**
     * 提示有最新版本
     *
     * @param isClick 是否点击的更新，如果是则直接弹框更新，否则，如果有过期更新则不再弹框
     */
    public void showNoticeDialog(boolean isClick) {
        // Shown when forced, when manually requested, or when the stored reminder date is not
        // today; otherwise nothing happens.
        if (isForceUp || isClick || !(SharedPreferencesManager.getInstance().getString(SOFTUPDATEKEY).equals(DateUtil.getFormatTime(new Date(), "yyyy-MM-dd")))) {
            if (customeBaseDialogUpdate == null) {
                customeBaseDialogUpdate = new CustomeBaseDialogUpdateAll(AppManager.getAppManager().getTopActiveActivity(), title, detail);
                suspendQueue.add(customeBaseDialogUpdate);
            }
            showCodeUpdateNoticeDialog(isForceUp);
        }
    }


    /**
     * 显示有最新版本，并显示详情
     */
    public void showCodeUpdateNoticeDialog(boolean isForceUp) {
        // Without all three values the dialog would have nothing to show or download, so it is
        // skipped silently.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail) || TextUtils.isEmpty(apkUrl)) {
            return;
        }
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new CustomeBaseDialogUpdateAll(AppManager.getAppManager().getTopActiveActivity(), title, detail);
            suspendQueue.add(customeBaseDialogUpdate);
        }
        // Switches the shared dialog to its notice view, in case it was left in the progress view.
        customeBaseDialogUpdate.showContentview();

        if (isForceUp) {
            customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
            customeBaseDialogUpdate.setCancleBtnVisible(false);
        } else {
            // Only soft updates record today's date; forced prompts never mark the day as
            // reminded, so they appear on every check.
            SharedPreferencesManager.getInstance().setString(SOFTUPDATEKEY, DateUtil.getFormatTime(new Date(), "yyyy-MM-dd"));
        }
        customeBaseDialogUpdate.setCanceledOnTouchOutside(false);
        // Back press and outside touches are disabled, so the dialog closes only through its own
        // buttons.
        customeBaseDialogUpdate.setCancleble(false);



        customeBaseDialogUpdate.setMyCustomDialogListener(new CustomeBaseDialogUpdateAll.CustomDialogListener() {
            @Override
            public void closeClick() {
                // Dismisses through the suspend queue before handling the optional Activity
                // finish.
                customeBaseDialogUpdate.dismissSuspend();
                dealWithCloseButton(cancleTopActivity);
            }

            @Override
            public void confirmClick() {

                // The progress view is set up before the download starts, so the first DOWN_UPDATE
                // message finds the dialog ready.
                showDownLoadDialog(true);
                // Reset here because an earlier cancel may have left it true, which would stop the
                // new download after its first chunk.
                interceptFlag = false;
                downloadApk();
            }
        });
        // The queue decides when the dialog appears relative to other queued dialogs.
        suspendQueue.showNext();
    }

    /**
     * 显示下载弹窗
     */
    public void showDownLoadDialog(final boolean isCodeType) {


        Activity top = AppManager.getAppManager().getTopActiveActivity();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(detail)) {
            return;
        }
        {
            {
                if (customeBaseDialogUpdate == null) {
                    customeBaseDialogUpdate = new CustomeBaseDialogUpdateAll(top, title, detail);
                    suspendQueue.add(customeBaseDialogUpdate);
                }
                customeBaseDialogUpdate.showProgressview();
                customeBaseDialogUpdate.setCancleble(false);
                customeBaseDialogUpdate.setCloseImgVisible(View.GONE);
                customeBaseDialogUpdate.setMyCustomDialogListener(new CustomeBaseDialogUpdateAll.CustomDialogListener() {
                    @Override
                    public void closeClick() {
                        // Tells the download thread to stop after its current chunk; no DOWN_OVER
                        // or DOWN_FAIL follows a stop.
                        interceptFlag = true;
                        if (isCodeType) {
                            customeBaseDialogUpdate.dismissSuspend();
                            suspendQueue.interuptShow(false);//中断
                            suspendQueue.showNext();//然后走下一个
                        }
                        dealWithCloseButton(cancleTopActivity);
                    }

                    @Override
                    public void confirmClick() {
                        // DOWN_OK is set only by the DOWN_OVER message, so install is reached only
                        // after the whole stream was read.
                        if (DOWN_OK) {
                            installApk();
                            customeBaseDialogUpdate.dismissSuspend();
                            suspendQueue.interuptShow(false);//中断
                            suspendQueue.showNext();//然后走下一个
                        } else if (downFailed) {
                            interceptFlag = false;
                            downloadApk();
                        }
                    }
                });
                // A missing or finishing Activity cannot host a dialog, so showing is skipped
                // while the listener stays installed.
                if (top != null && !top.isFinishing()) {
                    customeBaseDialogUpdate.showSuspend();
                }
            }
        }
    }

    /**
     * Older progress-dialog setup using the DialogListener interface; confirm installs only after
     * DOWN_OK and does not retry failures.
     */
    public void showDownloadTipsDialog() {
        Activity top = AppManager.getAppManager().getTopActiveActivity();
        if (customeBaseDialogUpdate == null) {
            customeBaseDialogUpdate = new CustomeBaseDialogUpdateAll(top, title, detail);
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
        // Both branches make the dialog non-cancelable; the soft branch also stores today's
        // reminder date and a cancel listener that resets progress and advances the queue.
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
                    suspendQueue.interuptShow(false);//中断
                    suspendQueue.showNext();//然后走下一个
                }
            });
        }
        if (top != null && !top.isFinishing()) {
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
        if (customeBaseDialogUpdate != null) {
            customeBaseDialogUpdate.setProgressDrawable(ContextCompat.getDrawable(AppConfig.getApplicationContext(), R.drawable.progress_horizontal02));
        }
        downFailed = false;
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 下载apk的线程
     */
    private Runnable mdownApkRunnable = new Runnable() {
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);

                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // May be -1 when the server sends no length; progress is then left unchanged.
                int length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = AppFilePaths.getApkDownloadFileName();
                File saveFile = new File(apkFile);
                fos = new FileOutputStream(saveFile);
                int count = 0;
                byte[] buf = new byte[1024];

                while (true) {
                    int numread = is.read(buf);
                    count += numread;
                    if (length > 0) {
                        // Example: with length 2048 and count 1024 after the first chunk, progress
                        // is (1024 / 2048) * 100 = 50.
                        progress = (int) (((float) count / length) * 100);
                    }
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at end of stream; that is the only path that sends
                    // DOWN_OVER.
                    if (numread <= 0) {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    // Each chunk is written before the cancel check, so a stop keeps whatever has
                    // been written so far.
                    fos.write(buf, 0, numread);
                    // 点击取消就停止下载.
                    if (interceptFlag) {
                        break;
                    }
                }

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
     * Close errors are only printed so that cleanup of one stream cannot skip the others.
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
     * 安装apk
     */
    public void installApk() {
        File apkfile = new File(AppFilePaths.getApkDownloadFileName());
        if (!apkfile.exists()) {
            return;
        }
        // Before API 24 the file is handed over as a path, so it is made world-readable for the
        // installer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                String command = "chmod 755 " + apkfile;
                Runtime runtime = Runtime.getRuntime();
                runtime.exec(command).waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the intent starts from the application context, not an
            // Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer read the content URI produced by file2Uri.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(FileUriUtils.file2Uri(apkfile),
                    "application/vnd.android.package-archive");
            AppConfig.getApplicationContext().startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the installer shows a toast pointing the user to the app
            // market.
            ToastUtils.showLong("如无法正常更新，请前往应用市场更新");
        }

    }

    /**
     * Opens the system uninstall screen for this app's own package.
     */
    public void uninstall(Context context) {
        String appPackage = "package:" + context.getPackageName();
        Uri packageURI = Uri.parse(appPackage);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(intent);
    }


    /**
     * Posts the client key, the version name stored under "versionName" and a fixed platform type
     * to the version endpoint, returning the call so callers can cancel it.
     */
    public static Call getVersionInfo(ApiCallback<UpdateInfoResult> callback) {
        ConductApiInfo api = new ConductApiInfo("app/api/dubbo/v1/version/getVersionInfo");
        HashMap<String, Object> params = new HashMap<>();
        params.put("clientCode", PlatformHelper.APP_KEY);
        params.put("versionCode", SharedPreferencesManager.getInstance().getString("versionName"));
        params.put("platformType", "2");
        return ApiFactory.getInstance().post(api, params, callback);
    }

    /**
     * 处理点击关闭按钮的任务
     **/
    private void dealWithCloseButton(boolean cancleTopActivity) {
        if (cancleTopActivity) {
            Activity topActivity = AppManager.getAppManager().getTopActiveActivity();
            if (topActivity != null && !topActivity.isFinishing() && AppManager.getAppManager().getActivityStack().size() > 1) {
                topActivity.finish();
            }
        }
    }


    /**
     * Must be called before showCodeUpdateNoticeDialog or a download, since both read these
     * fields.
     */
    public void setUpgradeContent(String title, String detail, String apkUrl) {
        this.title = title;
        this.detail = detail;
        this.apkUrl = apkUrl;
    }
}
