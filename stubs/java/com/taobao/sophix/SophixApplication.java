// Stand-in for Alibaba Sophix's com.taobao.sophix.SophixApplication (hot-fix SDK, not served by
// any registry): a plain Application; no patch is ever loaded.
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
