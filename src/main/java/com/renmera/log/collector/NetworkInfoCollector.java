/*
 * Tracks network access type, mobile sub-type, carrier and local IP in static fields. startCollect
 * refreshes them once, and a connectivity receiver registered on the application context refreshes
 * them on every broadcast. Getters only read these cached fields and map enums to ints, so they
 * reflect the last refresh. checkNetworkStatus classifies the active NetworkInfo, and
 * checkCarrierStatus matches an operator-code prefix. getIPAddress picks IPv4 or IPv6 from the
 * netType just set, so both startCollect and onReceive refresh the network status before the IP
 * lookup.
 */
package com.renmera.log.collector;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.common.business.permission.PermissionManager;
import com.renmera.sdk.common.utils.SdkLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;

public class NetworkInfoCollector {
    private static final String TAG = "RenmeraLog.NetworkInfoCollector";

    /**
     * getValue is the int reported by getAccess. NET_OTHER and NET_UNKNOWN both carry 5, so
     * callers see the same number for either.
     */
    public enum NetworkTypeEnum {
        /**
         * <li>其它
         */
        NET_OTHER(5),
        /**
         * <li>无网络
         */
        NET_NO(0),
        /**
         * <li>2G
         */
        NET_2G(2),
        /**
         * <li>3G
         */
        NET_3G(3),
        /**
         * <li>4G
         */
        NET_4G(4),
        /**
         * <li>wifi
         */
        NET_WIFI(1),
        /**
         * 未知
         */
        NET_UNKNOWN(5);

        private int value;

        NetworkTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * getValue is the int reported by getAccessSub. checkNetworkStatus assigns TD_SCDMA, CDMA, GSM
     * or OTHER.
     */
    public enum NetworkSubTypeEnum {
        /**
         * <li>td
         */
        TD_SCDMA(1),
        /**
         * <li>wcdma
         */
        WCDMA(2),
        /**
         * <li>cdma2000
         */
        CDMA2000(3),
        /**
         * <li>cdma
         */
        CDMA(4),
        /**
         * <li>gsm
         */
        GSM(5),
        /**
         * <li>其它
         */
        OTHER(6);

        private int value;

        NetworkSubTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * getValue is the int reported by getCarrier. OTHER (0) covers a null or unmatched operator
     * code.
     */
    public enum Carrier {
        /**
         * <li>中国移动
         */
        CMCC(1),
        /**
         * 中国联通
         */
        CUCC(2),
        /**
         * 中国电信
         */
        CTCC(3),
        /**
         * 中国铁通
         */
        CTT(4),
        /**
         * 其它
         */
        OTHER(0);

        private int value;

        Carrier(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * These defaults hold until the first refresh, so before startCollect getAccess gives 5,
     * getAccessSub 6, getCarrier 0 and getClientIp "".
     */
    private static NetworkTypeEnum netType = NetworkTypeEnum.NET_OTHER;
    private static NetworkSubTypeEnum subType = NetworkSubTypeEnum.OTHER;
    private static Carrier carrier = Carrier.OTHER;
    private static String ipAddress = "";
    /**
     * A non-null value means startCollect has already run, which keeps the receiver from being
     * registered twice.
     */
    private static Context sAppContext;

    public static int getAccess() {
        // Reading the field once into a local means the null check and getValue use the same value
        // even if the receiver reassigns the field in between.
        NetworkTypeEnum type = netType;
        return (type == null ? NetworkTypeEnum.NET_OTHER : type).getValue();
    }

    public static int getAccessSub() {
        NetworkSubTypeEnum type = subType;
        return (type == null ? NetworkSubTypeEnum.OTHER : type).getValue();
    }

    public static int getCarrier() {
        Carrier current = carrier;
        return (current == null ? Carrier.OTHER : current).getValue();
    }

    public static String getClientIp() {
        return ipAddress;
    }

    /**
     * No active network, or an unavailable one, maps to NET_NO. Wifi maps to NET_WIFI. Mobile is
     * mapped by subtype to 2G, 3G, 4G or NET_UNKNOWN. Any other type gives NET_UNKNOWN. The
     * sub-type is other than OTHER only for mobile CDMA, GSM or TD_SCDMA.
     */
    private static void checkNetworkStatus(Context context) {
        if (null == context) {
            SdkLogger.w(TAG, "[checkNetworkStatus] context is null.");
            return;
        }
        ConnectivityManager connectivity = null;
        NetworkInfo info = null;
        // Locks on the context object, the same monitor registerNetworkReceiver and stopCollect
        // take when given the same context.
        synchronized (context) {
            connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                info = connectivity.getActiveNetworkInfo();
            }
        }
        if (info != null) {
            // The early return skips the trailing debug print, which the other branches reach.
            if (!info.isAvailable()) {
                netType = NetworkTypeEnum.NET_NO;
                subType = NetworkSubTypeEnum.OTHER;
                SdkLogger.i(TAG, "NO NETWORK");
                return;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NetworkTypeEnum.NET_WIFI;
                subType = NetworkSubTypeEnum.OTHER;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Sets the generation from the subtype. For example, an LTE subtype gives NET_4G,
                // HSPA gives NET_3G and EDGE gives NET_2G. Any subtype not listed gives
                // NET_UNKNOWN.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netType = NetworkTypeEnum.NET_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    // TD_SCDMA appears in both switches: it gives NET_3G here and the TD_SCDMA
                    // sub-type below.
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // 17
                        netType = NetworkTypeEnum.NET_3G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE: // 13
                    case 18: // IWLAN
                    {
                        netType = NetworkTypeEnum.NET_4G;
                        break;
                    }
                    default:
                        netType = NetworkTypeEnum.NET_UNKNOWN;
                        break;
                }

                // Sets the sub-type independently of the generation. For example, a CDMA subtype
                // yields NET_2G with CDMA, while LTE yields NET_4G with OTHER.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA: {
                        subType = NetworkSubTypeEnum.CDMA;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_GSM: // 16
                    {
                        subType = NetworkSubTypeEnum.GSM;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // 17
                        subType = NetworkSubTypeEnum.TD_SCDMA;
                        break;
                    default:
                        subType = NetworkSubTypeEnum.OTHER;
                        break;
                }
            } else {
                netType = NetworkTypeEnum.NET_UNKNOWN;
                subType = NetworkSubTypeEnum.OTHER;
            }
            SdkLogger.i(TAG, "NETWORK_TYPE=" + netType + "; subType=" + subType + " info = " + info);
        } else {
            netType = NetworkTypeEnum.NET_NO;
            subType = NetworkSubTypeEnum.OTHER;
            SdkLogger.i(TAG, "NO NETWORK");
        }
        // The raw NetworkInfo, possibly null, is logged a second time only when SdkLogger printing
        // is enabled.
        if (SdkLogger.isPrintLog()) {
            SdkLogger.i(TAG, " info = " + info);
        }
    }

    /**
     * Derives the carrier from the prefix of an identifier string. On Android Q (API 29) and later,
     * the string is the SIM operator code. Otherwise it is the subscriber id, read only when
     * READ_PHONE_STATE is granted. A caught exception leaves the string empty.
     */
    private static void checkCarrierStatus(Context context) {
        String operator = "";
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                operator = telephonyManager.getSimOperator();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (PermissionManager.checkHasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    operator = telephonyManager.getSubscriberId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A null from the telephony call maps to OTHER. An empty string, left when permission is
        // missing or the call throws, matches no prefix and also ends as OTHER.
        if (operator == null) {
            carrier = Carrier.OTHER;
        } else if (operator.startsWith("46000") || operator.startsWith("46002")) {
            // 中国移动
            carrier = Carrier.CMCC;
        } else if (operator.startsWith("46001")) {
            // 中国联通
            carrier = Carrier.CUCC;
        } else if (operator.startsWith("46003")) {
            // 中国电信
            carrier = Carrier.CTCC;
        } else {
            carrier = Carrier.OTHER;
        }
    }

    /**
     * Gathers every address of each interface that is up and not loopback, then returns the first
     * one of the wanted family. An IPv6 result has any "%" scope suffix cut and is upper-cased,
     * e.g. "fe80::1a2b%wlan0" gives "FE80::1A2B". Returns "" when nothing matches or the interface
     * walk throws SocketException.
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public static String getIPAddress() {
        // off wifi an IPv4 address is wanted, on wifi an IPv6 one
        final boolean IsIPv4 = getAccess() == NetworkTypeEnum.NET_WIFI.value ? false : true;
        try {
            LinkedList<InetAddress> addrs = new LinkedList<InetAddress>();
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                if (netI.isUp() && !netI.isLoopback()) {
                    for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        // addFirst reverses the enumeration order, so the last address seen is
                        // tried first.
                        addrs.addFirst(enumIpAddr.nextElement());
                    }
                }
            }
            for (InetAddress addr : addrs) {
                // A second loopback check on the address itself, since the interface check only
                // excludes loopback interfaces.
                if (!addr.isLoopbackAddress()) {
                    String ADDR = addr.getHostAddress();
                    // A colon in the text form marks an IPv6 address.
                    boolean isIPv4 = ADDR.indexOf(':') < 0;

                    if (IsIPv4) {
                        if (isIPv4)
                            return ADDR;
                    } else {
                        if (!isIPv4) {
                            int index = ADDR.indexOf('%');
                            return index < 0 ? ADDR.toUpperCase() : ADDR
                                    .substring(0, index).toUpperCase();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Refreshes network type, then carrier, then IP, in that order because the IP family depends
     * on netType. The broadcast is first passed to the analytics library's auto-track helper.
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            checkNetworkStatus(context);
            checkCarrierStatus(context);
            String ip = getIPAddress();
            // An empty lookup keeps the previous ipAddress, whereas startCollect stores the result
            // even when it is "".
            if (!TextUtils.isEmpty(ip)) {
                ipAddress = ip;
            }
        }
    };

    /**
     * Listens for CONNECTIVITY_ACTION. A registration failure is logged, not thrown, so later
     * values then come only from startCollect's one refresh.
     */
    private static void registerNetworkReceiver(Context context) {
        if (null == context) {
            return;
        }

        synchronized (context) {
            IntentFilter intent = new IntentFilter();
            intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                context.registerReceiver(receiver, intent);
            } catch (Exception e) {
                SdkLogger.e(TAG, "[registerNetworkReceiver] Register connectivity receiver failed.", e);
            }
        }
    }

    /**
     * Only the first call, while sAppContext is null, does any work. The application context is
     * kept so the receiver is not tied to the caller's lifetime.
     */
    public static void startCollect(Context context) {
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext();
            registerNetworkReceiver(sAppContext);
            checkNetworkStatus(sAppContext);
            checkCarrierStatus(sAppContext);
            ipAddress = getIPAddress();
        }
    }

    /**
     * Unregisters under the context lock. An exception, such as a receiver that was never
     * registered, is logged and swallowed.
     */
    public static void stopCollect() {
        if (sAppContext != null) {
            synchronized (sAppContext) {
                try {
                    sAppContext.unregisterReceiver(receiver);
                } catch (Exception e) {
                    SdkLogger.e(TAG, "[stopCollect] Unregister connectivity receiver failed.", e);
                }
            }
        }
    }
}
