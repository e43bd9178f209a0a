// Stand-in for WeCom SDK's WWMediaImage: a picture file to share.
package com.tencent.wework.api.model;

public class WWMediaImage extends BaseMessage {
    public String fileName;
    public String filePath;
}
