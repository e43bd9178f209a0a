/*
 * Registered with the router at "/login/alipayAuth" so other modules can start Alipay
 * authorization by hand-off to AliPayAuthHelper; init needs no setup and does nothing.
 */
package com.lantedor.login.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.businessrouter.IAlipayAuthProvider;

@Route(path = "/login/alipayAuth")
public class AliPayAuthProvider implements IAlipayAuthProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void alipayAuth(Activity activity, Object callback) {
        AliPayAuthHelper.aliPayAuth(activity, callback);
    }
}
