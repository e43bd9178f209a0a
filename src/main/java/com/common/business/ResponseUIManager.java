/*
 * Turns network-layer events posted on the app event bus into user-facing reactions. After init()
 * registers the singleton, onEvent receives every posted object and dispatches by type to re-login
 * requests, process exit, upgrade prompts, risk-control dialogs and parse-failure dialogs. Parse
 * and request failures are also reported to Bugly through printCatchLog, which skips OkHttp
 * cancellations. The singleton must first be created through getInstance(Context), which stores a
 * context, and relese() unregisters it so a later init() can register again.
 */
package com.common.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.NetNormalDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.UserEvents;
import com.common.business.router.UrlRouter;
import com.common.business.update.bean.AppModuleUpgradeResponse;
import com.common.business.upgrade.UpdateManager;
import com.common.business.upgrade.UpgradeTypeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ErrorActionEnum;
import com.renmera.net.api.SystemErrorEnum;
import com.renmera.net.exception.ApiEvents;
import com.renmera.net.model.DialogData;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;

public class ResponseUIManager {

    static final String TAG = "ResponseUIManager";

    /**
     * Single shared instance, created lazily by getInstance(Context) and read by getInstance();
     * both accessors are synchronized on the class.
     */
    private static ResponseUIManager sInstance;

    /**
     * Set from the first non-null context given to getInstance(Context); both getInstance
     * overloads check that it is non-null before returning the instance.
     */
    private Context mContext = null;
    /**
     * Guards against double registration: init() and relese() flip it only when the bus
     * registration actually changes.
     */
    private boolean mIsInit = false;

    /**
     * Builds a dialog for a response body that could not be read as JSON, and returns without one
     * when the event carries no response. In debug builds the content lists the exception message,
     * then one line per stack frame with class name and method name run together, so a frame in
     * com.x.Foo.bar gives "com.x.Foobar", with jump mode 2. Otherwise it uses a fixed message with
     * the raw body attached as extra data and jump mode 1.
     */
    private void exceptionJsonFormat(final ApiEvents.JsonParseFailEvent event) {
        String apiURL = event.getApiURL();
        ApiResponse apiResponse = event.getApiResponse();

        if (apiResponse == null) {
            return;
        }

        String strData = apiResponse.getStrData();

        DialogData dialogData = new DialogData();
        dialogData.setTitle("网络请求错误");
        if (AppConfig.isDebug()) {
            StringBuilder sb = new StringBuilder(event.getException().getMessage() + "\n");
            for (StackTraceElement element : event.getException().getStackTrace()) {
                sb.append(element.getClassName() + element.getMethodName() + "\n");
            }
            dialogData.setContent("请求、网络解析、回调错误 JsonFormat处" + "\n" + "apiName :" + apiURL + "\n" + sb.toString());
            dialogData.setIfJump(2);
        } else {
            dialogData.setContent("服务器异常,数据格式错误,程序员正在赶来的路上,请稍后");
            dialogData.setAnotherData(strData);
            dialogData.setIfJump(1);
        }
        showNormalDialog(dialogData);
    }


    /**
     * Same dialog flow as exceptionJsonFormat, but for a body that failed to map to the target
     * type. It also returns without a dialog when the raw body string is empty, so an empty
     * response produces only the Bugly log written by onEvent.
     */
    private void exceptionJsonParse(final ApiEvents.TypeParseFailEvent event) {
        String apiURL = event.getApiURL();
        ApiResponse apiResponse = event.getApiResponse();
        event.getType();
        event.getException();

        if (apiResponse == null) {
            return;
        }

        String strData = apiResponse.getStrData();
        if (TextUtils.isEmpty(strData)) {
            return;
        }

        DialogData dialogData = new DialogData();
        dialogData.setTitle("网络请求错误");
        if (AppConfig.isDebug()) {
            StringBuilder stringBuilder = new StringBuilder(event.getException().getMessage() + "\n");
            for (StackTraceElement stackTraceElement : event.getException().getStackTrace()) {
                stringBuilder.append(stackTraceElement.getClassName() + stackTraceElement.getMethodName() + "\n");
            }
            dialogData.setContent("请求、网络解析、回调错误 JsonParse处" + "\n" + "apiName :" + apiURL + "\n" + stringBuilder.toString());
            dialogData.setIfJump(2);
        } else {
            dialogData.setContent("服务器异常,数据格式错误,程序员正在赶来的路上,请稍后");
            dialogData.setAnotherData(strData);
            dialogData.setIfJump(1);
        }
        showNormalDialog(dialogData);


    }

    /**
     * Returns the instance already created by getInstance(Context), and throws
     * UnsupportedOperationException when that instance holds no context.
     */
    public static synchronized ResponseUIManager getInstance() {
        if (sInstance.mContext == null) {
            throw new UnsupportedOperationException("cannot be instantiated");
        }
        return sInstance;
    }

    /**
     * Returns true only for an IOException whose message is exactly "Canceled" and whose
     * stack-trace text mentions okhttp, so cancelled OkHttp calls are not posted as caught
     * exceptions. Any other exception, including a "Canceled" IOException thrown elsewhere,
     * returns false.
     */
    private boolean ignoreBugly(Exception exception) {
        boolean ignore = false;
        if (exception instanceof IOException && "Canceled".equals(exception.getMessage())) {
            String stackTraceString = Log.getStackTraceString(exception);
            if (!TextUtils.isEmpty(stackTraceString) && stackTraceString.contains("okhttp")) {
                ignore = true;
            }
        }
        return ignore;
    }

    /**
     * Reports a failed API event. The exception goes to CrashReport unless ignoreBugly filters it,
     * and the URL, request and response are each written to the Bugly log when present, with
     * request and response serialized by fastjson. The title prefix tells the three callers' log
     * lines apart, and a null event does nothing.
     */
    private void printCatchLog(String title, ApiEvents.BaseApiEvent event) {
        if (event != null) {
            Exception exception = event.getException();
            if (exception != null && !ignoreBugly(exception)) {
                CrashReport.postCatchedException(exception);
            }
            if (event.getApiURL() != null) {
                BuglyLog.e(TAG, title + " url = " + event.getApiURL());
            }
            if (event.getApiRequest() != null) {
                BuglyLog.e(TAG, title + " apiRequest = " + JSON.toJSONString(event.getApiRequest()));
            }
            if (event.getApiResponse() != null) {
                BuglyLog.e(TAG, title + " apiResponse = " + JSON.toJSONString(event.getApiResponse()));
            }
        }
    }

    /**
     * Shows the risk-control dialog on the top activity when the response's action code or error
     * code matches the risk-control enums. When data exists, its msg field replaces the fixed
     * content and its url field becomes the confirm target routed through UrlRouter; with no data
     * the url stays null. Nothing happens when there is no top activity or no response.
     */
    private void setDialog(ApiResponse apiResponse) {

        final Activity activity = AppManager.getAppManager().getTopActiveActivity();
        if (activity == null) {
            return;
        }
        if (apiResponse == null) {
            return;
        }
        if (apiResponse.getAct() == ErrorActionEnum.ACTION_RISK_CONTROL.getCode()
            || apiResponse.getCode() == SystemErrorEnum.ERROR_RISK_CONTROL.getCode()) { // 表示异常账户
            CustomDialog customDialog = new CustomDialog(activity, 0);
            customDialog.show();
            customDialog.setTitle("账号异常");
            customDialog.setContent("您的账号可能来自非正规渠道，请用正规账号登录并在星途官方渠道购买相关产品。购卡后1小时左右可以解除账号异常");
            customDialog.setConfirmText("去购卡");
            customDialog.setCancelText("我知道了");

            String url = null;
            if (apiResponse.getData() != null) {
                url = apiResponse.getData().optString("url");
                customDialog.setContent(apiResponse.getData().optString("msg"));
            }

            // Copied into a final local so the anonymous confirm listener can capture it.
            final String finalUrl = url;
            customDialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CustomDialog customDialog) {
                    new UrlRouter(activity).router(finalUrl);
                }
            });
            return;
        }
        if (TextUtils.equals("debug", "debug")) {
            return;
        }

    }


    /**
     * 系统异常
     *
     * @param dialogData
     */
    private void showNormalDialog(DialogData dialogData) {
        // Shows the dialog on whichever activity is on top at the moment of the call, so it
        // follows the user's current screen.
        new NetNormalDialog(AppManager.getAppManager().getTopActiveActivity()).showDialog(dialogData);
    }


    /**
     * Registers this instance with the shared event bus once; repeated calls are ignored until
     * relese() clears the flag.
     */
    public void init() {
        if (!mIsInit) {
            LogUtils.i(TAG, "===========init");
            EventBusHolder.getInstance().register(this);
            mIsInit = true;
        }
    }


	public boolean isInit() {
		return mIsInit;
	}


	/**
	 * Receives every object posted on the bus, since the parameter type is Object, and tests it
	 * against each event type in turn. The tests are independent ifs, and the early returns in the
	 * update and dialog branches leave the whole method; an event matches only the branches of the
	 * types it is an instance of.
	 */
	@Subscribe
    public void onEvent(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof ApiEvents.ReLoginEvent) {
            if (object != null) {
                EventBusHolder.getInstance().post(new UserEvents.ReLoginRequest());
            }
        }
        if (object instanceof ApiEvents.CloseAppEvent) {
            // Ends the process at once with status 0, so no later branch or cleanup runs.
            System.exit(0);
        }
        if (object instanceof ApiEvents.UpdateAppEvent) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            ApiEvents.UpdateAppEvent updateAppEvent = (ApiEvents.UpdateAppEvent) object;
            ApiResponse urlRespone = updateAppEvent.getApiResponse();
            if (urlRespone == null) {
                return;
            }

            // User-app builds read a module-upgrade payload from the raw body with Gson and prompt
            // only when the upgrade type is a module upgrade. Other builds pass the result message
            // and force flag to UpdateManager.checkUpdateInfo instead.
            if (AppTypeUtil.isUserApp(activity)) {
                String strJson = urlRespone.getStrData();
                if (!TextUtils.isEmpty(strJson)) {
                    Gson gson = new Gson();
                    try {
                        AppModuleUpgradeResponse appModuleUpgradeResponse;
                        appModuleUpgradeResponse = gson.fromJson(strJson, AppModuleUpgradeResponse.class);
                        if (appModuleUpgradeResponse != null && appModuleUpgradeResponse.getData() != null) {
                            AppModuleUpgradeResponse.UpgradeData data = appModuleUpgradeResponse.getData();
                            if (UpgradeTypeUtils.isModuleUpgrade(data.getUpgradeType())) {
                                boolean flag = UpgradeTypeUtils.isForceUpdate(data.getUpgradeType());
                                UpdateManager updateManager = UpdateManager.getInstance();
                                updateManager.setUpgradeContent(data.getTitle(), data.getContent(), data.getUrl());
                                // Only a non-forced upgrade sets the cancel-top-activity flag, and
                                // it is set before the notice dialog is shown.
                                if (!flag) {
                                    updateManager.setCancleTopActivity(true);
                                }
                                updateManager.showCodeUpdateNoticeDialog(flag);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                UpdateManager updateManager = UpdateManager.getInstance();
                    updateManager.checkUpdateInfo(activity, urlRespone.getResultmessage(), urlRespone.isForceUpdate(), true);
            }
        }
        if (object instanceof ApiEvents.ShowDialogTipsEvent) {
            if (object != null) {
                ApiEvents.ShowDialogTipsEvent showDialogTipsEvent = (ApiEvents.ShowDialogTipsEvent) object;
                ApiResponse apiResponse = showDialogTipsEvent.getApiResponse();
                if (apiResponse == null) {
                    return;
                }
                setDialog(apiResponse);
            }
        }
        // Parse failures show a dialog first and then log to Bugly; the plain request failures
        // handled below only log.
        if (object instanceof ApiEvents.JsonParseFailEvent) {
            if (object != null) {
                ApiEvents.JsonParseFailEvent event = (ApiEvents.JsonParseFailEvent) object;
                exceptionJsonFormat(event);
                printCatchLog("ExceptionJsonFormat", event);
            }
        }
        if (object instanceof ApiEvents.TypeParseFailEvent) {
            if (object != null) {
                ApiEvents.TypeParseFailEvent event = (ApiEvents.TypeParseFailEvent) object;
                exceptionJsonParse(event);
                printCatchLog("ExceptionJsonParse", event);
            }
        }
        if (object instanceof ApiEvents.RequestFailEvent) {
            if (object != null) {
                ApiEvents.RequestFailEvent event = (ApiEvents.RequestFailEvent) object;
                printCatchLog("ExceptionResquestFail", event);
            }
        }

    }


    /**
     * mIsInit is cleared after this, so a later init() registers again.
     */
    public void relese() {
        // Unregisters only if init() registered, so calling it twice or before init() does
        // nothing.
        if (mIsInit) {
            LogUtils.i(TAG, "===========relese");
            EventBusHolder.getInstance().unregister(this);
            mIsInit = false;
        }
    }

    /**
     * Creates the singleton on the first call. A later call with a non-null context fills one in
     * only while none is stored, and never replaces a stored context. Throws
     * UnsupportedOperationException when still no context is stored afterward, for example after a
     * first call with null; the created instance stays assigned in that case.
     */
    public static synchronized ResponseUIManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ResponseUIManager();
            sInstance.mContext = context;        			//TODO 是否考虑改成TMApplicaton初始化
        }
        if (sInstance.mContext == null) {
            sInstance.mContext = context;
        }

        if (sInstance.mContext == null) {

            throw new UnsupportedOperationException("cannot be instantiated");
        }
        return sInstance;
    }


}
