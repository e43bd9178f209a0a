// Stand-in for WeCom (WeChat Work) SDK's com.tencent.wework.api.WWAPIFactory (the WeCom app is not
// installed here): the API answers that WeCom is not installed and sends nothing.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {
    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean isWWAppInstalled() {
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return false;
            }
        };
    }
}
