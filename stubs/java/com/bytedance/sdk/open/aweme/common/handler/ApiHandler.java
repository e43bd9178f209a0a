// Stand-in for the Douyin (ByteDance) open SDK's intent handler interface; not served on Maven Central.
package com.bytedance.sdk.open.aweme.common.handler;

import android.os.Bundle;

public interface ApiHandler {
    boolean handle(int apiType, Bundle data, ApiCallback apiCallback);
}
