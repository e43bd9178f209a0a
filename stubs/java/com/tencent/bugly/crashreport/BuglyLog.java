// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.BuglyLog: writes to the log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
