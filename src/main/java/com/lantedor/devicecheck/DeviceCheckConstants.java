/*
 * Holds constants shared by the device check screens: a log tag, a storage key, the integer status
 * codes written into the DeviceStatus holder, and Android permission names. The camera screen uses
 * these names as case labels when it switches over denied permissions, which works because they
 * are compile-time constant strings.
 */
package com.lantedor.devicecheck;

public class DeviceCheckConstants {
    public static final String TAG = "TAG_DEVICE_CHECK";

    //是否跳过设备自检的存储键
    public static final String IS_COMPLETE_CHECK = "com.lantedor.littacoach.isjumpedcheck";

    /**
     * Status codes stored for each device part: 1 means good, 2 means the user failed it, 3 means
     * permission was not granted.
     */
    public static class DeviceStatusCodes {

        /**
         * 【设备状态】良好
         */
        public static final int DEVICE_STATUS_GREAT = 1;

        /**
         * 【设备状态】未通过
         */
        public static final int DEVICE_STATUS_CHECK_NOT_PASS = 2;

        /**
         * 【设备状态】未授权
         */
        public static final int DEVICE_STATUS_NOT_ACCREDIT = 3;
    }


    /**
     * 权限名称
     */
    public static class PermissionNames {
        /**
         * 存储空间权限
         */
        public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

        /**
         * 存储空间权限
         */
        public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

        /**
         * 录像权限
         */
        public static final String PERMISSION_CAMERA = "android.permission.CAMERA";

        /**
         * 录音权限
         */
        public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    }
}
