// Stand-in for ZBar's Java binding (com.yanzhenjie.zbar.Image), which wraps the native libzbar that
// the app cannot have: it only holds the frame; ZbarScanner never gets past loading libiconv/libzbar.
package com.yanzhenjie.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
