// Stand-in for Tencent Cloud core (com.tencent.qcloud.core.auth.ShortTimeCredentialProvider): holds the
// key pair the COS stand-in is given; nothing is signed here.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    final String secretId;
    final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.keyDuration = keyDuration;
    }
}
