/*
 * Maps server upgradeType strings to yes/no decisions: "1" and "2" are handled in the running app,
 * only "1" is forced, and "1" and "3" count as module upgrades; null or any other value gives
 * false.
 */
package com.common.business.upgrade;

public class UpgradeTypeUtils {

    /**
     * 判断该升级类型是否需要在当前打开的应用中升级
     *
     * @param type 升级类型
     */
    public static boolean needUpgradeByOpenApp(String type) {

        if ("1".equals(type) || "2".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isForceUpdate(String type) {
        if ("1".equals(type)) {
            return true;
        }
        return false;
    }

    public static boolean isModuleUpgrade(String type) {
        if ("1".equals(type) || "3".equals(type)) {
            return true;
        }
        return false;
    }

}
