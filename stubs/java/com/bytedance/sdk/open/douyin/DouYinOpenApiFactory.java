// Stand-in for the Douyin open SDK's entry point (com.bytedance.sdk.open.douyin.DouYinOpenApiFactory); the
// app's decompiled code names it com.bytedance.sdk.open.douyin.d_2. isAppInstalled asks the package
// manager for the Douyin app; the SDK is not installed, so share() shares nothing and answers false.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    public static DouYinOpenApi create(final Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean isAppInstalled() {
                try {
                    activity.getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean share(Share.Request request) {
                return false;
            }
        };
    }
}
