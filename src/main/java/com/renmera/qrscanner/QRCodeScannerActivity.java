/*
 * Scans QR codes, either from the live camera preview driven by BaseScannerActivity or from a
 * photo picked in the album, and turns the decoded text into an action. Each decode lands in
 * handleResult. It first logs two timing and diagnostic reports, then either returns the text to
 * the caller through EventBus and the activity result, or routes it as a link, with special
 * handling for codes starting with "02", door-opening landing URLs and a body-test URL. A delayed
 * runnable posted in onCreate logs an exception report 10 seconds after creation unless onDestroy
 * removes it first. The torch flag, the pause count and the permission flag are shared between
 * both reports.
 */
package com.renmera.qrscanner;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.PermissionChecker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.api.RiskControlApi;
import com.common.business.base.BaseActivity;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.riskcontrol.RiskControlListener;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.ui.AppSettingsHelper;
import com.common.business.ui.WechatHelper;
import com.common.business.media.MediaHelper;
import com.google.zxing.Result;
import com.renmera.commonui.view.TopLayout;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.SystemErrorEnum;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.qrscanner.analytics.QrScanAnalytics;
import com.renmera.qrscanner.bizenum.QrCodeTypeEnum;
import com.renmera.qrscanner.config.AppInfoUtils;
import com.renmera.qrscanner.config.TimeUtils;
import com.renmera.qrscanner.data.ScanData;
import com.renmera.qrscanner.zxing.BaseScannerActivity;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.qrscanner.zxing.decode.QrDecoder;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Screen reached through the router path below; as a RiskControlListener it restarts preview
 * decoding when riskControlResume is called.
 */
@Route(path = "/qrcode/scanner")
@Logable(id = "QRScanner")
public class QRCodeScannerActivity extends BaseScannerActivity implements RiskControlListener {
    /**
     * type(int),needResult(int)
     */
    public static final String KEY_QRCODE_NEED_RESULT    = "needResult";//需要扫码结果,通过EventBus发送解析内容
    public static final String KEY_QRCODE_PAGE_TYPE      = "type";//扫描二维码不同业务类型的标记，具体由QrCodeTypeEnum定义
    /**
     * Extra key under which the decoded text is put into the RESULT_OK intent when needResult is
     * set.
     */
    public static final String KEY_QRCODE_RESULT_STRING  = "resultString";
    /**
     * Request code goToQrCodeScanner uses with startActivityForResult, so callers can match it in
     * their own onActivityResult.
     */
    public static final int    KEY_QRCODE_REQUEST_CODE   = 60000;
    /**
     * Stays null when the type extra is absent; every ScanResult post then sends code 0 instead.
     */
    QrCodeTypeEnum             mQrCodeTypeEnum           = null;
    /**
     * True only when the needResult extra is exactly 1; any other value or an absent extra means
     * the text is routed instead of returned.
     */
    private boolean            needResult                = false;
    /**
     * Album image path, written on the main thread in onActivityResult and read by
     * ScanImageDecodeTask in doInBackground.
     */
    private String             picPath;
    /**
     * Spinner shown while an album image decodes; dismissed in onPostExecute or, if still showing,
     * in onDestroy.
     */
    private ProgressDialog     mProgressDialog;
    private String             qrcodeResult;
    /**
     * Built lazily on the first denied check, then reused on every later resume.
     */
    private CustomDialog       permissionDialog;
    /**
     * opencode value taken from a door URL; hookOpenDoorLand sends it to the risk check and the
     * success runnable puts it in the deep link.
     */
    private String             openCode;
    /**
     * Tracks whether this screen turned the torch on; reported as torchStata 1 or 0.
     */
    private boolean            isTorchOn                 = false;
    /**
     * Only checkPermission writes this, setting it to 1, so after one denied check it stays 1 for
     * the rest of this activity.
     */
    private int                cameraPermissionBeforeEnterPage = 0;//0(有权限) 1(无权限)

    /**
     * 生命周期埋点
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the intent extras and wires the views before the failure timer starts.
        initView();
        //开启10s的监控，10s后仍未识别则发埋点
        logFailHandler.postDelayed(logFailRun, SCAN_FAIL_THRESHOLD);
    }

    /**
     * Counts every onPause; any value above zero is reported as scanWasDisrupted = true.
     */
    private int pauseCount = 0;//扫码页在扫码中暂停的次数
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the system settings page re-evaluates the
        // permission and closes the dialog once access is granted.
        checkPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Icon and flag are reset on pause so the next tap calls turnOnFlashLight rather than
        // turnOffFlashLight.
        iv_flashlight.setImageResource(R.mipmap.flashlight_off);
        isTorchOn = false;
        pauseCount++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Without this the 10-second runnable could still fire and log an exception report after
        // the screen is gone.
        logFailHandler.removeCallbacks(logFailRun);
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * activity.
     */
    private Handler logFailHandler = new Handler();
    /**
     * Delay before the exception report: 10000 ms is 10 seconds after onCreate.
     */
    private static final int SCAN_FAIL_THRESHOLD = 10000;//单位ms
    /**
     * Exception report. It reuses the same device, permission, A/B, zoom, pause and torch fields
     * as the success report in handleResult, but has no timings or decoded text.
     */
    private Runnable logFailRun = new Runnable() {
        @Override
        public void run() {
            String appVersion = AppInfoUtils.getVersionName(QRCodeScannerActivity.this);
            int cbCount = mSP.getInteger("QRSCAN_CALLBACK_COUNT_KEY");
            Map<String, Object> qrScanResultMap = new HashMap<>();
            qrScanResultMap.put("platform", "Android" + Build.VERSION.RELEASE);
            qrScanResultMap.put("OS",  Build.MODEL);
            qrScanResultMap.put("appVersion", appVersion);
            qrScanResultMap.put("cameraPermissionBeforeEnterPage", cameraPermissionBeforeEnterPage);
            qrScanResultMap.put("type", CameraManager.get().isAbTest() ? "after" : "before");
            qrScanResultMap.put("isSupportZoom", CameraManager.get().isSupportZoom());
            qrScanResultMap.put("scanWasDisrupted", pauseCount > 0);
            qrScanResultMap.put("torchStata", isTorchOn ? 1 : 0);
            // Here the count is sent as a string with a unit suffix, e.g. 3 becomes "3次", unlike
            // the plain integer in the new report.
            qrScanResultMap.put("qrCodeIdentifyCount", cbCount+"次");

            LeoLog.logBusiness("scan_qr_code_exception", "auto_focus_300ms_and_zxing_fallback", new JSONObject(qrScanResultMap));
        }
    };

    @Override
    public View setCustomView() {
        // Inflated without a parent; the returned view is handed to the base class through
        // setCustomView.
        return getLayoutInflater().inflate(R.layout.qrscanner_activity_qr_code_sub, null);
    }

    TopLayout top_layout;
    ImageView iv_flashlight;

    private void initFindViewById() {
        top_layout = (TopLayout) $(R.id.top_layout);
        iv_flashlight = (ImageView)$(R.id.iv_flashlight);
        // The click listener is attached only when the device reports a camera flash; otherwise
        // tapping the icon does nothing.
        boolean hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (hasFlash) {
            iv_flashlight.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Exceptions from reading or setting camera parameters are caught so a tap
                    // cannot crash the screen.
                    try {
                        if(isTorchOn) {
                            turnOffFlashLight();
                        }else{
                            turnOnFlashLight();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void initView() {
        // Both extras are optional; a missing bundle leaves the type null and needResult false.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey(KEY_QRCODE_PAGE_TYPE)) {
                mQrCodeTypeEnum = QrCodeTypeEnum.createWithCode(bundle.getInt(KEY_QRCODE_PAGE_TYPE));
            }
            if (bundle.containsKey(KEY_QRCODE_NEED_RESULT)) {
                // Defaults to 0, so only an explicit 1 turns result mode on.
                needResult = 1 == bundle.getInt(KEY_QRCODE_NEED_RESULT, 0);
            }
        }
        initFindViewById();
    }

    /**
     * 检查相机权限
     */
    private void checkPermission() {
        // Runs on every resume; a denied camera permission shows the dialog, anything else closes
        // any dialog that is still open.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_DENIED) {
            //权限判断
            cameraPermissionBeforeEnterPage = 1;
            if (permissionDialog == null) {
                permissionDialog = new CustomDialog(this, 0);
                permissionDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CustomDialog customDialog) {
                        customDialog.dismiss();
                        // Sends the user to the system app-detail settings; on return, onResume
                        // checks the permission again.
                        AppSettingsHelper.gotoAppDetailSettingIntent(QRCodeScannerActivity.this);
                    }
                });
                permissionDialog.setCancleListener(new DialogCancelListener() {

                    @Override
                    public void onDialogCancleClick(View v, CustomDialog customDialog) {
                        customDialog.dismiss();
                    }
                });
            }
            // Title, content and button texts are reapplied each time the dialog is shown.
            permissionDialog.show();
            permissionDialog.setTitle("温馨提示");
            permissionDialog.setContent("扫一扫功能需要获取您的相机权限");
            permissionDialog.setConfirmText("设置权限");
            permissionDialog.setCancelText("取消");
            permissionDialog.setCanceledOnTouchOutside(false);
        } else {
            // Permission granted, for example in settings, so a dialog left open from an earlier
            // denied check is closed.
            if(null != permissionDialog && permissionDialog.isShowing()){
                permissionDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the album request is handled, and the picked paths are read from the shared static
        // list AlbumMediaAdapter.mSelectedImage, not from the result intent.
        if (requestCode == AppConfig.PICK_PHOTO) {
            if (AlbumMediaAdapter.mSelectedImage.size() > 0) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage("正在识别中");
                mProgressDialog.show();
                // Each iteration stores the path in picPath and starts a task; the task reads
                // picPath only when doInBackground runs.
                for (String path : AlbumMediaAdapter.mSelectedImage) {
                    picPath = path;
                    new ScanImageDecodeTask(this).execute();
                }
            }
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void gotoAlbum() {
        // Asks the picker for single selection with compress 0; the pick comes back to
        // onActivityResult under AppConfig.PICK_PHOTO.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleSelected", true);
        bundle.putInt("compress", 0);

        MediaHelper.goToPhotoSelectActivity(this, bundle, AppConfig.PICK_PHOTO);
    }
    @Override
    public void handleResult(Result result, Bitmap barcode) {
        // A null camera result is ignored; otherwise only its text is passed on, together with the
        // frame bitmap.
        if (null != result) {
            handleResult(result.getText(), barcode);
        }
    }

    /**
     * 处理扫码结果：上报扫码统计，再按结果内容跳转或返回结果
     */
    @Override
    public void handleResult(String resultString, Bitmap barcode) {
        // All durations are measured from the page-creation timestamp and the stored
        // first-failed-callback timestamp. Example: created at 1000, first failed callback at
        // 1800, decoded at 4300 gives init 800, identify 2500 and total 3300 ms.
        long current = TimeUtils.getCurrentTime();
        int cbCount = mSP.getInteger("QRSCAN_CALLBACK_COUNT_KEY");
        LogUtils.d("SCAN_TEST_LOG", "扫码识别count:" + cbCount);
        LogUtils.d("SCAN_TEST_LOG", "handleResult时间戳:" + TimeUtils.getCurrentTime());
        long firstFallCallbackTimeStamp = mSP.getLong("QRSCAN_FIRST_SCAN_FALL_CALLBACK_TIME_STAMP_KEY");

        // The old report holds only strings, with units appended, e.g. "800ms" and "3次".
        HashMap<String, String> qrScanResultMap = new HashMap<>();
        qrScanResultMap.put("platform", "Android" + Build.VERSION.RELEASE);
        qrScanResultMap.put("OS",  Build.MODEL);
        String appVersion = AppInfoUtils.getVersionName(this);
        qrScanResultMap.put("appVersion", appVersion);
        qrScanResultMap.put("qrCodeString", resultString);
        //扫码页创建到首次失败回调
        long qrCodeInitDurationTime = firstFallCallbackTimeStamp - qrScanOnCreateTimeStamp;
        qrScanResultMap.put("qrCodeInitDurationTime", qrCodeInitDurationTime + "ms");
        //首次失败回调到识别出二维码
        long qrCodeIdentifyDurationTime = current - firstFallCallbackTimeStamp;
        qrScanResultMap.put("qrCodeIdentifyDurationTime", qrCodeIdentifyDurationTime + "ms");
        qrScanResultMap.put("qrCodeIdentifyCount", cbCount+"次");
        long qrCodeTotalDurationTime = current - qrScanOnCreateTimeStamp;
        qrScanResultMap.put("qrCodeTotalDurationTime", qrCodeTotalDurationTime + "ms");
        qrScanResultMap.put("cameraPermissionBeforeEnterPage", cameraPermissionBeforeEnterPage+"");
        // Debug log of every key and value in the old report.
        for(String key : qrScanResultMap.keySet()){
            LogUtils.d("SCAN_TEST_LOG","key="+key + " value="+ qrScanResultMap.get(key));
        }
        //旧的统计
        QrScanAnalytics.analysisQRCodeScan(qrScanResultMap);


        //新的统计
        Map<String, Object> qrScanOptimizeResultMap = new HashMap<>();
        // The new report carries the same timings as raw numbers, plus A/B, zoom, pause and torch
        // diagnostics.
        qrScanOptimizeResultMap.put("platform", "Android" + Build.VERSION.RELEASE);
        qrScanOptimizeResultMap.put("OS",  Build.MODEL);
        qrScanOptimizeResultMap.put("appVersion", appVersion);
        qrScanOptimizeResultMap.put("qrCodeString", resultString);
        //扫码页创建到首次失败回调
        qrScanOptimizeResultMap.put("qrCodeInitDurationTime", qrCodeInitDurationTime);
        //首次失败回调到识别出二维码
        qrScanOptimizeResultMap.put("qrCodeIdentifyDurationTime", qrCodeIdentifyDurationTime);
        qrScanOptimizeResultMap.put("qrCodeIdentifyCount", cbCount);
        qrScanOptimizeResultMap.put("qrCodeTotalDurationTime", qrCodeTotalDurationTime);
        qrScanOptimizeResultMap.put("cameraPermissionBeforeEnterPage", cameraPermissionBeforeEnterPage);
        //AB测试
        qrScanOptimizeResultMap.put("type", CameraManager.get().isAbTest() ? "after" : "before");
        qrScanOptimizeResultMap.put("isSupportZoom", CameraManager.get().isSupportZoom());
        //扫码过程中是否中断
        qrScanOptimizeResultMap.put("scanWasDisrupted", pauseCount > 0);
        //是否开启手电筒
        qrScanOptimizeResultMap.put("torchStata", isTorchOn ? 1 : 0);
        // Logged for every decode, including an empty result from a failed album decode.
        LeoLog.logBusiness("scan_qr_code_optimize", "auto_focus_300ms_and_zxing_fallback", new JSONObject(qrScanOptimizeResultMap));
        LogUtils.i(BaseActivity.TAG, "================resultString = " + resultString);
        // TextUtils.isEmpty is true for both null and "", so an album image that could not be
        // decoded takes this branch.
        if (TextUtils.isEmpty(resultString)) {
            if (needResult) { //不论失败成功都需要返回结果
                // Result mode reports failure too: an empty string with the page type code, or 0
                // when no type was given.
                EventBusHolder.getInstance().post(new ScanData.ScanResult("", null == mQrCodeTypeEnum ? 0 : mQrCodeTypeEnum.getCode()));
                finish();
            } else {//如果失败，提示扫码错误
                showToast("扫描失败");
            }
        } else {
            // A "02" prefix is checked before every other case, including needResult. Example:
            // text "02ab" is routed as a deep link with opencode=02ab, and the screen closes.
            if(resultString.startsWith("02")){
                String redirectUrl = "examplefitness://app.fitness.example/platform/runningscan?opencode="+resultString;
                new UrlRouter(this).router(redirectUrl);
                finish();
                return;
            }
            // In the user-app variant, door URLs go through login and a risk check first, and
            // body-test URLs are handed to WechatHelper with the uuid parameter.
            if (AppInfoUtils.isUserApp(this)) {
                if (resultString.contains("/multiple/land/door.html?opencode=")) {
                    openCode = UrlUtils.getUrlParam(resultString, "opencode");
                    // The runnable runs only if the risk check succeeds; it hides the loading
                    // dialog, routes to the door page and closes this screen.
                    hookOpenDoorLand(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            String redirectUrl = "examplefitness://app.fitness.example/openDoorCode/scanDoorQRCodeEnter?opencode=" + openCode;
                            new UrlRouter(QRCodeScannerActivity.this).router(redirectUrl);
                            QRCodeScannerActivity.this.finish();
                        }
                    });
                    // Returns at once; the screen stays open with the loading dialog until the
                    // risk check answers.
                    return;
                } else if (resultString.contains("fitness.example/fit-juice/bodyTest/index")) {
                    String uuid = UrlUtils.getUrlParam(resultString, "uuid");
                    WechatHelper.gotoWechat(QRCodeScannerActivity.this, "gh_xxxxxxxxxxxx", "/pages/bodyTest/index?uuid=" + uuid);
                    finish();
                    return;
                }

            } else {
                // In the other app variant, a door URL is routed straight to its own deep-link
                // scheme, with no login or risk check.
                if (resultString.contains("/multiple/land/door.html?opencode=")) {
                    openCode = UrlUtils.getUrlParam(resultString, "opencode");
                    String redirectUrl = "examplecoach://app.fitness.example/openDoorCode/scanDoorQRCodeEnter?opencode=" + openCode;
                    LogUtils.d(BaseActivity.TAG,"开门落地页的Native路由="+redirectUrl);
                    new UrlRouter(QRCodeScannerActivity.this).router(redirectUrl);
                    finish();
                    return;
                }
            }
            // The text is both posted on EventBus and set as the RESULT_OK intent, so either kind
            // of listener gets it.
            if (needResult) { //不论失败成功都需要返回结果
                EventBusHolder.getInstance().post(new ScanData.ScanResult(resultString, null == mQrCodeTypeEnum ? 0 : mQrCodeTypeEnum.getCode()));
                Intent intent = new Intent();
                intent.putExtra(KEY_QRCODE_RESULT_STRING, resultString);
                setResult(Activity.RESULT_OK,intent);
                finish();
            } else if (new UrlRouter(this).router(resultString)) {
                finish();
            } else {
                ToastUtils.showLong("无法跳转链接:"+resultString, this);
            }
        }
    }

    /**
     * Static and holding only a WeakReference, so a pending decode does not keep a destroyed
     * activity in memory.
     */
    private static class ScanImageDecodeTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<QRCodeScannerActivity> mWeakReference;

        ScanImageDecodeTask(QRCodeScannerActivity context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(Void... params) {
            QRCodeScannerActivity context = mWeakReference.get();
            if (null == context) {
                // The activity has already been collected; null is returned and onPostExecute
                // stops at its own null check.
                return null;
            }
            Bitmap btimap = QrDecoder.getUsableImage(context.getApplicationContext(), context.picPath);
            if (null != btimap) {
                LogUtils.i(BaseActivity.TAG, "===========btimap 1 width = " + btimap.getWidth() + " heigt = " + btimap.getHeight());
            }
            // Called even when getUsableImage returned null; the result goes to handleResult,
            // where null or empty counts as a failed scan.
            String result = QrDecoder.syncDecodeQRCode(btimap);
            LogUtils.i(BaseActivity.TAG, "============str = " + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            QRCodeScannerActivity context = mWeakReference.get();
            // Skips the UI work if the activity is gone or closing.
            if (context == null || context.isFinishing()) {
                return;
            }
            if (context.mProgressDialog != null && context.mProgressDialog.isShowing()) {
                context.mProgressDialog.dismiss();
            }
            // There is no camera frame for an album image, so the bitmap argument is null.
            context.handleResult(result, null);
        }
    }

    /**
     * If the user is not logged in, loginCheck opens the login page and closes this screen, and
     * the runnable never runs.
     */
    private void hookOpenDoorLand(final Runnable runnable) {
        if (!loginCheck()) {
            return;
        }
        showLoadingDialog();
        // Shows the loading dialog, then registers the risk-check request through pend.
        pend(RiskControlApi.openDoorRiskCheck(openCode, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                runnable.run();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request e) {
                hideLoadingDialog();
                riskCheckFailure(false);
            }

            @Override
            public void onError(ApiResponse error) {
                hideLoadingDialog();
                // The voice-verify error only hides the loading dialog: no toast, and the screen
                // stays open.
                if (error.getCode() != SystemErrorEnum.ERROR_RISK_CONTROL_VOICE_VERIFY.getCode()) {
                    riskCheckFailure(error.getCode() == SystemErrorEnum.ERROR_RISK_CONTROL.getCode());
                }
            }

            // fromApi is true only for ERROR_RISK_CONTROL. Example: that code shows a toast and
            // keeps the screen open, while a network failure or any other error code shows the
            // toast and closes it.
            private void riskCheckFailure(boolean fromApi) {
                ToastUtils.show("开门失败啦~", 1, QRCodeScannerActivity.this.getApplicationContext());
                if (!fromApi) {
                    finishActivity();
                }
            }
        }));
    }

    private boolean loginCheck() {
        if (!UserInfoManager.isLogin()) {
            // Passes this class name to the login route before finishing.
            RouterHelper.goToLogin(this, QRCodeScannerActivity.class.getName());
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void riskControlResume() {
        // Restarts camera preview and decoding through the base class handler.
        handler.restartPreviewAndDecode();
    }

    /**
     * 关闭闪光灯
     */
    private void turnOffFlashLight() {
        // Changes nothing, neither the camera, the icon nor the flag, when there is no camera, the
        // flash is already off or OFF is not a supported mode.
        Camera camera = CameraManager.get().getCamera();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (!Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode()) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                iv_flashlight.setImageResource(R.mipmap.flashlight_off);
                isTorchOn = false;
            }
        }
    }

    /**
     * 打开闪光灯
     */
    private void turnOnFlashLight() {
        // Uses TORCH mode for a steady light; as in turnOffFlashLight, the icon and flag change
        // only when the mode is actually set.
        Camera camera = CameraManager.get().getCamera();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode()) &&
                    flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                iv_flashlight.setImageResource(R.mipmap.flashlight_on);
                isTorchOn = true;
            }
        }
    }


    /**
     * A null context does nothing. Because of the cast below, callers passing needResult true must
     * pass an Activity.
     */
    public static void goToQrCodeScanner(Context context, boolean needResult, int pageType) {
        if (null != context) {
            Intent it = new Intent(context, QRCodeScannerActivity.class);
            // A pageType of 0 or less is not sent, so mQrCodeTypeEnum stays null and results carry
            // code 0.
            if (pageType > 0) {
                it.putExtra(QRCodeScannerActivity.KEY_QRCODE_PAGE_TYPE, pageType);
            }
            it.putExtra(QRCodeScannerActivity.KEY_QRCODE_NEED_RESULT, needResult ? 1 : 0);
            // Result mode starts the activity for a result with KEY_QRCODE_REQUEST_CODE; otherwise
            // it is a plain launch.
            if (needResult) {
                ((Activity) context).startActivityForResult(it, KEY_QRCODE_REQUEST_CODE);
            } else {
                context.startActivity(it);
            }
        }
    }

}
