// Stand-in for the Xiaohongshu share SDK's image list (com.xingin.xhssharesdk.model.sharedata.XhsImageInfo).
package com.xingin.xhssharesdk.model.sharedata;

import java.util.List;

public class XhsImageInfo {
    private final List<XhsImageResourceBean> images;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        this.images = images;
    }
}
