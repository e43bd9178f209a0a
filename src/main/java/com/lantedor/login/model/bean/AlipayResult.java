/*
 * Turns the key-value map from an Alipay call into fields. The constructor first copies five known
 * top-level keys, two of them named by AppConfig constants. It then splits the "result" string on
 * '&' and picks out four prefixed pairs, stripping quotes when asked. A null map, or a map without
 * "result", leaves the parsed fields null.
 */
package com.lantedor.login.model.bean;

import android.text.TextUtils;

import com.common.business.config.AppConfig;

import java.util.Map;

/**
 * 支付宝返回的结果集
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String alipayOpenId;
    private String authCode;
    private String userId;
    private String resultCode;

    private String targetId;  //阿里判断用户登录状态
    private String clientId;  //阿里解密

    /**
     * removeBracket affects only values taken from the result string; top-level map values are
     * kept exactly as given, and unknown keys are ignored.
     */
    public AlipayResult(Map<String, String> rawResult, boolean removeBracket) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            } else if (TextUtils.equals(key, AppConfig.ALITARGETID)) {
                targetId = rawResult.get(key);
            } else if (TextUtils.equals(key, AppConfig.ALICLIENTID)) {
                clientId = rawResult.get(key);
            }
        }

        if (result == null) {
            return;
        }
        // Example: "auth_code=\"A1\"&user_id=\"U2\"" with removeBracket true gives authCode A1 and
        // userId U2; pairs matching no prefix are skipped, and a repeated prefix overwrites the
        // earlier value.
        String[] resultValue = result.split("&");
        for (String value : resultValue) {
            // getValue cuts exactly the "key=" header, so everything after it is the value, e.g.
            // "auth_code=x=y" gives "x=y".
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", value), removeBracket);
                continue;
            }
            if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBracket);
                continue;
            }
            if (value.startsWith("user_id")) {
                userId = removeBrackets(getValue("user_id=", value), removeBracket);
                continue;
            }
            if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBracket);
                continue;
            }
        }
    }

    /**
     * Precondition: value begins with header; the result is the rest of the string after those
     * characters.
     */
    private String getValue(String header, String value) {
        return value.substring(header.length(), value.length());
    }

    /**
     * Removes at most one leading and one trailing double quote, and only when the flag is set and
     * value is non-empty. "\"U2\"" becomes U2, and a lone quote becomes "".
     */
    private String removeBrackets(String value, boolean removeBracket) {
        if (removeBracket && !TextUtils.isEmpty(value)) {
            if (value.startsWith("\"")) {
                value = value.replaceFirst("\"", "");
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getClientId() {
        return clientId;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUserId() {
        return userId;
    }


    @Override
    public String toString() {
        // Only the three raw top-level values are printed, not the fields parsed out of result.
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }
}
