/*
 * Holds the 7z and incremental-upgrade switches for offline packages and persists related state in
 * the MMKV store with ID hybrid. initSwitchConfig loads the current switches from a web service
 * found through ARouter. It forces both switches off for any app package other than one fixed
 * package. The last-used switch values, the first-use flag and the base package file name are kept
 * in MMKV, so a later run can compare switches through isSameWithLastSwitch.
 */
package com.renmera.update.offline.config;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.provider.WebViewService;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.mmkv.MMKV;

public class HybridSwitchConfig {
    /**
     * Both default to true and stay true if initSwitchConfig finds no service and the package
     * matches.
     */
    public static boolean enableP7z = true;
    public static boolean enableIncrementalUpgrade = true;

    public static String TAG = "HybridIntentService";
    public static final String MMKVID = "hybrid";
    public static final String INCREMENTAL_UPGRADE_CONFIG_KEY = "INCREMENTAL_UPGRADE_CONFIG_KEY";//增量更新上次的开关
    public static final String P7Z_CONFIG_KEY = "P7Z_CONFIG_KEY";//7z解压上次的开关

    public static final String FIRST_USE_NEW_OFFLINE = "FIRST_USE_NEW_OFFLINE";//第一次使用新逻辑下载更新离线包

    /**
     * 是否使用了新版离线包功能tag
     *
     * @return true:第一次使用新版离线包, false：非第一次使用
     */
    public static boolean isFirstUse() {
        LogUtils.d(TAG,"是否第一次使用新版离线包:"+MMKV.mmkvWithID(MMKVID).getBoolean(FIRST_USE_NEW_OFFLINE, true));
        // Defaults to true when the flag was never written, so a fresh install counts as first use
        // until setFirstUse(false) is called.
        return MMKV.mmkvWithID(MMKVID).getBoolean(FIRST_USE_NEW_OFFLINE, true);
    }

    public static void setFirstUse(boolean isFirstUse) {
        MMKV.mmkvWithID(MMKVID).encode(FIRST_USE_NEW_OFFLINE, isFirstUse);
    }


    public static void initSwitchConfig(){
        WebViewService service = (WebViewService) ARouter.getInstance().build("/web/service").navigation();
        if (service != null) {
            enableP7z = service.getOffline7zFormatConfig();
            enableIncrementalUpgrade = service.getOfflineIncrementalUogradeConfig();
        }
        if (!"com.renmera.fitness".equals(AppConfig.getApplicationContext().getApplicationInfo().packageName)) {
            enableP7z = false;
            enableIncrementalUpgrade = false;
        }
        LogUtils.d(TAG,"enableP7z:"+enableP7z);
        LogUtils.d(TAG,"enableIncrementalUpgrade:"+enableIncrementalUpgrade);
    }

    /**
     * 本次开关和上次开关是否一致
     *
     * @return true：一致，false：不一致
     */
    public static boolean isSameWithLastSwitch() {
        LogUtils.d(TAG,"本次的离线包7z开关:"+enableP7z+" 上次的离线包7z开关:"+getLastP7zConfig());
        LogUtils.d(TAG,"本次的离线包增量更新开关:"+enableIncrementalUpgrade+" 上次的离线包增量更新开关:"+getLastIncrementalUpgradeConfig());

        // Missing stored values default to true, so with nothing saved yet this returns true only
        // when both current switches are on.
        return enableP7z == getLastP7zConfig()
                && enableIncrementalUpgrade == getLastIncrementalUpgradeConfig();

    }

    /**
     * MMKV保存本次的增量更新数据开关
     */
    public static void saveLastIncrementalUpgradeConfig(boolean incrementalUpgrade) {
        MMKV.mmkvWithID(MMKVID).encode(INCREMENTAL_UPGRADE_CONFIG_KEY, incrementalUpgrade);

    }

    /**
     * MMKV保存本次的7z解压数据开关
     */
    public static void saveLastP7zConfig(boolean enable7zConfig) {
        MMKV.mmkvWithID(MMKVID).encode(P7Z_CONFIG_KEY, enable7zConfig);
    }

    /**
     * 获得上次增量更新的开关
     */
    public static boolean getLastIncrementalUpgradeConfig() {
        return MMKV.mmkvWithID(MMKVID).getBoolean(INCREMENTAL_UPGRADE_CONFIG_KEY, true);
    }

    /**
     * 获取上次7z解压的开关
     */
    public static boolean getLastP7zConfig() {
        return MMKV.mmkvWithID(MMKVID).getBoolean(P7Z_CONFIG_KEY, true);
    }


    public static final String BASE_FILE_NAME = "base_file_name";

    public static String getModZipBaseFileName() {
        // Returns an empty string when no name has been saved under BASE_FILE_NAME.
        return MMKV.mmkvWithID(MMKVID).getString(BASE_FILE_NAME, "");
    }

    public static void saveModZipBaseFileName(String fullZipFileName) {
        MMKV.mmkvWithID(MMKVID).encode(BASE_FILE_NAME, fullZipFileName);

    }
}
