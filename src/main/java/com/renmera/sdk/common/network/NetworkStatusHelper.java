/*
 * Tracks the device's current connection type in static state and tells registered listeners each
 * time it is re-evaluated. startListener registers a broadcast receiver for connectivity changes,
 * runs one check at once and then stores the context. Each later broadcast calls
 * checkNetworkStatus, which reads the active NetworkInfo, maps it to a NetworkTypeEnum and an APN
 * subtype, and passes the result to every listener. getNetType, getSubType and hasNetworkAvailable
 * read that shared state without locking, while getHttpsProxyInfo depends on the stored context
 * and so returns null until startListener has finished.
 */
package com.renmera.sdk.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.SdkLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpHost;

public class NetworkStatusHelper {
    private static final String TAG = "mNet.NetworkStatusHelper";

    public static interface NetworkStatusListener {
        // 网络发生变化时的回调
        void onNetworkStatusChanged(NetworkTypeEnum ntt);
    }

    /**
     * Coarse connection classes; each constant carries the label string that getValue returns and
     * the overloaded equals compares.
     */
    public static enum NetworkTypeEnum {
        NET_NONE("NONE"),       // 未初始化
        NET_NO("NO_NETWORK"),    // 无网络
        NET_2G("2G"),            // 2G网络
        NET_3G("3G"),            // 3G网络
        NET_4G("4G"),            // 4G网络
        NET_WIFI("WIFI"),        // WIFI网络
        NET_UNKNOWN("UNKNOWN");    // 未知网络

        private String value;

        private NetworkTypeEnum(String value) {
            this.value = value;
        }

        /**
         * Overloads rather than overrides equals(Object): two constants match when their labels
         * match, and a null argument gives false.
         */
        public boolean equals(NetworkTypeEnum nte) {
            if (nte == null) {
                return false;
            }

            return this.value.equals(nte.getValue());
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Starts as NET_NONE, which hasNetworkAvailable treats as offline until the first check runs;
     * each check overwrites it.
     */
    public static NetworkTypeEnum netType = NetworkTypeEnum.NET_NONE;

    /**
     * APN class of the last mobile connection, "wap", "net" or "other"; it is only rewritten for
     * mobile networks with non-empty extra info, so after a switch to WIFI it keeps the previous
     * mobile value.
     */
    private static String subType = "other";

    /**
     * Set by startListener only after its first check, and read by getHttpsProxyInfo.
     */
    public static Context context = null;

    /**
     * Guarded by its own monitor in addListener, removeListener and notifyNetworkStatusChange.
     */
    public static ArrayList<NetworkStatusListener> listeners = new ArrayList<NetworkStatusListener>();

    /**
     * One shared receiver instance, so registering and unregistering refer to the same object.
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the analytics auto-tracking helper before re-evaluating the
            // connection with the receiving context.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            NetworkStatusHelper.checkNetworkStatus(context);
        }
    };

    /**
     * 是否存在https代理
     */
    public static boolean IsProxy() {
        // True only when getHttpsProxyInfo finds a proxy, which needs the stored context to be
        // set.
        return getHttpsProxyInfo() != null;
    }

    public static void addListener(NetworkStatusListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 检查网络状态
     */
    public static void checkNetworkStatus(Context context) {
        if (context == null) {
            SdkLogger.w(TAG, "[checkNetworkStatus] context is null.");
            return;
        }
        NetworkInfo info = null;
        // Locks on the caller's context object, the same monitor that registerNetworkReceiver and
        // stopListener take on that context.
        synchronized (context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }
        }

        if (info != null) {
            // Listeners are told about this NET_NO before returning, as in the null-info branch
            // below.
            if (!info.isAvailable()) {
                netType = NetworkTypeEnum.NET_NO;
                SdkLogger.i(TAG, "NO NETWORK");
                notifyNetworkStatusChange(netType);
                return;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NetworkTypeEnum.NET_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Maps the radio subtype to a generation, e.g. NETWORK_TYPE_HSPA gives NET_3G and
                // NETWORK_TYPE_LTE gives NET_4G; any subtype not listed here falls to NET_UNKNOWN.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netType = NetworkTypeEnum.NET_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = NetworkTypeEnum.NET_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        netType = NetworkTypeEnum.NET_4G;
                        break;
                    default:
                        netType = NetworkTypeEnum.NET_UNKNOWN;
                        break;
                }
                // On mobile connections the extra info holds the APN name; it is upper-cased so
                // that "cmwap" and "CMWAP" both match, e.g. "cmwap" yields subType "wap" and
                // "3gnet" yields "net".
                String extra = info.getExtraInfo();
                if (!TextUtils.isEmpty(extra)) {
                    extra = extra.toUpperCase(Locale.CHINESE);
                    if (extra.contains("CMWAP") || extra.contains("UNIWAP") ||
                            extra.contains("3GWAP") || extra.contains("CTWAP")) {
                        subType = "wap";
                    } else if (extra.contains("CMNET") || extra.contains("UNINET") ||
                            extra.contains("3GNET") || extra.contains("CTNET")) {
                        subType = "net";
                    } else {
                        subType = "other";
                    }
                }
            } else {
                // Connections other than WIFI and mobile, such as ethernet, are reported as
                // NET_UNKNOWN, which still counts as available.
                netType = NetworkTypeEnum.NET_UNKNOWN;
            }
            SdkLogger.i(TAG, "NETWORK_TYPE=" + netType + "; subType=" + subType + " info = " + info);
        } else {
            // No active network at all also gives NET_NO.
            netType = NetworkTypeEnum.NET_NO;
            SdkLogger.i(TAG, "NO NETWORK");
        }

        if (SdkLogger.isPrintLog()) {
            SdkLogger.i(TAG, " info = " + info);
            // 在控制台打印信息
        }
        // Listeners hear every check, even when the type did not change.
        notifyNetworkStatusChange(netType);
    }

    /**
     * 获取https代理信息
     */
    public static HttpHost getHttpsProxyInfo() {
        if (NetworkStatusHelper.context == null) {
            return null;
        }
        // Before API 11 the proxy comes from the system default proxy settings and is reported
        // only on an available mobile connection; from API 11 on it comes from the https.proxyHost
        // and https.proxyPort system properties.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ConnectivityManager mConnectivityManager = null;
            NetworkInfo mWifiNetworkInfo = null;
            try {
                mConnectivityManager = (ConnectivityManager) NetworkStatusHelper.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Any failure here leaves the info null, so no proxy is reported.
                mWifiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                SdkLogger.e(TAG, "[getHttpsProxyInfo] get ConnectivityManager failed.", e);
            }
            HttpHost httpProxy = null;
            if ((mWifiNetworkInfo != null)
                    && mWifiNetworkInfo.isAvailable()) {
                // 当前使用2G/3G
                if (mWifiNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 读取系统默认代理
                    String host = Proxy.getDefaultHost();
                    int port = Proxy.getDefaultPort();
                    if (host != null) {
                        httpProxy = new HttpHost(host, port);
                    }
                }
            }
            return httpProxy;
        } else {
            // A missing port property also makes parseInt throw NumberFormatException, so a host
            // without a port gives null.
            String proxyHost = System.getProperty("https.proxyHost");
            String proxyPort = System.getProperty("https.proxyPort");

            if (!TextUtils.isEmpty(proxyHost)) {
                // Whenever https.proxyHost is set, https.proxyPort must hold a decimal number, or
                // no proxy is reported.
                try {
                    int port = Integer.parseInt(proxyPort);
                    return new HttpHost(proxyHost, port);
                } catch (NumberFormatException e) {
                    SdkLogger.e(TAG, "[getHttpsProxyInfo] https.proxyPort is not a valid number.", e);
                }
            }
            return null;
        }
    }

    public static NetworkTypeEnum getNetType() {
        return netType;
    }

    public static String getSubType() {
        return subType;
    }

    /**
     * 是否存在可用的网络
     */
    public static boolean hasNetworkAvailable() {
        // Reads the cached value without querying the system, so the answer is only as fresh as
        // the last check.
        NetworkTypeEnum nte = getNetType();
        switch (nte) {
            // NET_UNKNOWN and every concrete type count as available.
            case NET_NONE:
            case NET_NO:
                return false;
            default:
                return true;
        }
    }

    /**
     * 通知每个 listener 网络状态发生变化
     */
    private static void notifyNetworkStatusChange(NetworkTypeEnum nte) {
        synchronized (listeners) {
            // Callbacks run on the caller's thread while this lock is held. Iteration is over a
            // copy, so a callback may add or remove listeners.
            for (NetworkStatusListener l : new ArrayList<NetworkStatusListener>(listeners)) {
                l.onNetworkStatusChanged(nte);
            }
        }
    }

    /**
     * 注册网络状态change监听器
     */
    private static void registerNetworkReceiver(Context context) {
        // A null context skips registration silently; a registration failure is logged, not
        // thrown.
        if (context != null) {
            synchronized (context) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
                    context.registerReceiver(receiver, filter);
                } catch (Exception e) {
                    SdkLogger.e(TAG, "[registerNetworkReceiver] Register connectivity receiver failed.", e);
                }
            }
        }
    }

    public static void removeListener(NetworkStatusListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Order matters: the receiver is registered before the first check, so a change arriving
     * afterwards still triggers a check, and the context is stored last, so getHttpsProxyInfo
     * returns null during that first check.
     */
    public static void startListener(Context context) {
        registerNetworkReceiver(context);

        // 开始先校验一次网络
        checkNetworkStatus(context);

        NetworkStatusHelper.context = context;
    }

    /**
     * 停止网络变化监听
     */
    public void stopListener(Context context) {
        if (context != null) {
            synchronized (context) {
                // unregisterReceiver throws IllegalArgumentException for a receiver not registered
                // on this context, and nothing here catches it.
                context.unregisterReceiver(receiver);
            }
        }
    }

}
