/*
 * Describes a menu as a style number plus a list of items, each with badge, icon, title and type
 * strings.
 */
package com.renmera.webview.nav;

import java.util.List;

public class MenuConfig {

    public int style;
    public List<MenuItem2> items;

    public static class MenuItem2 {

        public String badge;
        public String icon;
        public String title;
        public String type;
    }
}
