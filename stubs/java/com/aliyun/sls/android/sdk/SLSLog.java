// Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.*), which would send the
// logs to Aliyun; here nothing leaves the process. The SDK's own debug logging switch.
package com.aliyun.sls.android.sdk;

public final class SLSLog {
    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }
}
