// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (crash-report service,
// cannot be reached from here): reports go to the log only; no JavaScript monitor is installed.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;

public class CrashReport {
    private static final String TAG = "CrashReport";

    /** What a web view offers the JavaScript monitor. */
    public interface WebViewInterface {
        void addJavascriptInterface(H5JavaScriptInterface jsInterface, String name);

        CharSequence getContentDescription();

        String getUrl();

        void loadUrl(String url);

        void setJavaScriptEnabled(boolean enabled);
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i(TAG, "initCrashReport (stand-in: nothing is sent)");
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }

    /** The monitor is not installed here, so this answers false. */
    public static boolean setJavascriptMonitor(WebViewInterface webView, boolean autoInject) {
        return false;
    }
}
