// Stand-in for WeCom (WeChat Work) SDK's com.tencent.wework.api.IWWAPI.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean isWWAppInstalled();

    boolean sendMessage(BaseMessage message);
}
