// Stand-in for the Xiaohongshu share SDK's video (com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo).
package com.xingin.xhssharesdk.model.sharedata;

public class XhsVideoInfo {
    private final XhsVideoResourceBean video;

    public XhsVideoInfo(XhsVideoResourceBean video) {
        this.video = video;
    }
}
