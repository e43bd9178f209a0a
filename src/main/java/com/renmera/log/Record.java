/*
 * Holds one analytics log entry as a flat, serializable bean of string fields covering device,
 * user, session, location, page and element events, and SDK metadata. Each field is private and
 * read or written only through its matching getter and setter. No setter validates, trims or
 * converts its argument, so null and arbitrary text are stored exactly as given. The string
 * constants hold the codes listed for log_type and buried_type, and three SDK fields start with
 * fixed defaults. The fastjson JSONField annotations pin the JSON key for a few fields; the others
 * get their key from the accessor names when fastjson serializes the bean.
 */
package com.renmera.log;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * There is no explicit constructor, so the implicit no-argument one builds an instance with every
 * field null except sdk_type, sdk_version and sdk_protocol_version. Fastjson and Java
 * serialization can both create instances that way. The LOG_TYPE_* codes ("0" to "3") and the
 * BURIED_TYPE_* codes ("1", "2") are Strings rather than ints, so they must be compared with
 * equals and passed to setLog_type and setBuried_type as text.
 */
public class Record implements Serializable {
    /**
     * 日志类型:原生日志
     */
    public static final String LOG_TYPE_NATIVE = "0";
    /**
     * 日志类型:H5日志
     */
    public static final String LOG_TYPE_JSBRIDGE = "1";
    /**
     * 日志类型:RN日志
     */
    public static final String LOG_TYPE_RNBRIDGE = "2";
    /**
     * 日志类型:Flutter日志
     */
    public static final String LOG_TYPE_FLUTTER = "3";

    /**
     * 埋点类型:手工上报
     */
    public static final String BURIED_TYPE_MANUAL = "1";

    /**
     * 埋点类型:无痕埋点
     */
    public static final String BURIED_TYPE_CODELESS = "2";

    /**
     * Fixed at 1 so Java serialization keeps treating earlier streams of this class as compatible
     * after fields are added. Changing the value makes previously serialized Record objects fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 设备编号
     */
    @JSONField(name = "LDID")
    private String LDID;

    /**
     * 日志ID
     */
    private String log_id;

    /**
     * 日志类型：<br/>0：Native自动日志<br/>1：H5日志<br/>2： RN日志<br/> 3：flutter日志
     */
    private String log_type;

    /**
     * 租户ID
     */
    private String tenant_id;

    /**
     * 应用KEY
     */
    private String app_key;

    /**
     * Android id
     */
    @JSONField(name = "android_id")
    private String android_id;

    /**
     * 设备唯一标识（安卓使用）
     */
    private String device_id;

    /**
     * 设备唯一标识：新（安卓使用）
     */
    private String device_id_v2;

    /**
     * 终端唯一标识
     */
    private String uuid;

    /**
     * 用户ID
     */
    private String user_id;
    /**
     * 用户Nick
     */
    private String user_nick;

    /**
     * 用户ID(本地缓存)
     */
    private String user_id_cache;
    /**
     * 用户Nick(本地缓存)
     */
    private String user_nick_cache;

    /**
     * 会话ID
     */
    private String session_id;

    /**
     * 服务器时间
     */
    private String server_time;

    /**
     * 内置字段1
     */
    private String reserve1;

    /**
     * 内置字段2
     */
    private String reserve2;

    /**
     * 内置字段3
     */
    private String reserve3;

    /**
     * 进入当前页面渠道id
     */
    private String channel_id;

    /**
     * 进入当前页面渠道名称
     */
    private String channel_name;

    /**
     * 事件ID
     */
    private String event_id;

    /**
     * 事件名
     */
    private String event_name;

    /**
     * 地点经度
     */
    private String lng;

    /**
     * 地点纬度
     */
    private String lat;

    /**
     * 引用页面
     */
    private String refer;

    /**
     * 当前页面
     */
    private String page;

    /**
     * 元素
     */
    private String element;

    /**
     * 当前元素的pre元素名
     */
    private String element_pre;

    /**
     * 当前Element的scm_pre
     */
    private String elementscm_pre;
    /**
     * 当前元素的arg参数
     */
    private String element_args;

    /**
     * 停留时长
     */
    private String duration;

    /**
     * 参数1
     */
    private String arg1;

    /**
     * 参数2
     */
    private String arg2;

    /**
     * 参数3
     */
    private String arg3;

    /**
     * 访问
     */
    private String access;

    /**
     * 访问子域
     */
    private String access_sub;

    /**
     * 参数A
     */
    private String arg;

    /**
     * 参数B(json格式)
     */
    private String args;

    /**
     * 本地时间
     */
    private String local_time;

    /**
     * 发送端IP
     */
    private String client_ip;

    /**
     * 设备号
     */
    private String imei;

    /**
     * 手机号
     */
    private String phone;

    /**
     * SIM卡IMSI
     */
    private String imsi;

    /**
     * Mac地址
     */
    private String mac;

    /**
     * 操作系统
     */
    private String os;

    /**
     * 系统版本
     */
    @JSONField(name = "os_version")
    private String os_version;

    /**
     * 设备分辨率
     */
    private String resolution;

    /**
     * 手机类型（手机型号,比如:cancro）
     */
    private String model;

    /**
     * 品牌 IPhone、HUAWEI、Xiaomi...
     */
    private String brand;

    /**
     * 供应商
     */
    private String carrier;

    /**
     * 应用语言（app内语言）
     */
    private String app_language;

    /**
     * app版本
     */
    private String app_version;

    /**
     * 教练ID
     */
    private String coach_id;
    /**
     * 教练名字
     */
    private String coach_nick;

    /**
     * 屏幕密度
     */
    private String dpi;

    /**
     * 门店ID
     */
    private String store_id;
    /**
     * 门店名字
     */
    private String store_name;
    /**
     * 运行的内存
     */
    private String ram;

    /**
     * CPU
     */
    private String cpu;

    /**
     * 省ID
     */
    private String province_id;

    /**
     * 省名字
     */
    private String province;

    /**
     * 市ID
     */
    private String city_id;

    /**
     * 市名字
     */
    private String city;

    /**
     * 区域ID
     */
    private String district_id;

    /**
     * 区域名字
     */
    private String district;

    /**
     * 国家ID
     */
    private String country_id;

    /**
     * 国家名字
     */
    private String country;

    /**
     * 定位城市ID
     */
    private String local_city_id;
    /**
     * 定位城市
     */
    private String local_city;
    /**
     * 埋点类型
     */
    private String buried_type;

    /**
     * This is the only int field; every other field is a String. It defaults to 1, so a Record
     * that never calls setSdk_type still serializes with sdk_type 1 rather than 0.
     */
    @JSONField(name = "sdk_type")
    private int sdk_type = 1;

    /**
     * Initialised at field declaration, so every new Record carries "0.4.0" until setSdk_version
     * replaces it, including with null.
     */
    @JSONField(name = "sdk_version")
    private String sdk_version = "0.4.0";

    /**
     * Same pattern as sdk_version: the default "0.3.0" stays unless setSdk_protocol_version
     * overwrites it.
     */
    @JSONField(name = "sdk_protocol_version")
    private String sdk_protocol_version = "0.3.0";

    /**
     * The getters double as fastjson's property source. For unannotated fields the key comes from
     * the getter name, so getAccess gives the key access and getAccess_sub gives access_sub.
     * Renaming a getter therefore renames the JSON key.
     */
    public String getAccess() {
        return access;
    }

    public String getAccess_sub() {
        return access_sub;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getApp_language() {
        return app_language;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getArg() {
        return arg;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getArg3() {
        return arg3;
    }

    /**
     * args is kept as a plain String even though it is meant to hold JSON. Serializing the Record
     * emits it as a quoted JSON string, with inner quotes escaped, and not as a nested object.
     */
    public String getArgs() {
        return args;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Returns whatever was last set. The value is expected to be BURIED_TYPE_MANUAL or
     * BURIED_TYPE_CODELESS, but nothing here enforces that, and null is returned if it was never
     * set.
     */
    public String getBuried_type() {
        return buried_type;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public String getCoach_nick() {
        return coach_nick;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCpu() {
        return cpu;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_id_v2() {
        return device_id_v2;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getDpi() {
        return dpi;
    }

    public String getDuration() {
        return duration;
    }

    public String getElement() {
        return element;
    }

    public String getElement_args() {
        return element_args;
    }

    public String getElement_pre() {
        return element_pre; }

    public String getElementscm_pre() {
        return elementscm_pre;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    /**
     * The getter name is all capitals, which is why the field carries an explicit JSONField name.
     * That keeps the key spelled LDID instead of depending on how the library decapitalises
     * getLDID.
     */
    public String getLDID() {
        return LDID;
    }

    /**
     * Latitude, like longitude, is stored as text. Callers that need a number must parse it and
     * handle null or non-numeric values themselves.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocal_city() {
        return local_city;
    }

    public String getLocal_city_id() {
        return local_city_id;
    }

    public String getLocal_time() {
        return local_time;
    }

    public String getLog_id() {
        return log_id;
    }

    /**
     * Holds one of the LOG_TYPE_* codes when set through those constants; for example, a Flutter
     * entry returns "3".
     */
    public String getLog_type() {
        return log_type;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPage() {
        return page;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getRam() {
        return ram;
    }

    public String getRefer() {
        return refer;
    }

    public String getReserve1() {
        return reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSdk_protocol_version() {
        return sdk_protocol_version;
    }

    /**
     * Returns a primitive int, so it can never report an unset value; it yields 1 by default.
     */
    public int getSdk_type() {
        return sdk_type;
    }

    public String getSdk_version() { return sdk_version; }

    public String getServer_time() {
        return server_time;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * The *_cache pair holds locally cached user values separately from user_id and user_nick.
     * Setting one pair never updates the other.
     */
    public String getUser_id_cache() {
        return user_id_cache;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public String getUser_nick_cache() {
        return user_nick_cache;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Setters store the reference directly; passing null clears the field, and the JSON output
     * then drops or nulls that key according to the serializer's settings.
     */
    public void setAccess(String access) {
        this.access = access;
    }

    public void setAccess_sub(String access_sub) { this.access_sub = access_sub; }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setApp_language(String app_language) {
        this.app_language = app_language;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public void setArg1(String arg1) { this.arg1 = arg1; }

    public void setArg2(String arg2) { this.arg2 = arg2; }

    public void setArg3(String arg3) { this.arg3 = arg3; }

    /**
     * Accepts any text, including malformed JSON. Nothing parses it here, so errors surface only
     * wherever the value is later parsed.
     */
    public void setArgs(String args) {
        this.args = args;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Pass BURIED_TYPE_MANUAL ("1") or BURIED_TYPE_CODELESS ("2"). Other strings are stored
     * unchanged.
     */
    public void setBuried_type(String buried_type) { this.buried_type = buried_type; }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setCoach_id(String coach_id) {
        this.coach_id = coach_id;
    }

    public void setCoach_nick(String coach_nick) {
        this.coach_nick = coach_nick;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_id_v2(String device_id_v2) {
        this.device_id_v2 = device_id_v2;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    /**
     * Duration is a String, so units and format are whatever the caller writes. For example,
     * "1500" and "1.5s" are both stored as given.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public void setElement_args(String element_args) {
        this.element_args = element_args;
    }

    public void setElement_pre(String element_pre) {
        this.element_pre = element_pre;
    }

    public void setElementscm_pre(String elementscm_pre) {
        this.elementscm_pre = elementscm_pre;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * The parameter shadows the field, so the this qualifier is required; without it the field
     * would never be assigned.
     */
    public void setLDID(String LDID) {
        this.LDID = LDID;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocal_city(String local_city) {
        this.local_city = local_city;
    }

    public void setLocal_city_id(String local_city_id) {
        this.local_city_id = local_city_id;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    /**
     * Use the LOG_TYPE_* constants, for example setLog_type(Record.LOG_TYPE_JSBRIDGE) to store "1"
     * for an H5 entry. Any other value is kept as is.
     */
    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Overwrites the "0.3.0" default. Calling it with null removes the default from this instance.
     */
    public void setSdk_protocol_version(String sdk_protocol_version) {
        this.sdk_protocol_version = sdk_protocol_version;
    }

    /**
     * Overwrites the default of 1; any int is accepted, including 0 and negatives.
     */
    public void setSdk_type(int sdk_type) {
        this.sdk_type = sdk_type;
    }

    /**
     * Replaces the "0.4.0" default for this instance only. The field is an instance field, so
     * other Records keep their own value.
     */
    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    /**
     * Sets the live user id only; user_id_cache must be set separately if both should agree.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    /**
     * Independent of setUser_id, so a Record can carry a cached id that differs from the current
     * one.
     */
    public void setUser_id_cache(String user_id_cache) {
        this.user_id_cache = user_id_cache;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_nick_cache(String user_nick_cache) {
        this.user_nick_cache = user_nick_cache;
    }

    /**
     * Last of the plain setters; like the others, it stores the argument without checks, so
     * duplicates or empty strings are kept unchanged.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
