/*
 * Shared request codes, Chinese tip texts for permission dialogs, and Android permission names
 * grouped by feature for PermissionManager.
 */
package com.common.business.permission;

public class PermissionConstants {
    /**
     * The two request codes have different values, so a result can be matched to the settings or
     * share request by its code.
     */
    public static final int REQUEST_CODE_SETTING = 1;
    public static final int REQUEST_CODE_SHARE = 2;
    /**
     * Texts asking the user to grant camera, phone state, storage and location permissions, or to
     * enable them in the app's permission settings.
     */
    public static final String CAREMA_SETTING_DIALOG_TIP = "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限";
    public static final String PHONE_STATE_SETTING_DIALOG_TIP = "未取得您的使用权限，示例健身无法开启，请在应用权限设置中打开权限";
    public static final String STORAGE_SETTING_DIALOG_TIP = "为了您正常使用示例健身，需要您授权我们读取存储权限。";
    public static final String LOCATION_SETTING_DIALOG_TIP = "示例健身需要您的位置信息，为您提供准确的服务";
    public static final String PHONE_APPLY_DIALOG_TIP = "为了您安全正常使用示例健身，需要您授权我们读取本机识别码。";
    /**
     * Arrays are passed as varargs; final prevents reassigning the field but not changing its
     * elements.
     */
    public static final String[] CAREMA = new String[]{"android.permission.CAMERA"};
    public static final String[] STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Single permission name, so callers pass it as one vararg.
     */
    public static final String PHONE = "android.permission.READ_PHONE_STATE";
    public static String[] CALENDAR = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    public static final String WIFI = "android.permission.ACCESS_WIFI_STATE";
    /**
     * Holds the same two permissions as STORAGE, in reverse order.
     */
    public static String[] SHARE_PERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static String[] LOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
}
