/*
 * Exposes the library's default EventBus instance through a static getter and creates nothing
 * else.
 */
package com.renmera.sdk.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * desc 持有EventBus的默认实例
 */
public class EventBusHolder {
    private static final EventBus bus = EventBus.getDefault();

    private EventBusHolder() {
    }

    public static EventBus getInstance() {
        return bus;
    }
}
