/*
 * Opens a URL through the "/web/h5" route, which receives the URL under the bundle key "url". It
 * acts only inside an Activity, and it finishes that Activity afterwards when withFlags set any
 * positive value.
 */
package com.common.business.router.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.common.business.router.RouterHelper;
import com.common.business.router.RouteRequest;
import com.renmera.sdk.common.utils.LogUtils;

public class H5UrlAction extends Action {

    public H5UrlAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouteRequest request) {
        if (mContext instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putString("url", request.getUrl());
            RouterHelper.goRouter(mContext, "/web/h5", bundle);
            LogUtils.e("H5UrlAction", "mFlags == " + mFlags);
            if (mFlags > 0 && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }
}
