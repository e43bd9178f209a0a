/*
 * Holds a page's navigation bar settings in public mutable fields: title, colors, bounce and
 * placement flags, and two bar styles, one for the resting state and one used when scrolling. The
 * toString methods print the fields for logs.
 */
package com.renmera.webview.nav;

public class NavigationStyle {


    public String title;
    public BarStyle barStyle;
    public boolean autoScrollBarStyle;
    public BarStyle scrollBarStyle;
    public String backgroundColor;
    public String borderBottomColor;
    /**
     * Boxed, so it can be null when unset, unlike the primitive fields, which default to false or
     * zero.
     */
    public Float alpha;
    public boolean bounces;
    public boolean displayOnScreenTop;


    @Override
    public String toString() {
        return "NavigationStyleInfo{" +
                "title='" + title + '\'' +
                ", barStyle=" + barStyle +
                ", autoScrollBarStyle=" + autoScrollBarStyle +
                ", scrollBarStyle=" + scrollBarStyle  +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", borderBottomColor='" + borderBottomColor + '\'' +
                ", alpha=" + alpha +
                ", bounces=" + bounces +
                ", displayOnScreenTop=" + displayOnScreenTop +
                '}';
    }


    /**
     * Groups the title color, nav item color, bottom-line visibility and status bar style; the
     * same type serves both barStyle and scrollBarStyle.
     */
    public static class BarStyle{
        public String titleColor;
        public boolean hideNavBarBottom;
        public String navItemColor;
        public int statusBarStyle;

        @Override
        public String toString() {
            return "BarStyleBean{" +
                    "titleColor='" + titleColor + '\'' +
                    ", navItemColor='" + navItemColor + '\'' +
                    ", statusBarStyle=" + statusBarStyle +
                    '}';
        }
    }

}
