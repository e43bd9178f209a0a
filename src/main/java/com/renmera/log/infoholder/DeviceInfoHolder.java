/*
 * Gathers device identifiers and hardware and OS details once, through DeviceInfoCollector, and
 * keeps them in one process-wide instance. The first getInstance call builds that instance from
 * the SDK's application context, so the context must be available by then, and later calls return
 * the same object. Values are held as strings, with RAM turned into a gigabyte label. fastjson
 * annotations give a few fields fixed JSON keys. Setters overwrite values on the shared instance,
 * and every later reader sees the change.
 */
package com.renmera.log.infoholder;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.collector.DeviceInfoCollector;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DeviceInfoHolder implements Serializable {

    /**
     * Volatile so that the unlocked read in getInstance cannot see a reference to a partly built
     * instance.
     */
    private static volatile DeviceInfoHolder sInstance;
    private String deviceId;
    /**
     * Serialized under the key LDID. The getter and setter below carry the same annotation, so
     * reading and writing use one key.
     */
    @JSONField(name = "LDID")
    private String LDID;
    private String imei;
    private String imsi;
    private String uuid;
    private String mac;
    @JSONField(name = "android_id")
    private String androidId;
    private String brand;
    private String model;
    private String cpu;
    private String resolution;
    private String dpi;
    private String ram;
    private String os;
    @JSONField(name = "os_version")
    private String osVersion;

    /**
     * Every collector call runs here, once, on whichever thread first calls getInstance. Nothing
     * is refreshed afterwards except through the setters.
     */
    private DeviceInfoHolder(Context context) {
        this.deviceId = DeviceInfoCollector.getDeviceIdV2(context);
        this.LDID = DeviceInfoCollector.getLDID(context);
        this.imei = DeviceInfoCollector.getImei(context);
        this.imsi  = DeviceInfoCollector.getImsi(context);
        this.uuid = DeviceInfoCollector.getUuid(context);
        this.mac = DeviceInfoCollector.getMac(context);
        this.androidId = DeviceInfoCollector.getAndroidId(context);
        this.brand = DeviceInfoCollector.getBrand();
        this.model = DeviceInfoCollector.getModel();
        this.cpu  = DeviceInfoCollector.getCpu();
        this.resolution = DeviceInfoCollector.getResolution(context);
        this.dpi = "" + DeviceInfoCollector.getDpi();
        this.ram = formatRamSize(DeviceInfoCollector.getRam(context));
        this.os = DeviceInfoCollector.getOs();
        this.osVersion = DeviceInfoCollector.getOsVersion();
    }

    /**
     * 保留两位小数
     */
    private String formatRamSize(long byteSize) {
        // Divides by 1024 three times to get gibibytes: 4294967296 bytes gives 4.0, and 3000000000
        // bytes gives about 2.794.
        double args = byteSize / 1024.0 / 1024 / 1024;
        // The pattern keeps at most two decimals and drops trailing zeros, so 4.0 prints as "4"
        // and 2.794 as "2.79" before the G suffix is added.
        DecimalFormat df = new DecimalFormat("#.##");
        String result = df.format(args);
        return result + "G";
    }

    /**
     * Double-checked locking. The outer test skips the lock once the instance is built, and the
     * inner test stops two racing threads from each constructing one.
     */
    public static DeviceInfoHolder getInstance() {
        if (sInstance == null) {
            synchronized (DeviceInfoHolder.class) {
                if (sInstance == null) {
                    sInstance = new DeviceInfoHolder(LeoLogSdk.getAppContext());
                }
            }
        }
        return sInstance;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getBrand() {
        return brand;
    }

    public String getCpu() {
        return cpu;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDpi() {
        return dpi;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    @JSONField(name = "LDID")
    public String getLDID() {
        return LDID;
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

    public String getOsVersion() {
        return osVersion;
    }

    public String getRam() {
        return ram;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Setters change the shared singleton in place, so a value set here replaces the collected one
     * for every caller of getInstance.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    @JSONField(name = "LDID")
    public void setLDID(String LDID) {
        this.LDID = LDID;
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

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
