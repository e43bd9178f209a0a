/*
 * Holds an extension switch, a function name and an image cache extension, all through bean-style
 * getters and setters. The image cache extension has two optional sub-settings: one that only
 * toggles clearing the whole image cache, and one that toggles clearing plus carries a list of
 * entries to clear. Nothing is validated, so any field may be unset when read.
 */
package com.renmera.webview.offline;

import java.util.List;

public class ExtensionConfig {

    /**
     * A primitive, so it reads false until set.
     */
    private boolean enable;
    private ImageCacheExtension extension;
    private String functionName;

    public ImageCacheExtension getExtension() {
        return extension;
    }

    public String getFunctionName() {
        return functionName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExtension(ImageCacheExtension extension) {
        this.extension = extension;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }


    public static class ImageCacheExtension {

        /**
         * Either sub-setting stays null until its setter is called, so callers must check before
         * reading enable.
         */
        private ClearAllImageCache clearallimagecache;
        private ClearSpecifyImageCache clearspecifyimagecache;

        public ClearAllImageCache getClearallimagecache() {
            return clearallimagecache;
        }

        public ClearSpecifyImageCache getClearspecifyimagecache() {
            return clearspecifyimagecache;
        }

        public void setClearallimagecache(ClearAllImageCache clearallimagecache) {
            this.clearallimagecache = clearallimagecache;
        }

        public void setClearspecifyimagecache(ClearSpecifyImageCache clearspecifyimagecache) {
            this.clearspecifyimagecache = clearspecifyimagecache;
        }

        public static class ClearAllImageCache{
            private boolean enable;

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }
        }
        public static class ClearSpecifyImageCache{
            private boolean enable;
            /**
             * The element type is unspecified, so readers must check each entry's type before use;
             * it stays null until set.
             */
            private List<?> imagelist;

            public List<?> getImagelist() {
                return imagelist;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public void setImagelist(List<?> imagelist) {
                this.imagelist = imagelist;
            }

        }


    }

}
