/*
 * Opens the request URL with an ACTION_VIEW Intent, so the system picks the app for a third-party
 * scheme. It ignores mFlags and starts the Intent from mContext as given.
 */
package com.common.business.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.common.business.router.RouteRequest;

/**
 * 用系统打开三方scheme
 */
public class ThirdUrlAction extends Action {

    public ThirdUrlAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouteRequest request) {
        Uri uri = Uri.parse(request.getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
        Log.d("ThirdUrlAction", "打开三方scheme:" + request.getUrl());
    }

}
