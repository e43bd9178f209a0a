package com.renmera.share.sharepic;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.renmera.share.sharepic.view.SharePicProvider;

/**
 * A module's share wall, found by ARouter path (ShareGatherActivity.modulesMap): it provides the
 * tab's share picture content.
 */
public interface ShareWallService extends IProvider {
    SharePicProvider getShareWall();
}
