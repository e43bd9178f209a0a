// Stand-in for Tencent COS SDK (com.tencent.cos.xml.exception.CosXmlClientException): a local failure.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
