/*
 * Static entry point for analytics events. Each public static method checks LeoLogSdk.available(),
 * either directly or through the overload it calls, before doing anything else. A reporting method
 * then updates the shared LogState where the event changes app, page or click state, builds a
 * Record from RecordFactory.createBaseRecord with a fixed event id and name, and hands it to
 * RecordDispatcher.handleRecord. Methods that return a RecordBuilder leave the building to that
 * builder. Page-enter records are posted 100 ms later on the main thread when the current visible
 * page name starts with "http". Element-view time is measured by a lifecycle observer kept in the
 * view's tag, and click records chain to the previous click through LogState.EventCache.
 */
package com.renmera.log;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.renmera.log.bean.ProxyLogData;
import com.renmera.log.utils.DebugLogger;
import com.renmera.log.utils.RecordBuilder;
import com.renmera.log.utils.RecordFactory;

import org.json.JSONObject;

/**
 * 日志API的抽象入口
 *
 */
public final class LeoLog {

    /**
     * 调试日志的TAG
     */
    public static final String TAG = "LeoLog";

    /**
     * 私有的主线程Handler对象
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 不允许外部直接调用该方法
     */
    private LeoLog() {
        // 该方法不能被直接调用
    }


    /**
     * AppOn时调用，当用户唤醒APP首次到达栈顶后调用
     */
    public static void logAppOn() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAppOn---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAppOn");
        // onAppOn runs before updateSession, and both run before createBaseRecord, so any state it
        // reads from LogState is already updated.
        LogState.onAppOn();
        LogState.updateSession();

        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("1001");
        record.setEvent_name("AppOn");
        RecordDispatcher.handleRecord(record);
    }

    /**
     * AppOff时调用，当APP终止时，退出栈时调用
     */
    public static void logAppOff() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAppOff---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAppOff");
        // Unlike logAppOn, going off does no session update.
        LogState.onAppOff();

        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("1002");
        record.setEvent_name("AppOff");
        // The duration is read after LogState.onAppOff has run, so it carries whatever value that
        // call leaves in appAliveDuration.
        record.setDuration("" + LogState.CurrentAppLife.appAliveDuration);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * 进入前台时调用
     */
    public static void logAppForeground() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAppForeground---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAppForeground");
        // Same order as logAppOn: state change first, then session update, then the record.
        LogState.onAppForeground();
        LogState.updateSession();

        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("1003");
        record.setEvent_name("AppForeground");
        // Returning to the foreground reports the time spent in the background, read after
        // onAppForeground has run.
        record.setDuration("" + LogState.AppBackForeState.appBackgroundDuration);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * 进入后台时调用
     */
    public static void logAppBackground() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAppBackground---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAppBackground");
        LogState.onAppBackground();

        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("1004");
        record.setEvent_name("AppBackground");
        // The mirror case: going to the background reports appForegroundDuration, read after
        // onAppBackground.
        record.setDuration("" + LogState.AppBackForeState.appForegroundDuration);
        RecordDispatcher.handleRecord(record);
    }

    public static RecordBuilder custom() {
        // When the SDK is stopped the caller still receives a builder, from RecordBuilder.dumb()
        // rather than RecordBuilder.plain(). The same pattern holds for every builder-returning
        // method below.
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "custom---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "custom");
        return RecordBuilder.plain();
    }


    /**
     * 进入页面时调用
     * @param pageName  页面名称(唯一标示)
     * @param logType   日志类型
     * @param arg       其余参数
     * @param args      扩展参数
     */
    public static void logPageEnter(final String pageName, final String logType,
                                    final String arg, final JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logPageEnter---SDK is stopped");
            return;
        }
        // Logs the click cache as it stands at call time. On the delayed path the record reads the
        // cache again 100 ms later, so the two values can differ.
        DebugLogger.d(TAG, String.format("logPageEnter------%s, arg=%s, args=%s, element_pre=%s, elementscm_pre=%s, threadName=%s",
                pageName, arg, args, LogState.EventCache.element_pre,
                LogState.EventCache.elementscm_pre, Thread.currentThread().getName()));

        // 上个页面是H5页面时延时发送记录数据
        if (lastPageIsH5()) {
            // The runnable runs on the main thread whatever thread called, and it calls
            // LogState.onPageEnter itself. So the visible page, the refer name and the click cache
            // are all updated and read 100 ms after the call, not at call time.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogState.onPageEnter(pageName);

                    Record record = RecordFactory.createBaseRecord();
                    record.setEvent_id("2001");
                    record.setEvent_name("PageEnter");
                    record.setPage(pageName);
                    if (!TextUtils.isEmpty(arg)) {
                        record.setArg(arg);
                    }
                    if (args != null) {
                        record.setArgs(args.toString());
                    }
                    record.setRefer(LogState.CurrentVisiblePage.referPageName);
                    record.setLog_type(logType);
                    record.setElement_pre(LogState.EventCache.element_pre);
                    record.setElementscm_pre(LogState.EventCache.elementscm_pre);
                    RecordDispatcher.handleRecord(record);
                }
            }, 100L);

            // Returning here keeps the page from being recorded twice. The code below is the
            // immediate path and has to stay in step with the runnable.
            return;
        }

        // lastPageIsH5 was checked before this call, so it looked at the page being left, not at
        // pageName.
        LogState.onPageEnter(pageName);

        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("2001");
        record.setEvent_name("PageEnter");
        record.setPage(pageName);
        // An empty or null arg leaves the record's arg unset; args is stored as its JSON text.
        if (!TextUtils.isEmpty(arg)) {
            record.setArg(arg);
        }
        if (args != null) {
            record.setArgs(args.toString());
        }
        // refer is read after onPageEnter, so it holds whatever that call stored as the referring
        // page.
        record.setRefer(LogState.CurrentVisiblePage.referPageName);
        record.setLog_type(logType);
        record.setElement_pre(LogState.EventCache.element_pre);
        record.setElementscm_pre(LogState.EventCache.elementscm_pre);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * 进入页面时调用，需要指定一个pageName
     * @param pageName 页面名称
     */
    public static void logPageEnter(final String pageName) {
        // logType "0" is what the native entry points pass; logForH5 uses "1" instead.
        logPageEnter(pageName, "0", null, null);
    }


    /**
     * 特殊处理
     * 手动上报部分页面的进入日志
     *
     * @param pageName 页面名称
     * @param args  可选的参数
     */
    public static void logNativePageEnter(String pageName, String args) {
        // The string goes into arg, and no JSON args are sent.
        logPageEnter(pageName, "0", args, null);
    }

    /**
     * 进入页面时调用，需要指定一个pageName
     *
     * @param pageName 页面名称
     * @param arg 可选的参数
     * @param args 可选的参数
     */
    public static void logNativePageEnter(String pageName, String arg, JSONObject args) {
        logPageEnter(pageName, "0", arg, args);
    }


    /**
     * 退出页面时调用，需要指定一个传入的pageName
     * @param pageName  页面名称(唯一标示)
     */
    public static void logPageExit(final String pageName) {
        logPageExit(pageName, "0", null, null);
    }

    /**
     * 退出页面时调用，需要指定一个传入的pageName
     *
     * @param pageName 退出的页面名称
     * @param arg      可选的参数
     * @param args     可选的参数
     */
    public static void logPageExit(final String pageName, String arg, JSONObject args) {
        // logType is fixed at "0"; arg and args are passed through as given.
        logPageExit(pageName, "0", arg, args);
    }

    /**
     * 退出页面时调用，需要指定一个传入的pageName
     *
     * @param pageName 退出的页面名称
     * @param logType  日志类型
     * @param arg      可选的参数
     * @param args     可选的参数
     */
    public static void logPageExit(final String pageName, final String logType, final String arg, final JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logPageExit---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, String.format("logPageExit------%s, arg=%s, args=%s,threadName=%s",
                pageName, arg, args, Thread.currentThread().getName()));
        // Exit state is updated first, so the duration and refer read below come from that update.
        LogState.onPageExit(pageName);

        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("2002");
        record.setEvent_name("PageExit");
        record.setPage(pageName);
        // aliveDuration is read after onPageExit, so it carries the value that call leaves for the
        // exiting page.
        record.setDuration("" + LogState.CurrentVisiblePage.aliveDuration);
        if (!TextUtils.isEmpty(arg)) {
            record.setArg(arg);
        }
        if (args != null) {
            record.setArgs(args.toString());
        }
        record.setRefer(LogState.CurrentVisiblePage.referPageName);
        record.setLog_type(logType);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * 当View可见时调用
     *
     * @param element 控件名称
     * @param page    页面名称
     * @param arg     可选的参数
     */
    public static void logElementView(LifecycleOwner lifecycleOwner,
                                      View view,
                                      String element,
                                      String page,
                                      String arg) {
        logElementView(lifecycleOwner, view, element, page, arg, null);
    }

    /**
     * 当View可见时调用
     *
     * @param element 控件名称
     * @param page    控件所在的页面名称
     */
    public static void logElementView(LifecycleOwner lifecycleOwner,
                                      View view,
                                      String element,
                                      String page) {
        // Both shorter overloads fill a missing arg and args with null and end in the six-argument
        // form.
        logElementView(lifecycleOwner, view, element, page, null, null);
    }


    /**
     * 当View可见时调用，在生命周期的onResume和onPause之间统计可见时长
     *
     * @param element 控件名称
     * @param page    页面名称
     * @param arg     可选的参数
     * @param args    可选的参数
     */
    public static void logElementView(LifecycleOwner lifecycleOwner,
                                      View view,
                                      String element,
                                      String page,
                                      String arg,
                                      JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logElementView---SDK is stopped");
            return;
        }
        // With no lifecycle to observe or no view to tag there is nothing to time, so the call is
        // dropped silently.
        if (lifecycleOwner == null || lifecycleOwner.getLifecycle() == null || view == null) {
            return;
        }

        // One observer per view, kept in the view tag. The first call registers it with the
        // owner's lifecycle; later calls only refresh its parameters, and it stays on the
        // lifecycle it was first added to.
        LogViewLifecycleObserver observer = (LogViewLifecycleObserver) view.getTag(R.id.log_view_lifecycle_observer);
        if (observer == null) {
            observer = new LogViewLifecycleObserver();
            // setParams has to come before addObserver: on a lifecycle that is already resumed,
            // androidx LifecycleRegistry delivers ON_RESUME during addObserver, and onResume needs
            // targetView to be set.
            observer.setParams(view, element, page, arg, args);
            lifecycleOwner.getLifecycle().addObserver(observer);
            view.setTag(R.id.log_view_lifecycle_observer, observer);
        } else {
            observer.setParams(view, element, page, arg, args);
        }
    }


    /**
     * 退出页面时调用，需要指定一个pageName
     * @param pageName 页面名称，区分页面的唯一标识
     */
    public static RecordBuilder pageExit(final String pageName) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "pageExit---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "pageExit");
        return RecordBuilder.pageExit(pageName);
    }

    /**
     * 当用户点击某元素时，调用该方法，表明用户点击了该元素
     * @param element 控件名称
     */
    public static RecordBuilder elementClick(final String element) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "elementClick---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "elementClick");
        return RecordBuilder.elementClick(element);
    }

    /**
     * 当用户点击某元素时，调用该方法，表明用户点击了该元素
     *
     * @param element 控件名称
     * @param page    被点击控件所在的页面名称
     */
    public static void logElementClick(String element, String page) {
        logElementClick(element, page, null, null);
    }

    /**
     * 当用户点击某元素时，调用该方法，表明用户点击了该元素
     *
     * @param element 控件名称
     * @param page    被点击控件所在的页面名称
     * @param arg     可选的参数
     */
    public static void logElementClick(String element, String page, String arg) {
        logElementClick(element, page, arg, null);
    }

    /**
     * 当用户点击某元素时，调用该方法，表明用户点击了该元素
     *
     * @param element 控件名称
     * @param page    被点击控件所在的页面名称
     * @param args    可选的参数
     */
    public static void logElementClick(String element, String page, JSONObject args) {
        // Passes "" as arg, which the empty check below treats like null.
        logElementClick(element, page, "", args);
    }

    /**
     * 当用户点击某元素时，调用该方法，表明用户点击了该元素
     *
     * @param element 控件名称
     * @param page    被点击控件所在的页面名称
     * @param arg     可选的参数
     * @param args    可选的参数
     */
    public static void logElementClick(String element, String page, String arg, JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logElementClick---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, String.format("logElementClick---element=%s, arg=%s, args=%s, page=%s, element_pre=%s, elementscm_pre=%s",
                element, arg, args, page, LogState.EventCache.element_pre, LogState.EventCache.elementscm_pre));
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("3001");
        record.setEvent_name("ElementClick");
        record.setElement(element);
        record.setPage(page);
        if (!TextUtils.isEmpty(arg)) {
            record.setArg(arg);
        }
        // The previous element is copied into the record before the cache is overwritten; swapping
        // these two lines would make every click its own predecessor.
        record.setElement_pre(LogState.EventCache.element_pre);
        LogState.EventCache.element_pre = element;
        record.setElementscm_pre(LogState.EventCache.elementscm_pre);
        // elementscm_pre only advances when args is given. Example: click A with args {"x":1},
        // then click B with no args. B's record has element_pre A and elementscm_pre {"x":1}, and
        // the cache keeps {"x":1} for the next click.
        if (args != null) {
            record.setArgs(args.toString());
            // The same JSON text goes into both args and element_args.
            record.setElement_args(args.toString());
            LogState.EventCache.elementscm_pre = args.toString();
        }
        RecordDispatcher.handleRecord(record);
    }

    /**
     * 当View可见时调用
     *
     * @param element 控件名称
     */
    public static RecordBuilder elementView(String element) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "elementView---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "elementView");
        return RecordBuilder.elementView(element);
    }

    /**
     * 上报定位相关的日志
     *
     * @param loc 获取到的定位
     * @param ip 当前设备的IP
     */
    public static void logAcquireLocation(String loc, String ip) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logAcquireLocation---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logAcquireLocation");

        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("5001");
        record.setEvent_name("AcquireLocation");
        // loc and ip are joined with an underscore, so loc "L" and ip "I" give "L_I"; a null part
        // appears as the text "null".
        record.setArg(loc + "_" + ip);

        RecordDispatcher.handleRecord(record);
    }


    /**
     * 上报H5提供的日志数据，log_type为1代表h5
     * 元素点击事件会关联前一个元素点击事件，并更新EventCache
     * @param h5LogData 需要加日志的数据
     */
    public static void logForH5(ProxyLogData h5LogData) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logForH5 H5LogData---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logForH5 H5LogData: " + h5LogData);
        // A null payload is logged and otherwise ignored.
        if (h5LogData != null) {
            Record record = RecordFactory.createBaseRecord();
            record.setEvent_id(h5LogData.getEvent_id());
            record.setPage(h5LogData.getPage());
            record.setRefer(h5LogData.getRefer());
            record.setElement(h5LogData.getElement());
            record.setDuration(h5LogData.getDuration());
            record.setArg(h5LogData.getArg());
            record.setArgs(h5LogData.getArgs());
            record.setEvent_name(h5LogData.getEvent_name());
            // log_type "1" marks the record as coming from H5, unlike the "0" used by the native
            // page calls.
            record.setLog_type("1");
            // Only H5 clicks join the click chain shared with logElementClick. The record gets the
            // cached predecessors, then the cache takes the H5 element and args. Unlike the native
            // path, elementscm_pre is overwritten here even when getArgs() is null.
            if ("3001".equalsIgnoreCase(h5LogData.getEvent_id())) {
                DebugLogger.d(TAG, "h5 3001\uff1acache element_pre = " + LogState.EventCache.element_pre + ", cahce elementscm_pre = " + LogState.EventCache.elementscm_pre);
                record.setElement_args(h5LogData.getArgs());
                record.setElement_pre(LogState.EventCache.element_pre);
                LogState.EventCache.element_pre = h5LogData.getElement();
                record.setElementscm_pre(LogState.EventCache.elementscm_pre);
                LogState.EventCache.elementscm_pre = h5LogData.getArgs();
            }
            RecordDispatcher.handleRecord(record);
        }
    }

    /**
     * 从JSONObject中解析H5日志数据并上报
     * @param json 需要加日志的数据
     */
    public static void logForH5(JSONObject json) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logForH5 JSONObject---SDK is stopped");
            return;
        }
        if (json != null) {
            ProxyLogData data = new ProxyLogData();
            boolean hadOption = false;
            // JSONObject.isNull is true for both a missing key and an explicit JSON null, so only
            // keys that are present and non-null are copied. optString turns numbers and other
            // values into their string form.
            if (!json.isNull("event_id")) {
                data.setEvent_id(json.optString("event_id"));
                hadOption = true;
            }
            if (!json.isNull("page")) {
                data.setPage(json.optString("page"));
                hadOption = true;
            }
            if (!json.isNull("refer")) {
                data.setRefer(json.optString("refer"));
                hadOption = true;
            }
            if (!json.isNull("element")) {
                data.setElement(json.optString("element"));
                hadOption = true;
            }
            if (!json.isNull("duration")) {
                data.setDuration(json.optString("duration"));
                hadOption = true;
            }
            if (!json.isNull("arg")) {
                data.setArg(json.optString("arg"));
                hadOption = true;
            }
            if (!json.isNull("args")) {
                data.setArgs(json.optString("args"));
                hadOption = true;
            }
            // A JSON object with none of the known keys produces no record. event_name is never
            // read from the JSON.
            if (hadOption) {
                logForH5(data);
            }
        }
    }


    /**
     * 获取Flutter代理的RecordBuilder
     * @return RecordBuilder
     */
    public static RecordBuilder proxyFlutter() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "proxyRN---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "proxyRN");
        return RecordBuilder.proxyFlutter();
    }

    /**
     * 获取RN代理的RecordBuilder
     * @return RecordBuilder
     */
    public static RecordBuilder proxyRN() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "proxyRN---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "proxyRN");
        return RecordBuilder.proxyRN();
    }

    /**
     * 获取H5代理的RecordBuilder
     * @return RecordBuilder
     */
    public static RecordBuilder proxyH5() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "proxyH5---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "proxyH5");
        return RecordBuilder.proxyH5();
    }

    /**
     * 视频开始播放时调用
     * @param arg 其余参数
     */
    public static void logVideoStart(String arg) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logVideoStart---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logVideoStart");
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("4001");
        record.setEvent_name("VideoStart");
        // arg is set as given, even when null or empty, unlike the page and click calls, which
        // skip an empty arg.
        record.setArg(arg);
        RecordDispatcher.handleRecord(record);
    }

    /**
     * 视频停止播放时调用
     * @param arg 其余参数
     * @param args 扩展参数
     */
    public static void logVideoStop(String arg, String args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logVideoStop---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logVideoStop");
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("4002");
        record.setEvent_name("VideoStop");
        record.setArg(arg);
        // args here is a plain string and is stored without JSON conversion.
        record.setArgs(args);
        RecordDispatcher.handleRecord(record);
    }


    /**
     * 进入页面时调用，需要指定一个pageName
     * @param pageName 页面名称
     */
    public static RecordBuilder pageEnter(final String pageName) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "pageEnter---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "pageEnter");
        return RecordBuilder.pageEnter(pageName);
    }


    /**
     * 获取business RecordBuilder
     */
    public static RecordBuilder business() {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "business---SDK is stopped");
            return RecordBuilder.dumb();
        }
        DebugLogger.d(TAG, "business");
        return RecordBuilder.business();
    }


    /**
     * 上报业务日志
     * @param event 事件标识
     * @param action 事件动作，必填
     * @param args 关联参数，选填
     */
    public static void logBusiness(String event, String action, JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logBusiness---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, String.format("logBusiness---event=%s, action=%s, args=%s", event, action, args));
        Record record = RecordFactory.createBaseRecord();
        // Both logBusiness overloads share event id 10000. This one stores event in element and
        // action in arg.
        record.setEvent_id("10000");
        record.setEvent_name("Business");
        record.setElement(event);
        record.setArg(action);
        if (null != args) {
            record.setArgs(args.toString());
        }
        RecordDispatcher.handleRecord(record);
    }


    /**
     * 上报业务日志
     * @param arg 描述, 必填
     * @param args 关联参数, 选填
     */
    public static void logBusiness(String arg, JSONObject args) {
        if (!LeoLogSdk.available()) {
            DebugLogger.d(TAG, "logBusiness---SDK is stopped");
            return;
        }
        DebugLogger.d(TAG, "logBusiness");
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id("10000");
        record.setEvent_name("Business");
        // This form sets no element, only arg and the optional args.
        record.setArg(arg);
        if (null != args) {
            record.setArgs(args.toString());
        }
        RecordDispatcher.handleRecord(record);
    }


    /**
     * 判断上个页面是否为H5页面（页面名称以http开头）
     *
     * @return true:上个页面是h5页面，需要延迟发送，false:无需延迟
     */
    private static boolean lastPageIsH5() {
        // Matches any name starting with "http", which covers "https" too, and the check is
        // case-sensitive. Because it is called before onPageEnter, it sees the page being left.
        return !TextUtils.isEmpty(LogState.CurrentVisiblePage.pageName) && LogState.CurrentVisiblePage.pageName.startsWith("http");
    }

    /**
     * Times one view's visible span between ON_RESUME and ON_PAUSE of the lifecycle it was
     * registered with, and reports that span as ElementView 3002.
     */
    public static class LogViewLifecycleObserver implements LifecycleObserver {

        /**
         * 0 means no span is being timed; onPause reports only when this value is positive.
         */
        long startTime = 0;

        String arg;
        String pageName;
        String elementName;
        JSONObject args;
        View targetView;

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // A view that is not shown at resume is not timed for that resume-pause cycle, even if
            // it appears later.
            if (targetView != null && targetView.isShown()) {
                startTime = System.currentTimeMillis();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            if (startTime > 0) {
                // Example: resumed at 1000 ms and paused at 3500 ms gives a duration of "2500".
                String duration = String.valueOf(System.currentTimeMillis() - startTime);
                Record record = RecordFactory.createBaseRecord();
                record.setEvent_id("3002");
                record.setEvent_name("ElementView");
                record.setPage(pageName);
                record.setDuration(duration);
                record.setElement(elementName);
                if (!TextUtils.isEmpty(arg)) {
                    record.setArg(arg);
                }
                if (args != null) {
                    record.setArgs(args.toString());
                }
                RecordDispatcher.handleRecord(record);
            }
            // Reset after every pause, so a second pause without a resume reports nothing.
            startTime = 0;
        }

        /**
         * Only the reported fields change. A span already being timed keeps its start time and is
         * reported with the new names.
         */
        public void setParams(View targetView, String elementName, String pageName, String arg, JSONObject args) {
            this.targetView = targetView;
            this.elementName = elementName;
            this.pageName = pageName;
            this.arg = arg;
            this.args = args;
        }
    }
}
