/*
 * Navigates nothing itself: the URL of a non-null request is wrapped in a UrlEvent and posted on
 * the shared event bus, and whichever subscriber handles UrlEvent acts on it.
 */
package com.common.business.router.action;

import android.content.Context;

import com.common.business.model.UrlEvent;
import com.common.business.router.RouteRequest;
import com.renmera.sdk.common.eventbus.EventBusHolder;

/**
 * 有赞链接通过事件分发处理
 */
public class YouzanUrlAction extends Action {
    public YouzanUrlAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouteRequest request) {
        if (request != null) {
            EventBusHolder.getInstance().post(new UrlEvent(request.getUrl()));
        }
    }
}
