package com.common.business.businessrouter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A web page's JS bridge callback handed across modules: callback(data) answers the page.
 */
public interface IJSbridgeCallback extends IProvider {
    void callback(Object data);

    Object getCallback();
}
