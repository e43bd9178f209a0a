/*
 * Keeps a UTM string (dot-separated segments, each dash-separated) as the UTM cookie of one
 * domain, written to both HttpCookies and HttpCookieStore. Reads come from HttpCookies first.
 * Values from a URL or from platformRelease go through saveOrUpdateInternal: they are stored as is
 * when nothing is saved yet, otherwise merged segment by segment through UtmField. init must
 * receive a Context before any save or clear, or those throw IllegalStateException.
 * clearExceptRelease wipes everything but a high-status release segment.
 */
package com.common.business.utm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.common.business.ui.HttpCookieStore;
import com.common.business.ui.HttpCookies;
import com.renmera.sdk.common.utils.UrlUtils;

/**
 * UTM管理：新的UTM不为空，并且和已保存的不一样时，按字段进行合并处理后写入Cookie
 */
public final class UtmManager {
    private final static String TAG = "UtmManager";
    private final static String UTM_COOKIE_KEY = "UTM";
    private final static String UTM_URL_KEY = UTM_COOKIE_KEY + "=";
    private final static String UTM_SEPARATOR = ".";
    /**
     * String.split takes a regex, so the dot is escaped. A bare "." would match every character
     * and leave no segments.
     */
    private final static String UTM_SEPARATOR_REGEX = "\\" + UTM_SEPARATOR;
    public final static String UTM_SEPARATOR_SUB = "-";
    private final static String UTM_COOKIE_DOMAIN = ".business.example";

    private Context mAppContext;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UtmManager sInstance;

    private UtmManager() {
    }

    public static UtmManager getInstance() {
        if (sInstance == null) {
            synchronized (UtmManager.class) {
                if (sInstance == null) {
                    sInstance = new UtmManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context appContext) {
        // Only the application context is held, not the caller's context.
        mAppContext = appContext.getApplicationContext();
    }

    public boolean isInitialized() {
        return mAppContext != null;
    }

    /**
     * 手动更新UTM的release渠道
     */
    public void platformRelease(int channel) {
        Log.d(TAG, "platformRelease: releaseChannel=" + channel);
        // For channel 7 this yields "1-3.1-7.0-0.0-0.0". Because the campaign, location and
        // introducer segments are empty markers, a merge keeps the stored values there. The
        // release status 1 only replaces a stored release whose status is 1 or less.
        saveOrUpdateInternal("1-3.1-" + channel + ".0-0.0-0.0");
    }

    /**
     * 用地理位置信息替换UTM的LOCATION字段，并将平台字段设为1-3
     */
    public String getUtmAppendMissingField(int cityId, int gymId) {
        String existingUtm = getUtm();
        if (TextUtils.isEmpty(existingUtm)) {
            return null;
        }

        // When both ids are zero the stored string is returned untouched, without the platform
        // override.
        if (cityId == 0 && gymId == 0) {
            return existingUtm;
        } else {
            String[] existingUtmArray = existingUtm.split(UTM_SEPARATOR_REGEX);
            StringBuilder builder = new StringBuilder();
            // Only the stored segments are walked, so a string with fewer than four segments gets
            // no location. Example: "1-2.1-5.0-0.0-0.0" with city 10 and gym 3 gives
            // "1-3.1-5.0-0.10-3.0". The result is returned, not saved.
            for (int i = 0; i < existingUtmArray.length; ++i) {
                if (i == UtmField.PLATFORM.position) {
                    builder.append("1-3").append(UTM_SEPARATOR);
                } else if (i == UtmField.LOCATION.position) {
                    builder.append(cityId + "-" + gymId).append(UTM_SEPARATOR);
                } else {
                    builder.append(existingUtmArray[i]).append(UTM_SEPARATOR);
                }
            }
            // Drops the trailing dot appended after the last segment.
            if (builder.length() > 1) {
                builder.delete(builder.length()-1, builder.length());
            }
            return builder.toString();
        }
    }

    /**
     * 从URL中解析UTM参数，并保存或合并到已有的UTM
     */
    public void saveOrUpdateUtm(String url) {
        Log.d(TAG, "saveOrUpdateUtm: url=" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The value runs from just after the first "UTM=" to the next "&", or to the end of the
        // URL. For example "?UTM=1-2.1-5&x=1" yields "1-2.1-5".
        int idx = url.indexOf(UTM_URL_KEY);
        if (idx == -1) {
            return;
        }
        int start = idx + UTM_URL_KEY.length();
        int end = url.indexOf("&", start);
        if (end == -1) {
            saveOrUpdateInternal(url.substring(start));
        } else {
            saveOrUpdateInternal(url.substring(start, end));
        }
    }

    private void saveOrUpdateInternal(String incomingUtm) {
        // An empty value, as in "UTM=&x=1", is ignored.
        if (TextUtils.isEmpty(incomingUtm)) {
            return;
        }
        String existingUtm = getUtm();
        // The first value is stored verbatim, with no field rules applied.
        if (TextUtils.isEmpty(existingUtm)) {
            save(incomingUtm);
        } else {
            update(incomingUtm, existingUtm);
        }
    }

    public void clearExceptRelease() {
        Log.d(TAG, "clearExceptRelease: utm=");
        if (mAppContext == null) {
            throw new IllegalStateException("mAppContext is null, must call init first");
        }

        String existingUtm = getUtm();
        if (TextUtils.isEmpty(existingUtm)) {
            return;
        }

        String[] existingUtmArray = existingUtm.split(UTM_SEPARATOR_REGEX);
        // With fewer than two segments there is no release segment to protect, so everything is
        // cleared.
        if (UtmField.RELEASE.position >= existingUtmArray.length) {
            clear();
            return;
        } else {
            String[] releaseField = existingUtmArray[UtmField.RELEASE.position].split(UTM_SEPARATOR_SUB);
            try {
                int releaseStatus = Integer.valueOf(releaseField[0]);
                // Only a release status above 1 survives. Status 1 or less clears everything, and
                // a non-numeric status goes on to the per-segment clear.
                if (releaseStatus <= 1) {
                    clear();
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < existingUtmArray.length; ++i) {
            // Example: "1-3.2-9.4-1.10-3.5" becomes "0-0.2-9.0-0.0-0.0-0".
            UtmField field = UtmField.get(i);
            builder.append(field.clear(existingUtmArray[i])).append(UTM_SEPARATOR);
        }
        if (builder.length() > 1) {
            builder.delete(builder.length()-1, builder.length());
        }
        save(builder.toString());
    }

    public void clear() {
        Log.d(TAG, "clear: utm=");
        if (mAppContext == null) {
            throw new IllegalStateException("mAppContext is null, must call init first");
        }
        // Clearing writes an empty UTM value to both stores.
        HttpCookies.synCookies(mAppContext, UTM_COOKIE_DOMAIN, UTM_COOKIE_KEY + "=");
        HttpCookieStore.synCookies(mAppContext, UTM_COOKIE_DOMAIN, UTM_COOKIE_KEY + "=");
    }

    /**
     * 使用当前Cookie的UTM信息对URL追加，返回追加UTM后的URL
     */
    public String appendUtmForUrl(String url) {
        Log.d(TAG, "appendUtmForUrl: url=" + url);
        String currentUtm = getUtm();
        if (TextUtils.isEmpty(currentUtm)) {
            Log.d(TAG, "appendUtmForUrl: append url=" + url);
            return url;
        } else {
            // The stored string is passed as the value of the UTM parameter. With nothing stored,
            // the URL comes back unchanged.
            String appendedUrl = UrlUtils.appendParams(url, UTM_COOKIE_KEY, currentUtm);
            Log.d(TAG, "appendUtmForUrl: append url=" + appendedUrl);
            return appendedUrl;
        }
    }

    private String getUtm() {
        // HttpCookieStore is read only when HttpCookies has no non-empty value.
        String utm = HttpCookies.getCookie(UTM_COOKIE_DOMAIN, UTM_COOKIE_KEY);
        if (!TextUtils.isEmpty(utm)) {
            return utm;
        } else {
            return HttpCookieStore.getCookie(UTM_COOKIE_DOMAIN, UTM_COOKIE_KEY);
        }
    }

    private void save(String utm) {
        Log.d(TAG, "save: utm=" + utm);
        if (mAppContext == null) {
            throw new IllegalStateException("mAppContext is null, must call init first");
        }
        // Both stores are written, so getUtm's fallback sees the same value.
        HttpCookies.synCookies(mAppContext, UTM_COOKIE_DOMAIN, UTM_COOKIE_KEY + "=" + utm);
        HttpCookieStore.synCookies(mAppContext, UTM_COOKIE_DOMAIN, UTM_COOKIE_KEY + "=" + utm);
    }

    private void update(@NonNull String incomingUtm, @NonNull String existingUtm) {
        Log.d(TAG, "update: fresh=" + incomingUtm + ", old=" + existingUtm);
        // An identical string skips both the merge and the cookie write.
        if (incomingUtm.equals(existingUtm)) {
            return;
        }
        String mergedUtm = merge(incomingUtm, existingUtm);
        Log.d(TAG, "update: merged=" + mergedUtm);
        save(mergedUtm);
    }

    // 按字段逐个合并，某一方多出的字段直接保留
    private String merge(final String incomingUtm, final String existingUtm) {
        String[] incomingUtmArray = incomingUtm.split(UTM_SEPARATOR_REGEX);
        String[] existingUtmArray = existingUtm.split(UTM_SEPARATOR_REGEX);

        StringBuilder builder = new StringBuilder();
        int i = 0;
        // Example: incoming "1-3.1-7.0-0" over existing "1-2.2-4.5-1.10-3" gives platform "1-3",
        // release "2-4" (existing status 2 outranks 1), campaign "5-1" (the incoming value is
        // empty), then the extra existing "10-3", so the result is "1-3.2-4.5-1.10-3".
        for (; i < incomingUtmArray.length && i < existingUtmArray.length; ++i) {
            UtmField field = UtmField.get(i);
            builder.append(field.merge(incomingUtmArray[i], existingUtmArray[i]));
            builder.append(UTM_SEPARATOR);
        }

        // At most one of the two tail loops runs, because i already equals the shorter array's
        // length.
        for (; i < incomingUtmArray.length; ++i) {
            builder.append(incomingUtmArray[i]);
            builder.append(UTM_SEPARATOR);
        }

        for (; i < existingUtmArray.length; ++i) {
            builder.append(existingUtmArray[i]);
            builder.append(UTM_SEPARATOR);
        }

        if (builder.length() > 1) {
            // 删除末尾多余的分隔符.
            builder.delete(builder.length()-1, builder.length());
        }

        return builder.toString();
    }
}
