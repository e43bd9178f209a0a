/*
 * Event asking to switch to a tab by index, with an optional router url that stays null in the
 * one-argument form.
 */
package com.common.business.model;

public class TabSwitch {
    /**
     * tab 索引
     */
    public int tabIndex;
    /**
     * 路由Url
     */
    public String routerUrl;

    public TabSwitch(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public TabSwitch(int tabIndex, String routerUrl) {
        this.routerUrl = routerUrl;
        this.tabIndex = tabIndex;
    }
}
