package com.lantedor.littacoach.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * What Alipay's authV2 answers: resultStatus ("9000" is done), memo, and a result of
 * "key=value&..." pairs that holds result_code ("200" is authorised) and auth_code.
 * removeBrackets drops the quotes ("\"...\"") around values.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (!TextUtils.isEmpty(result)) {
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                if ("result_code".equals(key)) {
                    resultCode = value;
                } else if ("auth_code".equals(key)) {
                    authCode = value;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
