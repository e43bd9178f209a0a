/*
 * Turns a remote configuration response into a stored on/off switch and stall threshold for block
 * logging. It also decides from stored values whether block logging may run. handleBlockResponse
 * writes both values through setApolloBlockLogSwitch into SharedPreferencesManager. isBlockLogOpen
 * later reads the switch back, together with a fast-crash counter kept in the same store under the
 * current versionCode. SharedPreferencesManager must have its context set before either method
 * runs.
 */
package com.renmera.sdk.common.manager;

import android.util.Log;

import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockCanaryConfig {

    public static final String BLOCK_CANARY_SWITCH_KEY = "Fitness_APP_Android_ANR_Config";
    /**
     * {
     * "<versionName>": {"thresholdInMilliseconds": 500, "enableBlockLog": false},
     * "default": {"thresholdInMilliseconds": 700, "enableBlockLog": false}
     * }
     */

    public static final String BLOCK_CANARY_TAG = "BlockCanaryTag";

    public static final String BLOCK_CANARY_SHARE_PREFERENCE_ENABLE_KEY = "block_canary_share_preference_enable_key";
    public static final String BLOCK_CANARY_THRESHOLD_IN_MILLISECONDS_KEY = "block_canary_threshold_in_milliseconds_key";

    /**
     * Milliseconds; optInt falls back to this when an entry has no thresholdInMilliseconds.
     */
    public static final int DEFAULT_THRESHOLD = 700;       // 默认卡顿阈值

    public static long applicationStartElapsedTime = 0;     // app启动的时间
    /**
     * 10 * 1000 = 10000 milliseconds.
     */
    public static final long QUICK_CRASH_ELAPSE = 10 * 1000;   // app启动后10s内是快速crash阶段
    public static final int MAX_CRASH_COUNT = 3;  // >= 3，则当前版本不启用Block Canary

    public static void handleBlockResponse(String responseJson) {
        try {
            // A malformed body, a missing data object or an unparsable config string raises
            // JSONException, which is printed and leaves the stored values unchanged.
            JSONObject root = new JSONObject(responseJson);
            JSONObject data = root.getJSONObject("data");
            // The config arrives as a JSON string inside data rather than as an object, so it is
            // parsed a second time; optString returns an empty string for a missing key, which new
            // JSONObject rejects.
            String configJsonStr = data.optString(BLOCK_CANARY_SWITCH_KEY);
            JSONObject configJSON = new JSONObject(configJsonStr);
            // An entry for the current versionName overrides "default"; without either, the
            // stored switch is left as it is.
            JSONObject enableVersionJSON = configJSON.optJSONObject(PackageUtils.getVersionName(AppConfig.getApplicationContext()));
            if (enableVersionJSON == null) {
                JSONObject defaultConfigJson = configJSON.optJSONObject("default");
                if (defaultConfigJson == null) {
                    return;
                }
                // 获取默认值
                boolean enable = defaultConfigJson.optBoolean("enableBlockLog");
                // Example: {"default": {"enableBlockLog": true}} with no entry for the running
                // version stores true and 700.
                int thresholdInMilliseconds = defaultConfigJson.optInt("thresholdInMilliseconds", DEFAULT_THRESHOLD);
                setApolloBlockLogSwitch(enable, thresholdInMilliseconds);
            } else {
                // optBoolean yields false when enableBlockLog is absent, so a version entry
                // without it turns logging off.
                boolean enable = enableVersionJSON.optBoolean("enableBlockLog");
                int thresholdInMilliseconds = enableVersionJSON.optInt("thresholdInMilliseconds", DEFAULT_THRESHOLD);
                setApolloBlockLogSwitch(enable, thresholdInMilliseconds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isBlockLogOpen() {
        // The switch defaults to false, so nothing is enabled until a response has stored true.
        if (!SharedPreferencesManager.getInstance().getBoolean(BLOCK_CANARY_SHARE_PREFERENCE_ENABLE_KEY, false)) {
            return false;
        }
        String versionCode = Integer.toString(PackageUtils.getVersionCode(AppConfig.getApplicationContext()));
        // getInteger returns -1 for a missing counter. Example: counts of -1, 0, 1 or 2 keep
        // logging on, while 3 or more turn it off for that versionCode.
        int fastCrashCount = SharedPreferencesManager.getInstance().getInteger(versionCode);
        Log.d(BlockCanaryConfig.BLOCK_CANARY_TAG, "fastCrashCount:" + fastCrashCount);
        if (fastCrashCount >= MAX_CRASH_COUNT) {
            return false;
        }

        return true;
    }

    /**
     * Both values are committed synchronously; isBlockLogOpen reads only the switch, not the
     * threshold.
     */
    private static void setApolloBlockLogSwitch(boolean enabled, int thresholdInMilliseconds) {
        SharedPreferencesManager.getInstance().setBoolean(BLOCK_CANARY_SHARE_PREFERENCE_ENABLE_KEY, enabled);
        SharedPreferencesManager.getInstance().setInteger(BLOCK_CANARY_THRESHOLD_IN_MILLISECONDS_KEY, thresholdInMilliseconds);
    }

}
