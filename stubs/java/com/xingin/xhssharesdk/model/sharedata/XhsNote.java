// Stand-in for the Xiaohongshu share SDK's note (com.xingin.xhssharesdk.model.sharedata.XhsNote).
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    private String title;
    private XhsImageInfo imageInfo;
    private XhsVideoInfo videoInfo;

    public XhsNote setTitle(String title) {
        this.title = title;
        return this;
    }

    public XhsNote setImageInfo(XhsImageInfo imageInfo) {
        this.imageInfo = imageInfo;
        return this;
    }

    public XhsNote setVideoInfo(XhsVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        return this;
    }
}
