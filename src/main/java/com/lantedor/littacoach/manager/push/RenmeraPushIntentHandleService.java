/*
 * Takes a route path, reports a message as read if needed, and opens the matching screen, running
 * on an IntentService worker. getIntentOfActionDoRoute builds an Intent aimed at this service,
 * with the path under one fixed extra key plus any extra Bundle. onHandleIntent hands that
 * Intent's extras to handleActionDoRoute. That method first reports a message as read when the
 * path's URI carries a smsId query parameter. It then routes through UrlRouter from the top
 * activity if MainActivity is on the stack, or otherwise starts SplashActivity with all the
 * extras.
 */
package com.lantedor.littacoach.manager.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.business.router.UrlRouter;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.MainActivity;
import com.lantedor.littacoach.SplashActivity;
import com.lantedor.littacoach.model.response.ReadMessageResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.utils.StringUtils;

import java.io.Serializable;

public class RenmeraPushIntentHandleService extends IntentService {
    /**
     * Extra key shared by getIntentOfActionDoRoute, which writes the path, and
     * handleActionDoRoute, which reads it.
     */
    private static final String ACTION_ROUTE_ROUTE = "path_route";

    public RenmeraPushIntentHandleService() {
        super("");
    }


    public static class RouteMeta implements Serializable {
        public RouteMeta(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        private String path;
    }

    /**
     * @param routeMeta 路由对象
     * @param bundle    路由附加数据
     * @param context   启动Service需要的Context
     * @return 启动本Service的Intent，context为空时返回null
     */
    public static Intent getIntentOfActionDoRoute(RouteMeta routeMeta, Bundle bundle, Context context) {
        Intent intent = new Intent();
        if (context != null) {
            intent.setClass(context, RenmeraPushIntentHandleService.class);
            if (routeMeta != null) {
                intent.putExtra(ACTION_ROUTE_ROUTE, routeMeta.getPath());
            }
            if (bundle != null) {
                // Added after the path, so a Bundle that also holds a path_route key replaces the
                // path taken from routeMeta.
                intent.putExtras(bundle);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = null;
        }
        return intent;
    }


    public void handleActionDoRoute(Bundle data) {


        if (data != null) {
            String path = data.getString(ACTION_ROUTE_ROUTE, "");

            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.parse(path);
                if (uri != null) {
                    String msgId = StringUtils.getStrWithOutNull(uri.getQueryParameter("smsId"));
                    if (StringUtils.isNotNullOrZeroLenght(msgId)) {
                        // The success callback is empty, so nothing in the routing below depends
                        // on this call's result.
                        HomeApi.readMessage(msgId, "1", new ApiCallback<ReadMessageResponse>() {
                            @Override
                            public void onSuccess(ReadMessageResponse resp) {

                            }
                        });
                    }
                }
            }
        }


        // With MainActivity on the stack the route is opened from the top active activity;
        // otherwise SplashActivity is started instead.
        if (AppManager.getAppManager().isHasStack(MainActivity.class)) {
            if (data != null) {
                String path = data.getString(ACTION_ROUTE_ROUTE, "");
                new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(path, Intent.FLAG_ACTIVITY_NEW_TASK);
                // String concatenation binds tighter than the conditional, so when sAppContext is
                // null only "null" is logged. The path appears only in the other branch, for
                // example "not null/home" for the path /home.
                LogUtils.e("RenmeraPushIntentHandleService", LantedorApplication.sAppContext == null ? "null" : "not null" + path);
            }

        } else {
            Intent startLaunchIntent = new Intent(LantedorApplication.sAppContext, SplashActivity.class);
            // A Service context can only start an activity when FLAG_ACTIVITY_NEW_TASK is set.
            startLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String path = "";
            if (data != null) {
                path = data.getString(ACTION_ROUTE_ROUTE, "");
            }
            if (data != null) {
                // Copies every extra, path_route included, to SplashActivity.
                startLaunchIntent.putExtras(data);
            }
            startActivity(startLaunchIntent);

        }

    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils.e("RenmeraPushIntentHandleService", "onHandleIntent");
        if (intent != null) {
            // Runs on the IntentService worker thread; a null Intent is ignored.
            handleActionDoRoute(intent.getExtras());
        }
    }
}
