package com.common.business.manager;

import android.content.Context;

import com.renmera.sdk.common.utils.ToastUtils;

/**
 * Online customer service (NetEase Qiyu in the product). The Qiyu SDK is not part of this build,
 * so the service cannot be opened: the user is told so.
 */
public class UnicornManager {
    private static final UnicornManager INSTANCE = new UnicornManager();

    public static UnicornManager getInstance() {
        return INSTANCE;
    }

    /** Opens the service chat for the given group (-1: any); here it only says the service is unavailable. */
    public void startCustomService(Context context, long groupId) {
        ToastUtils.showShort("在线客服暂不可用");
    }
}
