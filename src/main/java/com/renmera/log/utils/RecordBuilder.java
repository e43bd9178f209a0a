/*
 * Builds one log Record per call chain and sends it with log(). A static factory picks the event
 * type and the base fields, chained setters fill in the rest, and log() hands the finished Record
 * to RecordDispatcher. Extra key/value pairs collect in a separate JSONObject that becomes the
 * record's args string only inside log(), so it takes priority over any args set earlier by
 * proxy(...). dumb() returns a builder whose overrides ignore their input and whose log() sends
 * nothing. The page factories update LogState before reading from it, so building a page record
 * has side effects even if log() is never called.
 */
package com.renmera.log.utils;

import android.text.TextUtils;

import com.renmera.log.LogEventType;
import com.renmera.log.LogState;
import com.renmera.log.Record;
import com.renmera.log.RecordDispatcher;
import com.renmera.log.bean.ProxyLogData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Record 包装类，提供工厂方法
 */

public class RecordBuilder {
    public static final String TAG = "RecordBuilder";

    /**
     * The record under construction, set once by a constructor and never reassigned; the public
     * factories reject a null record.
     */
    private Record record;
    /**
     * Pending extra arguments. Stays null until appendArgs or args(...) supplies an object, and is
     * serialized into the record only in log().
     */
    private JSONObject args;

    //*********************** 工厂方法 **********************
    public static RecordBuilder business() {
        // Each LogEventType factory starts from that type's base record; the factories differ only
        // in the type-specific fields they add afterwards.
        Record record = LogEventType.BUSINESS.createBaseRecord();
        return new RecordBuilder(record);
    }

    /**
     * Lets a caller write (cond ? elementClick(x) : dumb()).arg(a).log() and get no record when
     * the condition is false, without splitting the chain.
     */
    public static RecordBuilder dumb() {
        return new DUMB();
    }

    public static RecordBuilder elementClick(String element) {
        Record record = LogEventType.ELEMENT_CLICK.createBaseRecord();
        record.setElement(element);
        return new RecordBuilder(record);
    }

    public static RecordBuilder elementView(String element) {
        Record record = LogEventType.ELEMENT_VIEW.createBaseRecord();
        record.setElement(element);
        return new RecordBuilder(record);
    }

    /**
     * LogState.onPageEnter runs before referPageName is read, so the refer stored here is whatever
     * that state holds after this page was entered; swapping the two lines would read the state
     * left by the previous call.
     */
    public static RecordBuilder pageEnter(String page) {
        LogState.onPageEnter(page);
        Record record = LogEventType.PAGE_ENTER.createBaseRecord();
        record.setPage(page);
        record.setRefer(LogState.CurrentVisiblePage.referPageName);
        return new RecordBuilder(record);
    }

    public static RecordBuilder pageExit(String page) {
        // As in pageEnter, the state update runs first, so aliveDuration and referPageName are
        // read afterwards. The duration is turned into text by concatenation, e.g. 1500 becomes
        // "1500".
        LogState.onPageExit(page);
        Record record = LogEventType.PAGE_EXIT.createBaseRecord();
        record.setPage(page);
        record.setDuration("" + LogState.CurrentVisiblePage.aliveDuration);
        record.setRefer(LogState.CurrentVisiblePage.referPageName);
        return new RecordBuilder(record);
    }

    public static RecordBuilder plain() {
        // Keeps the defaults set by RecordFactory, log_type "0" and buried_type "1".
        Record record = RecordFactory.createBaseRecord();
        return new RecordBuilder(record);
    }

    public static RecordBuilder proxyFlutter() {
        // The proxy factories overwrite the log_type "0" that RecordFactory.createBaseRecord just
        // set.
        Record record = RecordFactory.createBaseRecord();
        record.setLog_type("3"); //代理打点&Flutter
        return new RecordBuilder(record);
    }

    public static RecordBuilder proxyH5() {
        Record record = RecordFactory.createBaseRecord();
        record.setLog_type("1"); //代理打点&H5
        return new RecordBuilder(record);
    }

    public static RecordBuilder proxyRN() {
        Record record = RecordFactory.createBaseRecord();
        record.setLog_type("2"); //代理打点&RN
        return new RecordBuilder(record);
    }

    /**
     * Null or empty keys are dropped silently. The object is created on first use; if args(...)
     * supplied an object earlier, the pair is written into that caller's object. Android's
     * JSONObject.put with a null value removes the key instead of storing it. A JSONException is
     * only printed, and the chain continues.
     */
    public RecordBuilder appendArgs(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        if (args == null) {
            args = new JSONObject();
        }
        try {
            args.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RecordBuilder arg(String arg) {
        // This and the other one-field setters write straight into the record, so calling one
        // twice keeps only the last value.
        record.setArg(arg);
        return this;
    }

    public RecordBuilder arg1(String arg1) {
        record.setArg1(arg1);
        return this;
    }

    public RecordBuilder arg2(String arg2) {
        record.setArg2(arg2);
        return this;
    }

    public RecordBuilder arg3(String arg3) {
        record.setArg3(arg3);
        return this;
    }

    public RecordBuilder args(JSONObject args) {
        // Replaces the pending object wholesale, discarding pairs added earlier by appendArgs.
        // Passing null clears them, so log() then leaves the record's args as they were.
        this.args = args;
        return this;
    }

    public RecordBuilder duration(String duration) {
        record.setDuration(duration);
        return this;
    }

    public RecordBuilder element(String element) {
        record.setElement(element);
        return this;
    }

    public RecordBuilder eventId(String eventId) {
        record.setEvent_id(eventId);
        return this;
    }

    public RecordBuilder eventName(String eventName) {
        record.setEvent_name(eventName);
        return this;
    }

    public void log() {
        // Defensive guard only.
        if (record == null) {
            return;
        }
        // When pending args exist, their JSON text overwrites any args that proxy(...) put on the
        // record; otherwise the record's own args remain. The builder keeps its state, so a second
        // log() dispatches the same Record object again.
        if (args != null) {
            record.setArgs(args.toString());
        }
        RecordDispatcher.handleRecord(record);
    }

    public RecordBuilder markCodelessLog() {
        // Overwrites the buried_type "1" default set by RecordFactory.
        record.setBuried_type("2"); //无码埋点
        return this;
    }

    public RecordBuilder page(String page) {
        record.setPage(page);
        return this;
    }

    public RecordBuilder proxy(ProxyLogData proxy) {
        // Copies all eight fields, including ones the source never set, so values from the factory
        // or earlier setters (e.g. the element from elementClick) are replaced by whatever the
        // ProxyLogData holds. The args copied here lose to pending args at log(). A null proxy is
        // ignored.
        if (proxy != null) {
            record.setEvent_id(proxy.getEvent_id());
            record.setPage(proxy.getPage());
            record.setRefer(proxy.getRefer());
            record.setElement(proxy.getElement());
            record.setDuration(proxy.getDuration());
            record.setArg(proxy.getArg());
            record.setArgs(proxy.getArgs());
            record.setEvent_name(proxy.getEvent_name());
        }
        return this;
    }

    public RecordBuilder refer(String refer) {
        record.setRefer(refer);
        return this;
    }

    public RecordBuilder reserve1(String reserve1) {
        record.setReserve1(reserve1);
        return this;
    }

    public RecordBuilder reserve2(String reserve2) {
        record.setReserve2(reserve2);
        return this;
    }

    public RecordBuilder reserve3(String reserve3) {
        record.setReserve3(reserve3);
        return this;
    }

    public RecordBuilder storeId(String storeId) {
        record.setStore_id(storeId);
        return this;
    }

    public RecordBuilder storeName(String storeName) {
        record.setStore_name(storeName);
        return this;
    }

    private RecordBuilder(Record record) {
        // Every public factory goes through this constructor, so a null base record fails here
        // instead of later in log().
        if (record == null) {
            throw new IllegalArgumentException("the record param can not be null");
        }
        this.record = record;
    }

    /**
     * Within this class only DUMB reaches this constructor; it gets a placeholder record that is
     * never written or sent.
     */
    private RecordBuilder() {
        //holder
        record = new Record();
    }

    //扩展方法，是生成一个空Builder，用来处理if/else分支
    private static class DUMB extends RecordBuilder {
        /**
         * Each override returns this without touching the record, so a chain started from dumb()
         * can run to its end while recording nothing.
         */
        @Override
        public RecordBuilder appendArgs(String key, JSONObject value) {
            return this;
        }

        @Override
        public RecordBuilder appendArgs(String key, String value) {
            return this;
        }

        @Override
        public RecordBuilder arg(String arg) {
            return this;
        }

        @Override
        public RecordBuilder arg1(String arg1) {
            return this;
        }

        @Override
        public RecordBuilder arg2(String arg2) {
            return this;
        }

        @Override
        public RecordBuilder arg3(String arg3) {
            return this;
        }

        @Override
        public RecordBuilder args(JSONObject args) {
            return this;
        }

        @Override
        public RecordBuilder duration(String duration) {
            return this;
        }

        @Override
        public RecordBuilder element(String element) {
            return this;
        }

        @Override
        public RecordBuilder eventId(String eventId) {
            return this;
        }

        @Override
        public RecordBuilder eventName(String eventName) {
            return this;
        }

        @Override
        public void log() {
            // Nothing is dispatched; the placeholder record never reaches RecordDispatcher.
            return;
        }

        @Override
        public RecordBuilder markCodelessLog() {
            return this;
        }

        @Override
        public RecordBuilder page(String page) {
            return this;
        }

        @Override
        public RecordBuilder proxy(ProxyLogData proxy) {
            return this;
        }

        /**
         * proxy(Map) is not overridden here, but its final step calls the overridden
         * proxy(ProxyLogData), so it also leaves no trace.
         */
        @Override
        public RecordBuilder proxy(JSONObject proxy) {
            return this;
        }

        @Override
        public RecordBuilder refer(String refer) {
            return this;
        }

        @Override
        public RecordBuilder reserve1(String reserve1) {
            return this;
        }

        @Override
        public RecordBuilder reserve2(String reserve2) {
            return this;
        }

        @Override
        public RecordBuilder reserve3(String reserve3) {
            return this;
        }

        @Override
        public RecordBuilder storeId(String storeId) {
            return this;
        }

        @Override
        public RecordBuilder storeName(String storeName) {
            return this;
        }
    }

    /**
     * Nests the object as a JSON value rather than as text, e.g. key "ctx" with {"a":1} serializes
     * as {"ctx":{"a":1}}. Key checks, lazy creation and error handling match the String variant.
     */
    public RecordBuilder appendArgs(String key, JSONObject value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        if (args == null) {
            args = new JSONObject();
        }
        try {
            args.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RecordBuilder proxy(JSONObject proxy) {
        // A key counts only if it is present and not JSON null, and optString renders numbers and
        // booleans as text, e.g. "duration": 30 gives "30". If none of the eight keys qualify, the
        // record is untouched; otherwise the gathered data goes through proxy(ProxyLogData), which
        // also passes on the fields that were absent.
        if (proxy != null) {
            ProxyLogData proxyLogData = new ProxyLogData();
            boolean canBuild = false;
            if (!proxy.isNull("event_id")) {
                proxyLogData.setEvent_id(proxy.optString("event_id"));
                canBuild = true;
            }
            if (!proxy.isNull("page")) {
                proxyLogData.setPage(proxy.optString("page"));
                canBuild = true;
            }
            if (!proxy.isNull("refer")) {
                proxyLogData.setRefer(proxy.optString("refer"));
                canBuild = true;
            }
            if (!proxy.isNull("element")) {
                proxyLogData.setElement(proxy.optString("element"));
                canBuild = true;
            }
            if (!proxy.isNull("duration")) {
                proxyLogData.setDuration(proxy.optString("duration"));
                canBuild = true;
            }
            if (!proxy.isNull("arg")) {
                proxyLogData.setArg(proxy.optString("arg"));
                canBuild = true;
            }
            if (!proxy.isNull("args")) {
                proxyLogData.setArgs(proxy.optString("args"));
                canBuild = true;
            }
            if (!proxy.isNull("event_name")) {
                proxyLogData.setEvent_name(proxy.optString("event_name"));
                canBuild = true;
            }
            if (canBuild) {
                return proxy(proxyLogData);
            }
        }
        return this;
    }

    public RecordBuilder proxy(Map<String, Object> proxy) {
        // Same flow as the JSON variant, but a key counts when it is merely present, and each
        // value becomes text through toString(), so a nested HashMap arrives in its toString form
        // such as {a=1}.
        if (proxy != null) {
            ProxyLogData proxyLogData = new ProxyLogData();
            boolean canBuild = false;
            if (proxy.containsKey("event_id")) {
                proxyLogData.setEvent_id(proxy.get("event_id").toString());
                canBuild = true;
            }
            if (proxy.containsKey("page")) {
                proxyLogData.setPage(proxy.get("page").toString());
                canBuild = true;
            }
            if (proxy.containsKey("refer")) {
                proxyLogData.setRefer(proxy.get("refer").toString());
                canBuild = true;
            }
            if (proxy.containsKey("element")) {
                proxyLogData.setElement(proxy.get("element").toString());
                canBuild = true;
            }
            if (proxy.containsKey("duration")) {
                proxyLogData.setDuration(proxy.get("duration").toString());
                canBuild = true;
            }
            if (proxy.containsKey("arg")) {
                proxyLogData.setArg(proxy.get("arg").toString());
                canBuild = true;
            }
            if (proxy.containsKey("args")) {
                proxyLogData.setArgs(proxy.get("args").toString());
                canBuild = true;
            }
            if (proxy.containsKey("event_name")) {
                proxyLogData.setEvent_name(proxy.get("event_name").toString());
                canBuild = true;
            }
            if (canBuild) {
                return proxy(proxyLogData);
            }
        }
        return this;
    }
}
