/*
 * Configures Tencent X5 WebViews and carries out the native side of JS bridge requests: user agent
 * and settings, URL and HTML loading, update prompts, image picking, cropping, compression and
 * upload, screenshots, dialogs, brightness and navigation. The static methods share no state
 * except the two cached user-agent strings. Those strings are built on first use and then reused
 * for the life of the process. Bridge handlers hand results to H5 through doCallBack or
 * onlyCallback, which wrap them in a JSONObject carrying errCode and errMsg. Image uploads first
 * fetch a token through CommonApi, then upload each file and report once when every file has
 * finished.
 */
package com.renmera.webview.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.common.business.bean.Address;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.api.CommonApi;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.image.util.BitmapSaver;
import com.common.business.manager.LocationHelper;
import com.common.business.map.MapActivity;
import com.common.business.map.MapInfo;
import com.common.business.media.MediaHelper;
import com.common.business.model.UserEvents.ReLoginRequest;
import com.common.business.permission.FileUriUtils;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.photoselector.pager.CropImageActivity;
import com.common.business.router.UrlRouter;
import com.common.business.update.bean.UpgradeInfo;
import com.common.business.upgrade.UpdateManager;
import com.common.business.upgrade.UpgradeTypeUtils;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ProtocolParamsHelper;
import com.renmera.net.reader.ProtocolParam;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.AppPathUtils;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.CollectionChecks;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.PackageUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.xstate.DeviceUtils;
import com.renmera.webview.R;
import com.renmera.webview.bridge.WebViewJsBridge;
import com.renmera.webview.config.WebviewConfig;
import com.renmera.webview.offline.WebViewSwitchManager;
import com.renmera.webview.page.WebviewActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewHelper {
    private static final String TAG = "WebviewHelper";
    /**
     * Cached suffix from getCustomUserAgent. Once it is non-empty, later calls return it
     * unchanged, whatever prefix they pass.
     */
    private static String sCustomUserAgent;
    /**
     * Cached suffix from getCustomUserAgentForLantedor, kept separately so the two suffixes never
     * overwrite each other.
     */
    private static String sCustomUserAgentLantedor;

    /**
     * Returns null without touching anything when the WebView is null. Otherwise it applies the
     * model workaround, appends the custom suffixes to the default user agent and sets the shared
     * settings. Callers that go on to loadHtml must keep the returned settings object.
     */
    public static WebSettings webviewSettings(final Context mContext, WebView mWebView) {
        if (mWebView == null) {
            return null;
        }
        WebviewHelper.compatible(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        String ua = webSettings.getUserAgentString();
        String packageName = mContext.getApplicationInfo().packageName;
        // For this package the UA gets two suffixes: the fixed-version one and the Lantedor prefix
        // through getCustomUserAgent. Because sCustomUserAgent is a single cache, whichever prefix
        // first reaches getCustomUserAgent is the one kept for the process.
        if ("com.renmera.lantedor".equals(packageName)) {
            String userAgent = getCustomUserAgentForLantedor(mContext, WebviewConfig.WEBVIEW_UA_PRE);
            ua = ua + " " + userAgent + " " + getCustomUserAgent(mContext, WebviewConfig.LANTEDOR_WEBVIEW_UA_PRE);
        }else {
            String userAgent = getCustomUserAgent(mContext, WebviewConfig.WEBVIEW_UA_PRE);
            ua = ua + " " + userAgent;
        }



        LogUtils.e(TAG, "信息：  " + ua);
        webSettings.setUserAgentString(ua);
        webSettings.setSavePassword(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // No-cache mode is switched on only when the offline switch manager asks for it; otherwise
        // the cache mode is left at the WebView default.
        if (WebViewSwitchManager.INSTANCE.getWebviewSettingNoCacheMode()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 禁止使用缓存
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is enabled only when the installed app is built
            // debuggable, and the API is called only on KitKat and above.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        return webSettings;
    }


    /**
     * Forces software rendering, but only for the single device model named here; every other
     * model keeps the default layer type.
     */
    public static void compatible(WebView webView) {
        if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.equalsIgnoreCase("M040")) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 给WebView的自定义UA
     */
    private static String getCustomUserAgent(Context mContext, String pre) {
        // Builds the suffix as prefix/version (Android;release;pad|phone;manufacturer;model). For
        // example, prefix X, version 1.2.3, Android 13, a phone, maker Acme and model A1 give
        // "X/1.2.3 (Android;13;phone;Acme;A1)". With an empty prefix and nothing cached, it
        // returns the cached value, which may be null.
        if (TextUtils.isEmpty(sCustomUserAgent) && !TextUtils.isEmpty(pre)) {
            StringBuilder builder = new StringBuilder();
            builder.append(pre).append("").append("/")
                    .append(PackageUtils.getVersionName(mContext))
                    .append(" (Android;").append(Build.VERSION.RELEASE)
                    .append(';').append(DeviceUtils.isTablet(mContext) ? "pad" : "phone").append(';').append(Build.MANUFACTURER)
                    .append(';').append(Build.MODEL).append(')');
            sCustomUserAgent = builder.toString();
        }
        return sCustomUserAgent;
    }


    private static String getCustomUserAgentForLantedor(Context mContext, String pre) {
        if (TextUtils.isEmpty(sCustomUserAgentLantedor) && !TextUtils.isEmpty(pre)) {
            StringBuilder builder = new StringBuilder();
            // Same layout as getCustomUserAgent, except the version segment is the literal "4.0.4"
            // rather than the installed version name.
            builder.append(pre).append("").append("/")
                    .append("4.0.4")
                    .append(" (Android;").append(Build.VERSION.RELEASE)
                    .append(';').append(DeviceUtils.isTablet(mContext) ? "pad" : "phone").append(';').append(Build.MANUFACTURER)
                    .append(';').append(Build.MODEL).append(')');
            sCustomUserAgentLantedor = builder.toString();
        }
        return sCustomUserAgentLantedor;
    }


    /**
     * 解析内部scheme
     *
     * @param lafitOpenUrl
     */
    public static boolean resolveLefitScheme(Activity mContext, String lafitOpenUrl) {
        // Returns true only when the URL is a native scheme and UrlRouter reports that it handled
        // it. A null activity, an empty URL or a non-native URL all return false, so the caller
        // can go on to load the URL in the page.
        if (mContext != null && !TextUtils.isEmpty(lafitOpenUrl)) {
            UrlRouter mUrlRouter = new UrlRouter(mContext);
            if (mUrlRouter.isNativeScheme(lafitOpenUrl)){
                return mUrlRouter.router(lafitOpenUrl);
            }
        }
        return false;
    }


    /**
     * Both arguments empty triggers a plain update check. Otherwise the server message and the
     * force flag ("1" means forced, see isForceUpdate) are passed through. Nothing runs, and null
     * is returned, when the context's activity is finishing.
     */
    public static Object platformUpdate(Context mContext, String isForce, String reslutMessage) {
        if (StringUtils.isEmpty(isForce) && StringUtils.isEmpty(reslutMessage)) {
            if (!AppManager.getAppManager().isActivityFinish(mContext)) {
                return UpdateManager.getInstance().checkUpdateInfo(mContext, false, true);
            }
        } else {
            if (!AppManager.getAppManager().isActivityFinish(mContext)) {
                return UpdateManager.getInstance().checkUpdateInfo(mContext, reslutMessage, isForceUpdate(isForce), true);
            }
        }
        return null;
    }

    /**
     * Shows the update notice dialog only when title, content and url are all non-empty. It always
     * returns null, whether or not a dialog was shown.
     */
    public static Object platformUpdateForUserApp(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) {
            return null;
        }

        if (!TextUtils.isEmpty(upgradeInfo.getTitle()) && !TextUtils.isEmpty(upgradeInfo.getContent())
                && !TextUtils.isEmpty(upgradeInfo.getUrl())) {
            boolean isForceUpdate = UpgradeTypeUtils.isForceUpdate(upgradeInfo.getUpgradeType());
            UpdateManager instance = UpdateManager.getInstance();
            instance.setUpgradeContent(upgradeInfo.getTitle(), upgradeInfo.getContent(), upgradeInfo.getUrl());
            instance.setCancleTopActivity(true);
            instance.showCodeUpdateNoticeDialog(isForceUpdate);
        }
        return null;
    }

    /**
     * data must be a JSONObject, because the cast throws otherwise. User apps read
     * title/content/url/upgradeType, while other apps read resultmessage/isMandatoryUpdate.
     * Missing keys become empty strings through optString.
     */
    public static void moduleUpgrade(Activity activity, Object data) {
        if (AppTypeUtil.isUserApp(activity)) {
            if (data != null) {
                JSONObject jsonObject = (JSONObject) data;
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                String url = jsonObject.optString("url");
                String isForce = jsonObject.optString("upgradeType");

                //Android C端应用关于模块更新使用协议。
                if (UpgradeTypeUtils.isModuleUpgrade(isForce)) {
                    UpgradeInfo upgradeInfo = new UpgradeInfo();
                    upgradeInfo.setTitle(title);
                    upgradeInfo.setContent(content);
                    upgradeInfo.setUrl(url);
                    upgradeInfo.setUpgradeType(isForce);
                    platformUpdateForUserApp(upgradeInfo);
                }

            }
        } else {
            if (data != null) {
                JSONObject jsonObject = (JSONObject) data;
                String reslutMessage = jsonObject.optString("resultmessage");
                String isForce = jsonObject.optString("isMandatoryUpdate");

                LogUtils.i(TAG, "==============appUpdate" + reslutMessage + "    " + isForce);
                platformUpdate(activity, isForce, reslutMessage);
            } else {
                // Null data still runs an update check in non-user apps, using the
                // two-empty-arguments path of platformUpdate.
                platformUpdate(activity, null, null);
            }
        }
    }

    /**
     * Prefers DCIM/Camera/ when that directory exists and otherwise falls back to DCIM/, so the
     * saved screenshot lands where the gallery usually looks. Both results end with a separator.
     */
    private static String getSystemPhotoFileDir() {
        if (new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator).exists()) {
            return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        } else {
            return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        }
    }

    public static void buildWebViewLongImageAndSave(final Activity context, final WebView web) {
        // The page is captured only after storage permission is granted. On denial, the settings
        // prompt is shown only when the permission is permanently denied; an ordinary denial does
        // nothing.
        PermissionManager.requestPermission(context, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsList) {
                actualBuildWebViewLongImageAndSave(web);
            }

            @Override
            public void onDenied(List<String> permissionList) {
                if (PermissionManager.hasAlwaysDeniedPermission(context,
                        PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(context,
                            "为了您正常使用星途健身，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
    }

    /**
     * Copies every key of params into the intent extras for WebviewActivity. The four flags listed
     * below go in as booleans through optBoolean, so both true and "true" count as true. Every
     * other value goes in as its string form.
     */
    public static void goToWebview(Context mContext, JSONObject params) {
        if (mContext == null || params == null) {
            return;
        }
        Intent intent = new Intent(mContext, WebviewActivity.class);
        Iterator<String> it = params.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals("pullRefresh") || key.equals("showProgress") || key.equals("prefetchLocation") || key.equals("showOptionMenu")) {
                intent.putExtra(key, params.optBoolean(key));
            } else {
                intent.putExtra(key, params.optString(key));
            }
        }
        mContext.startActivity(intent);
    }


    /**
     * 截取整个网页并保存到相册
     */
    private static void actualBuildWebViewLongImageAndSave(WebView webView) {
        // Measuring with UNSPECIFIED specs lets the WebView report its full content size rather
        // than its on-screen size. The layout call that follows applies that size before the
        // capture bitmap is sized from it.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int iHeight = bitmap.getHeight();
        Canvas bigCanvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, iHeight, paint);
        float scale = webView.getContext().getResources().getDisplayMetrics().density;
        // bm is sized to the current view bounds, unlike bitmap above, which is sized to the
        // measured content.
        Bitmap bm = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(ContextCompat.getColor(webView.getContext(), R.color.transparent));
        // The whole-page snapshot relies on the X5 extension. When the system WebView is in use
        // instead, the extension is null and nothing is saved or announced.
        IX5WebViewExtension ext = webView.getX5WebViewExtension();
        if (ext != null) {
            ext.snapshotWholePage(c, false, false);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap nbm = bm;
            // The snapshot is scaled by the display density, for example 3.0 on a 3x screen, as it
            // is drawn into the full-size bitmap that gets saved.
            bigCanvas.drawBitmap(nbm, matrix, paint);
            final String filePath = BitmapSaver.saveBitmap(bitmap, getSystemPhotoFileDir());
            // The media-scan broadcast makes the new file show up in the gallery without waiting
            // for a system rescan.
            webView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + filePath)));
            ToastUtils.showLong("保存图片到" + filePath);
            // Resets the WebView to match_parent in both directions, so the page returns to normal
            // layout after the measure/layout pass at full content height.
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(lp);
        }
    }


    /**
     * Uses the application context, so the toast does not hold a reference to the activity. It
     * shows only while the activity is not finishing.
     */
    private static void showToast(Activity mContext, String msg) {
        if (!AppManager.getAppManager().isActivityFinish(mContext)) {
            Toast.makeText(mContext.getApplication(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Expects a data URL such as "data:image/png;base64,AAAA" and decodes only the part after the
     * first comma. Input without a comma, invalid Base64 or a write error deletes the temp file
     * and returns null; success returns the temp file's absolute path.
     */
    public static String base64ToBitmap(String base64DataStr) {
        File baseTempFile = AppPathUtils.getTempPathFile();
        File tempDownload = new File(baseTempFile, BitmapSaver.getPhotoFileName());
        try {
            byte[] photoBytes = Base64.decode(base64DataStr.split(",")[1].getBytes(), Base64.DEFAULT);
            FileOutputStream os = new FileOutputStream(tempDownload);
            os.write(photoBytes);
            os.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            tempDownload.delete();
            return null;
        }
        return tempDownload.getAbsolutePath();
    }

    public static void doCallBack(WebViewJsBridge.ResponseCallback responseCallback, Map<String, Object> params) {
        doCallBack(responseCallback, params, null);
    }


    /**
     * With an empty callBackType, the params entries are copied to the top level of the reply.
     * Otherwise the whole map is stored under that key, so type "data" with {a:1} gives
     * {"data":{a:1},"errCode":0,...}. Null params or a null callback send nothing at all.
     */
    public static void doCallBack(WebViewJsBridge.ResponseCallback responseCallback, Map<String, Object> params, String callBackType) {
        if (params == null || responseCallback == null) {
            return;
        }
        JSONObject rp = new JSONObject();
        boolean success = false;
        try {
            if (TextUtils.isEmpty(callBackType)) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    rp.put(entry.getKey(), entry.getValue());
                }
            } else {
                rp.put(callBackType, params);
            }

            rp.put("errCode", 0);
            rp.put("errMsg", "操作成功");
            success = true;
            LogUtils.e(TAG, "callBackToH5,final success ");
        } catch (JSONException e) {
            // 失败时由finally写入错误码
        } finally {
            // Any JSONException during the copy leaves success false, so the reply is marked
            // errCode -1. Entries already copied before the failure remain in it.
            if (!success) {
                try {
                    rp.put("errCode", -1);
                    rp.put("errMsg", "操作失败");
                    LogUtils.e(TAG, "callBackToH5,final 操作失败 ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (LogUtils.DEBUG) {
            LogUtils.e(TAG, "callBackToH5,final JSONObject rp = " + rp.toString());
        }

        // Each reply is also logged as a business event before it reaches the page. A failure in
        // this logging does not stop the callback.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callback_message", rp.toString());
            LeoLog.logBusiness("JSBridge_Native_CallBack_To_H5_Message", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        responseCallback.callback(rp);
    }

    /**
     * Only the exact string "1" means forced; null, "0", "true" and any other value give false.
     */
    public static boolean isForceUpdate(String isForce) {
        if ("1".equals(isForce)) {
            return true;
        }
        return false;
    }


    /**
     * Wraps one existing file into a one-element list. A null path or a missing file reports
     * failure at once with null urls, without requesting a token.
     */
    public static void uploadPics(String picPath, final OfflineUploadCallback listener) {
        if (picPath != null && new File(picPath).exists()) {
            List<String> picPaths = new ArrayList<>();
            picPaths.add(picPath);
            uploadPics(picPaths, listener);
        } else {
            LogUtils.e(TAG, "uploadPics,单张图片的文件路径有问题 File.exists == new File(picPath).exists()path == " + picPath);
            if (listener != null) {
                listener.onUploadComplete(null, false);
            }
        }

    }


    /**
     * With an empty list the listener gets a failure and the network state is logged. Otherwise a
     * token is fetched once and every file is uploaded with it. The listener fires once per call:
     * after a token error, or after every file's completion handler has run.
     */
    public static void uploadPics(final List<String> picPaths, final OfflineUploadCallback listener) {
        final int totalFileNum;
        if (picPaths == null || picPaths.size() == 0) {
            if (listener != null) {
                listener.onUploadComplete(null, false);
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                LeoLog.logBusiness("JSBridge_chooseImage_not_call_getQiNiuToken", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        totalFileNum = picPaths.size();
        // One flag per input index, set when that file's upload completes, whether it succeeded or
        // failed. seekAllComplete waits for all of them rather than counting callbacks.
        final boolean[] completeFlags = new boolean[totalFileNum];

        final List<String> urls = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
            LeoLog.logBusiness("JSBridge_chooseImage_network", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both onError and onFailure report failure with null urls, so no uploads start when the
        // token request fails.
        CommonApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onError(ApiResponse err) {
                super.onError(err);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callback_method", "onError");
                    jsonObject.put("message", err.toString());
                    jsonObject.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                    LeoLog.logBusiness("JSBridge_chooseImage_getQiNiuTokenError", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onUploadComplete(null, false);
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("callback_method", "onFailure");
                    jsonObject.put("message", request.toString());
                    jsonObject.put("netAvailable", NetworkStatusHelper.hasNetworkAvailable());
                    LeoLog.logBusiness("JSBridge_chooseImage_getQiNiuTokenError", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onUploadComplete(null, false);
                }
            }


            @Override
            public void onSuccess(QiTokenResult result) {
                final String qiHost = result.getData().getHost();
                String uptoken = result.getData().getUptoken();

                for (int i = 0; i < totalFileNum; i++) {
                    final String path = picPaths.get(i);
                    LogUtils.e(TAG, "uploadPics,多张照片上传path == " + path);
                    final int finalI = i;
                    // Each file gets its own UploadManager forced to HTTPS and a fresh object name
                    // from BitmapSaver. Uploads run independently, so they may complete in any
                    // order.
                    UploadManager mulUploadManager = new UploadManager(new Configuration.Builder().useHttps(true).build());
                    mulUploadManager.put(path, BitmapSaver.getPhotoFileName(), uptoken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                            if (responseInfo != null && !responseInfo.isOK()) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("statusCode", responseInfo.statusCode);
                                    jsonObject.put("message", responseInfo.toString());
                                    LeoLog.logBusiness("JSBridge_QiNiu_Upload_Error", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            completeFlags[finalI] = true;

                            // A URL is collected only when the upload returned a response body.
                            // The full URL is the token host plus "/" plus the returned key. urls
                            // fills in completion order, not input order.
                            if (response != null) {
                                UploadImageInfo imageInfo = JSON.parseObject(response.toString(), UploadImageInfo.class);
                                imageInfo.setFullUrl(qiHost + "/" + imageInfo.getKey());
                                imageInfo.setUrl(imageInfo.getKey());
                                urls.add(imageInfo.getFullUrl());
                            }
                            seekAllComplete();
                        }
                    }, null);
                }
            }

            // Called after every completion. Until all flags are set it does nothing. Then it
            // reports success only if every file produced a URL; for example, 3 files with 2 URLs
            // gives uploadComplete false, with the two URLs still passed.
            private void seekAllComplete() {
                boolean allComplete = true;
                for (boolean flag : completeFlags) {
                    if (!flag) {
                        allComplete = false;
                        break;
                    }
                }

                if (allComplete) {
                    if (listener != null) {
                        boolean uploadComplete = (urls.size() == totalFileNum);
                        listener.onUploadComplete(urls, uploadComplete);
                    }
                }
            }
        });
    }

    /**
     * Reads the whole file into one buffer sized by file.length() and encodes it with NO_WRAP, so
     * the result has no line breaks. It returns null when the file does not exist; I/O errors
     * propagate to the caller.
     */
    public static String encodeFile2Base64(String filePath) throws Exception {
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        }
        return null;
    }


    //弹出系统的Dialog
    public static void showSystemDialog(Activity mContext, String msg, final JsResult result) {
        // A single-button dialog whose confirm button confirms the JsResult. It is cancelable, so
        // the back key dismisses it without calling confirm on the result.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (result != null) {
                            result.confirm();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                });
        builder.setCancelable(true);
        builder.create();
        AlertDialog dialog = builder.show();
        // Recolors the positive and negative buttons after show(), because AlertDialog creates its
        // buttons only once the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ff51948a"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ff51948a"));
    }


    //弹出自定义的Dialog
    public static void platformLogOut(Activity mContext) {
        // The dialog is shown before its title and content are set. Confirming posts
        // ReLoginRequest on the event bus and leaves the actual logout to whoever subscribes to
        // it.
        final CustomDialog dialog = new CustomDialog(mContext, 0);
        dialog.show();
        dialog.setTitle("系统提示");
        dialog.setContent("确定要退出吗?");
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                EventBusHolder.getInstance().post(new ReLoginRequest());
            }
        });
    }


    /**
     * Converts the system brightness setting (0-255) to the 0-1 scale of the target before
     * comparing. For example, 128 gives about 0.502, so a target of 0.6 returns true. When the
     * setting is missing it reads as 0, so any positive target returns true.
     */
    public static boolean isLowerBrightness(Activity activity, float desBrightness) {
        int srcBrightness;
        srcBrightness = getSystemBrightness(activity);

        LogUtils.e(TAG, "targetBrightness = " + desBrightness);

        float currentBrightness = srcBrightness / 255f;


        LogUtils.e(TAG, "currentBrightness = " + currentBrightness);

        return currentBrightness < desBrightness;
    }

    private static int getSystemBrightness(Activity activity) {
        int systemBrightness = 0;
        try {
            systemBrightness = android.provider.Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }


    /**
     * 设置屏幕亮度
     */
    public static void changeAppBrightness(Activity activity, float brightness) {
        // Changes brightness only for this activity's window, not the system setting.
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Values at or below 0, or above 1, hand brightness back to the system through
        // BRIGHTNESS_OVERRIDE_NONE; for example, 0.5 sets half brightness and 1.5 restores the
        // default.
        if (brightness <= 0 || brightness > 1.0f) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = brightness;
        }

        window.setAttributes(lp);
    }


    /**
     * needCrop travels under the "compress" key. imageType is passed on to MediaHelper with the
     * bundle so that the selector's result can be matched to this request.
     */
    public static void chooseImageFormAlbum(Activity mContext, int mMaxSize, int needCrop, int imageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("photoNum", mMaxSize);
        bundle.putInt("compress", needCrop);

        //hardcode value = -1
        bundle.putInt("base64", -1);
        MediaHelper.goToPhotoSelectActivity(mContext, bundle, imageType);
    }


    public static void openCropImageActivity(Activity mContext, int imageType, int system) {
        Intent cropIntent = new Intent(mContext, CropImageActivity.class);
        // Case 1 asks for a 1:1 crop and case 3 for 4:3. Any other value sets no ratio extras,
        // leaving the crop screen's own default.
        switch (system) {
            case 1:
                cropIntent.putExtra("aspectRatioX", 1);
                cropIntent.putExtra("aspectRatioY", 1);
                break;
            case 3:
                cropIntent.putExtra("aspectRatioX", 4);
                cropIntent.putExtra("aspectRatioY", 3);
                break;
        }
        // Opens the crop screen for the first image in the selector's shared static list. Nothing
        // starts when that list is empty, and the result comes back under request code imageType.
        if (CollectionChecks.sizeBiggerThan(AlbumMediaAdapter.mSelectedImage, 0)) {
            cropIntent.putExtra("path", AlbumMediaAdapter.mSelectedImage.get(0));
            mContext.startActivityForResult(cropIntent, imageType);
        }
    }



    /**
     * The call is skipped when the context's activity is finishing.
     */
    public static void callPhone(Context context, String phoneNumber) {
        if (!AppManager.getAppManager().isActivityFinish(context)) {
            MediaHelper.callPhone(context, phoneNumber);
        }
    }

    /**
     * Returns whatever address LocationHelper currently holds; no new location request is made
     * here.
     */
    public static Address getLocation() {
        return LocationHelper.getInstance().getAddress();
    }

    public static void openMap(Activity context, MapInfo mapInfo) {
        if (!AppManager.getAppManager().isActivityFinish(context)) {
            Intent intent = new Intent(context, MapActivity.class);
            intent.putExtra("map_info", mapInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Scanning from the album is allowed only when enableScanAlbum is exactly 1.
     */
    public static void QRCode(Context context, int enableScanAlbum, int imageType) {
        QRCodeScannerActivity.goToQrCodeScanner(context, (enableScanAlbum == 1), imageType);
    }


    /**
     * Single selection with compression on, which sets up the crop flow; the result comes back
     * under imageType.
     */
    public static void cropImageFromAlbum(Activity mContext, int imageType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleSelected", true);
        bundle.putInt("compress", 1);
        MediaHelper.goToPhotoSelectActivity(mContext, bundle, imageType);
    }


    /**
     * Compresses the image and returns it as Base64 (null on encoding failure). Small images are
     * re-encoded once at full scale and quality 100. Larger ones are recompressed at half scale,
     * lowering quality by 10 each pass (90, 80, ...), until the size ImageUtils reports is 200 or
     * less.
     */
    public static String cropImage(File file) {
        String filePath = FileUriUtils.file2Uri(file).getPath();   //获取文件路径
        String outputPath = file.getPath();   //获取压缩后文件路径
        long sizebefore = ImageUtils.getImageLength(filePath);
        if (sizebefore <= 200) {
            ImageUtils.compress(filePath, outputPath, 1.0d, 100);
            BitmapFactory.decodeFile(outputPath);
        } else { //压缩到200k以内
            int rate = 100;
            do {
                rate -= 10;
                ImageUtils.compress(filePath, outputPath, 0.5d, rate);
                BitmapFactory.decodeFile(outputPath);
                // From the second pass on, the input is the output of the previous pass, so each
                // pass shrinks the image further rather than restarting from the original.
                filePath = outputPath;
            } while (ImageUtils.getImageLength(filePath) > 200);
        }

        try {
            return encodeFile2Base64(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sends only a status: errCode 0 or -1, plus errMsg when it is non-empty. A null callback
     * sends nothing.
     */
    public static void onlyCallback(WebViewJsBridge.ResponseCallback responseCallback, boolean isSuccess, String errMsg) {
        if (responseCallback == null) {
            return;
        }

        JSONObject rp = new JSONObject();
        boolean filled = false;
        try {
            rp.put("errCode", isSuccess ? 0 : -1);
            if (!TextUtils.isEmpty(errMsg)) rp.put("errMsg", errMsg);
            filled = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (!filled) {
                try {
                    rp.put("errCode", -1);
                    if (!TextUtils.isEmpty(errMsg)) rp.put("errMsg", errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        responseCallback.callback(rp);
    }

    /**
     * Destroys the WebView when it is non-null; the view must not be used after this call.
     */
    public static void releaseWebView(WebView mWebView) {
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * When the debug-webview flag is set, every URL is replaced by the bundled demo page.
     */
    public static String getUrl(String url) {
        return AppConfig.debugWebview ? "file:///android_asset/demo.html" : url;
    }

    /**
     * Null or empty input loads nothing. URLs on the configured top host are loaded with the
     * protocol parameters sent as request headers, leaving out empty values. Other URLs get no
     * extra headers. Both paths report the load to SensorsDataAutoTrackHelper.
     */
    public static void openUrl(WebView webView, final String url) {
        LogUtils.i(TAG, "===============loadUrl url = " + url);

        if (webView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isRenmeraHost(url)) {
            Map<String, String> map2 = new HashMap<>();
            List<ProtocolParam> params = ProtocolParamsHelper.buildH5ProtocolParams();
            for (ProtocolParam param : params) {
                String key = param.getKey();
                String value = param.getValue();
                if (!TextUtils.isEmpty(value)) {
                    map2.put(key, value);
                }
            }
            webView.loadUrl(url, map2);

            SensorsDataAutoTrackHelper.loadUrl2(webView, url, map2);
        } else {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    /**
     * Matches the host itself or any subdomain, case-insensitively, with a leading dot on the
     * configured host ignored. For example, with ".example.com", both "example.com" and
     * "m.Example.com" match, while "badexample.com" does not, because a suffix must start with a
     * dot.
     */
    private static boolean isRenmeraHost(String url) {
        String host = Uri.parse(url).getHost();
        String topHost = AppConfig.RENMERA_TOP_HOST;
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(topHost)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        topHost = topHost.toLowerCase(Locale.ROOT);
        if (topHost.startsWith(".")) {
            topHost = topHost.substring(1);
        }
        return host.equals(topHost) || host.endsWith("." + topHost);
    }

    /**
     * webSettings must be non-null, since only the WebView is checked. Zoom is turned on here,
     * unlike webviewSettings, with the on-screen controls hidden. A null encoding means the HTML
     * is read as plain text, not Base64.
     */
    public static void loadHtml(WebView webView, WebSettings webSettings, String html) {
        if (webView == null) {
            return;
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.loadData(html, "text/html; charset=UTF-8", null);
        SensorsDataAutoTrackHelper.loadData2(webView, html, "text/html; charset=UTF-8", null);
    }
}
