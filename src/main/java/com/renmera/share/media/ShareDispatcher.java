package com.renmera.share.media;

import android.app.Activity;

import com.renmera.share.bean.ShareTemp;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The name the share sheet and the web pages call the share manager by: OverviewContent's entry
 * points, plus performShare with compression on.
 */
public class ShareDispatcher extends OverviewContent {

    public static void performShare(Activity mActivity, SHARE_MEDIA shareMedia, ShareTemp shareData, UMShareListener umShareListener) {
        performShare(mActivity, true, shareMedia, shareData, umShareListener);
    }
}
