/*
 * Sets up the network layer once per process and stores app-wide request parameters. syncInit
 * first checks the context and public host. It then initialises configuration storage, writes the
 * protocol and SDK versions, and prepares the user agent. Finally it records the screen size and
 * starts a network listener that keeps the network type reader current. The setters write caller
 * values into reader instances or ConfigUtils, ignoring blank input so earlier values stay. isInit
 * becomes true only after every init step has succeeded.
 */
package com.renmera.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renmera.net.reader.ApiPvReader;
import com.renmera.net.reader.ApiSdkVersionReader;
import com.renmera.net.reader.AppBuildReader;
import com.renmera.net.reader.AppChannelReader;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.net.reader.AppTenantReader;
import com.renmera.net.reader.AppVersionReader;
import com.renmera.net.reader.MacAddressReader;
import com.renmera.net.reader.NetworkTypeReader;
import com.renmera.net.reader.ScreenInfoReader;
import com.renmera.net.reader.SessionIdReader;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.PackageUtils;
import com.renmera.sdk.common.utils.SdkLogger;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.xstate.ConfigUtils;

public class ApiSDK {

    private static final String TAG = "ApiSDK.ApiSDK";

    /**
     * Read without a lock by isInit(); written only inside syncInit while both the class monitor
     * and initLock are held.
     */
    private static boolean isInit = false;
    private static Object initLock =new Object();

    private static void initProtocolParams() {
        ApiPvReader.getInstance().setValue("1.0");

        ApiSdkVersionReader.getInstance().setValue("1.0.0");

        // Runs after ConfigUtils.init in syncInit, since it reads and writes the stored "ua"
        // value.
        resetUA();

    }

    public static boolean isInit() {
        return isInit;
    }

    private static void resetUA() {
        // With nothing stored, a default is built from the app version name; e.g. version name
        // "2.3" gives "SAMPLEAPP/2.3 (;;;)". Otherwise the "$$#sdk_version#$$" placeholder is
        // replaced with the SDK version and the result is saved back.
        String userAgent = ConfigUtils.getValue("ua");
        if (StringUtils.isBlank(userAgent)) {
            String versionName = PackageUtils.getVersionName(NetworkStatusHelper.context);
            userAgent = "SAMPLEAPP/" + versionName + " (;;;)";
            ConfigUtils.setValue("ua", userAgent);
        } else {
            userAgent = userAgent.replace("$$#sdk_version#$$", "1.0.0");
            ConfigUtils.setValue("ua", userAgent);
        }
    }

    public static void setAppBuild(String value) {
        if (StringUtils.isNotBlank(value)) {
            AppBuildReader.getInstance().setValue(value);
        }
    }

    public static void setAppChannel(String value) {
        if (StringUtils.isNotBlank(value)) {
            AppChannelReader.getInstance().setValue(value);
        }
    }

    public static void setAppKey(String value) {
        if (StringUtils.isNotBlank(value)) {
            AppKeyReader.getInstance().setValue(value);
        }
    }

    public static void setAppMac(String value) {
        if (StringUtils.isNotBlank(value)) {
            MacAddressReader.getInstance().setValue(value);
        }
    }

    public static void setAppVersion(String value) {
        if (StringUtils.isNotBlank(value)) {
            AppVersionReader.getInstance().setValue(value);
        }
    }

    public static void setScreenInfo(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // Example: a 1080 by 1920 display gives "1080,1920,px"; a null WindowManager leaves
            // the previous value in place.
            String value = windowManager.getDefaultDisplay()
                    .getWidth() + "," + windowManager.getDefaultDisplay()
                    .getHeight() + "," + "px";
            ScreenInfoReader.getInstance().setValue(value);
        }
    }

    public static void setTenantId(String value) {
        if (StringUtils.isNotBlank(value)) {
            AppTenantReader.getInstance().setValue(value);
        }
    }

    /**
     * Each value is applied on its own, and a blank one is skipped without clearing what was
     * stored before.
     */
    public static void setUserInfo(String userId, String sessionId) {
        if (StringUtils.isNotBlank(userId)) {
            ConfigUtils.setValue("userId", userId);
        }
        if (StringUtils.isNotBlank(sessionId)) {
            SessionIdReader.getInstance().setValue(sessionId);
        }
    }

    /**
     * 同步初始化
     * 初始化成功后再次调用直接返回
     *
     * @param context 全局上下文
     */
    synchronized public static void syncInit(Context context) {
        // After a successful init, repeated calls return at once; after a failed one, isInit stays
        // false and the next call runs every step again.
        if (isInit) {
            return;
        }
        // Both checks run before any state changes, so a call that throws here has set nothing.
        if (context == null) {
            SdkLogger.e(TAG, "[ApiSDK init] The Parameter context can not be null.");
            throw new IllegalArgumentException("The Parameter context can not be null.");
        }
        if (TextUtils.isEmpty(ApiConstant.PUBLIC_HOST)) {
            SdkLogger.e(TAG, "[ApiSDK init] PUBLIC_HOST is not init.");
            throw new IllegalArgumentException("PUBLIC_HOST is not init.");
        }
        SdkLogger.d(TAG, "[init] ApiSDK init called.");
        // initLock is also the monitor signalled by notifyAll in the finally block, so any thread
        // waiting on it is woken whether init succeeded or failed.
        synchronized (initLock) {
            if (isInit) {
                return;
            }
            SdkLogger.d(TAG, "[init] ApiSDK init start.");
            try {
                ConfigUtils.init(context);
                initProtocolParams();

                setScreenInfo(context);

                // 网络状态监听
                NetworkStatusHelper.addListener(new NetworkStatusHelper.NetworkStatusListener() {
                    @Override
                    public void onNetworkStatusChanged(NetworkStatusHelper.NetworkTypeEnum networkType) {
                        // Each status change overwrites the reader's value, and the same reader
                        // appears in both protocol parameter lists built by ProtocolParamsHelper.
                        NetworkTypeReader.getInstance().setValue(networkType.getValue());
                    }
                });
                NetworkStatusHelper.startListener(context);

                isInit = true;
                SdkLogger.d(TAG, "[init] ApiSDK init success.");
            } catch (Exception e) {
                SdkLogger.e(TAG, "[init] ApiSDK init failed.", e);
            } finally {
                initLock.notifyAll();
            }
        }
    }
}
