/*
 * Tracks whether the user passed a captcha check and whether that pass took long enough to mark
 * them suspicious. It uses a server config that is cached in SharedPreferences. The static
 * initializer restores the config and the captcha-pass flag from preferences when the class loads.
 * setEconnoisseurBean and the two tagUserStatus methods write them back. The millis passed to the
 * success methods are compared against the config's threshold, which is in seconds and so is
 * multiplied by 1000. checkIfWeekCardUser separately asks the platform API whether SMS login is
 * limited for a phone.
 */
package login.riskcontrol;

import android.text.TextUtils;

import com.common.business.manager.UserInfoManager;
import com.common.business.model.TrackEvent;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.data.json.JsonUtils;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.PackageUtils;
import com.lantedor.login.econnoisseur.bean.EconnoisseurConfig;
import com.lantedor.login.econnoisseur.bean.VerifyWeekUserBean;

import java.util.HashMap;

import okhttp3.Request;

public class CaptchaRiskManager {

    private static final String LOG_TAG = "HitThief";

    /**
     * Set only by tagUserStatusWhenCaptchaVerifySuccess and never persisted, so it is false again
     * after a process restart.
     */
    private static boolean isSuspicious = false;
    /**
     * Holds the start time given to logCaptchaVerifyBegin(phone, millis); both tagUserStatus
     * methods reset it to 0.
     */
    public static long beingMillis = 0;
    /**
     * Persisted under SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS and restored by the static initializer.
     */
    private static boolean hasCaptchaVerifyPass = false;
    /**
     * Stays null until set or restored; every threshold check treats a null config as not
     * suspicious.
     */
    private static EconnoisseurConfig econnoisseurBean;

    private static final String SP_KEY_ECONNOISSEUR_CONFIG = "econnoisseur_config";
    private static final String SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS = "econnoisseur_has_captcha_pass";

    /**
     * Posts the phone to the verifyDevice endpoint. Failure and error both report false, so the
     * callback cannot tell a network problem from a user who is not limited.
     */
    public static void checkIfWeekCardUser(String phone, final ResultCallback callback) {
        PlatformApiInfo riskControlApiInfo = new PlatformApiInfo("lens/conduct/app/api/dubbo/v1/rights/verifyDevice");
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        ApiFactory.getInstance().post(riskControlApiInfo, map, new ApiCallback<VerifyWeekUserBean>() {
            @Override
            public void onSuccess(VerifyWeekUserBean data) {
                // True only when the response, its data, and isLimitSmsLogin are all present and
                // true.
                boolean isWeekCardUser = (data != null && data.getData() != null && data.getData().isLimitSmsLogin());
                logDebug("checkIfWeekCardUser", "onSuccess--isWeekCardUser=" + isWeekCardUser);
                callback.onGotResult(isWeekCardUser);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback1, Request e) {
                super.onFailure(apiRequest, callback1, e);
                callback.onGotResult(false);
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                callback.onGotResult(false);
            }

        });
    }

    public static EconnoisseurConfig getEconnoisseurBean() {
        return econnoisseurBean;
    }

    public static boolean hasCaptchaVerifyPass() {
        return hasCaptchaVerifyPass;
    }

    /**
     * The first version is stored before it is read. Example: "3.4.6" compares below "3.4.7" and
     * is old, while "3.4.7" or an empty value is not.
     */
    public static boolean isOldUser() {
        UserInfoManager.getInstance().setUserFirstVersion();
        String firstVersion = UserInfoManager.getFirstVersion();
        logDebug(LOG_TAG, "isOldUser: firstVersion=" + firstVersion);
        boolean isOldUser = (!TextUtils.isEmpty(firstVersion)) && (PackageUtils.compareVersion(firstVersion, "3.4.7") < 0);
        if (isOldUser) {
            logDebug(LOG_TAG, "isOldUser: old user not hit");
        }
        return isOldUser;
    }

    /**
     * 是否是接下来需要再次验证手机号的可疑用户
     */
    public static boolean isSuspicious() {
        return isSuspicious;
    }

    @Deprecated
    public static void logCaptchaVerifyBegin(String phone) {
        logDebug(LOG_TAG, "logCaptchaVerifyBegin");
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        EventBusHolder.getInstance().post(new TrackEvent("exper_card_user", map));
    }

    public static void logCaptchaVerifyFail(String phone) {
        logDebug(LOG_TAG, "logCaptchaVerifyFail");
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("status", "0");
        EventBusHolder.getInstance().post(new TrackEvent("exper_card_user_login_status", map));
    }

    public static void logCaptchaVerifySuccess(String phone, long millis) {
        int seconds = (int) (millis / 1000);
        // Example: a threshold of 10 gives 10000 ms, so millis 12999 is suspicious ("1") and is
        // reported as 12 seconds, because the division truncates.
        boolean isSuspiciousUser = econnoisseurBean != null && (millis > econnoisseurBean.getThresholdTime() * 1000);
        logDebug(LOG_TAG, "logCaptchaVerifySuccess--seconds=" + seconds);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("status", "1");
        EventBusHolder.getInstance().post(new TrackEvent("exper_card_user_login_status", map));
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("phone", phone);
        map1.put("time", "" + seconds);
        map1.put("suspicious_user", isSuspiciousUser ? "1" : "0");
        EventBusHolder.getInstance().post(new TrackEvent("exper_card_user_login_statistics", map1));
    }

    /**
     * A null argument is ignored, so the previous config and its stored JSON are kept.
     */
    public static void setEconnoisseurBean(EconnoisseurConfig econnoisseurBean) {
        if (econnoisseurBean != null) {
            CaptchaRiskManager.econnoisseurBean = econnoisseurBean;
            String json = JsonUtils.serialize(econnoisseurBean);
            logDebug(LOG_TAG, "setEconnoisseurBean, save in sp: " + json);
            SharedPreferencesManager.getInstance().setString(SP_KEY_ECONNOISSEUR_CONFIG, json);
        }
    }

    /**
     * Clears the pass flag and persists it; isSuspicious is left unchanged.
     */
    public static void tagUserStatusWhenCaptchaVerifyFail() {
        logDebug(LOG_TAG, "tagUserStatusWhenCaptchaVerifyFail:");
        beingMillis = 0;
        hasCaptchaVerifyPass = false;
        SharedPreferencesManager.getInstance().setBoolean(SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS, hasCaptchaVerifyPass);
    }

    public static void tagUserStatusWhenCaptchaVerifySuccess(long millis) {
        logDebug(LOG_TAG, "tagUserStatusWhenCaptchaVerifySuccess: millis=" + millis);
        beingMillis = 0;
        hasCaptchaVerifyPass = true;
        // Uses the same threshold rule as logCaptchaVerifySuccess. With no config, the user is
        // never marked suspicious.
        isSuspicious = econnoisseurBean != null && (millis > econnoisseurBean.getThresholdTime() * 1000);
        SharedPreferencesManager.getInstance().setBoolean(SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS, hasCaptchaVerifyPass);
    }

    /**
     * Re-verification only happens when a config exists and its switch is on.
     */
    public static boolean verifyAgainForSuspicious() {
        return econnoisseurBean != null && econnoisseurBean.iscUserSwitch();
    }

    /**
     * Every entry uses LOG_TAG; the tag argument only becomes a prefix of the message.
     */
    public static void logDebug(String tag, String message) {
        LogUtils.d(LOG_TAG, tag + " --- " + message);
    }

    /**
     * Returns true for every user, so callers always take the test-group path.
     */
    public static boolean inTestGroup() {
        return true;
    }

    /**
     * Receives the single boolean result of an asynchronous check.
     */
    public interface ResultCallback {
        void onGotResult(boolean result);
    }


    /**
     * Posts the same event as the deprecated overload, but also records the start time in
     * beingMillis.
     */
    public static void logCaptchaVerifyBegin(String phone, long millis) {
        logDebug(LOG_TAG, "logCaptchaVerifyBegin");
        beingMillis = millis;
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        EventBusHolder.getInstance().post(new TrackEvent("exper_card_user", map));
    }

    static {
        // Runs once on class load, so the config and pass flag survive app restarts.
        String json = SharedPreferencesManager.getInstance().getString(SP_KEY_ECONNOISSEUR_CONFIG);
        logDebug(LOG_TAG, "init config from sp: " + json);
        if (!TextUtils.isEmpty(json)) {
            econnoisseurBean = JsonUtils.deserialize(json, EconnoisseurConfig.class);
        }
        hasCaptchaVerifyPass = SharedPreferencesManager.getInstance().getBoolean(SP_KEY_ECONNOISSEUR_HAS_CAPTCHA_PASS);
        logDebug(LOG_TAG, "init from sp: " + json + "\ncaptcha pass=" + hasCaptchaVerifyPass);
    }
}
