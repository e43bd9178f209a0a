/*
 * Connects one Activity to one X5 WebView so that H5 pages can call native features and native
 * code can call back into the page. init installs the settings, a WebViewJsBridge subclass as the
 * WebViewClient and a chrome client. It then registers named JS handlers, each taking JSONObject
 * data and a ResponseCallback. Handlers whose result arrives later keep their callback in a field,
 * and the host's calls to onActivityResult, onResume, onPause and EventBus events answer it. Along
 * the way, load-timing milestones from the client callbacks and from JS prompts are collected and
 * logged once per instance. Expected order: construct, init, openUrl, forward lifecycle calls,
 * then release.
 */
package com.renmera.webview.bridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.common.business.AppConstants;
import com.common.business.base.BaseActivity;
import com.common.business.bean.Address;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.location.CityResult;
import com.common.business.config.AppConfig;
import com.common.business.image.PhotoLongPressHandler;
import com.common.business.image.util.BitmapSaver;
import com.common.business.manager.LocationHelper;
import com.common.business.manager.OpenCityManager;
import com.common.business.manager.UserInfoManager;
import com.common.business.map.MapInfo;
import com.common.business.model.LessonPlan;
import com.common.business.model.LocationEvent;
import com.common.business.model.TabSwitch;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.photoselector.pager.CropImageActivity;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.ui.BusinessUtils;
import com.common.business.ui.CityLocation;
import com.common.business.media.MediaHelper;
import com.renmera.commonui.R;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.log.LeoLog;
import com.renmera.log.LogState;
import com.renmera.log.utils.RecordBuilder;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.util.PhotoEditor;
import com.renmera.qrscanner.bizenum.QrCodeTypeEnum;
import com.renmera.qrscanner.data.ScanData;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.MimeUtils;
import com.renmera.sdk.common.utils.PackageUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.media.ShareDispatcher;
import com.renmera.update.file.FileHelper;
import com.renmera.update.hybrid.bean.ModulesBean;
import com.renmera.webview.analytics.OfflineUploadCallback;
import com.renmera.webview.analytics.UmengHybridTracker;
import com.renmera.webview.analytics.WebviewHelper;
import com.renmera.webview.appoint.AppointParams;
import com.renmera.webview.appoint.AppointUtils;
import com.renmera.webview.appoint.calendar.CourseScheduleManager;
import com.renmera.webview.bridge.WebViewJsBridge.JsMessageHandler;
import com.renmera.webview.bridge.WebViewJsBridge.ResponseCallback;
import com.renmera.webview.config.ImageSourceTypeEnum;
import com.renmera.webview.config.WebviewConfig;
import com.renmera.webview.log.HitLogManager;
import com.renmera.webview.nav.KeyValue;
import com.renmera.webview.nav.MenuConfig;
import com.renmera.webview.nav.NavigationStyle;
import com.renmera.webview.nav.RightMenuConfig;
import com.renmera.webview.offline.WebViewSwitchManager;
import com.renmera.webview.page.PayTransitionAct;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewCore {

    /**
     * Log tag for the timing milestones of the first page load (init, page start and finish, first
     * resource, redirects, title, DOMContentLoaded, load), so they can be filtered together in
     * logcat.
     */
    public static final String TIMING_MONITOR_TAG = "TimingMonitor";
    /**
     * Request code shared by both file-chooser launches. onActivityResult checks it in its own
     * block after the photo branches, so if it equaled one of the photo request codes, both blocks
     * would run for the same result.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final String TAG = "WebviewCore";
    /**
     * Host Activity, used to start activities, show popups, run work on the UI thread and register
     * broadcast receivers. Handlers cast nothing on it except when they check for WebviewActivity.
     */
    protected Activity mContext;
    /**
     * Receiver for UI requests made by the page (title, loading state, share icon, back, close).
     * It stays null only if a caller passes null to the three-argument constructor, which is why
     * most call sites check it first.
     */
    protected WebviewCoreCallBack mWebviewCoreCallBack = null;
    protected boolean mOnShareClickCallBack;
    protected boolean mOnBackClickCallBack;
    /**
     * Camera output target. Each camera request resets it to null before chooseImageFormCamera
     * runs, so if the host is not a BaseActivity it stays null and onActivityResult skips the
     * upload rather than reusing an older photo.
     */
    File tempFile;
    /**
     * One-shot flags for timing. logTiming needs both firstPageFinished and loadCalled, and
     * whichever of onPageFinished and the load prompt comes second triggers it. hasLoged then
     * stops any second emission.
     */
    private boolean firstPageFinished;
    private boolean firstPageStarted;
    private boolean loadCalled;
    private boolean hasLoged;
    /**
     * First non-empty URL passed to openUrl. Later calls do not replace it, so every timing line
     * and the final record carry the URL this instance was opened with.
     */
    private String loadUrl;
    /**
     * Millisecond timestamps of load milestones. Zero means not yet recorded, and each writer sets
     * a value only while it is still zero, so the first observation wins and later navigations do
     * not overwrite it.
     */
    private long nativePageStartTime;
    private long nativePageEndTime;
    private long webviewInitStartTime;
    private long onFirstLoadResourceTime;
    private long receiveTitleTime;
    private long loadTime;
    /**
     * Raw JSON text of the page's performance.timing, taken from the load prompt. It is set
     * together with loadCalled, so it is non-null whenever logTiming runs.
     */
    private String performance;
    private long DOMContentLoadedTime;
    /**
     * Navigation chain for the timing record, as objects holding time and url. The first started
     * URL is inserted at index 0; http(s) overrides seen before the first finish are appended.
     * logTiming emits them in list order.
     */
    private ArrayList<JSONObject> redirects = new ArrayList<>();
    /**
     * The bridge, created in init. The callJs* methods check it for null, so calling them before
     * init does nothing instead of failing.
     */
    protected WebViewJsBridge mJsWebClient = null;
    private WebChromeClient mChromeClient = null;
    private WebSettings mWebSettings = null;
    /**
     * Pending file-chooser answers: the single-Uri form comes from openFileChooser and the array
     * form from onShowFileChooser. onActivityResult answers and clears them under
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    /**
     * Callbacks of requests whose result comes later: the teach plan via a LessonPlan event, QR
     * via ScanResult, camera and album via onActivityResult. Each field holds only the latest
     * request, so a second request before the first completes replaces the earlier callback, which
     * is then never answered.
     */
    private WebViewJsBridge.ResponseCallback mTeachPlanCallBack = null;
    WebViewJsBridge.ResponseCallback mQrCodeCallBack = null;
    private WebViewJsBridge.ResponseCallback mCameraCallBack = null;
    private WebViewJsBridge.ResponseCallback mPhotoSelectCallBack = null;
    /**
     * Set by the login handler and answered with the current login state on every onResume. It is
     * not cleared after answering, so each later resume reports again.
     */
    private WebViewJsBridge.ResponseCallback mLoginCallBack;
    /**
     * Callback of a WeChat signing request. The next onResume answers it with null and clears it,
     * so it fires once per request.
     */
    private WebViewJsBridge.ResponseCallback mWxSignCallBack;
    private WebView mWebview;
    /**
     * Callback for a refreshed location. onEvent answers it when a LocationEvent tagged with TAG
     * arrives.
     */
    WebViewJsBridge.ResponseCallback mLocationCallBack = null;
    /**
     * Login-return state, written by the login handlers and read by onResume.
     * mLastOperationIsLogin marks that the login screen was opened. onResume resets it and
     * mPageRefresh after use, so the return handling runs once per login launch.
     */
    private String mNextPageUrl = null;
    private boolean mPageRefresh = false;
    private boolean mLastOperationIsLogin = false;
    private String loginTriggerType = null;
    /**
     * Start time given by setPageStartTime. getPageLoadTime shows the time elapsed since this
     * value; if it was never set, it stays 0.
     */
    private long pageStartTime = 0L;
    /**
     * Counts instances built with the three-argument constructor only. logTiming reports firstLoad
     * as true when it equals 1, that is, when no other such instance has been created in this
     * process.
     */
    private static int sCount = 0;
    /**
     * Process-wide memory store for setLocalJsData with writeToFile false, keyed as h5AppName.key.
     * It is static, so all instances share it, and it is lost when the process ends, unlike the
     * shared-preferences copy.
     */
    private static Map<String, String> jsDataMap = new HashMap<>();

    /**
     * Receiver for share result broadcasts from doShareAction. A new request unregisters the
     * previous one before registering its own, and release unregisters the last one.
     */
    private ShareResultReceiver shareResultReceiver;
    /**
     * Becomes true once the crash-report JS monitor is injected. Until then onProgressChanged
     * retries on every progress event.
     */
    private boolean hasBuglyJsInject = false;
    private CrashReport.WebViewInterface mWebViewInterface;
    /**
     * Offline module descriptors, loaded on the first intercepted request and then kept for this
     * instance. If loading yields null, the next request tries again.
     */
    List<ModulesBean> list = null;
    private PhotoPopupWindow popupWindow;

    /**
     * Stores the references only. init must run before openUrl so that the settings, bridge client
     * and handlers exist. Each call raises the static instance count used for firstLoad.
     */
    public WebviewCore(Activity mContext, WebView mWebview,
                       WebviewCoreCallBack mWebviewCoreCallBack) {
        this.mWebview = mWebview;
        this.mContext = mContext;
        this.mWebviewCoreCallBack = mWebviewCoreCallBack;
        ++sCount;
    }

    /**
     * Installs a callback whose overrides all do nothing, so page requests such as titles or back
     * are quietly dropped. It does not change sCount, so firstLoad counts only instances made with
     * the other constructor.
     */
    public WebviewCore(Activity mContext, WebView mWebview) {
        this.mWebview = mWebview;
        this.mContext = mContext;

        this.mWebviewCoreCallBack = new WebviewCoreCallBack() {

            @Override
            public void onWebviewTitle(String title) {
            }

            @Override
            public void onStartLoading() {
            }

            @Override
            public void onStopLoading() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onShowTopbarButton(TopbarButton topbarButton) {
            }

            @Override
            public void onPageBack() {
            }

            @Override
            public void onHideNavShadow(boolean hide) {
            }

            @Override
            public void onPageFinish() {
            }

            @Override
            public void onShowDownloadIocn() {
            }

            @Override
            public void onShowShareIcon(ShareTemp mShareTemp, boolean shareMask, boolean show) {
            }

        };

    }

    /**
     * Starts the camera with a fresh save path, and only when the host is a BaseActivity;
     * otherwise tempFile stays as the caller left it (null) and nothing launches. The photo
     * returns through onActivityResult under AppConfig.TAKE_PHOTO.
     */
    private void chooseImageFormCamera(boolean isFrontCamera) {
        if (mContext instanceof BaseActivity) {
            tempFile = BitmapSaver.getSavePath(BitmapSaver.getPhotoFileName());
            Bundle bundle = new Bundle();
            if (isFrontCamera) {
                bundle.putInt("camerasensortype", 2);//调用前置摄像头
            }
            MediaHelper.goToCamera(mContext, tempFile, bundle, AppConfig.TAKE_PHOTO);
        }
    }

    /**
     * Wraps one path into a mutable list for backPicToH5. A null path gives a one-element list
     * holding null.
     */
    @NonNull
    private List<String> getListPath(String path) {
        List<String> photos = new ArrayList<>();
        photos.add(path);
        return photos;
    }

    /**
     * Returns the UTM value of the current page URL, or an empty string when the WebView has no
     * URL. The URL is percent-decoded first, so encoded separators act as real ones in the
     * fallback split.
     */
    private String getUtm() {
        String webViewUrl = mWebview.getUrl();
        if (TextUtils.isEmpty(webViewUrl)) {
            return "";
        } else {

            webViewUrl = URLDecoder.decode(webViewUrl);
            LogUtils.e("webview", "webview url   " + webViewUrl);

            String utmValue = "";
            if (!TextUtils.isEmpty(webViewUrl)) {
                // Empty default: when the decoded URL has neither '&' nor '?', the loop below has
                // nothing to scan and the result stays empty.
                String[] result = new String[0];
                utmValue = Uri.parse(webViewUrl).getQueryParameter("UTM");
                if (StringUtils.isEmpty(utmValue)) {
                    if (webViewUrl.contains("&")) {
                        result = webViewUrl.split("&");
                    } else if (webViewUrl.contains("?")) {
                        result = webViewUrl.split("\\?");
                    }

                    int len = result.length;
                    // getQueryParameter may return null, so the value is reset to empty before
                    // scanning by hand.
                    utmValue = "";
                    // Fallback scan: takes the value of the last key=value piece whose key
                    // contains UTM. Example: for path?x=1&myUTM=abc, the exact lookup finds
                    // nothing, splitting on '&' gives path?x=1 and myUTM=abc, and the second piece
                    // yields abc. A piece such as a=b=c has three parts and is skipped.
                    for(int i = 0; i < len; ++i) {
                        String[] tmp = result[i].split("=");
                        if (tmp != null && tmp.length == 2 && !StringUtils.isEmpty(tmp[0]) && tmp[0].contains("UTM")) {
                            utmValue = tmp[1];
                        }
                    }
                }
            }
            return utmValue;
        }
    }

    /**
     * Tells the page the native back button was pressed. Before init there is no bridge and the
     * call does nothing.
     */
    public void callJsOnBackClick() {
        LogUtils.i("WebviewCore", "==========onBackClick");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("onBackClick");
        }
    }

    /**
     * Sends the tapped popup-menu position as {"index": n}. JSONException from put is only
     * printed, and then the handler is not called.
     */
    public void callJsOnPopMenuClick(int index) {
        LogUtils.i("WebviewCore", "==========onPopMenuClick");
        if (mJsWebClient != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("index", index);
                mJsWebClient.callHandler("onPopMenuClick", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the page a pull-down refresh was triggered; whether to reload is left to the page.
     */
    public void callJsOnPullDownRefresh() {
        LogUtils.i("WebviewCore", "==========onPullDownRefresh");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("onPullDownRefresh");
        }
    }

    /**
     * Sends the tapped right option button position as {"index": n}, in the same shape as the
     * popup-menu event.
     */
    public void callJsOnRightOptionButtonClick(int index) {
        LogUtils.i("WebviewCore", "==========onRightOptionButtonClick");
        if (mJsWebClient != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("index", index);
                mJsWebClient.callHandler("onRightOptionButtonClick", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void callJsOnShareClick() {
        LogUtils.i("WebviewCore", "==========onShareClick");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("onShareClick");
        }
    }

    /**
     * Fires the optionMenuClicked event without a payload, for the menu set through setOptionMenu.
     */
    public void callJsOptionMenuClicked() {
        LogUtils.i("WebviewCore", "==========optionMenuClicked");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("optionMenuClicked");
        }
    }

    /**
     * Sends both event names in this order. A page listening to both receives two calls per
     * resume.
     */
    public void callJsResume() {
        LogUtils.i("WebviewCore", "==========callJsResume");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("resume");
            mJsWebClient.callHandler("onResume");
        }

    }

    /**
     * Sends a one-entry object keyed by keyvalue.key. A JSONException is printed and the event is
     * then not sent.
     */
    public void callJsSwitchEvent(KeyValue keyvalue) {
        LogUtils.i("WebviewCore", "==========callSwitchEvent");
        if (mJsWebClient != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(keyvalue.key, keyvalue.value);
                mJsWebClient.callHandler("callJsSwitchEvent", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Full-detail form (type 1) of the location reply. It uses the cached address and does not
     * request a new fix.
     */
    void getLocation(WebViewJsBridge.ResponseCallback callback) {
        getLocation(callback, 1);
    }

    public boolean getOnBackClickCallBack() {
        return this.mOnBackClickCallBack;
    }

    public boolean getOnShareClickCallBack() {
        return this.mOnShareClickCallBack;
    }

    /**
     * Order matters here. The EventBus registration comes first so scan, location and lesson
     * events can reach onEvent. Settings are applied before the bridge client is built, and the
     * client is attached only after all three handler sets are registered.
     */
    public void init() {
        // Recorded before any setup work so that the logged time includes the bridge and handler
        // setup.
        webviewInitStartTime = System.currentTimeMillis();
        LogUtils.d(TIMING_MONITOR_TAG, "webviewInitStartTime=" + webviewInitStartTime + "\nurl=" + loadUrl);
        EventBusHolder.getInstance().register(this);
        mWebSettings = WebviewHelper.webviewSettings(mContext, mWebview);
        // Name of the bridge script asset passed to the bridge, which uses it for the page side of
        // the JS calls.
        String jsFileName = "lefitjsbridge.js";

        mJsWebClient = new WebViewJsBridge(mWebview, jsFileName) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!firstPageFinished) {
                    firstPageFinished = true;
                    LogUtils.d(TIMING_MONITOR_TAG, "onPageFinished=" + loadUrl);
                    if (loadCalled && firstPageFinished) {
                        logTiming();
                    }
                }
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onStopLoading();
                }
                LogUtils.i("WebviewCore", "=====================onPageFinished url = " + url + " title = " + view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.i("WebviewCore", "=====================onPageStarted url = " + url);
                if (!firstPageStarted) {
                    firstPageStarted = true;
                    LogUtils.d(TIMING_MONITOR_TAG, "onPageStarted=" + url);
                    JSONObject redirectObj = new JSONObject();
                    try {
                        // The time is stored as a string so the record carries text values, in the
                        // same form as the other appendArgs strings.
                        redirectObj.put("time", "" + System.currentTimeMillis());
                        redirectObj.put("url", url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    redirects.add(0, redirectObj);
                }
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onStartLoading();
                }

            }

            @Override
            public void onLoadResource(WebView webview, String s) {
                super.onLoadResource(webview, s);
                if (onFirstLoadResourceTime == 0) {
                    onFirstLoadResourceTime = System.currentTimeMillis();
                    LogUtils.d(TIMING_MONITOR_TAG, "onFirstLoadResourceTime=" + onFirstLoadResourceTime + "\nurl=" + loadUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = WebviewHelper.resolveLefitScheme(mContext, url);
                LogUtils.i("WebviewCore", "=====================shouldOverrideUrlLoading flag = " + flag + " url = " + url);

                if (flag) {
                    return true;
                } else {
                    LogUtils.i("WebviewCore", "=====================shouldOverrideUrlLoading 1 flag = " + flag + " url = " + url);
                    // startsWith("http") matches https too. After the first finish, navigations
                    // are no longer added to the timing chain.
                    if (url.startsWith("http") && !firstPageFinished) {
                        LogUtils.d(TIMING_MONITOR_TAG, "redirect=" + url);
                        JSONObject redirectObj = new JSONObject();
                        try {
                            redirectObj.put("time", "" + System.currentTimeMillis());
                            redirectObj.put("url", url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        redirects.add(redirectObj);
                    }
                    return super.shouldOverrideUrlLoading(view, url);

                }

            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (!WebViewSwitchManager.INSTANCE.getWebviewResIntercept()) {
                    LogUtils.d("WebviewCore", "shouldInterceptRequest不走离线包逻辑");
                    return super.shouldInterceptRequest(view, request);
                }
                String url = request.getUrl().toString();
                LogUtils.e("WebviewCore", "====================URL= " + url);
                String method = request.getMethod();
                // A null or empty method counts as not GET, so such requests fall through to the
                // network.
                boolean isGet = !TextUtils.isEmpty(method) && method.equalsIgnoreCase("get");
                // The check looks for the substring anywhere, so a query value containing .html
                // also sends the request to the network.
                boolean isHtmlUrl = !TextUtils.isEmpty(url) && url.contains(".html");
                if (!isHtmlUrl && isGet) {
                    long start = System.currentTimeMillis();
                    boolean isHit = false;
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String path = uri.getPath();
                    String appCode = "";
                    String[] results = new String[0];
                    if (!TextUtils.isEmpty(path) && (results = path.split("/")) != null && results.length > 0) {
                        appCode = results[1];
                    }

                    // HitLogManager decides per host whether hit events are reported; the decision
                    // is made before the lookup so both outcomes use it.
                    boolean shouldReport = HitLogManager.getInstance().shouldReport(host);
                    Log.d("H5HitLog", "shouldReport= " + shouldReport + " for host: " + host);

                    if (list == null) {
                        list = FileHelper.getReqInfoItemsFromModules(WebviewConfig.IS_DEBUG);
                    }

                    // isThridPart stays true unless a module matches both the host
                    // (case-insensitive) and appCode. The loop does not stop at a match, so when
                    // several match, the last one supplies applicationCode and version.
                    boolean isThridPart = true;
                    String applicationCode = null;
                    String version = null;
                    if (list != null && list.size() > 0) {
                        Iterator<ModulesBean> iterator = list.iterator();

                        while (iterator.hasNext()) {
                            ModulesBean result = iterator.next();
                            if (host != null && host.equalsIgnoreCase(result.getDomainName()) && !TextUtils.isEmpty(appCode) && appCode.equalsIgnoreCase(result.getApplicationCode())) {
                                isThridPart = false;
                                applicationCode = result.applicationCode;
                                version = result.versionCode;
                            }
                        }
                    }
                    // FileHelper maps the URL to its expected local file. The file is served only
                    // if it exists and MimeUtils gives it a type, since WebResourceResponse needs
                    // a MIME type.
                    File expectedFile = FileHelper.getFileFromUrl(url);
                    String mimeType = MimeUtils.getMIMEType(expectedFile);
                    if (expectedFile != null && expectedFile.exists() && mimeType != null) {
                        isHit = true;
                        try {
                            FileInputStream fileStream = new FileInputStream(expectedFile);
                            WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", fileStream);
                            // A report needs a matched module with code and version, and matching
                            // sets isThridPart to false, so every report sent from here has
                            // isThirdPart false.
                            if (!TextUtils.isEmpty(applicationCode) && !TextUtils.isEmpty(version) && shouldReport) {
                                WebviewCore.HitReportInfo info = new WebviewCore.HitReportInfo();
                                info.url = url;
                                info.moduleName = applicationCode;
                                info.moduleVersion = version;
                                info.host = host;
                                info.isHit = isHit;
                                info.isThridPart = isThridPart;
                                printUmengEvent(info);
                            }
                            LogUtils.i("WebviewCore", "-----------------> shouldInterceptRequest WebResourceResponse  1" + " cost = " + (System.currentTimeMillis() - start) + " file = " + expectedFile + " mimeType = " + mimeType + " url = " +url );
                            return response;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    

                    // Miss report: the module is known but its local file was absent or had no
                    // type, so the request goes to the network.
                    if (!TextUtils.isEmpty(applicationCode) && !TextUtils.isEmpty(version) && shouldReport) {
                        WebviewCore.HitReportInfo info = new WebviewCore.HitReportInfo();
                        info.url = url;
                        info.moduleName = applicationCode;
                        info.moduleVersion = version;
                        info.host = host;
                        info.isHit = isHit;
                        info.isThridPart = isThridPart;
                        printUmengEvent(info);
                    }

                    LogUtils.i("WebviewCore", "-----------------> shouldInterceptRequest WebResourceResponse  2" + " cost = " + (System.currentTimeMillis() - start) + " url = " + url);
                }

                // Default handling loads the resource from the network.
                return super.shouldInterceptRequest(view, request);
            }
        };
        // Turns on the bridge's message logging for this page.
        mJsWebClient.enableLogging();
        mChromeClient = new WebviewChromeClient();
        mWebview.setWebChromeClient(mChromeClient);

        // Registration order: JSSDK names, then the newer handler set from JsBridgeHandlers, then
        // the older names.
        registerJSSDKHandlers(mJsWebClient);

        //new webviewbridge handler
        JsBridgeHandlers.registerNewHandlers(this, mContext, mJsWebClient);
        //old webviewbridge handler
        registerHandlers(mJsWebClient);

        mWebview.setWebViewClient(mJsWebClient);

        // Long press: link, phone, geo and email targets are consumed (returning true) so the
        // WebView shows no default action for them. Plain images go to the save and QR reader
        // flow, and anything else returns false so the WebView handles it.
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebview.getHitTestResult();
                if (null == result) {
                    LogUtils.e("WebviewCore", "================setOnLongClickListener result==null");
                    return false;
                }
                int type = result.getType();
                /*
                 * 获取当前长按的类型，图片的返回值是5
                 */

                switch (type) {
                    case WebView.HitTestResult.PHONE_TYPE:
                    case WebView.HitTestResult.GEO_TYPE:
                    case WebView.HitTestResult.EMAIL_TYPE: // 处理邮件类型
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: // 带有链接的图片类型
                        return true;
                    case WebView.HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
                        // 获取图片的路径
                        String saveImgUrl = result.getExtra();
                        //弹出保存图片的对话框
                        LogUtils.e("WebviewCore", "================setOnLongClickListener saveImgUrl = " + saveImgUrl);
                        // An image without a URL is still consumed, so nothing else reacts to the
                        // press.
                        if (TextUtils.isEmpty(saveImgUrl)) return true;
                        if (mWebview != null && mContext != null) {
                            // PhotoLongPressHandler offers save and QR decoding; a decoded QR
                            // router string is opened through UrlRouter in this Activity.
                            new PhotoLongPressHandler(mContext).handleH5LongPressPhoto(saveImgUrl, mWebview, new PhotoLongPressHandler.QrCodeReaderListener() {
                                @Override
                                public void finishQRCodeReader(String router) {
                                    LogUtils.e("WebviewCore", "-------- router = " + router);
                                    new UrlRouter(mContext).router(router);
                                }
                            });
                        }
                        return true;
                    default:
                        return false;
                }
            }

        });

        // 内部js错误监测注册
        mWebViewInterface = new CrashReport.WebViewInterface() {
            @Override
            public void addJavascriptInterface(H5JavaScriptInterface jsInterface, String name) {
                mWebview.addJavascriptInterface(jsInterface, name);
            }
            @Override
            public CharSequence getContentDescription() {
                return mWebview.getContentDescription();
            }
            @Override
            public String getUrl() {
                return mWebview.getUrl();
            }
            @Override
            public void loadUrl(String url) {
                mWebview.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebview, url);
            }
            @Override
            public void setJavaScriptEnabled(boolean enabled) {
                mWebview.getSettings().setJavaScriptEnabled(enabled);
            }
        };

    }

    /**
     * Routes activity results by request code. On RESULT_OK, camera and album outcomes are
     * uploaded and returned to the stored JS callbacks; otherwise failure messages are sent. The
     * file-chooser block runs after these, for any result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConfig.TAKE_PHOTO) {
                LogUtils.e(TAG, "onActivityResult, requestCode == ConstantsCommonBusiness.TAKE_PHOTO");
                // Crop needs both the flag and a photo file. Without a file, nothing is sent back
                // to the page for this result.
                if (needCrop && tempFile != null) {
                    Intent cropIntent = new Intent(mContext, CropImageActivity.class);
                    cropIntent.putExtra("path", tempFile.getPath());
                    // Aspect ratio by cropStyle: 1 gives 1:1, 3 gives 4:3, and 2 parses
                    // customAspectRatio. Any other value adds no ratio extras and leaves the
                    // choice to CropImageActivity.
                    switch (cropStyle) {
                        case 1:
                            cropIntent.putExtra("aspectRatioX", 1);
                            cropIntent.putExtra("aspectRatioY", 1);
                            break;
                        case 3:
                            cropIntent.putExtra("aspectRatioX", 4);
                            cropIntent.putExtra("aspectRatioY", 3);
                            break;
                        case 2:
                            String customCropRatio = customAspectRatio;
                            // Cleared once read so a later camera crop does not reuse an old
                            // custom ratio.
                            customAspectRatio = null;
                            LogUtils.d(TAG, "take photo customCropRatio=" + customCropRatio);
                            if (!TextUtils.isEmpty(customCropRatio)) {
                                // Example: "16:9" gives X=16 and Y=9. "16:9:1" has three parts and
                                // adds nothing. "a:9" fails on X, so neither extra is added.
                                // "16:b" adds X only, because Y throws after X is stored.
                                String[] sizes = customCropRatio.split(":");
                                LogUtils.d(TAG, "take photo split=" + sizes.length);
                                if (sizes.length == 2) {
                                    try {
                                        cropIntent.putExtra("aspectRatioX", Integer.valueOf(sizes[0]));
                                        cropIntent.putExtra("aspectRatioY", Integer.valueOf(sizes[1]));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            break;
                    }
                    // The crop result returns under CAMERA_PHOTO_CROP, and its savePath is
                    // uploaded below.
                    mContext.startActivityForResult(cropIntent, WebviewConfig.CAMERA_PHOTO_CROP);
                } else if (tempFile != null) {
                    // Without crop, the raw camera file is uploaded and sent back through the
                    // camera callback.
                    backPicToH5(getListPath(tempFile.getPath()), mCameraCallBack);
                }
            }

            if (requestCode == WebviewConfig.CAMERA_PHOTO_CROP) {
                LogUtils.e(TAG, "onActivityResult, ConstansWebview.CAMERA_PHOTO_CROP");
                if (intent != null) {
                    String filePath = intent.getStringExtra("savePath");
                    backPicToH5(getListPath(filePath), mCameraCallBack);
                }
            }

            if (requestCode == AppConfig.PICK_PHOTO) {
                LogUtils.e(TAG, "onActivityResult, ConstantsCommonBusiness.PICK_PHOTO");
                // Collections.copy needs a destination at least as long as the source, which is
                // why the list is pre-filled with nulls of the same size. The copy is a snapshot
                // that later changes to the shared static selection do not affect.
                List<String> path = new ArrayList<String>(Arrays.asList(new String[ AlbumMediaAdapter.mSelectedImage.size()]));
                Collections.copy(path, AlbumMediaAdapter.mSelectedImage);
                backPicToH5(path, mPhotoSelectCallBack);
            }

            // Album pick for crop finished. The crop screen is opened next with cropStyle, and its
            // output returns under SELECT_IMAGE_REQUEST_CODE.
            if (requestCode == WebviewConfig.PICK_PHOTO_CROP) {
                LogUtils.e(TAG, "onActivityResult, ConstansWebview.PICK_PHOTO_CROP");
                WebviewHelper.openCropImageActivity(mContext, AppConfig.SELECT_IMAGE_REQUEST_CODE, cropStyle);
            }
            if (requestCode == AppConfig.SELECT_IMAGE_REQUEST_CODE) {
                LogUtils.e(TAG, "onActivityResult, ConstantsCommonBusiness.SELECT_IMAGE_REQUEST_CODE");
                if (intent != null) {
                    String filePath = intent.getStringExtra("savePath");
                    backPicToH5(getListPath(filePath), mPhotoSelectCallBack);
                }
            }

        } else {
            LogUtils.e(TAG, "onActivityResult, ConstantsCommonBusiness.SELECT_IMAGE_REQUEST_CODE");
            if (requestCode == AppConfig.TAKE_PHOTO)
                WebviewHelper.onlyCallback(mCameraCallBack, false, "拍照失败");

            if (requestCode == AppConfig.PICK_PHOTO || requestCode == WebviewConfig.PICK_PHOTO_CROP)
                WebviewHelper.onlyCallback(mPhotoSelectCallBack, false, "图片选择失败");

        }


        // Runs for any result code. Both chooser forms are answered with null on cancel or with no
        // intent. The fields are cleared so the same request cannot be answered twice.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            LogUtils.e(TAG, "===================onActivityResult mUploadMessage = " + mUploadMessage + " resultCode = " + resultCode);
            if (mUploadMessage != null) {

                if (resultCode == Activity.RESULT_CANCELED && null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                    return;
                }

                if (null == intent) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                    return;
                }

                // Only intent.getData is read, so one Uri at most is returned, and the array form
                // carries a single element that may be null.
                Uri result = (null == intent || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                LogUtils.e(TAG, "===================onActivityResult result uri =   " + result);
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

            if (mUploadMessage5 != null) {

                if (resultCode == Activity.RESULT_CANCELED && null != mUploadMessage5) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                    return;
                }

                if (null == intent) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                    return;
                }

                Uri result = (null == intent || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                mUploadMessage5.onReceiveValue(new Uri[]{result});
                mUploadMessage5 = null;
            }
        }

    }

    /**
     * EventBus entry point for every posted object; it dispatches by type. Scan results answer the
     * stored QR callback, which is not cleared, so a later scan answers it again.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof ScanData.ScanResult) {
            ScanData.ScanResult result = (ScanData.ScanResult) object;
            HashMap<String, Object> map = new HashMap<>();
            map.put("qrCode", result.getCodeString());
            WebviewHelper.doCallBack(mQrCodeCallBack, map);
        }

        if (object instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) object;
            // Only events tagged with TAG are handled. TAG is the same for every instance, so
            // every registered instance with a pending location callback answers on the same
            // event.
            if (event.getPageTag() != null && event.getPageTag().equals(TAG)) {
                LogUtils.i("WebviewCore", "========onEvent location");
                if (mLocationCallBack != null) getLocation(mLocationCallBack);
            }
        }

        // Builds the teach-plan reply from the non-empty fields only. When both
        // appointPlanAssociatedId and lessonPlanId are set, the second is written last under the
        // same key, so {A, L} gives appointPlanAssociatedId L.
        if (object instanceof LessonPlan) {
            LessonPlan plan = (LessonPlan) object;
            HashMap<String, Object> map = new HashMap<>();
            if (notEmpty(plan.lessonContentUnitId)) {
                map.put("lessonContentUnitId", plan.lessonContentUnitId);
                LogUtils.e("WebviewCore", "CoachTeachPlanEvent,lessonContentUnitId == " + plan.lessonContentUnitId);
            }
            if (notEmpty(plan.homeworkUnitId)) {
                LogUtils.e("WebviewCore", "CoachTeachPlanEvent,homeworkUnitId == " + plan.homeworkUnitId);
                map.put("homeworkUnitId", plan.homeworkUnitId);
            }
            if (notEmpty(plan.remark)) {
                map.put("remark", plan.remark);
                LogUtils.e("WebviewCore", "CoachTeachPlanEvent,remark == " + plan.remark);
            }
            if (notEmpty(plan.appointPlanAssociatedId)) {
                map.put("appointPlanAssociatedId", plan.appointPlanAssociatedId);
            }
            if (notEmpty(plan.lessonPlanId)) {
                map.put("appointPlanAssociatedId", plan.lessonPlanId);

            }

            if (notEmpty(plan.lessonPlanName)) {
                map.put("appointPlanAssociatedName", plan.lessonPlanName);

            }
            WebviewHelper.doCallBack(mTeachPlanCallBack, map);
        }

    }

    /**
     * Tells the page the host paused. Before init there is no bridge and the call does nothing.
     */
    public void onPause() {
        LogUtils.i("WebviewCore", "==========callJsPause");
        if (mJsWebClient != null) {
            mJsWebClient.callHandler("onPause");
        }
    }


    /**
     * Handles the return from the login screen. Logged in: reload if mPageRefresh, else open
     * mNextPageUrl when it is set. Not logged in with trigger type "0" or empty: go back in
     * history, or finish the host unless it is main.MainActivity. Other trigger types leave the
     * page as it is.
     */
    public void onResume() {
        if (mWebview != null && mLastOperationIsLogin) {
            boolean isLogin = UserInfoManager.isLogin();
            LogUtils.d(TAG, String.format("onResume----isLogin=%b, mPageRefresh=%b, mNextPageUrl=%s, loginTriggerType=%s", isLogin, mPageRefresh, mNextPageUrl, loginTriggerType));
            if (isLogin) {
                if (mPageRefresh) {
                    mWebview.reload();
                } else {
                    if (!TextUtils.isEmpty(mNextPageUrl)) {
                        WebviewHelper.openUrl(mWebview, mNextPageUrl);
                    }
                }
            } else {
                if (("0".equals(loginTriggerType) || StringUtils.isEmpty(loginTriggerType))) {
                    if (mWebview.canGoBack()) {
                        mWebview.goBack();
                    } else {
                        LogUtils.e("main", "     " + getActivityByContext(mContext) != null ? getActivityByContext(mContext).getLocalClassName() : "为空了");
                        if (getActivityByContext(mContext) != null) {
                            // getLocalClassName is the class name relative to the app package, so
                            // this compares against the relative name rather than the full class
                            // name.
                            if (getActivityByContext(mContext).getLocalClassName().equalsIgnoreCase("main.MainActivity")) {
                                return;
                            }
                        }
                        mContext.finish();
                    }
                }

            }
        }

        // Reset on every resume, even without a login return, so a stale flag cannot cause a later
        // reload.
        mLastOperationIsLogin = false;
        mPageRefresh = false;

        // The login callback is kept, so every resume sends the page the current isLogin value.
        if (mLoginCallBack != null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            boolean isLogin = UserInfoManager.isLogin();
            map.put("isLogin", isLogin);
            WebviewHelper.doCallBack(mLoginCallBack, map);
        }

        // Any resume after a signing request is taken as the return from WeChat. The callback gets
        // null and is cleared, so it fires once.
        if (mWxSignCallBack != null) {
            LogUtils.d(TAG, "back from wechat sign pay");
            mWxSignCallBack.callback(null);
            mWxSignCallBack = null;
        }
    }

    /**
     * True for non-null, non-empty text.
     */
    private boolean notEmpty(String content) {
        return !TextUtils.isEmpty(content);
    }

    /**
     * register handlers
     *
     * @param bridge
     */

    private void registerHandlers(WebViewJsBridge bridge) {

        // Debug aid: shows the time since pageStartTime in a dialog. The JS callback is not
        // answered.
        bridge.registerHandler("getPageLoadTime", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============getPageLoadTime");
                WebviewHelper.showSystemDialog(mContext, "getPageLoadTime = " + (System.currentTimeMillis() - pageStartTime) + " ms", null);
            }
        });

        // Routes the page's url field through UrlRouter. A missing url throws JSONException, which
        // is printed, and nothing opens.
        bridge.registerHandler("openWindow", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============openWindow");
                JSONObject json = (JSONObject) data;
                if (json != null) {
                    try {
                        UrlRouter router = new UrlRouter(mContext);
                        router.router(json.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        // Asks the host to go back; what "back" means is up to the host callback.
        bridge.registerHandler("backPage", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============backPage");
                WebviewCoreCallBack callBack = mWebviewCoreCallBack;
                if (callBack != null) {
                    callBack.onPageBack();
                }
            }
        });

        // Asks the host to close the page through onPageFinish.
        bridge.registerHandler("closeWindow", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============closeWindow");
                WebviewCoreCallBack callBack = mWebviewCoreCallBack;
                if (callBack != null) {
                    callBack.onPageFinish();
                }

            }
        });

        // Hands the raw data to WebviewHelper.moduleUpgrade without checking its type.
        bridge.registerHandler("appUpdate", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                WebviewHelper.moduleUpgrade(mContext, data);
            }
        });

        // Older login entry point. With data, it stores the next URL, the refresh flag and the
        // trigger type (default "0" here). With an exitConfirm block, it opens login with those
        // dialog texts, only when logged out, and returns.
        bridge.registerHandler("nativeLogin", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============nativeLogin");
                boolean isLogin = UserInfoManager.isLogin();
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    mNextPageUrl = json.optString("nextPageUrl");
                    mPageRefresh = json.optBoolean("needPageRefresh", false);
                    loginTriggerType = json.optString("loginTriggerType","0");
                    String sourceId = json.optString("sourceId");
                    if (!TextUtils.isEmpty(sourceId)) {
                        UserInfoManager.setSourceId(sourceId);
                    }
                    LogUtils.i("WebviewCore", "===========mNextPageUrl = " + mNextPageUrl +
                            " isLogin = " + isLogin + " mLastOperationIsLogin = " + mLastOperationIsLogin + " mPageRefresh = " + mPageRefresh);
                    JSONObject exitConfirmJson = json.optJSONObject("exitConfirm");
                    if (exitConfirmJson != null) {
                        String title = exitConfirmJson.optString("title");
                        String desc = exitConfirmJson.optString("desc");
                        String cancelText = exitConfirmJson.optString("cancelText");
                        String continueText = exitConfirmJson.optString("continueText");
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("desc", desc);
                        bundle.putString("cancelText", cancelText);
                        bundle.putString("continueText", continueText);
                        bundle.putString("utm", "");
                        // 如果是登录状态下，不让弹出登录页面
                        if (!isLogin) {
                            RouterHelper.goToLogin(mContext, bundle, WebviewActivity.class.getName());
                            mLastOperationIsLogin = true;
                        }
                        return;
                    }
                }
                // Without exitConfirm, a logged-out user gets mPageRefresh forced to true,
                // overriding needPageRefresh. Example:
                // {"nextPageUrl":"/x","needPageRefresh":false} logged out leads to a reload in
                // onResume and /x is not opened. Logged-in calls do nothing and are not answered.
                if (!isLogin) {
                    mPageRefresh = true;
                    mContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putString("utm", "");
                            RouterHelper.goToLogin(mContext, bundle, WebviewActivity.class.getName());
                            mLastOperationIsLogin = true;
                        }
                    });
                }
            }
        });

        // Logs out on the UI thread, and only if a session exists, so repeated calls do nothing.
        bridge.registerHandler("nativeLogout", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============nativeLogout");
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (UserInfoManager.isLogin()) {
                            WebviewHelper.platformLogOut(mContext);
                        }

                    }
                });
            }
        });

        // Derives login from whether a user detail object exists, while getLogin asks
        // UserInfoManager.isLogin. The page receives {"isLogin": bool}.
        bridge.registerHandler("isLogin", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                JSONObject json = new JSONObject();
                boolean isLogin = userDetail != null;
                try {
                    json.put("isLogin", isLogin);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(json);
            }
        });

        // Stores the page's key/value pairs under h5AppName.key, in shared preferences by default
        // or in the static map when writeToFile is false. Example: h5AppName shop with data
        // {"token":"t"} stores shop.token = t. Values go through optString, so a number 1 is
        // stored as "1".
        bridge.registerHandler("setLocalJsData", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============setLocalJsData");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String h5AppName = json.optString("h5AppName");
                    JSONObject localjson = (JSONObject) json.opt("data");
                    boolean writeToFile = json.optBoolean("writeToFile", true);
                    if (!TextUtils.isEmpty(h5AppName) && localjson != null) {
                        Iterator<String> keys = localjson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String keyName = h5AppName + "." + key;
                            String value = localjson.optString(key);
                            if (writeToFile) {
                                SharedPreferencesManager.getInstance().setString(keyName, value);
                            } else {
                                if (jsDataMap != null) {
                                    jsDataMap.put(keyName, value);
                                }
                            }
                        }
                        // Success is reported only after all keys are written. Missing h5AppName
                        // or data means no reply at all.
                        WebviewHelper.onlyCallback(callback, true, "保存成功");
                    }
                }
            }
        });

        // Looks up each key in the memory map first, then in shared preferences. Keys with no
        // non-empty value are left out. Example: memory shop.token=a and prefs shop.uid=b, asked
        // for token and uid, gives {"token":"a","uid":"b"}.
        bridge.registerHandler("getLocalJsData", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============getLocalJsData");
                try {
                    if (data instanceof JSONObject) {
                        JSONObject json = (JSONObject) data;
                        String h5AppName = json.optString("h5AppName");
                        JSONArray keyArray = json.optJSONArray("keys");
                        if (!TextUtils.isEmpty(h5AppName) && keyArray != null) {
                            JSONObject localJson = new JSONObject();
                            for (int i = 0; i < keyArray.length(); i++) {
                                String value = "";
                                String key = (String) keyArray.get(i);
                                String keyName = h5AppName + "." + key;
                                if (TextUtils.isEmpty(value) && jsDataMap != null) {
                                    value = jsDataMap.get(keyName);
                                }
                                if (TextUtils.isEmpty(value)) {
                                    value = SharedPreferencesManager.getInstance().getString(keyName);
                                }

                                if (!TextUtils.isEmpty(value)) {
                                    localJson.put(key, value);
                                }
                            }
                            // Replies even when nothing was found, with an empty object. A
                            // JSONException while reading keys skips the reply.
                            callback.callback(localJson);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Removes each key from both stores, so a key written either way is gone. Keys are joined
        // by string concatenation, so a numeric key 5 becomes shop.5.
        bridge.registerHandler("deleteLocalJsData", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============deleteLocalJsData");
                try {
                    if (data instanceof JSONObject) {
                        JSONObject json = (JSONObject) data;
                        String h5AppName = json.optString("h5AppName");
                        JSONArray keyArray = json.optJSONArray("keys");

                        if (!TextUtils.isEmpty(h5AppName) && keyArray != null) {
                            for (int i = 0; i < keyArray.length(); i++) {
                                String keyName = h5AppName + "." + keyArray.get(i);
                                if (jsDataMap != null) {
                                    jsDataMap.remove(keyName);
                                }
                                SharedPreferencesManager.getInstance().remove(keyName);
                            }
                            WebviewHelper.onlyCallback(callback, true, "删除成功");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Requires a callback and object data. With shareInfo, it builds ShareTemp, sets the share
        // icon's visibility from showShareButton, then routes by channel. Without shareInfo and
        // with showShareButton false, it only hides the icon.
        bridge.registerHandler("shareToSNS", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "===================shareToSNS data = " + String.valueOf(data) + " callback = " + String.valueOf(callback) + " !(data instanceof JSONObject) = " + !(data instanceof JSONObject));
                if (null != callback && (data instanceof JSONObject)) {

                    JSONObject josn = (JSONObject) data;
                    JSONObject json = josn.optJSONObject("shareInfo");
                    boolean showShareButton = josn.optBoolean("showShareButton", true);
                    boolean showShareMask = josn.optBoolean("showShareMask", true);
                    if (null != json) {
                        final ShareTemp shareData = new ShareTemp();
                        shareData.pageTitle = mContext.getTitle().toString();
                        shareData.pageName = mContext.getClass().getName();
                        if (mContext instanceof WebviewActivity) {
                            shareData.webUrl = ((WebviewActivity) mContext).getUrl();
                        }
                        shareData.shareUrl = json.optString("shareUrl");
                        shareData.setImagePth(json.optString("sharePth"));
                        shareData.imageUrl = json.optString("shareIconUrl");
                        try {
                            // Title and description may arrive URL-encoded. If decoding throws
                            // IllegalArgumentException, the error is reported to crash reporting
                            // and the raw text is used.
                            shareData.shareTitle = UrlUtils.strDecode(json.optString("shareTitle"));
                            shareData.content = UrlUtils.strDecode(json.optString("shareDescription"));
                        } catch (IllegalArgumentException e) {
                            CrashReport.postCatchedException(e);
                            shareData.shareTitle = json.optString("shareTitle");
                            shareData.content = json.optString("shareDescription");
                        }

                        if (showShareButton) {
                            if (mWebviewCoreCallBack != null) {
                                mWebviewCoreCallBack.onShowShareIcon(shareData, showShareMask, true);
                            }
                        } else {
                            if (mWebviewCoreCallBack != null) {
                                mWebviewCoreCallBack.onShowShareIcon(shareData, showShareMask, false);
                            }
                        }

                        String channels = josn.optString("channel");
                        boolean directFullShare = josn.optBoolean("directFullShare", false);
                        LogUtils.i("WebviewCore", "===================shareToSNS channel = " + channels + " directFullShare = " + directFullShare);
                        // Routing order: directFullShare opens the share screen; an empty channel
                        // only hands the data to the host; "Albumn" saves the icon image; any
                        // other channel shares directly. An unparsed channel does nothing and
                        // leaves the callback unanswered.
                        if (directFullShare) {
                            ShareDispatcher.goToShareActivity(mContext, shareData, false, true, showShareMask);
                        } else if (TextUtils.isEmpty(channels)) {
                            if (mWebviewCoreCallBack != null) {
                                mWebviewCoreCallBack.setShareData(shareData);
                            }
                        } else if ("Albumn".equals(channels)) {
                            MediaHelper.savePic(mContext, json.optString("shareIconUrl"));
                        } else {
                            final SHARE_MEDIA channel = ShareActivity.parseShareChannel(josn.optString("channel"));
                            if (channel != null) {
                                // Sharing starts on the UI thread. Success and error also show a
                                // toast, while cancel only answers the page with failure.
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShareDispatcher.performShare(mContext, channel, shareData, new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                ToastUtils.showShort("分享成功");
                                                WebviewHelper.onlyCallback(callback, true, "分享成功");
                                                LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onResult");
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                ToastUtils.showShort("分享失败");
                                                WebviewHelper.onlyCallback(callback, false, "分享失败");
                                                LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onError");
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                WebviewHelper.onlyCallback(callback, false, "分享失败");
                                                LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onCancel");
                                            }
                                        });
                                    }
                                });
                            }

                        }
                        LogUtils.i("WebviewCore", "===================shareToSNS 2");

                    } else if (!showShareButton) {
                        if (mWebviewCoreCallBack != null) {
                            mWebviewCoreCallBack.onShowShareIcon(null, showShareMask, false);
                        }
                    }
                }
            }
        });

        // The callback is stored before the type check, so even invalid data replaces the pending
        // QR callback. The decoded text arrives later as a ScanResult event in onEvent. needResult
        // defaults to 1.
        bridge.registerHandler("QRCodeScanner", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============QRCodeScanner");
                mQrCodeCallBack = callback;
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    int needResult = json.optInt("needResult", 1);
                    WebviewHelper.QRCode(mContext, needResult, QrCodeTypeEnum.TYPE_H5.getCode());
                }

            }
        });

        // Builds a one-item right menu. An icon takes priority over a title, and with neither, the
        // item is sent empty. Taps come back to the page through callJsOnRightOptionButtonClick.
        bridge.registerHandler("setOptionMenu", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============setOptionMenu");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String title = json.optString("title");
                    String titleColor = json.optString("titleColor"); //#00ff00
                    String icon = json.optString("icon");
                    RightMenuConfig config = new RightMenuConfig();
                    List<RightMenuConfig.RightMenuItem> items = new ArrayList<>();
                    RightMenuConfig.RightMenuItem item = new RightMenuConfig.RightMenuItem();
                    item.divisive = 3;
                    if (!TextUtils.isEmpty(icon)) {
                        item.icon = icon;
                    } else if (!TextUtils.isEmpty(title)) {
                        item.title = title;
                    }

                    items.add(item);
                    config.items = items;
                    mWebviewCoreCallBack.onSetRightOptionButton(config);
                }

            }
        });

        // Photo picker for the older API. Logged-out users are sent to login with no reply. The
        // result key is photos. needCrop comes straight from the flag, but cropStyle is not set
        // here, so crop uses the last selectImage style or the default 1.
        bridge.registerHandler("chooseImage", new JsMessageHandler() {

            @Override
            public void request(Object data, final ResponseCallback callback) {

                LogUtils.i("WebviewCore", "==============chooseImage");
                if (!UserInfoManager.isLogin()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RouterHelper.goToLogin(mContext, WebviewActivity.class.getName());
                        }
                    });
                    return;
                }


                if (data instanceof JSONObject) {
                    backToH5Key = "photos";
                    JSONObject json = (JSONObject) data;
                    //default 1，选择图片的数量
                    int count = json.optInt("count", 1);
                    //default 1,是否压缩，(0,1)
                    int compress = json.optInt("compress", 1);
                    //图片的来源，默认相册
                    int sourceType = json.optInt("sourceType", ImageSourceTypeEnum.ALUMB.getCode());
                    LogUtils.i("WebviewCore", "=========count = " + count + " compress = " + compress + " sourceType = " + sourceType);
                    boolean isFrontCamera = json.optBoolean("isFrontCamera");
                    needCrop = json.optBoolean("needCrop", false);
                    LogUtils.e(TAG, " isFrontCamera = " + isFrontCamera);
                    LogUtils.e(TAG, " needCrop = " + needCrop);
                    if (sourceType == ImageSourceTypeEnum.ALBUM_OR_CAMERA.getCode()) {
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALBUM_OR_CAMERA");
                        // Album-or-camera: the popup stores the callback only for the option
                        // tapped, then dismisses itself. Dismissing without a choice leaves the
                        // page unanswered.
                        popupWindow = new PhotoPopupWindow(mContext, new View.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                int id = v.getId();
                                if (id == R.id.tv_popup1) {// 去拍照
                                    tempFile = null;
                                    mCameraCallBack = callback;
                                    chooseImageFormCamera(isFrontCamera);
                                } else if (id == R.id.tv_popup2) {
                                    // 选择照片
                                    mPhotoSelectCallBack = callback;
                                    if (needCrop) {
                                        WebviewHelper.cropImageFromAlbum(mContext, WebviewConfig.PICK_PHOTO_CROP);
                                    } else {
                                        WebviewHelper.chooseImageFormAlbum(mContext, count, compress, AppConfig.PICK_PHOTO);
                                    }
                                }
                                //销毁弹出框
                                popupWindow.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }

                        }, 3);

                        // The popup is shown only while the Activity is alive. A failure to attach
                        // is printed and the request then gets no reply.
                        if (mContext != null) {
                            if (!mContext.isFinishing()) {
                                try {
                                    popupWindow.showAtLocation(mWebview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (sourceType == ImageSourceTypeEnum.ALUMB.getCode()) {
                        mPhotoSelectCallBack = callback;
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALUMB");
                        if (needCrop) {
                            WebviewHelper.cropImageFromAlbum(mContext, WebviewConfig.PICK_PHOTO_CROP);
                        } else {
                            WebviewHelper.chooseImageFormAlbum(mContext, count, compress, AppConfig.PICK_PHOTO);
                        }

                    } else {
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.CAMERA");
                        tempFile = null;
                        mCameraCallBack = callback;
                        chooseImageFormCamera(isFrontCamera);
                    }
                }
            }
        });

        // Passes phoneNum to WebviewHelper.callPhone; empty when missing.
        bridge.registerHandler("callPhone", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============callPhone");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String phoneNum = json.optString("phoneNum");
                    WebviewHelper.callPhone(mContext, phoneNum);
                }

            }
        });

        // With needRefresh, a new fix is requested with this class's tag, and the reply comes
        // later through onEvent. Otherwise the cached address is returned at once. Non-object data
        // counts as no refresh.
        bridge.registerHandler("getLocation", new JsMessageHandler() {

            @Override
            public void request(Object data, final ResponseCallback callback) {
                JSONObject json = data instanceof JSONObject ? (JSONObject) data : null;
                boolean refresh = json != null && json.optBoolean("needRefresh", false);
                LogUtils.i("WebviewCore", "==============getLocation needRefresh  = " + refresh);
                if (refresh) {
                    mLocationCallBack = callback;
                    LocationHelper.getInstance().getLocation(TAG);
                } else {
                    getLocation(callback);
                }
            }
        });

        // Forwards the hide flag to the host. A missing flag reads as false, which shows the
        // shadow.
        bridge.registerHandler("hideNavShadow", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============hideNavShadow");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    boolean hide = json.optBoolean("hide");
                    if (mWebviewCoreCallBack != null) {
                        mWebviewCoreCallBack.onHideNavShadow(hide);
                    }
                }

            }
        });

        // Posts a switch to tab 0 with the given router URL, empty when data is not an object.
        // Whoever handles TabSwitch decides what happens.
        bridge.registerHandler("exitSession", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                String nextUrl = "";
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    nextUrl = json.optString("routerUrl");
                }

                LogUtils.i("WebviewCore", "==========exitSession routerUrl = " + nextUrl);
                EventBusHolder.getInstance().post(new TabSwitch(0, nextUrl));
            }
        });
        // Sets the host title only for non-empty text, so an empty title keeps the current one.
        bridge.registerHandler("setTitle", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {

                LogUtils.i("WebviewCore", "==========setTitle");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String title = json.optString("title");
                    if (mWebviewCoreCallBack != null && !TextUtils.isEmpty(title)) {
                        mWebviewCoreCallBack.onWebviewTitle(title);
                    }
                }

            }
        });

        // Same behavior as setTitle under the name used by the JSSDK.
        bridge.registerHandler("setNavigationBarTitle", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {

                LogUtils.i("WebviewCore", "==========setNavigationBarTitle");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String title = json.optString("title");
                    if (mWebviewCoreCallBack != null && !TextUtils.isEmpty(title)) {
                        mWebviewCoreCallBack.onWebviewTitle(title);
                    }
                }

            }
        });

        // Coordinates arrive as strings. Empty or non-numeric values throw NumberFormatException,
        // and the request is dropped without a reply. Example: "121.47" parses, "" does not.
        bridge.registerHandler("openMap", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String longitude = json.optString("longitude");
                    String latitude = json.optString("latitude");
                    String title = json.optString("title");
                    String desc = json.optString("desc");
                    MapInfo mapInfo;
                    try {
                        mapInfo = new MapInfo(Double.parseDouble(longitude), Double.parseDouble(latitude), title);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    mapInfo.setDesc(desc);
                    WebviewHelper.openMap(mContext, mapInfo);
                }

            }
        });

        // Same save/QR flow as a native long press on an image, for a URL given by the page.
        bridge.registerHandler("longPressPhoto", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String saveImgUrl = json.optString("photoUrl");
                    //弹出保存图片的对话框
                    if (TextUtils.isEmpty(saveImgUrl) || mWebview == null) return;
                    if (mContext == null) return;
                    new PhotoLongPressHandler(mContext).handleH5LongPressPhoto(saveImgUrl, mWebview, new PhotoLongPressHandler.QrCodeReaderListener() {
                        @Override
                        public void finishQRCodeReader(String router) {
                            UrlRouter urlRouter = new UrlRouter(mContext);
                            urlRouter.router(router);
                        }
                    });
                }

            }
        });

        // photoUrlList is a JSON array in text form, parsed with fastjson. A negative position is
        // clamped to 0.
        bridge.registerHandler("goToGallery", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                //打开图片浏览
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String photoUrlList = json.optString("photoUrlList");
                    int position = json.optInt("position");
                    if (!TextUtils.isEmpty(photoUrlList)) {
                        List<String> urlList = JSON.parseArray(photoUrlList, String.class);
                        PhotoEditor.goToGalleryActivity(mContext, 4, urlList, position <= 0 ? 0 : position);
                    }
                }

            }
        });

        // Routes routerUrl and, when needFinish is true, finishes the host after routing so the
        // target screen is already started. The page then gets the router's boolean result, if a
        // callback was given.
        bridge.registerHandler("openNativeRouter", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {

                LogUtils.i("WebviewCore", "==============openNativeRouter");
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    String routerUrl = json.optString("routerUrl");
                    boolean finishFlag = json.optBoolean("needFinish");
                    LogUtils.i("WebviewCore", "==============openNativeRouter routerUrl = " + routerUrl + " needFinish = " + json.optInt("needFinish"));
                    LogUtils.i("WebviewCore", "==============openNativeRouter routerUrl = " + routerUrl + " needFinish = " + finishFlag);
                    if (!TextUtils.isEmpty(routerUrl)) {
                        boolean isCallBackTrue = new UrlRouter(mContext).router(routerUrl);
                        if (finishFlag) {
                            if (mContext != null) {
                                mContext.finish();
                            }
                        }
                        if (callback != null) {
                            callback.callback(isCallBackTrue);
                        }
                    }
                }

            }
        });

        bridge.registerHandler("backPage", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============backPage");
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onPageBack();
                }
            }
        });

        // Only asks the host to show its download icon; the saving itself is up to the host.
        bridge.registerHandler("saveFullPageToAlbum", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onShowDownloadIocn();
                }
            }
        });

        // Lets the page drive the host's loading indicator directly, alongside onPageStarted and
        // onPageFinished.
        bridge.registerHandler("startLoading", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============startLoading");
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onStartLoading();
                }
            }
        });

        bridge.registerHandler("stopLoading", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============stopLoading");
                if (mWebviewCoreCallBack != null) {
                    mWebviewCoreCallBack.onStopLoading();
                }
            }
        });

        // Brightness defaults to 0.85. needSmartAdjust is read from its key, then from the same
        // key with a trailing space, then defaults to true. In smart mode the change applies only
        // when WebviewHelper.isLowerBrightness agrees.
        bridge.registerHandler("adjustScreenBrightness", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============adjustScreenBrightness");
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    float brightness = (float) json.optDouble("brightness", 0.85);
                    boolean needSmartAdjust = json.optBoolean("needSmartAdjust", json.optBoolean("needSmartAdjust ", true));
                    LogUtils.i("WebviewCore", "==============needSmartAdjust = " + needSmartAdjust);
                    if (needSmartAdjust) {
                        if (WebviewHelper.isLowerBrightness(mContext, brightness)) {
                            WebviewHelper.changeAppBrightness(mContext, brightness);
                        }
                    } else {
                        WebviewHelper.changeAppBrightness(mContext, brightness);
                    }
                }

            }
        });

        // Delegates to alipayAutoSign; the JS callback is not answered.
        bridge.registerHandler("aliPayAutoSign", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============aliPayAutoSign");
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    alipayAutoSign(json);
                }
            }
        });


        // Opens renewUrl in WeChat through the open SDK. registerApp runs before sendReq because
        // the SDK needs the app registered first. The callback is stored and answered with null on
        // the next onResume.
        bridge.registerHandler("weChatAutoSign", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "==============weChatAutoSign");
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    String url = json.optString("renewUrl");
                    LogUtils.i("WebviewCore", "==============renewUrl == " + url);
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConstants.WX_PAY_APPID_RELEASE);
                    api.registerApp(AppConstants.WX_PAY_APPID_RELEASE);
                    OpenWebview.Req req = new OpenWebview.Req();
                    req.url = url;
                    api.sendReq(req);
                    mWxSignCallBack = callback;
                }
            }
        });

        // Hands the page's log object to LeoLog unchanged.
        bridge.registerHandler("writeLog", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.d(TAG, "==============writeLog");
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    LeoLog.logForH5(json);
                }
            }
        });

        // Shows the appointment helper popup only in the app whose package name equals the literal
        // checked here, and only while the host is alive. Other apps ignore the call.
        bridge.registerHandler("helpDating", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                if (mContext != null && !mContext.isFinishing() && "com.renmera.fitness".equals(mContext.getPackageName()) && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    LeoLog.logForH5(json);
                    LogUtils.d(TAG, "==============helpDating,json == " + json.toString());
                    String sceneSource = json.optString("sceneSource");
                    String retailerStoreId = json.optString("storeId");
                    AppointUtils.showHelpAppointPop(mContext, new AppointParams(sceneSource, retailerStoreId));

                }

            }
        });

        // Adds a calendar reminder after the calendar permission is granted; the choice is stored
        // either way. optLong gives 0 for a missing scheduleId, so only an explicit -1 skips the
        // request. The JS callback is not answered.
        bridge.registerHandler("addCalendar", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                //增加日历提醒
                if (null != data) {
                    JSONObject json = (JSONObject) data;
                    String courseName = json.optString("className");
                    String storeName = json.optString("storeName");
                    String startTime = json.optString("startTime");
                    String endTime = json.optString("endTime");
                    String location = json.optString("address");
                    long scheduleId = json.optLong("scheduleId");

                    if (scheduleId != -1) {
                        PermissionManager.requestPermission(mContext, new PermissionManager.PermissionResultCallback() {
                            @Override
                            public void onGranted(List<String> deniedPermission) {
                                CourseScheduleManager.getInstance().saveToStorage(true);
                                CourseScheduleManager.getInstance().scheduleCourse(mContext, startTime, endTime, courseName, storeName, location, scheduleId);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                CourseScheduleManager.getInstance().saveToStorage(false);
                            }
                        }, PermissionConstants.CALENDAR);

                    }
                }
            }
        });
    }

    /**
     * register jssdk handlers
     * @param bridge
     */
    private void registerJSSDKHandlers(WebViewJsBridge bridge) {

        // Stores the callback on every call, so the next onResume reports login state even if no
        // login screen was shown. Only logged-out calls with data open login. The trigger type
        // defaults to empty here, which onResume treats like "0". Unlike nativeLogin,
        // needPageRefresh is not overridden.
        bridge.registerHandler("login", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                mLoginCallBack = callback;
                LogUtils.i("WebviewCore", "==============login");
                boolean isLogin = UserInfoManager.isLogin();
                if (data != null && !isLogin) {
                    JSONObject json = (JSONObject) data;
                    mNextPageUrl = json.optString("nextPageUrl");
                    mPageRefresh = json.optBoolean("needPageRefresh", false);
                    loginTriggerType = json.optString("loginTriggerType");
                    String sourceId = json.optString("sourceId");
                    if (!TextUtils.isEmpty(sourceId)) {
                        UserInfoManager.setSourceId(sourceId);
                    }
                    LogUtils.i("WebviewCore", "===========mNextPageUrl = " + mNextPageUrl +
                            " isLogin = " + isLogin + " mLastOperationIsLogin = " + mLastOperationIsLogin + " mPageRefresh = " + mPageRefresh);
                    JSONObject exitConfirmJson = json.optJSONObject("exitConfirm");
                    if (exitConfirmJson != null) {
                        String title = exitConfirmJson.optString("title");
                        String desc = exitConfirmJson.optString("desc");
                        String cancelText = exitConfirmJson.optString("cancelText");
                        String continueText = exitConfirmJson.optString("continueText");
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("desc", desc);
                        bundle.putString("cancelText", cancelText);
                        bundle.putString("continueText", continueText);
                        bundle.putString("utm", "");
                        // Unlike the branch below, this one calls goToLogin on the bridge's
                        // calling thread.
                        RouterHelper.goToLogin(mContext, bundle, WebviewActivity.class.getName());
                        mLastOperationIsLogin = true;
                    } else {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("utm", "");
                                RouterHelper.goToLogin(mContext, bundle, WebviewActivity.class.getName());
                                mLastOperationIsLogin = true;
                            }
                        });
                    }
                }
            }
        });

        // Replies at once with {"isLogin": bool} from UserInfoManager.isLogin.
        bridge.registerHandler("getLogin", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.e("WebviewCore", "registerJSSDKHandlers,getLogin");
                JSONObject json = new JSONObject();
                boolean isLogin = UserInfoManager.isLogin();
                try {
                    json.put("isLogin", isLogin);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(json);
            }
        });

        // Same as nativeLogout: logs out on the UI thread, and only when logged in.
        bridge.registerHandler("logout", new JsMessageHandler() {

            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "registerJSSDKHandlers,logout");
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (UserInfoManager.isLogin()) {
                            WebviewHelper.platformLogOut(mContext);
                        }

                    }
                });
            }
        });

        // Replies with the city currently selected in CityLocation, not the located city.
        bridge.registerHandler("getSelectedCity", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.e("WebviewCore", "registerJSSDKHandlers,getSelectedCity");
                JSONObject json = new JSONObject();
                try {
                    json.put("cityId", CityLocation.getCityId());
                    json.put("cityName", CityLocation.getCityName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.callback(json);
            }

        });

        // Same as exitSession, but reads the URL from nextUrl.
        bridge.registerHandler("backToMainPage", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.e("WebviewCore", "registerJSSDKHandlers,backToMainPage");
                String nextUrl = "";
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    nextUrl = json.optString("nextUrl");
                }
                LogUtils.i("WebviewCore", "==========backToMainPage nextUrl = " + nextUrl);
                EventBusHolder.getInstance().post(new TabSwitch(0, nextUrl));
            }
        });

        bridge.registerHandler("aliPaySign", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "registerJSSDKHandlers,aliPaySign");
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    alipayAutoSign(json);
                }
            }
        });

        // Same flow as weChatAutoSign; the callback is answered with null on the next onResume.
        bridge.registerHandler("weChatSign", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "registerJSSDKHandlers,aliPaySign");
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    String url = json.optString("renewUrl");
                    LogUtils.i("WebviewCore", "==============renewUrl == " + url);
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConstants.WX_PAY_APPID_RELEASE);
                    api.registerApp(AppConstants.WX_PAY_APPID_RELEASE);
                    OpenWebview.Req req = new OpenWebview.Req();
                    req.url = url;
                    api.sendReq(req);
                    mWxSignCallBack = callback;
                }
            }
        });
        // Stores the callback before checking data. The native fill-lesson screen is opened with
        // the ids, and trainingType defaults to "1". The result returns as a LessonPlan event
        // handled in onEvent.
        bridge.registerHandler("fillLesson", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "registerJSSDKHandlers,fillLesson");
                mTeachPlanCallBack = callback;
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    String userId = json.optString("userId");
                    String userAvailId = json.optString("userAvailId");
                    String appointmentId = json.optString("appointmentId");
                    String appointPlanAssociatedId = json.optString("appointPlanAssociatedId");
                    String trainingType = json.optString("trainingType", "1");
                    String trainingPlanUnitId = json.optString("trainingPlanUnitId");
                    Bundle bundle = new Bundle();
                    bundle.putString("trainingType", trainingType);
                    bundle.putString("userId", userId);
                    LogUtils.i("WebviewCore", "==============userId == " + userId);
                    bundle.putString("userAvailId", userAvailId);
                    LogUtils.i(TAG, "==============userAvailId == " + userAvailId);
                    bundle.putString("appointmentId", appointmentId);
                    LogUtils.i(TAG, "==============appointmentId == " + appointmentId);
                    bundle.putString("appointPlanAssociatedId", appointPlanAssociatedId);
                    bundle.putString("trainingPlanUnitId", trainingPlanUnitId);
                    LogUtils.i(TAG, "==============trainingPlanUnitId == " + trainingPlanUnitId);
                    RouterHelper.goRouter(mContext, "/archives/fillLesson", bundle);
                }
            }
        });

        // Same gate and popup as helpDating, under the JSSDK name.
        bridge.registerHandler("helpOrder", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                if (mContext != null && !mContext.isFinishing() && "com.renmera.fitness".equals(mContext.getPackageName()) && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    LeoLog.logForH5(json);
                    LogUtils.d(TAG, "registerJSSDKHandlers，helpOrder,json == " + json.toString());
                    String sceneSource = json.optString("sceneSource");
                    String retailerStoreId = json.optString("storeId");
                    AppointUtils.showHelpAppointPop(mContext, new AppointParams(sceneSource, retailerStoreId));
                }
            }
        });

        // Analytics entry: object data goes to LeoLog as is.
        bridge.registerHandler("buried", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                if (data instanceof JSONObject) {
                    LeoLog.logForH5((JSONObject) data);
                    LogUtils.d("buried", "data:" + data);
                }
            }
        });

        // Updates the process-wide current page name when page is present, then logs a page enter
        // with args parsed as a JSON object. Missing args gives "" and a JSONException, so nothing
        // is logged, although the page name is already updated.
        bridge.registerHandler("h5PageEnter", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                if (data instanceof JSONObject) {
                    LogUtils.d("h5PageEnter", "data:" + data);
                    JSONObject json = (JSONObject) data;
                    if (!json.isNull("page")) {
                        LogState.CurrentVisiblePage.pageName = json.optString("page");
                    }
                    String arg = json.optString("arg");
                    String args = json.optString("args");
                    try {
                        JSONObject object = new JSONObject(args);
                        LeoLog.logPageEnter(LogState.CurrentVisiblePage.pageName, "1", arg, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Updates the refer name when present, then logs an exit for the current page name, which
        // the last h5PageEnter set.
        bridge.registerHandler("h5PageLeave", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                if (data instanceof JSONObject) {
                    LogUtils.d("h5PageLeave", "data:" + data);
                    JSONObject json = (JSONObject) data;
                    if (!json.isNull("refer")) {
                        LogState.CurrentVisiblePage.referPageName = json.optString("refer");
                    }

                    String arg = json.optString("arg");
                    String args = json.optString("args");
                    try {
                        JSONObject object = new JSONObject(args);
                        LeoLog.logPageExit(LogState.CurrentVisiblePage.pageName, "1", arg, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Stores share data for the host's share button without sharing. The keys here are link,
        // imgUrl, title and desc, unlike shareToSNS.
        bridge.registerHandler("setShareData" , new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                if (null != data && (data instanceof JSONObject)) {
                    JSONObject json = (JSONObject) data;
                    final ShareTemp shareData = new ShareTemp();
                    shareData.pageTitle = mContext.getTitle().toString();
                    shareData.pageName = mContext.getClass().getName();
                    if (mContext instanceof WebviewActivity) {
                        shareData.webUrl = ((WebviewActivity) mContext).getUrl();
                    }
                    shareData.shareUrl = json.optString("link");
                    shareData.imageUrl = json.optString("imgUrl");
                    try {
                        shareData.shareTitle = UrlUtils.strDecode(json.optString("title"));
                        shareData.content = UrlUtils.strDecode(json.optString("desc"));
                    } catch (IllegalArgumentException e) {
                        CrashReport.postCatchedException(e);
                        shareData.shareTitle = json.optString("title");
                        shareData.content = json.optString("desc");
                    }
                    if (mWebviewCoreCallBack != null) {
                        mWebviewCoreCallBack.setShareData(shareData);
                    }
                }
            }
        });

        // beforeShareUIType "1" with preImageInfo opens the single-picture share screen and
        // returns. Otherwise a menu share waits for result broadcasts, or a direct share runs by
        // shareType: 2 mini program, 0 link, else album save for "Albumn" or a picture share.
        bridge.registerHandler("doShareAction", new JsMessageHandler() {
            @Override
            public void request(Object data, final ResponseCallback callback) {
                LogUtils.i("WebviewCore", "registerJSSDKHandlers，doShareAction data = " + String.valueOf(data) + " callback = " + String.valueOf(callback) + " !(data instanceof JSONObject) = " + !(data instanceof JSONObject));
                if (!(data instanceof JSONObject)) return;

                JSONObject json = (JSONObject) data;
                JSONObject preImageInfo = json.optJSONObject("preImageInfo");
                if ("1".equals(json.optString("beforeShareUIType")) && preImageInfo != null) {
                    String pageTitle = preImageInfo.optString("pageTitle");
                    boolean isSupportClubShare = preImageInfo.optBoolean("isSupportClubShare", true);
                    String imageUrl = preImageInfo.optString("imageUrl");
                    boolean useDefaultQRArea = preImageInfo.optBoolean("useDefaultQRArea");
                    String qrTitle = preImageInfo.optString("qrTitle");
                    String qrSubTitle = preImageInfo.optString("qrSubTitle");
                    String qrUrl = preImageInfo.optString("qrUrl");
                    Bundle bundle = new Bundle();
                    bundle.putString("pageTitle", pageTitle);
                    bundle.putBoolean("isSupportClubShare", isSupportClubShare);
                    bundle.putString("imageUrl", imageUrl);
                    bundle.putString("qrTitle", qrTitle);
                    bundle.putString("qrSubTitle", qrSubTitle);
                    bundle.putString("qrUrl", qrUrl);
                    bundle.putBoolean("useDefaultQRArea", useDefaultQRArea);

                    RouterHelper.goRouter(mContext, "/share/shareOnePic", bundle);
                    return;
                }

                int shareType = json.optInt("shareType", 0);// 分享的类型 0:网页分享 2:小程序分享
                boolean showMenu = json.optBoolean("showMenu", true) ;// 默认true 显示菜单
                boolean showShareMask = json.optBoolean("showShareMask", true); //默认true

                final ShareTemp shareData = new ShareTemp();
                shareData.pageTitle = mContext.getTitle().toString();
                shareData.pageName = mContext.getClass().getName();
                if (mContext instanceof WebviewActivity) {
                    shareData.webUrl = ((WebviewActivity) mContext).getUrl();
                }

                // shareType 1 leaves shareUrl unset, so the share is built from the image and
                // text.
                if (shareType != 1) {
                    shareData.shareUrl = json.optString("link");
                }
                shareData.imageUrl = json.optString("imgUrl");

                try {
                    shareData.shareTitle = UrlUtils.strDecode(json.optString("title"));
                    shareData.content = UrlUtils.strDecode(json.optString("desc"));
                } catch (IllegalArgumentException e) {
                    CrashReport.postCatchedException(e);
                    shareData.shareTitle = json.optString("title");
                    shareData.content = json.optString("desc");
                }

                final String channel = json.optString("channel");
                LogUtils.i("WebviewCore", "===================doShareAction channel = " + channel + " showMenu = " + showMenu);
                if (showMenu) {
                    if (shareType == 2) {
                        ShareTemp.WXMINIProgramParamsBean miniProgramParams = parseWXMiniPro(shareData, json);
                        if (null != miniProgramParams) {
                            shareData.wxminiProgramParamsBean = miniProgramParams;
                        }
                    }
                    // Only one receiver is kept per instance: the earlier one is unregistered
                    // first, so its callback gets no further results.
                    if (shareResultReceiver != null) {
                        mContext.unregisterReceiver(shareResultReceiver);
                    }
                    shareResultReceiver = new ShareResultReceiver(callback);
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("share success");
                    intentFilter.addAction("share fail");
                    mContext.registerReceiver(shareResultReceiver, intentFilter);
                    ShareDispatcher.goToShareActivity(mContext, shareData, false, true, showShareMask);
                } else {
                    final SHARE_MEDIA channel2 = ShareActivity.parseShareChannel(json.optString("channel"));
                    // Order of checks: shareType 0 is handled before the channel, so album saving
                    // happens only when shareType is neither 0 nor 2. Mini program shares do not
                    // answer the callback.
                    if (shareType == 2) {
                        ShareTemp.WXMINIProgramParamsBean miniProgramParams = parseWXMiniPro(shareData, json);
                        if (null != miniProgramParams) {
                            shareData.wxminiProgramParamsBean = miniProgramParams;
                        }
                        ShareDispatcher.shareWXMiniPro(mContext, shareData);
                    } else if (shareType == 0) {
                        performLinkShare(callback, shareData, channel2);
                    } else if ("Albumn".equals(channel)) {
                        MediaHelper.savePic(mContext, json.optString("imgUrl"));
                    } else {
                        performPictureShare(callback, shareData, channel2);
                    }
                }
                LogUtils.i("WebviewCore", "===================doShareAction 2");
            }
        });

        // JSSDK name for going back; it calls the same host hook as backPage.
        bridge.registerHandler("backWindow", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "registerJSSDKHandlers,backWindow");
                WebviewCoreCallBack callBack = mWebviewCoreCallBack;
                if (callBack != null) {
                    callBack.onPageBack();
                }
            }
        });

        // JSSDK photo picker, with the result key imageUrls. compress is a boolean mapped to 1/0.
        // cropStyle defaults to 0, which turns crop off; 3 means 4:3 on the camera path.
        // customAspectRatio is stored here, empty when absent, and is applied only to camera
        // crops.
        bridge.registerHandler("selectImage", new JsMessageHandler() {

            @Override
            public void request(Object data, final ResponseCallback callback) {

                LogUtils.i("WebviewCore", "registerJSSDKHandlers,selectImage");
                if (!UserInfoManager.isLogin()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RouterHelper.goToLogin(mContext, WebviewActivity.class.getName());
                        }
                    });
                    return;
                }

                if (data instanceof JSONObject) {
                    backToH5Key = "imageUrls";
                    JSONObject json = (JSONObject) data;
                    //default 1，选择图片的最大数量
                    int count = json.optInt("count", 1);
                    //default true,是否压缩
                    boolean compressBool = json.optBoolean("compress", true);
                    int compress = compressBool ? 1 : 0;
                    //图片的来源，默认相册
                    int sourceType = json.optInt("sourceType", ImageSourceTypeEnum.ALUMB.getCode());
                    LogUtils.i("WebviewCore", "=========count = " + count + " compress = " + (compress == 1) + " sourceType = " + sourceType);
                    final boolean isFrontCamera = json.optBoolean("isFrontCamera");
                    // Unlike chooseImage, this sets cropStyle too, and onActivityResult and the
                    // album crop then read the value chosen here.
                    cropStyle = json.optInt("cropStyle", 0);
                    needCrop = (cropStyle != 0);
                    customAspectRatio = json.optString("customAspectRatio");
                    LogUtils.e(TAG, " isFrontCamera = " + isFrontCamera);
                    LogUtils.e(TAG, " needCrop = " + needCrop);
                    if (sourceType == ImageSourceTypeEnum.ALBUM_OR_CAMERA.getCode()) {
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALBUM_OR_CAMERA");
                        popupWindow = new PhotoPopupWindow(mContext, new View.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                int id = v.getId();
                                if (id == R.id.tv_popup1) {// 去拍照
                                    tempFile = null;
                                    mCameraCallBack = callback;
                                    chooseImageFormCamera(isFrontCamera);
                                } else if (id == R.id.tv_popup2) {
                                    // 选择照片
                                    mPhotoSelectCallBack = callback;
                                    if (needCrop) {
                                        WebviewHelper.cropImageFromAlbum(mContext, WebviewConfig.PICK_PHOTO_CROP);
                                    } else {
                                        WebviewHelper.chooseImageFormAlbum(mContext, count, compress, AppConfig.PICK_PHOTO);
                                    }
                                }
                                //销毁弹出框
                                popupWindow.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }

                        }, 3);

                        if (mContext != null) {
                            if (!mContext.isFinishing()) {
                                try {
                                    popupWindow.showAtLocation(mWebview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (sourceType == ImageSourceTypeEnum.ALUMB.getCode()) {
                        mPhotoSelectCallBack = callback;
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.ALUMB");
                        if (needCrop) {
                            WebviewHelper.cropImageFromAlbum(mContext, WebviewConfig.PICK_PHOTO_CROP);
                        } else {
                            WebviewHelper.chooseImageFormAlbum(mContext, count, compress, AppConfig.PICK_PHOTO);
                        }
                    } else {
                        LogUtils.d(TAG, "sourceType == ImageSourceTypeEnum.CAMERA");
                        tempFile = null;
                        mCameraCallBack = callback;
                        chooseImageFormCamera(isFrontCamera);
                    }
                }
            }
        });

        // Same brightness rules as adjustScreenBrightness, under the JSSDK name.
        bridge.registerHandler("setScreenBrightness", new JsMessageHandler() {
            @Override
            public void request(Object data, ResponseCallback callback) {
                LogUtils.i("WebviewCore", "registerJSSDKHandlers，setScreenBrightness");
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    float brightness = (float) json.optDouble("brightness", 0.85);
                    boolean needSmartAdjust = json.optBoolean("needSmartAdjust", json.optBoolean("needSmartAdjust ", true));
                    LogUtils.i("WebviewCore", "needSmartAdjust = " + needSmartAdjust);
                    if (needSmartAdjust) {
                        if (WebviewHelper.isLowerBrightness(mContext, brightness)) {
                            WebviewHelper.changeAppBrightness(mContext, brightness);
                        }
                    } else {
                        WebviewHelper.changeAppBrightness(mContext, brightness);
                    }
                }

            }
        });
    }

    /**
     * Opens renewUrl in Alipay by ACTION_VIEW. An empty renewUrl or a missing Alipay app shows a
     * toast and stops. returnUrl is saved for PayTransitionAct only after startActivity succeeds,
     * so a failed launch leaves the earlier value.
     */
    private void alipayAutoSign(JSONObject json) {
        String backUrl = json.optString("returnUrl");
        LogUtils.e(TAG, "returnUrl == " + backUrl);
        String url = json.optString("renewUrl");
        LogUtils.e(TAG, "renewUrl == " + url);

        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("抱歉，请求参数有误");
            return;
        }
        //如果支付宝没有安装
        if (!BusinessUtils.isAliPayAppInstall(mContext)) {
            ToastUtils.showShort("您未安装支付宝");
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
            PayTransitionAct.sPayOkToH5url = backUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the wxMiniPro block with opt defaults: empty strings, false and 0. Returns null when
     * the block is absent, and callers then keep the existing bean.
     */
    private ShareTemp.WXMINIProgramParamsBean parseWXMiniPro(ShareTemp mShareTemp, JSONObject json) {
        JSONObject wxMiniPro = json.optJSONObject("wxMiniPro");
        if (wxMiniPro != null) {
            ShareTemp.WXMINIProgramParamsBean miniProgramParams = new ShareTemp.WXMINIProgramParamsBean();
            miniProgramParams.wxMiniProWebPageUrl = wxMiniPro.optString("wxMiniProWebPageUrl");
            miniProgramParams.wxMiniProUserName = wxMiniPro.optString("wxMiniProUserName");
            miniProgramParams.wxMiniProPath = wxMiniPro.optString("wxMiniProPath");
            miniProgramParams.wxMiniProImageUrl = wxMiniPro.optString("wxMiniProImageUrl");
            miniProgramParams.wxMiniProShareTicket = wxMiniPro.optBoolean("wxMiniProShareTicket");
            miniProgramParams.wxMiniProType = wxMiniPro.optInt("wxMiniProType");
            return miniProgramParams;
        }
        return null;
    }

    /**
     * Runs the picture share on the UI thread. A null channel does nothing and the callback stays
     * unanswered. Cancel reports failure without a toast.
     */
    private void performPictureShare(final ResponseCallback callback, final ShareTemp shareData, final SHARE_MEDIA channel) {
        if (channel != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareDispatcher.performPictureShare(mContext, true, channel, shareData, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("分享成功");
                            WebviewHelper.onlyCallback(callback, true, "分享成功");
                            LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onResult");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtils.showShort("分享失败");
                            WebviewHelper.onlyCallback(callback, false, "分享失败");
                            LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onError");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            WebviewHelper.onlyCallback(callback, false, "分享失败");
                            LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onCancel");
                        }
                    });
                }
            });
        }
    }

    /**
     * Same as performPictureShare but sends the share as a link through
     * ShareDispatcher.performLinkShare.
     */
    private void performLinkShare(final ResponseCallback callback, final ShareTemp shareData, final SHARE_MEDIA channel) {
        if (channel != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareDispatcher.performLinkShare(mContext, true, channel, shareData, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("分享成功");
                            WebviewHelper.onlyCallback(callback, true, "分享成功");
                            LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onResult");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtils.showShort("分享失败");
                            WebviewHelper.onlyCallback(callback, false, "分享失败");
                            LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onError");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            WebviewHelper.onlyCallback(callback, false, "分享失败");
                            LogUtils.i("WebviewCore", "===================registerJSHandlers shareToSNS onCancel");
                        }
                    });
                }
            });
        }
    }

    /**
     * Uploads the local files, then replies through handPhotoResult with whatever list the upload
     * returns, whether or not it reports success.
     */
    private void backPicToH5(List<String> path, final ResponseCallback photoCallBack) {
        WebviewHelper.uploadPics(path, new OfflineUploadCallback() {
            @Override
            public void onUploadComplete(List<String> result, boolean isSuccess) {

                handPhotoResult(result, photoCallBack);
            }
        });
    }

    /**
     * Crop settings shared by the picker handlers and onActivityResult. They live on the instance,
     * so each request overwrites the previous request's values.
     */
    private boolean needCrop = false;
    private String customAspectRatio = null;//自定义裁剪比例
    private int cropStyle = 1;//1,1:1; 2自定义; 3,4:3

    /**
     * Replies failure for a null or empty list. Otherwise it sends the URLs under backToH5Key.
     * Example: two URLs with the key photos give {"photos":[u1,u2]}.
     */
    private void handPhotoResult(List<String> pictrues, ResponseCallback pCallback) {

        if (pictrues == null || pictrues.size() <= 0) {
            WebviewHelper.onlyCallback(pCallback, false, "图片上传失败");
            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();

        JSONArray arry = new JSONArray();
        for (String va : pictrues) {
            arry.put(va);
            LogUtils.i("WebviewCore", "==============handPickPhotoResult va = " + va);
        }

        // The key is read now, not when the picker was opened, so a picker call made in between
        // changes the key used here.
        map.put(backToH5Key, arry);

        WebviewHelper.doCallBack(pCallback, map);

    }

    /**
     * photos for chooseImage, imageUrls for selectImage; set when the request starts.
     */
    private String backToH5Key;

    /**
     * pageStartTime follows every call, but nativePageStartTime keeps only the first, and the
     * timing record uses that first value.
     */
    public void setPageStartTime(long pageStartTime) {
        this.pageStartTime = pageStartTime;
        if (nativePageStartTime == 0) {
            nativePageStartTime = pageStartTime;
            LogUtils.d(TIMING_MONITOR_TAG, "nativePageStartTime=" + nativePageStartTime + "\nurl=" + loadUrl);
        }
    }

    /**
     * Only the first end time is kept. Its log shows the native cost as end minus the first start.
     */
    public void setPageEndTime(long pageEndTime) {
        if (nativePageEndTime == 0) {
            nativePageEndTime = pageEndTime;
            LogUtils.d(TIMING_MONITOR_TAG, "nativePageEndTime=" + nativePageEndTime + "\nurl=" + loadUrl + "\nnativeConsume=" + (nativePageEndTime - nativePageStartTime));
        }
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity. A Context that is not a wrapper
     * gives null. An Activity is itself a wrapper, so passing one returns it at once.
     */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Emits one h5pageTiming record per instance: the milestones, firstLoad, the parsed navigation
     * timing and the redirect chain. Example: a start plus two redirects gives originalUrl_0 to
     * originalUrl_2, and completeUrl equals the last entry.
     */
    private void logTiming() {
        if (hasLoged) return;
        hasLoged = true;
        LogUtils.d(TIMING_MONITOR_TAG, "logTiming---url=" + loadUrl);
        RecordBuilder builder = LeoLog.business()
                .element("h5pageTiming")
                .arg(loadUrl)
                .appendArgs("nativePageStartTime", nativePageStartTime + "")
                .appendArgs("nativePageEndTime", nativePageEndTime + "")
                .appendArgs("webviewInitStartTime", webviewInitStartTime + "")
                .appendArgs("onFirstLoadResourceTime", onFirstLoadResourceTime + "")
                .appendArgs("receiveTitleTime", receiveTitleTime + "")
                .appendArgs("DOMContentLoadedTime", DOMContentLoadedTime + "")
                .appendArgs("loadTime", loadTime + "")
                .appendArgs("firstLoad", String.valueOf(WebviewCore.sCount == 1));
        // performance is whatever text the page sent; text that does not parse is printed and the
        // record goes out without navigationTiming.
        try {
            builder.appendArgs("navigationTiming", new JSONObject(performance));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (redirects.size() > 0) {
            for (int i = 0; i < redirects.size(); ++i) {
                builder.appendArgs("originalUrl_" + i, redirects.get(i));
            }
            builder.appendArgs("completeUrl", redirects.get(redirects.size() - 1));
        }
        builder.log();
    }

    /**
     * Ignores empty input and records the first URL for timing. After WebviewHelper.getUrl, http
     * and file URLs are loaded directly, and any other string goes to loadHtml with the settings
     * from init.
     */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(this.loadUrl)) {
            this.loadUrl = url;
            LogUtils.d(TIMING_MONITOR_TAG, "openUrl---" + this.loadUrl);
        }
        url = WebviewHelper.getUrl(url);
        if (url.startsWith("http") || url.startsWith("file")) {
            WebviewHelper.openUrl(mWebview, url);
        } else {
            WebviewHelper.loadHtml(mWebview, mWebSettings, url);
        }
    }

    /**
     * Frees the WebView and stops event delivery. The share receiver is unregistered so it no
     * longer holds the Activity.
     */
    public void release() {
        WebviewHelper.releaseWebView(mWebview);
        EventBusHolder.getInstance().unregister(this);
        if (shareResultReceiver != null) {
            mContext.unregisterReceiver(shareResultReceiver);
        }
    }

    /**
     * Replies from the cached address. If the located city differs from the selected one and is an
     * open city, the selection switches to it first, so the selectCity fields reflect the switch.
     * Type 1 adds the address details.
     */
    void getLocation(WebViewJsBridge.ResponseCallback callback, int type) {
        Address address = LocationHelper.getInstance().getAddress();
        HashMap<String, Object> map = new HashMap<>();
        if (address != null) {
            String locationCityName = address.city;
            String selectCityName = CityLocation.getCityName();
            LogUtils.i("WebviewCore", "=============locationCityName = " + locationCityName + " selectCityName = " + selectCityName);
            if (!selectCityName.equals(locationCityName)) {
                LogUtils.i("WebviewCore", "===============case 5 ");
                CityResult.DataBean.OpenCityBean openCity = OpenCityManager.getInstance().getCityByName(locationCityName);
                if (openCity != null) {
                    CityLocation.setLocation(openCity.getCity_id(), openCity.getCity_name(), 1002);
                }
            }
            // Values are built by string concatenation, so a null field is sent as the text
            // "null".
            map.put("longitude", "" + address.lng);
            map.put("latitude", "" + address.lat);
            if (type == 1) {
                map.put("country", "" + address.country);
                map.put("province", "" + address.province);
                map.put("city", "" + address.city);
                map.put("district", "" + address.district);
                map.put("street", "" + address.street);
                map.put("number", "" + address.number);
                map.put("cityCode", "" + address.cityCode);
                map.put("districtAdcode", "" + address.districtAdcode);
                map.put("formattedAddress", "" + address.address);
                map.put("address", "" + address.address);
                map.put("selectCityId", CityLocation.getCityId());
                map.put("selectCityName", CityLocation.getCityName());
            }
            WebviewHelper.doCallBack(callback, map);
        } else {
            // No cached address gives a failure reply instead of an empty map.
            WebviewHelper.onlyCallback(callback, false, "获取地址失败");
        }
    }

    /**
     * Value holder for a top-bar button. Only the icon can change after construction.
     */
    public static class TopbarButton {
        String title;
        String titleColor;
        String icon;

        public TopbarButton(String title, String titleColor, String icon) {
            this.title = title;
            this.titleColor = titleColor;
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Base class with empty methods, so hosts override only the hooks they need and the rest do
     * nothing.
     */
    public static class WebviewCoreCallBack {
        public void onWebviewTitle(String title) {
        }

        public void onStartLoading() {

        }

        public void onStopLoading() {

        }

        public void onProgress(int progress) {
        }

        /**
         * Receives share data without sharing, from setShareData and from shareToSNS when no
         * channel is given.
         */
        public void setShareData(ShareTemp shareData) {
        }

        /**
         * mShareTemp is null when the page only hides the icon; show carries the page's
         * showShareButton.
         */
        public void onShowShareIcon(ShareTemp mShareTemp, boolean shareMask, boolean show) {
        }

        public void onShowDownloadIocn() {
        }

        public void onShowTopbarButton(TopbarButton topbarButton) {
        }

        public void onPageBack() {
        }

        public void onHideNavShadow(boolean hide) {
        }

        public void onPageFinish() {
        }


        public void buildWebViewLongImageAndSave() {
        }

        public void onSetRightOptionButton(RightMenuConfig config) {
        }

        public void onSetNavigationBar(NavigationStyle config) {
        }

        public void showNavBar(boolean show) {
        }


        public void setPullDownRefresh(boolean show, boolean enablePull) {
        }

        public void showCloseButton(boolean show) {
        }

        public void showPopMenu(MenuConfig config) {
        }


        public void showRightOptionButton(boolean show) {
        }

    }

    /**
     * Shows alerts natively, carries the timing prompts, injects the crash-report JS monitor and
     * handles file choosers.
     */
    private class WebviewChromeClient extends WebChromeClient {
        /**
         * Returns true so the WebView shows no alert of its own, and passes the JsResult to the
         * native dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            WebviewHelper.showSystemDialog(mContext, message, result);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            LogUtils.i("AAA>>>WebviewCore", "onJsConfirm:" + message);
            return super.onJsConfirm(view, url, message, result);
        }

        /**
         * Used as a timing channel: "domc:::<ms>" sets DOMContentLoadedTime, and
         * "load:::<ms>:::<json>" sets loadTime and performance. Example: "load:::123:::{}" gives
         * 123 and "{}". Other prompts fall through to the default behavior.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            LogUtils.i("AAA>>>WebviewCore", "onJsPrompt:" + message);
            String[] arr;
            if (null != message && 2 <= (arr = message.split(":::")).length) {
                if ("domc".equals(arr[0]) && arr.length == 2) {
                    if (0 == DOMContentLoadedTime) {
                        DOMContentLoadedTime = Long.valueOf(arr[1].trim());
                        LogUtils.d(TIMING_MONITOR_TAG, "DOMContentLoadedTime=" + DOMContentLoadedTime + "\nurl=" + loadUrl);
                    }
                    // confirm answers the prompt so the page's script continues; returning true
                    // stops any prompt dialog from showing.
                    result.confirm();
                    return true;
                } else if ("load".equals(arr[0]) && arr.length == 3) {
                    if (0 == loadTime) {
                        loadTime = Long.valueOf(arr[1].trim());
                        performance = arr[2];
                        LogUtils.d(TIMING_MONITOR_TAG, "loadTime=" + loadTime + "\nurl=" + loadUrl + "\nperformance=" + performance);
                        // Only the first load message counts. If the first page has already
                        // finished, timing is logged now; otherwise onPageFinished logs it.
                        loadCalled = true;
                        if (loadCalled && firstPageFinished) {
                            logTiming();
                        }
                    }
                    result.confirm();
                    return true;
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Retries injection on each progress event until the monitor reports success; each
            // failure is logged.
            if (!hasBuglyJsInject && CrashReport.setJavascriptMonitor(mWebViewInterface, true)) {
                hasBuglyJsInject = true;
                LogUtils.i("WebviewCore", "======================bugly js autoInject success");
            } else if (!hasBuglyJsInject) {
                LogUtils.i("WebviewCore", "======================bugly js autoInject error");
            }
            super.onProgressChanged(view, newProgress);
            WebviewCoreCallBack callBack = mWebviewCoreCallBack;
            if (callBack != null) {
                callBack.onProgress(newProgress);
            }
        }

        /**
         * Passes the title to the host, records the first title time and logs the blank-screen
         * time since the native start. It also injects listeners that send the domc and load
         * prompts.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.i("WebviewCore", "================onReceivedTitle title = " + title);
            if (mWebviewCoreCallBack != null) {
                mWebviewCoreCallBack.onWebviewTitle(title);
            }
            if (0 == receiveTitleTime) {
                receiveTitleTime = System.currentTimeMillis();
                LogUtils.d(TIMING_MONITOR_TAG, "receiveTitleTime=" + receiveTitleTime + "\nurl=" + loadUrl);
                LogUtils.d(TAG, "url:" + loadUrl + ",白屏时间：" + (receiveTitleTime - nativePageStartTime));
            }
            // Injected on every title received, so listeners may be added more than once. The zero
            // checks in onJsPrompt keep only the first values.
            view.loadUrl("javascript:window.addEventListener('DOMContentLoaded', function() {prompt('domc:::' + new Date().getTime()); })");
            SensorsDataAutoTrackHelper.loadUrl2(view, "javascript:window.addEventListener('DOMContentLoaded', function() {prompt('domc:::' + new Date().getTime()); })");
            view.loadUrl("javascript:window.addEventListener('load', function() {var timing = '{}';if (performance && performance.timing) timing = JSON.stringify(performance.timing);prompt('load:::' + new Date().getTime() + ':::' + timing); })");
            SensorsDataAutoTrackHelper.loadUrl2(view, "javascript:window.addEventListener('load', function() {var timing = '{}';if (performance && performance.timing) timing = JSON.stringify(performance.timing);prompt('load:::' + new Date().getTime() + ':::' + timing); })");
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {

            LogUtils.e(TAG, "===================onShowFileChooser 4 ");
            mUploadMessage5 = valueCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String[] accept = fileChooserParams.getAcceptTypes();
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, accept);
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
            return true;
        }


        /**
         * Single-Uri chooser form. An empty accept type falls back to any type, and the result is
         * answered in onActivityResult.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            LogUtils.e(TAG, "===================openFileChooser 1 ");
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            if (!TextUtils.isEmpty(acceptType)) {
                i.setType(acceptType);
            } else {
                i.setType("*/*");
            }
            mContext.startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE);
        }

        /**
         * The three-argument form ignores capture and uses the two-argument path.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                    String capture) {
            LogUtils.e(TAG, "===================openFileChooser 3 ");
            openFileChooser(valueCallback, acceptType);
        }
    }

    /**
     * Data for one offline-hit event, filled in shouldInterceptRequest and read by
     * printUmengEvent.
     */
    public static class HitReportInfo {
        public boolean isThridPart;
        public String url;
        public String host;
        public String moduleName;
        public String moduleVersion;
        public String year;
        public String month;
        public String day;
        public String appVersion;
        public boolean isHit;
    }

    /**
     * Sends a flat string map for one hit event. Booleans are sent as "true" or "false", and the
     * app version is read from the application context on each call.
     */
    public void printUmengEvent(HitReportInfo info) {
        String appVer = PackageUtils.getVersionName(com.renmera.sdk.common.config.AppConfig.getApplicationContext());
        HashMap map = new HashMap();
        map.put("url", info.url);
        map.put("platform", "Android");
        map.put("appVersion", appVer);
        map.put("host", info.host);
        map.put("moduleName", info.moduleName);
        map.put("hybridVersion", info.moduleVersion);
        map.put("isThirdPart", info.isThridPart + "");
        map.put("isHit", info.isHit + "");
        UmengHybridTracker.printUmengEvent(map);
    }

    /**
     * Answers a menu share with {"success": bool, "errorCode": 0}. The "share success" action
     * counts as success, and any other non-empty action counts as failure.
     */
    class ShareResultReceiver extends BroadcastReceiver {
        ResponseCallback callback;

        public ShareResultReceiver(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets the analytics library observe the broadcast before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            // The receiver stays registered after answering, so a later result broadcast answers
            // the same callback again.
            if (null == callback) return;
            try {
                JSONObject jsonObject = new JSONObject();
                if ("share success".equals(intent.getAction())) {
                    jsonObject.put("success", true);
                } else {
                    jsonObject.put("success", false);
                }

                jsonObject.put("errorCode", 0);
                callback.callback(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
