/*
 * Event carrying one router url string; the public field and its getter and setter reach the same
 * value, and the no-arg constructor leaves it null.
 */
package com.common.business.model;

public class RouterEvents {
    public static class RouterUrlEvent {
        public String routerUrl;

        public RouterUrlEvent() {
        }

        public String getRouterUrl() {
            return routerUrl;
        }

        public void setRouterUrl(String routerUrl) {
            this.routerUrl = routerUrl;
        }

        public RouterUrlEvent(String routerUrl) {
            this.routerUrl = routerUrl;
        }
    }
}
