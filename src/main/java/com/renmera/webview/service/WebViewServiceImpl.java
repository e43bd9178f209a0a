/*
 * Exposes two offline-package switches, 7z format and incremental upgrade, to other modules
 * through the service routed at /web/service, reading both from WebViewSwitchManager; init does
 * nothing.
 */
package com.renmera.webview.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.provider.WebViewService;
import com.renmera.webview.offline.WebViewSwitchManager;

@Route(path = "/web/service")
public class WebViewServiceImpl implements WebViewService {
    @Override
    public boolean getOffline7zFormatConfig() {
        return WebViewSwitchManager.INSTANCE.getOfflinePackage7zFormat();
    }

    @Override
    public boolean getOfflineIncrementalUogradeConfig() {
        return WebViewSwitchManager.INSTANCE.getOfflinePackageIncrementalUpgrade();
    }

    @Override
    public void init(Context context) {

    }
}
