/*
 * Assembles the fields shared by every log Record from SDK, device, network, location, app, user
 * and log-state sources, and formats epoch times as text in a fixed time zone. createBaseRecord
 * reads its sources fresh on each call, and RecordBuilder's plain and proxy factories start from
 * its result and overwrite parts of it.
 */
package com.renmera.log.utils;

import com.renmera.log.LeoLogSdk;
import com.renmera.log.LogState;
import com.renmera.log.Record;
import com.renmera.log.collector.AppInfoCollector;
import com.renmera.log.collector.LocationInfoCollector;
import com.renmera.log.collector.NetworkInfoCollector;
import com.renmera.log.collector.UserInfoCollector;
import com.renmera.log.infoholder.DeviceInfoHolder;
import com.renmera.log.infoholder.SDKInfoHolder;
import com.renmera.sdk.common.time.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 数据收集类
 */

public final class RecordFactory {
    private RecordFactory() {
    }


    /**
     * Each call queries the holders and collectors again, so a record reflects their values at
     * build time. LeoLogSdk's log option and app context are dereferenced here, so they must be
     * available before any record is built.
     */
    public static Record createBaseRecord() {
        Record record = new Record();
        //SDK信息
        record.setSdk_type(SDKInfoHolder.getInstance().getSdkType());
        record.setSdk_protocol_version(SDKInfoHolder.getInstance().getSdkProtocolVersion());
        record.setSdk_version(SDKInfoHolder.getInstance().getSdkVersion());
        //设备信息
        record.setLDID(DeviceInfoHolder.getInstance().getLDID());
        record.setAndroid_id(DeviceInfoHolder.getInstance().getAndroidId());
        record.setBrand(DeviceInfoHolder.getInstance().getBrand());
        record.setCpu(DeviceInfoHolder.getInstance().getCpu());
        record.setDpi(DeviceInfoHolder.getInstance().getDpi());
        record.setImei(DeviceInfoHolder.getInstance().getImei());
        record.setImsi(DeviceInfoHolder.getInstance().getImsi());
        record.setMac(DeviceInfoHolder.getInstance().getMac());
        record.setModel(DeviceInfoHolder.getInstance().getModel());
        record.setOs(DeviceInfoHolder.getInstance().getOs());
        record.setOs_version(DeviceInfoHolder.getInstance().getOsVersion());
        record.setRam(DeviceInfoHolder.getInstance().getRam());
        record.setResolution(DeviceInfoHolder.getInstance().getResolution());
        record.setUuid(DeviceInfoHolder.getInstance().getUuid());
        // device_id reuses the uuid value.
        record.setDevice_id(DeviceInfoHolder.getInstance().getUuid());
        //网络信息
        record.setAccess(NetworkInfoCollector.getAccess() + "");
        record.setAccess_sub(NetworkInfoCollector.getAccessSub() + "");
        record.setCarrier(NetworkInfoCollector.getCarrier() + "");
        record.setClient_ip(NetworkInfoCollector.getClientIp());
        //地理位置信息
        record.setLocal_city(LocationInfoCollector.getCity());
        record.setLocal_city_id(LocationInfoCollector.getCityId());
        record.setCountry(LocationInfoCollector.getCounty());
        record.setCountry_id(LocationInfoCollector.getCountyId());
        record.setDistrict(LocationInfoCollector.getDistrict());
        record.setDistrict_id(LocationInfoCollector.getDistrictId());
        record.setProvince(LocationInfoCollector.getProvince());
        record.setProvince_id(LocationInfoCollector.getProvinceId());
        record.setLat(LocationInfoCollector.getLat());
        record.setLng(LocationInfoCollector.getLng());
        record.setCity(LocationInfoCollector.getSelectedCity());
        record.setCity_id(LocationInfoCollector.getSelectedCityId() + "");
        //应用信息
        record.setApp_key(AppInfoCollector.getAppKey());
        record.setTenant_id(LeoLogSdk.getLogOption().getTenantId());
        record.setApp_version(AppInfoCollector.getAppVersion(LeoLogSdk.getAppContext()));
        record.setApp_language(AppInfoCollector.getAppLanguage());
        record.setChannel_name(AppInfoCollector.getChannleName());
        // channel_id receives the same value as channel_name.
        record.setChannel_id(AppInfoCollector.getChannleName());
        //用户信息
        record.setUser_id(UserInfoCollector.getUserId());
        record.setUser_nick(UserInfoCollector.getUserNick());
        record.setPhone(UserInfoCollector.getUserPhone());
        //日志信息
        String session_id = LogState.getSessionId();
        record.setSession_id(session_id);
        // Joins the session id and LogState's log id, e.g. session "s1" and id 7 give "s1_7".
        record.setLog_id(session_id + "_" + LogState.getLogId());
        // Defaults that RecordBuilder's proxy factories and markCodelessLog overwrite.
        record.setLog_type("0");
        record.setBuried_type("1");
        // local_time comes from the device clock; server_time is read separately through
        // TimeUtils.
        record.setLocal_time(System.currentTimeMillis() + "");
        record.setServer_time(TimeUtils.currentTimeMillis() + "");
        return record;
    }

    /**
     * Shared formatter. SimpleDateFormat is not thread-safe, hence the lock in formatDate;
     * Locale.US keeps the digits ASCII.
     */
    private final static SimpleDateFormat LOG_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    static {
        // Fixed UTC+8 zone whatever the device setting, so time 0 formats as 1970-01-01 08:00:00.
        LOG_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    }

    /**
     * Takes epoch milliseconds and returns them in the fixed-zone pattern above.
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        synchronized (LOG_TIME_FORMAT) {
            return LOG_TIME_FORMAT.format(date);
        }
    }
}
