// Stand-in for the Douyin (ByteDance) open SDK's request base class; the SDK is not served on Maven Central.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseReq {
    public BaseReq() {
    }

    public BaseReq(Bundle bundle) {
    }

    public abstract boolean checkArgs();
}
