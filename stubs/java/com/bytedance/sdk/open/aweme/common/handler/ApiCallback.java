// Stand-in for the Douyin (ByteDance) open SDK's result callback; not served on Maven Central.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface ApiCallback {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
