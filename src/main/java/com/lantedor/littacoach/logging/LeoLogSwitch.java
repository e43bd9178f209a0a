/*
 * Keeps an on/off flag for LeoLog in shared preferences under a single key, which persists the
 * choice.
 */
package com.lantedor.littacoach.logging;

import com.renmera.sdk.common.manager.SharedPreferencesManager;

public class LeoLogSwitch {
    private static final String SP_KEY_LEOLOG_SWITCH = "leolog_switch";

    /**
     * Returns true until saveLeoLogStatus has stored a value.
     */
    public static boolean isLeoLogEnabled() {
        return SharedPreferencesManager.getInstance().getBoolean(SP_KEY_LEOLOG_SWITCH, true);
    }

    public static void saveLeoLogStatus(boolean enabled) {
        SharedPreferencesManager.getInstance().setBoolean(SP_KEY_LEOLOG_SWITCH, enabled);
    }
}
