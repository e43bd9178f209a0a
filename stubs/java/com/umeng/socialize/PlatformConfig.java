// Stand-in for the Umeng share SDK's key store (com.umeng.socialize.PlatformConfig): it keeps the app
// ids and keys set for each platform and hands them back.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    static {
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
            CONFIGS.put(media, new Platform(media));
        }
    }

    public static class Platform {
        private final SHARE_MEDIA media;
        public String appId = "";
        public String appkey = "";
        public String redirectUrl = "";

        Platform(SHARE_MEDIA media) {
            this.media = media;
        }

        public SHARE_MEDIA getName() {
            return media;
        }

        public String getAppid() {
            return appId;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        set(SHARE_MEDIA.WEIXIN, appId, appSecret, null);
        set(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret, null);
    }

    public static void setQQZone(String appId, String appKey) {
        set(SHARE_MEDIA.QQ, appId, appKey, null);
        set(SHARE_MEDIA.QZONE, appId, appKey, null);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        set(SHARE_MEDIA.SINA, appKey, appSecret, redirectUrl);
    }

    private static void set(SHARE_MEDIA media, String appId, String appKey, String redirectUrl) {
        Platform platform = CONFIGS.get(media);
        platform.appId = appId == null ? "" : appId;
        platform.appkey = appKey == null ? "" : appKey;
        platform.redirectUrl = redirectUrl == null ? "" : redirectUrl;
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return CONFIGS.get(media);
    }
}
