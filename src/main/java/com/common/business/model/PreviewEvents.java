/*
 * Event for previewing an image at a position; the constructor sets only the position, while the
 * url starts null and is set separately.
 */
package com.common.business.model;

/**
 *  预览图片
 */
public class PreviewEvents {

    public static class ImagePreview {
        String url;
        int pos;

        public ImagePreview(int pos) {
            this.pos = pos;
        }

        public int getPos() {
            return pos;
        }

        public String getUrl() {
            return url;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
