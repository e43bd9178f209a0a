/*
 * Lists items for a right-hand menu, each with type, title, icon and badge strings plus an integer
 * divisive value.
 */
package com.renmera.webview.nav;

import java.util.List;

public class RightMenuConfig {

    public List<RightMenuItem> items;

    public static class RightMenuItem {

        public String type;
        public String title;
        public String icon;

        public String badge;
        public int divisive;
    }
}
