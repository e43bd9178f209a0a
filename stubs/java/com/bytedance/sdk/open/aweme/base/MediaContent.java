// Stand-in for the Douyin open SDK's shared media (com.bytedance.sdk.open.aweme.base.MediaContent).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public VideoObject mMediaObject;
}
