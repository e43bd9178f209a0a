// Stand-in for Tencent Bugly's H5JavaScriptInterface (the object Bugly adds to a page to hear of its
// JavaScript errors); never created here, as the stand-in CrashReport installs no monitor.
package com.tencent.bugly.crashreport.crash.h5;

public class H5JavaScriptInterface {
}
