/*
 * Holds the data for the option rows: a list of items, each with a title, a local drawable id or a
 * network image URL. The getters return "" for null strings, but the adapter reads the fields
 * directly.
 */
package com.renmera.commonui.model;

import java.util.List;

public class RightOptionInfo {

    public List<RightOptionItem> items;

    public static class RightOptionItem {
        public String title;
        /**
         * -1 means no local icon. The adapter checks for this value before loading one.
         */
        public int localIcon = -1;
        public String netIcon;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public int getLocalIcon() {
            return localIcon;
        }

        public String getNetIcon() {
            return netIcon == null ? "" : netIcon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLocalIcon(int localIcon) {
            this.localIcon = localIcon;
        }

        public void setNetIcon(String netIcon) {
            this.netIcon = netIcon;
        }
    }
}
