/*
 * Lets a web page in a WebView call native features by name through WebViewJsBridge: each handler
 * registered here receives the page's data and a ResponseCallback, and most act only when the data
 * is a JSONObject. Handlers change page chrome through core.mWebviewCoreCallBack, set flags or
 * store callbacks on the WebviewCore, open other screens, or ask for the device location. Location
 * has two paths: fetchAppLocation answers through LocationHelper.getLocation, and relocation
 * answers through getJSLocation with a fallback to the platform LocationManager. Nothing is
 * answered until registerNewHandlers has run on the bridge.
 */
package com.renmera.webview.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.common.business.bean.Address;
import com.common.business.businessrouter.IAlipayAuthProvider;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.map.MapInfo;
import com.common.business.manager.LocationHelper;
import com.common.business.model.TabSwitch;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.analytics.WebviewHelper;
import com.renmera.webview.bridge2.JsCallbackWrapper;
import com.renmera.webview.nav.ImagePreviewParams;
import com.renmera.webview.nav.MenuConfig;
import com.renmera.webview.nav.NavigationStyle;
import com.renmera.webview.nav.RightMenuConfig;
import com.renmera.webview.nav.RightMenuConfig.RightMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. All per-page state lives in the WebviewCore passed to
 * registerNewHandlers, so one set of handlers is bound to one core, activity and bridge.
 */
public class JsBridgeHandlers {

    /**
     * Serves both as the log tag and as the caller tag passed to LocationHelper.getLocation and
     * getJSLocation.
     */
    private static String TAG = "JSSDKHelper";

    /**
     * Reported to pages by the getJSBridgeAPIVersion handler as the "version" value.
     */
    public static final String JSSDKVersion = "1.0.0";

    /**
     * Request code for the location-settings screen that the getGeoLocation dialog starts, so the
     * hosting Activity's result handling can tell that screen's result apart.
     */
    public static final int GPS_REQUEST_CODE = 200;


    /**
     * Asks for the LOCATION permission group and, once it is granted, calls
     * LocationHelper.getLocation. Any reply arrives asynchronously, after the permission prompt
     * and the location lookup. Success answers with success true and lng/lat as strings. A
     * location failure or a denial answers through answerNoLocation.
     */
    private static void fetchAppLocation(final Activity activity,final WebViewJsBridge.ResponseCallback callback){
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> list) {
                LocationHelper.getInstance().getLocation(TAG, new LocationHelper.AddressCallback() {
                    @Override
                    public void onSuccess(Address address) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("success",true);
                            // A null Address still counts as success, so the page gets success
                            // true with lng "0" and lat "0". Success alone therefore does not
                            // prove that real coordinates came back.
                            if (address == null) {
                                jsonObject.put("lng", "0");
                                jsonObject.put("lat", "0");
                            } else {
                                // String.valueOf keeps the full double text, so a lng of 116.397
                                // is sent as "116.397" rather than as a JSON number.
                                jsonObject.put("lng", String.valueOf(address.lng));
                                jsonObject.put("lat", String.valueOf(address.lat));
                            }
                            LogUtils.d(TAG,"jsonObject:"+jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A null callback means the result is only logged and the page gets
                        // nothing.
                        if(callback != null) {
                            callback.callback(jsonObject);
                        }
                    }
                    @Override
                    public void onFail() {
                        // The failure reply has the same lng/lat shape as success, so the page can
                        // read both the same way and branch only on success.
                        answerNoLocation(callback);
                    }
                }, true);
            }

            @Override
            public void onDenied(List<String> list) {
                // The page gets its failure answer first. The settings dialog below is only an
                // extra prompt and does not change that reply.
                LogUtils.d(TAG, "定位权限->onDenied");
                answerNoLocation(callback);
                // The settings dialog is shown only when hasAlwaysDeniedPermission reports true
                // for LOCATION. An ordinary one-time denial only answers the page.
                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.LOCATION)) {
                    PermissionManager.showSettingDialog(activity, "示例应用需要您的位置信息，为您提供准确的服务");
                }
            }
        }, PermissionConstants.LOCATION);
    }

    /** The page's answer when no location can be had: success false, lng and lat "0". */
    private static void answerNoLocation(WebViewJsBridge.ResponseCallback callback) {
        // The keys match the success reply of fetchAppLocation. Only success differs, and the
        // coordinates are fixed at "0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success",false);
            jsonObject.put("lng", "0");
            jsonObject.put("lat", "0");
            LogUtils.d(TAG,"jsonObject:"+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(callback != null) {
            callback.callback(jsonObject);
        }
    }

    /**
     * Binds every handler name to an anonymous JsMessageHandler. The handlers capture core,
     * activity and the bridge, so they read and write the core's current fields at call time
     * rather than copying them now. Most handlers ignore data that is not a JSONObject and send no
     * reply then. Several never reply at all; their effect is only on the native side.
     */
    public static void registerNewHandlers(final WebviewCore core, final Activity activity, WebViewJsBridge bridge) {
        // Replies with a map holding "version" set to JSSDKVersion, sent through
        // WebviewHelper.doCallBack. The data argument is ignored.
        bridge.registerHandler("getJSBridgeAPIVersion",new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data,WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============getJSBridgeAPIVersion");
                Map<String,Object> map = new HashMap<>();
                map.put("version", JSSDKVersion);
                if(callback != null){
                    WebviewHelper.doCallBack(callback, map);
                }
            }
        });
        bridge.registerHandler("showNavBar",new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============showNavBar");
                // optBoolean gives false when "show" is missing, so a call with an empty object
                // hides the bar. No reply is sent.
                if(data instanceof JSONObject){
                    boolean showNavBar = ((JSONObject)data).optBoolean("show");
                    core.mWebviewCoreCallBack.showNavBar(showNavBar);
                }

            }
        });

        //显示或隐藏关闭按钮
        bridge.registerHandler("showCloseButton", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============showCloseButton");
                // Same rule as showNavBar: a missing "show" counts as false, which hides the close
                // button. No reply is sent.
                if(data instanceof JSONObject){
                    boolean isShowCloseButton = ((JSONObject)data).optBoolean("show");
                    core.mWebviewCoreCallBack.showCloseButton(isShowCloseButton);
                }

            }
        });

        //返回按钮的点击事件监听器
        bridge.registerHandler("setOnBackClick", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============setOnBackClick");
                // Only sets the core's back-click flag. The data and callback are unused, so the
                // page gets no reply and cannot clear the flag through this handler.
                core.mOnBackClickCallBack=true;
            }
        });

        //设置导航栏
        bridge.registerHandler("setNavigationBar", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============setNavigationBar" + data);
                if(data instanceof JSONObject){
                    try {
                         // The whole object is turned back into a string and deserialized into
                         // NavigationStyle. Any exception from that or from the callback is caught
                         // and printed, so malformed data skips onSetNavigationBar without a
                         // reply.
                         NavigationStyle navigationStyle = JsonUtils.deserialize(((JSONObject)data).toString(), NavigationStyle.class);
                        core.mWebviewCoreCallBack.onSetNavigationBar(navigationStyle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        ///****************************右侧菜单***************************************

        //设置右侧菜单
        bridge.registerHandler("setRightOptionButton", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============setRightOptionButton");
                if(data instanceof JSONObject) {
                    // Unlike setNavigationBar, this deserialize and the callback are not wrapped
                    // in a try block, so an exception from either propagates out of request.
                    RightMenuConfig menuConfig = JsonUtils.deserialize(((JSONObject)data).toString(), RightMenuConfig.class);
                    core.mWebviewCoreCallBack.onSetRightOptionButton(menuConfig);
                }
            }

        });


        bridge.registerHandler("showRightOptionButton", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============showRightOptionButton");
                if(data instanceof JSONObject) {
                    // The explicit default false matches optBoolean's own default: a missing
                    // "show" hides the right option button.
                    boolean val = ((JSONObject) data).optBoolean("show", false);
                    core.mWebviewCoreCallBack.showRightOptionButton(val);
                }
            }
        });



        bridge.registerHandler("showPopMenu", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============showPopMenu");
                if(data instanceof JSONObject) {
                    // The MenuConfig is handed to showPopMenu as deserialized. This handler does
                    // nothing to read the page's menu selection back into a reply.
                    MenuConfig menuConfig = JsonUtils.deserialize(((JSONObject)data).toString(), MenuConfig.class);
                    core.mWebviewCoreCallBack.showPopMenu(menuConfig);
                }
            }
        });

        /// ****************************路由******************************************

        ////路由
        bridge.registerHandler("pushWindow", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============pushWindow");
                if(data instanceof JSONObject) {
                    // Reads url, needClearStack (default false), backBehavior and needPopWindow.
                    // The whole params object is then forwarded when the target is a web URL.
                    JSONObject params = (JSONObject) data;
                    String url = params.optString("url");
                    boolean needClearStack = params.optBoolean("needClearStack", false);
                    String backBehavior = params.optString("backBehavior");
                    // When needPopWindow is true, onPageFinish on the current page runs before the
                    // new page is opened.
                    if (params.optBoolean("needPopWindow")) {
                        core.mWebviewCoreCallBack.onPageFinish();
                    }
                    if(!TextUtils.isEmpty(backBehavior))
                        params.optString("backBehavior", backBehavior);
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        WebviewHelper.goToWebview(core.mContext, params);
                    } else {
                        // An empty or missing url also lands here, because the test above fails on
                        // it, and it is passed to UrlRouter as an empty string along with
                        // needClearStack.
                        UrlRouter router = new UrlRouter(core.mContext);
                        router.router(url, needClearStack);
                    }
                }
            }
        });

        ///pop single active
        bridge.registerHandler("popWindow", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data,WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============popWindow");
                // Data is ignored and no reply is sent. Only onPageFinish on the core's callback
                // runs.
                core.mWebviewCoreCallBack.onPageFinish();
            }
        });

        ///pop all windows
        bridge.registerHandler("popAllWindow", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============popAllWindow");
                // Posts a TabSwitch built with 0 and null on the shared event bus. The effect
                // depends on whichever subscribers handle that event, and no reply is sent.
                EventBusHolder.getInstance().post(new TabSwitch(0, null));
            }
        });

        //Refresh View

        bridge.registerHandler("setPullDownRefresh", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============setPullDownRefresh");
                if(data instanceof JSONObject){
                    JSONObject object = (JSONObject)data;
                    // Both flags default to false when absent, so {"enable":true} turns refresh on
                    // with reset false.
                    boolean enable = object.optBoolean("enable");
                    boolean reset = object.optBoolean("reset");
                    LogUtils.d(TAG, "==============setPullDownRefresh " + " enable:" + enable + "  reset: " + reset);
                    core.mWebviewCoreCallBack.setPullDownRefresh(enable, reset);
                }
            }
        });

        //alert confirm

        bridge.registerHandler("confirm", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============confirm");
                // Shows a two-button dialog and answers {"confirm":true} or {"confirm":false}
                // depending on the button tapped. Missing texts arrive as empty strings from
                // optString.
                if(data instanceof  JSONObject){
                    CustomDialog dialog;
                    JSONObject object = (JSONObject)data;
                    String title = object.optString("title");
                    final String content = object.optString("content");
                    String cancelButtonText = object.optString("cancelButtonText");
                    String confirmButtonText = object.optString("confirmButtonText");
                    //按宿主应用的包名选择对话框的构造方式
                    if("com.renmera.fitness".equals(core.mContext.getPackageName())){
                        dialog =  new CustomDialog(core.mContext, Gravity.NO_GRAVITY);
                    }else {
                        dialog = new CustomDialog(core.mContext, Gravity.NO_GRAVITY,true);
                    }
                    // The reply is sent only from a button listener. Since touch-outside dismissal
                    // is turned off below, tapping a button is the designed way to end the dialog
                    // and answer the page.
                    dialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CustomDialog alertDialog) {
                            final Map<String,Object> map = new HashMap<>();
                            map.put("confirm", true);
                            callback.callback(map);
                        }
                    });
                    dialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View view, CustomDialog alertDialog) {
                            final Map<String,Object> map = new HashMap<>();
                            map.put("confirm", false);
                            callback.callback(map);
                        }
                    });
                    // The dialog is shown first, and its title, content and button texts are
                    // applied afterwards on the shown instance.
                    dialog.show();
                    dialog.setTitle(title);
                    dialog.setContent(content);
                    dialog.setConfirmText(confirmButtonText);
                    dialog.setCancelText(cancelButtonText);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });

        // A one-button dialog. The cancel button is hidden, and tapping confirm answers with an
        // empty map, which only signals that the alert was closed.
        bridge.registerHandler("alert", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============alert");
                if(data instanceof  JSONObject){
                    CustomDialog dialog;
                    JSONObject object = (JSONObject)data;
                    final String title = object.optString("title");
                    String content = object.optString("content");
                    String buttonText = object.optString("buttonText");
                    //按宿主应用的包名选择对话框的构造方式
                    if("com.renmera.fitness".equals(core.mContext.getPackageName())){
                        dialog =  new CustomDialog(core.mContext, Gravity.NO_GRAVITY);
                    }else {
                        dialog = new CustomDialog(core.mContext, Gravity.NO_GRAVITY,true);
                    }
                    dialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CustomDialog alertDialog) {
                            // The map stays empty because an alert has no choice to report.
                            final Map<String,Object> map = new HashMap<>();
                            callback.callback(map);
                        }
                    });
                    dialog.show();
                    dialog.setTitle(title);
                    dialog.setContent(content);
                    dialog.setConfirmText(buttonText);
                    dialog.showCancelButton(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });

        //show toast
        /**
         JS调用模拟方法：
         jssdkBridge.postMessage('showToast',{content:'toast test content!',duration:2000});  仅这两个参数，如果需要其他参数添加即可
         */
        bridge.registerHandler("showToast", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============showToast");
                if(data instanceof JSONObject){
                    JSONObject object = (JSONObject)data;
                    String content = object.optString("content");
                    // Only a duration of exactly 2000 gives a short toast. Any other value gives a
                    // long toast, including a missing duration, which optInt reads as 0. For
                    // example, 2000 gives showShort and 1500 gives showLong.
                    int duration = object.optInt("duration");
                    if(duration == 2000){
                        ToastUtils.showShort(content);
                    }else {
                        ToastUtils.showLong(content);
                    }
                }
            }
        });

        //Clip content/// 复制到剪切板
        /**
         JS调用模拟方法：
         jssdkBridge.postMessage('setClipboard',{text:'test content!'});
         */
        bridge.registerHandler("setClipboard", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data,WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============setClipboard");
                if(data instanceof JSONObject){
                    JSONObject params = (JSONObject) data;
                    String text = params.optString("text");
                    // The clip label is an empty string; only the plain text carries the content.
                    ClipData clipData = ClipData.newPlainText("", text);
                    // Uses the application context, so the clipboard write does not depend on the
                    // WebView's activity.
                    ClipboardManager clipboardManager = (ClipboardManager) AppConfig.getApplicationContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    final Map<String,Object> map = new HashMap<>();
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        // success reports hasPrimaryClip() after the write, so it says that a clip
                        // is present, not that it matches the text. A null manager answers success
                        // false.
                        map.put("success", clipboardManager.hasPrimaryClip());
                        callback.callback(map);
                    }else {
                        map.put("success", false);
                        callback.callback(map);
                    }
                }
            }
        });


        //JS调用模拟方法：
//		jssdkBridge.postMessage('previewImage',{urls:['图片的位置','图片的位置2'],index:0},function(data){
//
//		});


        bridge.registerHandler("previewImage", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============previewImage");
                if(data instanceof JSONObject) {
                    ImagePreviewParams params;
                    params = JsonUtils.deserialize(((JSONObject)data).toString(), ImagePreviewParams.class);

                    // The gallery opens only when deserialization yields at least one URL. An
                    // empty or missing urls list does nothing and sends no reply.
                    if(params != null && params.urls != null && params.urls.size() > 0) {
                        Bundle bundle = new Bundle();
                        // These bundle keys are what the /common/lookPic route reads. Saving is
                        // always allowed, and index is passed unchecked as the start position.
                        bundle.putBoolean("allow_save_pic", true);
                        bundle.putInt("Look_Image_List_Position", params.index);
                        ArrayList<String> urlList = new ArrayList<>(params.urls);
                        bundle.putStringArrayList("Look_Image_List", urlList);

                        RouterHelper.goRouter(core.mContext, "/common/lookPic", bundle);
                    }
                }
            }
        });

        bridge.registerHandler("savePageContent", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback mQrCodeCallBack) {
                // The callback parameter is unused, so the page is not told whether the long image
                // was saved.
                LogUtils.d(TAG, "==============savePageContent");
                if(core.mWebviewCoreCallBack != null) {
                    core.mWebviewCoreCallBack.buildWebViewLongImageAndSave();
                }
            }
        });




        //Scan
        bridge.registerHandler("scan", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback mQrCodeCallBack) {
                LogUtils.d(TAG, "==============scan");
                // The callback is stored on the core before the data check. Non-JSON data still
                // replaces the stored callback, even though no scanner is opened then.
                core.mQrCodeCallBack = mQrCodeCallBack;
                if(data instanceof JSONObject) {
                    // needResult defaults to false. It is passed together with 3 to the scanner
                    // launcher, which is what the core's stored callback waits on.
                    boolean needResult = ((JSONObject) data).optBoolean("needResult", false);
                QRCodeScannerActivity.goToQrCodeScanner(core.mContext, needResult, 3);
                }
            }
        });


        //Call phone
        /**
         JS调用模拟方法：
         jssdkBridge.postMessage('callPhoneNumber',{phoneNum:'电话号码'});
         */
        bridge.registerHandler("callPhoneNumber", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data,WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============callPhoneNumber");
                if(data instanceof JSONObject) {
                    JSONObject params = (JSONObject) data;
                    // A missing phoneNum becomes an empty string from optString and is passed to
                    // callPhone unchecked. No reply is sent.
                    String phoneNum = params.optString("phoneNum");
                    WebviewHelper.callPhone(core.mContext, phoneNum);
                }

            }
        });


        //GPS Location
        bridge.registerHandler("getGeoLocation", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============getGeoLocation");
                // When the GPS service is off, the page is answered with failure at once and no
                // permission or location request is made.
                if(!LocationHelper.getInstance().isGPSOpen(activity)) {
                    CustomDialog dialog = new CustomDialog(activity, Gravity.NO_GRAVITY);
                    dialog.show();
                    dialog.setTitle("系统定位服务已关闭");
                    dialog.setContent("示例应用需要您的位置信息，为您提供准确的服务");
                    dialog.setConfirmText("去设置");
                    dialog.showCancelButton(false);
                    // Confirm opens the system location-source settings with GPS_REQUEST_CODE.
                    // Coming back from settings does not re-run this request, so the page has to
                    // call again.
                    dialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CustomDialog alertDialog) {
                            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            activity.startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    });
                    // The failure reply goes out right after the dialog is shown, before the user
                    // responds to it.
                    WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                    return;
                }

                // Non-JSON data skips the lookup entirely, and no reply is sent in that case.
                if(data instanceof JSONObject) {
                    JSONObject params = (JSONObject) data;
                    int requestType = params.optInt("requestType", 0);
                    // timeout is multiplied by 1000 before use, so a missing value gives 6000 and
                    // {"timeout":10} gives 10000.
                    int timeout =  1000 * params.optInt("timeout", 6);
                    int cacheTime =  params.optInt("cacheTime", 30);
                    LogUtils.i(TAG, "==============getLocation requestType" + " = " + requestType);

                    // requestType picks the answering path inside relocation: 0 answers directly,
                    // and any other value goes through the core's stored location callback.
                    relocation(activity, callback, requestType, timeout, core);
                }
            }
        });


        bridge.registerHandler("openGeoLocation", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============openGeoLocation");
                if(data instanceof JSONObject){
                    JSONObject object = (JSONObject)data;
                    // The coordinates are read as strings and parsed below. A JSON number is also
                    // accepted, because optString converts it to text.
                    String longitude = object.optString("longitude");
                    String latitude = object.optString("latitude");
                    String name = object.optString("title");
                    String desc = object.optString("desc");
                    double longitudeD;
                    double latitudeD;
                    // A missing or non-numeric coordinate makes parseDouble throw
                    // NumberFormatException. For example, "" or "abc" ends the handler with no map
                    // opened and no reply.
                    try {
                        longitudeD = Double.parseDouble(longitude);
                        latitudeD = Double.parseDouble(latitude);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    // MapInfo takes longitude first, then latitude, then the title; desc is set
                    // afterwards.
                    MapInfo mapInfo = new MapInfo(longitudeD, latitudeD, name);
                    mapInfo.setDesc(desc);
                    WebviewHelper.openMap(core.mContext, mapInfo);
                }
            }
        });

        bridge.registerHandler("setOnShareClick", new WebViewJsBridge.JsMessageHandler() {

            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============setOnShareClick");
                // Builds a right menu with a single item whose divisive field is 1 and installs it
                // through onSetRightOptionButton. This replaces any menu set by
                // setRightOptionButton.
                RightMenuItem item = new RightMenuItem();
                item.divisive = 1;
                RightMenuConfig menuConfig = new RightMenuConfig();
                List<RightMenuItem> items = new ArrayList<>();
                items.add(item);
                menuConfig.items = items;
                core.mWebviewCoreCallBack.onSetRightOptionButton(menuConfig);
                // Marks on the core that the page wants share clicks. The handler sends no reply
                // itself.
                core.mOnShareClickCallBack = true;
            }
        });

        ///start loading
        bridge.registerHandler("showLoading", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============showLoading");
                // A missing delay, non-JSON data and a delay of 0 all show the loading view at
                // once. For example, {"delay":500} posts it 500 ms later on the decor view.
                int delay = 0;
                if(data instanceof JSONObject) {
                    JSONObject params = (JSONObject) data;
                    delay = params.optInt("delay");
                }
                if (delay == 0) {
                    if(core.mWebviewCoreCallBack != null) {
                        core.mWebviewCoreCallBack.onStartLoading();
                    }
                } else {
                    // A delayed start is scheduled only while the activity is not finishing. The
                    // callback is checked for null again when the Runnable fires, since the core
                    // may have changed by then.
                    if(core.mContext != null && !core.mContext.isFinishing()){
                        core.mContext.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(core.mWebviewCoreCallBack != null) {
                                    core.mWebviewCoreCallBack.onStartLoading();
                                }
                            }
                        }, delay);
                    }
                }
            }
        });

        ////stops loading view
        bridge.registerHandler("hideLoading", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============hideLoading");
                // Stops loading immediately. This does not cancel a delayed start already posted
                // by showLoading, so a start can still fire after this.
                if(core.mWebviewCoreCallBack != null) {
                    core.mWebviewCoreCallBack.onStopLoading();
                }
            }
        });

        bridge.registerHandler("savePageContent", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback mQrCodeCallBack) {
                LogUtils.d(TAG, "==============savePageContent");
                if(core.mWebviewCoreCallBack != null) {
                    core.mWebviewCoreCallBack.buildWebViewLongImageAndSave();
                }
            }
        });

        /**
         *
         * Module Upgrade
         *
         */
        bridge.registerHandler("appModuleUpdate", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============appModuleUpdate");
                // The raw data object is passed on with no type check. WebviewHelper.moduleUpgrade
                // decides what to do with it, and the callback is not used.
                WebviewHelper.moduleUpgrade(activity, data);
            }
        });

        //App Location
        bridge.registerHandler("fetchAppLocation", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, final WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============fetchAppLocation  data:"+data);
                // With no activity, the page gets no reply, because permission requests and
                // dialogs need one.
                if(activity == null){
                    return;
                }

                fetchAppLocation(activity,callback);
            }
        });

        //alipayAuth
        bridge.registerHandler("alipayAuth", new WebViewJsBridge.JsMessageHandler() {
            @Override
            public void request(Object data, WebViewJsBridge.ResponseCallback callback) {
                LogUtils.d(TAG, "==============alipayAuth  data:"+data);
                if(data instanceof JSONObject) {
                    // moduleName is read and logged but not passed to the provider.
                    String moduleName = ((JSONObject)data).optString("moduleName");
                    LogUtils.d(TAG,"moduleName:"+moduleName);
                    // Looks up the auth provider through the ARouter path "/login/alipayAuth" and
                    // casts it to IAlipayAuthProvider. The provider answers the page through the
                    // wrapped callback.
                    IAlipayAuthProvider provider = (IAlipayAuthProvider) ARouter.getInstance().build("/login/alipayAuth").navigation();
                    JsCallbackWrapper jsCallbackWrapper = new JsCallbackWrapper(callback);
                    provider.alipayAuth(activity, jsCallbackWrapper);
                }
            }
        });
    }


    /**
     * 位置获取
     */

    private static void relocation(final Activity activity, final WebViewJsBridge.ResponseCallback callback, final int requestType, final int timeout, final WebviewCore core) {
        // Requests the LOCATION permission group, then fetches the location by requestType. Denial
        // answers failure with the message "获取地址失败" and, when hasAlwaysDeniedPermission reports
        // true, offers the settings dialog. Each path inside ends with exactly one call on the
        // callback or hands the callback over to the core.
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> list) {
                // requestType 0 passes timeout and false to getJSLocation and answers from the
                // listener in this method.
                if (requestType == 0) {
                    LocationHelper.getInstance().getJSLocation(TAG, timeout, false, new LocationHelper.LocationResultListener() {
                        @Override
                        public void onResult(AMapLocation aMapLocation) {
                            // Error code 0 counts as success. Coordinates are sent as strings
                            // under "longitude" and "latitude", so 116.4 becomes "116.4". These
                            // keys differ from fetchAppLocation's lng/lat.
                            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                                Map<String,Object> map = new HashMap<>();
                                map.put("longitude", "" + aMapLocation.getLongitude());
                                map.put("latitude", "" + aMapLocation.getLatitude());

                                WebviewHelper.doCallBack(callback, map);
                            }else {
                                // 定位失败时取系统最近一次的经纬度返回
                                int permissionFlag = ContextCompat.checkSelfPermission(activity,
                                        Manifest.permission.ACCESS_FINE_LOCATION);
                                // The fallback reads a last known location only with fine-location
                                // permission granted; without it, the page gets the failure reply.
                                if (permissionFlag == PackageManager.PERMISSION_GRANTED) {
                                    LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                                    if(locationManager != null){
                                        try {
                                            //取已启用的定位方式
                                            List<String> providers = locationManager.getProviders(true);
                                            // getProviders(true) lists only enabled providers, and
                                            // a null list answers failure.
                                            if(providers != null) {
                                                String locationProvider;
                                                //优先使用gps定位精度高
                                                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                                                    // GPS is preferred over the network provider when
                                                    // both are enabled.
                                                    locationProvider = LocationManager.GPS_PROVIDER;
                                                } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                                                    locationProvider = LocationManager.NETWORK_PROVIDER;
                                                } else {
                                                    // With neither provider enabled, the empty name
                                                    // still goes to getLastKnownLocation. Any exception
                                                    // from that lookup is caught below and answered as
                                                    // failure.
                                                    locationProvider = "";
                                                }
                                                // A stale fix can come back here. Its age is not
                                                // checked, so an old position is sent just like a
                                                // fresh one.
                                                Location location = locationManager.getLastKnownLocation(locationProvider);
                                                if(location != null){
                                                    Map<String,Object> map = new HashMap<>();
                                                    map.put("longitude", "" + location.getLongitude());
                                                    map.put("latitude", "" + location.getLatitude());
                                                    WebviewHelper.doCallBack(callback, map);
                                                }else {
                                                    WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                                }
                                            }else {
                                                WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            // Any exception in the fallback ends in the same
                                            // failure reply, so the page always gets an answer on
                                            // this path.
                                            WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                        }
                                    }else {
                                        WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                    }
                                }else {
                                    WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                                }

                            }
                        }
                    });
                } else {
                    // For other request types, the callback is stored on the core and the
                    // two-argument getJSLocation is called. The answer depends on whatever reads
                    // mLocationCallBack later, and a newer request replaces the stored callback.
                    core.mLocationCallBack = callback;
                    LocationHelper.getInstance().getJSLocation(TAG, timeout);
                }
            }

            @Override
            public void onDenied(List<String> list) {
                // The page is answered first; the settings dialog below only follows when
                // hasAlwaysDeniedPermission reports LOCATION.
                WebviewHelper.onlyCallback(callback, false, "获取地址失败");
                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.LOCATION)) {
                    PermissionManager.showSettingDialog(activity, "示例应用需要您的位置信息，为您提供准确的服务");
                }
            }
        }, PermissionConstants.LOCATION);
    }





}
