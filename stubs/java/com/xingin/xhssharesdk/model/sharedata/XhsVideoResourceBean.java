// Stand-in for the Xiaohongshu share SDK's video file (com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean).
package com.xingin.xhssharesdk.model.sharedata;

import java.io.File;

public class XhsVideoResourceBean {
    private final File file;

    public XhsVideoResourceBean(File file) {
        this.file = file;
    }
}
