// Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.*), which would send the
// logs to Aliyun; here nothing leaves the process. A refused post.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    private final String errorCode;
    private final String errorMessage;

    public LogException(String errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
