package com.common.business.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The web view module's service (ARouter "/web/service"): its switches for offline H5 packages.
 */
public interface WebViewService extends IProvider {
    boolean getOffline7zFormatConfig();

    boolean getOfflineIncrementalUogradeConfig();
}
