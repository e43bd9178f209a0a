package com.common.business.businessrouter;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Alipay authorisation, provided by the login module (ARouter "/login/alipayAuth"); the callback
 * is the caller's (an IJSbridgeCallback from the web view).
 */
public interface IAlipayAuthProvider extends IProvider {
    void alipayAuth(Activity activity, Object callback);
}
