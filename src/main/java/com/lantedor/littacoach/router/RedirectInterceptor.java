/*
 * Intercepts route navigation at priority 3. For each postcard it asks
 * RouteRedirectHelper.dealRouter whether the route should proceed. A true result passes the
 * postcard on unchanged. A false result interrupts the navigation, because the helper has already
 * started the replacement route.
 */
package com.lantedor.littacoach.router;

import android.content.Context;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.router.redirect.RouteRedirectHelper;

@Interceptor(priority = 3)
public class RedirectInterceptor implements IInterceptor {

    public static final String TAG = "RedirectInterceptor";
    public Context mContext = null;

    @Override
    public void init(Context context) {
        mContext = context;
        LogUtils.e(TAG, "============rpc中的 RedirectInterceptor 拦截器初始化了");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {


        // 某些路由进行拦截，并进行重定向
        boolean needContinue = RouteRedirectHelper.dealRouter(postcard);
        // A true result means no listed path matched, or no redirect was possible, so the original
        // route goes on.
        if(needContinue)
        {
            LogUtils.e(TAG, " ============ 进行了拦截处理！没拦截到");
            callback.onContinue(postcard);
        }else{

            // Any exception from the callback or the logging is caught here, so process never
            // throws to the router.
            try {
                // Drops the original route: the helper has already started the replacement
                // navigation.
                callback.onInterrupt(new HandlerException("The interceptor processing timed out."));
                LogUtils.d("AAAAAAAAAAA","The interceptor processing timed out,RedirectInterceptor拦截器问题");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

}
