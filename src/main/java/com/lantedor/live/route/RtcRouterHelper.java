/*
 * Opens live play screens through ARouter, packing the given values into a Bundle for the target
 * route.
 */
package com.lantedor.live.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class RtcRouterHelper {
    private static final String TAG = "RtcRouterHelper";

    public static void goToSuperPlayer(Context context, String videoUrl) {
        // A null context ends the call without any navigation.
        if (context == null) return;

        Bundle bundle = new Bundle();
        // A null or empty URL leaves the key out entirely, so the target finds no videoUrl.
        if (!TextUtils.isEmpty(videoUrl)) {
            bundle.putString("videoUrl", videoUrl);
        }

        ARouter.getInstance().build("/LivePlay/SuperPlayer").with(bundle).navigation(context);
    }

    public static void gotoCoachLiveActivity(Context context, String roomId, String roomNo, String build_type) {
        if (context == null) return;
        Bundle bundle = new Bundle();
        // All three strings are put into the bundle even when they are null or empty.
        bundle.putString("roomId", roomId);
        bundle.putString("roomNo", roomNo);
        bundle.putString("build_type", build_type);
        ARouter.getInstance().build("/LivePlay/gotoCoachLiveClass").with(bundle).navigation(context);
    }

}
