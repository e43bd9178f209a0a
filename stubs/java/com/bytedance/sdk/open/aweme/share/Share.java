// Stand-in for the Douyin open SDK's share request (com.bytedance.sdk.open.aweme.share.Share); the app's
// decompiled code names it com.bytedance.sdk.open.aweme.g.b_2 (Request: b_2.a_2).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;

import java.util.ArrayList;

public class Share {

    public static class Request extends BaseReq {
        public boolean newShare;
        public ArrayList<String> mHashTagList;
        public MediaContent mMediaContent;
        public MicroAppInfo mMicroAppInfo;
        public ShareParam shareParam;
        public String mState;

        @Override
        public boolean checkArgs() {
            return mMediaContent != null;
        }
    }
}
