/*
 * Computes a SHA-1 signature over the request headers and body and writes it as hex into the
 * lk-sign header. The secret is chosen from the lk-appkey header: the built-in keys in a fixed
 * order, then the key given to init, then the pairs added by putSign, and otherwise the fitness
 * secret. The signed string is secret=<secret>, then every lk- header sorted by name, then
 * data=<body> when a body is present. sign also calls a native signer, guarded by two persisted
 * counters that switch the native call off once an earlier run reached that call but never got
 * past it.
 */
package com.renmera.net.sign;

import android.text.TextUtils;

import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.ByteUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.secure.RenmeraSecure;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {

    /**
     * Each app key is compared case-insensitively with lk-appkey in signJava to pick the secret
     * beside it; the fields are public and not final, so other code can reassign them.
     */
    public static String APP_KEY_FITNESS = "fitness";
    public static String APP_SECRET_FITNESS = "YOUR_APP_SECRET_FITNESS";

    public static String APP_KEY_RUNNING = "running";
    public static String APP_SECRET_RUNNING = "YOUR_APP_SECRET_RUNNING";

    public static String APP_KEY_HEARTLINE = "heartline";
    public static String APP_SECRET_HEARTLINE = "YOUR_APP_SECRET_HEARTLINE";

    public static String APP_KEY_SPACE = "space";
    public static String APP_SECRET_SPACE = "YOUR_APP_SECRET_SPACE";

    public static String APP_KEY_SCREEN_TOUCH = "screenTouch";
    public static String APP_SECRET_SCREEN_TOUCH = "YOUR_APP_SECRET_SCREEN_TOUCH";

    public static String APP_KEY_SAAS_USER = "saasUser";
    public static String APP_SECRET_SAAS_USER = "YOUR_APP_SECRET_SAAS_USER";

    public static String APP_KEY_SAAS_CAOCH = "saasCoach";
    public static String APP_SECRET_SAAS_CAOCH = "YOUR_APP_SECRET_SAAS_COACH";

    public static String APP_KEY_SAAS_SELLER = "saasSeller";
    public static String APP_SECRET_SAAS_SELLER = "YOUR_APP_SECRET_SAAS_SELLER";

    public static String APP_KEY_COACH = "coach";
    public static String APP_SECRET_COACH = "YOUR_APP_SECRET_COACH";

    public static String APP_KEY_LANTEDOR = "lantedor";
    public static String APP_SECRET_LANTEDOR = "YOUR_APP_SECRET_LANTEDOR";

    /**
     * Set only by init; while null, equalsIgnoreCase returns false, so no app key matches the
     * custom pair before init.
     */
    private static String APP_KEY_CUSTOM;
    private static String APP_SECRET_CUSTOM;

    /**
     * Labels written before the secret and before the body in the signed string.
     */
    public static String SECRET_KEY = "secret";
    public static String SIGN_KEY = "sign";
    public static String DATA_KEY = "data";

    /**
     * Placed between pairs in the signed string; TAG marks this class's log lines.
     */
    public final static String SEPERATOR = "&";
    public final static String TAG = "LKSign";

    //start: 调第三方签名

    //1: 调用init函数
    //2: putSign("key", "secret")
    public static Map<String, String> signMap = new HashMap<String, String>();
    /**
     * Registers one custom key and secret, checked after the built-in keys but before signMap; a
     * second call replaces the first pair.
     */
    public static void init(String key, String secret) {
        APP_KEY_CUSTOM = key;
        APP_SECRET_CUSTOM = secret;
        LogUtils.d("Custom-LKSign.init()", "APP_KEY_CUSTOM:" + APP_KEY_CUSTOM);
    }
    /**
     * Adds a pair to signMap; keys are matched case-insensitively, so if two keys differ only in
     * case, HashMap iteration order decides which secret is used.
     */
    public static void putSign(String key, String secret) {
        signMap.put(key, secret);
    }

    //end

    public static String[] szRemoveKey = new String[]{"token", "ticket", "sso_token"};

    /**
     * 获取摘要
     *
     * @param in 待摘要的数据
     * @return 摘要字节序列
     * @throws IOException 异常
     */
    public static byte[] getSHA1Digest(String in) throws IOException {
        // If SHA-1 is unavailable the GeneralSecurityException is swallowed and null is returned;
        // the declared IOException can only come from getBytes with an unknown charset, which
        // cannot happen for UTF-8.
        byte[] result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            result = messageDigest.digest(in.getBytes("UTF-8"));
        } catch (GeneralSecurityException e) {
        }
        return result;
    }

    /**
     * 计算签名并写入请求头 lk-sign（请求头中已有 lk-sign 时不覆盖）
     *
     * @param header 请求头
     * @param data   请求体数据, 可以为空
     */
    public static void sign(Map<String, String> header, String data) {
        // The Java signature is computed from the header map as it is before the native call. A
        // LinkageError, such as UnsatisfiedLinkError when the native library cannot be loaded, is
        // caught so the Java signature still goes out.
        String sign = signJava(header, data);
        try {
            v2SignatureCheck(header, data);
        } catch (LinkageError e) {
            // renmera-lib is not loaded (absent here): the Java signature alone goes out.
            LogUtils.e(TAG, "native signature unavailable: " + e);
        }
        // An lk-sign already in the map is never replaced; if it was present before signJava ran,
        // its name starts with lk-, so it was also part of the string signed above.
        if (!header.containsKey("lk-sign")) {
            header.put("lk-sign", sign);
        }
    }

    public static String signJava(Map<String, String> header, String data) {
        // A null or empty header map yields a null signature, which sign then stores as lk-sign
        // when none is present.
        if (header == null || header.size() == 0) return null; 

        // The first matching key wins, and matching ignores case, so an lk-appkey of Coach selects
        // the coach secret.
        String strAppKey = header.get("lk-appkey");
        if (strAppKey.equalsIgnoreCase(APP_KEY_COACH)) {
            return sign(APP_SECRET_COACH, data, header);
        }
        if (strAppKey.equalsIgnoreCase(APP_KEY_SPACE)) {
            return sign(APP_SECRET_SPACE, data, header);
        }
        if (strAppKey.equalsIgnoreCase(APP_KEY_SCREEN_TOUCH)) {
            return sign(APP_SECRET_SCREEN_TOUCH, data, header);
        }
        if (strAppKey.equalsIgnoreCase(APP_KEY_RUNNING)) {
            return sign(APP_SECRET_RUNNING, data, header);
        }
        if (strAppKey.equalsIgnoreCase(APP_KEY_HEARTLINE)) {
            return sign(APP_SECRET_HEARTLINE, data, header);
        }
        if (strAppKey.equalsIgnoreCase(APP_KEY_SAAS_USER)) {
            return sign(APP_SECRET_SAAS_USER, data, header);
        }
        if (strAppKey.equalsIgnoreCase(APP_KEY_SAAS_CAOCH)) {
            return sign(APP_SECRET_SAAS_CAOCH, data, header);
        }
        if (strAppKey.equalsIgnoreCase(APP_KEY_SAAS_SELLER)) {
            return sign(APP_SECRET_SAAS_SELLER, data, header);
        }
        if (strAppKey.equalsIgnoreCase(APP_KEY_LANTEDOR)) {
            return sign(APP_SECRET_LANTEDOR, data, header);
        }

        // The custom pair from init is tried only after every built-in key has failed to match.
        LogUtils.d("Custom-LKSign.signJava()", "APP_KEY_CUSTOM:" + APP_KEY_CUSTOM);
        if (strAppKey.equalsIgnoreCase(APP_KEY_CUSTOM)) {
            return sign(APP_SECRET_CUSTOM, data, header);
        }

        //如果有setSign出来的数据
        if(null != signMap && !signMap.isEmpty()) {
            // Pairs from putSign are tried last; a key that matches none of them falls through to
            // the fitness secret below.
            for (String k : signMap.keySet()) {
                if (strAppKey.equalsIgnoreCase(k)) {
                    return sign(signMap.get(k), data, header);
                }
            }
        }

        // An app key matched by none of the checks above, fitness among them unless init or
        // putSign registered it, is signed with the fitness secret.
        return sign(APP_SECRET_FITNESS, data, header);
    }

    /**
     * Both flags live only for the process. nativeCheck becomes true on the first pass that
     * reaches the native call. Once doubleCheck is false, the native call stays off until the
     * process restarts.
     */
    private static boolean nativeCheck = false;//是否检测过
    private static boolean doubleCheck = true;//增加双签名策略
    /**
     * synchronized so the read, increment and write of the persisted counter cannot interleave
     * between threads of this process.
     */
    private static synchronized void v2SignatureCheck(Map<String, String> header, String data) {
        if(doubleCheck == false)
            return ;//经检查确认native签名是多余的

        if(!nativeCheck) {
            // Trace: on the very first run, before becomes 1 and after is 0, so the native call
            // runs and after is set to 1, which keeps the native call on in every later run. If
            // that first call throws or the process dies inside it, after stays 0. On the next run
            // before becomes 2 and the native call is switched off. The cap at 2 keeps the counter
            // from growing.
            int beforeCount = SharedPreferencesManager.getInstance().getIntegerDefault("secure_before_check_", 0) + 1;//计数加一
            beforeCount = beforeCount < 2 ? beforeCount : 2;//最大不会超过2
            SharedPreferencesManager.getInstance().setInteger("secure_before_check_", beforeCount);

            //在native签名的守护下如果java没有flag变为true，则认为native签名是多余的
            int afterFlag = SharedPreferencesManager.getInstance().getIntegerDefault("secure_after_check_", 0);
            if(beforeCount == 2 && afterFlag == 0) {
                doubleCheck = false;
                return;//关闭native调用，
            }
            // Set before the native call, so if that call throws, later calls in this process go
            // straight to the else branch without touching the counters, and after stays 0 for the
            // next run's check.
            nativeCheck = true;

            RenmeraSecure.nativeSignature(header, data);

            SharedPreferencesManager.getInstance().setInteger("secure_after_check_", 1);//此处覆盖java算法的逻辑
        } else {
            RenmeraSecure.nativeSignature(header, data);
        }
    }
    
    /**
     * TreeMap sorts header names in natural String order, which is case-sensitive and puts upper
     * case before lower case. Only names starting with lower-case lk- are signed, a null value
     * appears as the text null, and the body is added only when non-empty. Example: secret s,
     * headers {lk-b=2, lk-a=1, User-Agent=x} and data {} give secret=s&lk-a=1&lk-b=2&data={},
     * whose SHA-1 is returned as hex.
     */
    public static String sign(String strAppSecret, String data, Map<String, String> params) {
        TreeMap<String, String> sortedParams = new TreeMap<String, String>();

        if (params != null && params.size() > 0) {
            sortedParams.putAll(params);
        }
        StringBuilder sb = new StringBuilder(128);
        sb.append(SECRET_KEY);
        sb.append("=");
        sb.append(strAppSecret);
        // 日志中不输出密钥
        int secretEnd = sb.length();
        Iterator<Map.Entry<String, String>> iterator = sortedParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            if (key.startsWith("lk-")) {
                sb.append(SEPERATOR);
                sb.append(key);
                sb.append("=");
                sb.append("" + entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(data)) {
            sb.append(SEPERATOR);
            sb.append(DATA_KEY);
            sb.append("=");
            sb.append(data);
        }

        if (LogUtils.DEBUG) {
            LogUtils.i(TAG, "===========sb = " + SECRET_KEY + "=***" + sb.substring(secretEnd));
        }

        try {
            // An IOException from the digest step is rethrown unchecked, so callers of sign never
            // handle a checked exception.
            byte[] bytes = getSHA1Digest(sb.toString());
            return ByteUtils.byte2HexStr(bytes);
        } catch (IOException e) {
            throw new RuntimeException("加密签名计算错误", e);
        }
    }
}
