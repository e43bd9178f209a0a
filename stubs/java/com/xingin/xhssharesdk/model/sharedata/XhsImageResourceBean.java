// Stand-in for the Xiaohongshu share SDK's image file (com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean).
package com.xingin.xhssharesdk.model.sharedata;

import java.io.File;

public class XhsImageResourceBean {
    private final File file;

    public XhsImageResourceBean(File file) {
        this.file = file;
    }
}
