/*
 * Static logBusiness overloads convert extra parameters (a JSONObject, any object, a name/value
 * pair or a map) into a JSON string, and all of them end in the String overload. That overload
 * does nothing when the SDK is unavailable. Otherwise it fills a base Record with the fixed
 * Business template, element, channel, action and args, and then dispatches it.
 */
package com.lantedor.sensordata;

import com.google.gson.Gson;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.Record;
import com.renmera.log.RecordDispatcher;
import com.renmera.log.utils.DebugLogger;
import com.renmera.log.utils.RecordFactory;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传工具类
 */
public class BusinessLogger {

    private BusinessLogger() {
    }

    /**
     * 以JSONObject作为其他参数记录业务日志
     *
     * @param element 页面名称
     * @param arg     业务动作名称
     * @param args    其他参数，Json对象
     */
    public static void logBusiness(String element, String arg, JSONObject args) {
        String s = args != null ? args.toString() : null;
        logBusiness(element, arg, s);
    }

    /**
     * 以任意对象作为其他参数记录业务日志
     *
     * @param element 页面名称
     * @param arg     业务动作名称
     * @param args    其他参数对象（内部会将其转换成Json字符串）
     */
    public static void logBusiness(String element, String arg, Object args) {
        String s;
        if (args != null) {
            // Gson serializes the object's fields. A Map- or String-typed argument never reaches
            // here, because Java picks the more specific overload at compile time.
            s = new Gson().toJson(args);
        } else {
            s = null;
        }
        logBusiness(element, arg, s);
    }

    /**
     * 常用业务记录的工具方法
     *
     * @param element 页面名称
     * @param arg     业务动作名称
     * @param argName 其他参数名
     * @param argVal  其他参数值
     */
    public static void logBusiness(String element, String arg, String argName, String argVal) {
        // Wraps the pair in a BusinessArgs and goes through the Object overload, so the pair is
        // serialized by Gson.
        logBusiness(element, arg, new BusinessArgs(argName, argVal));
    }


    /**
     * 以键值对作为其他参数记录业务日志
     *
     * @param element 页面名称
     * @param arg     业务动作名称
     * @param args    其他参数键值对（每个值会被转换成Json字符串）
     */
    public static void logBusiness(String element, String arg, Map<String, ?> args) {
        JSONObject json = new JSONObject();
        // An empty or null map yields "{}", not null, so the record's args is still set.
        if (args == null || args.isEmpty()) {
            logBusiness(element, arg, json.toString());
            return;
        }
        Set<String> sets = args.keySet();
        for (String key : sets) {
            try {
                Object value = args.get(key);
                // Each value is Gson-encoded and stored as a string, e.g. a value 5 is stored as
                // "5". A null value makes org.json remove the key, so it is left out.
                json.put(key, value != null ? new Gson().toJson(value) : null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logBusiness(element, arg, json.toString());
    }

    /**
     * 以Json字符串作为其他参数记录业务日志
     *
     * @param element 页面名称
     * @param arg     业务动作名称
     * @param args    其他参数，Json字符串
     */
    public static void logBusiness(String element, String arg, String args) {
        // When the SDK is unavailable nothing is sent; only a debug line is written.
        if (!LeoLogSdk.available()) {
            DebugLogger.d("LeoLog", "logBusiness---SDK is stopped");
            return;
        }

        DebugLogger.d("LeoLog", String.format("logBusiness---event=%s, action=%s, args=%s", element, arg, args));
        Record record = RecordFactory.createBaseRecord();
        // Business业务模板的模版ID
        record.setEvent_id("10000");
        // Business业务模板的模版name
        record.setEvent_name("Business");
        record.setElement(element);
        record.setChannel_name(LantedorSensorsDataApi.getInstance().getChannel());
        record.setArg(arg);
        // A null args leaves whatever the base record already holds.
        if (args != null) {
            record.setArgs(args);
        }
        //推送日志
        RecordDispatcher.handleRecord(record);
    }
}
