/*
 * Response body for the temporary credential request: the common response fields plus data, which
 * carries the key id, secret, session token and expiry as public fields.
 */
package com.renmera.log.upload;

import com.renmera.net.model.CommonResponse;

/**
 * 日志上传临时凭证接口(sts/token)的返回
 */
public class TokenResult extends CommonResponse {
    public Token data;

    /**
     * 阿里云 STS 临时凭证；Expiration 为过期时刻(秒)
     */
    public static class Token {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public long Expiration;
    }
}
