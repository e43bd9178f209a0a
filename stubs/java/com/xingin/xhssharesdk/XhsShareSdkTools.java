// Stand-in for the Xiaohongshu share SDK's tools (com.xingin.xhssharesdk.XhsShareSdkTools); the SDK is not
// served by a public registry. isXhsInstalled asks the package manager for the Xiaohongshu app.
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class XhsShareSdkTools {

    public static boolean isXhsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.xingin.xhs", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
