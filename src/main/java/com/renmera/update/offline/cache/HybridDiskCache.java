/*
 * Caches downloaded content per URL in a DiskLruCache under the app's files directory, keyed by
 * the MD5 hex of the URL. init must run before saveCache or getCacheByUrl; until it succeeds,
 * saves do nothing and reads return null. saveCache writes the bytes as the single value of the
 * entry. getCacheByUrl copies a hit out of the cache into a plain file, named by the key in the
 * same directory, and returns that file.
 */
package com.renmera.update.offline.cache;

import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 保存离线化url信息
 *
 */
public class HybridDiskCache {
    /**
     * Limits the cache to 50 × 1024 × 1024 bytes; DiskLruCache evicts least recently used entries
     * beyond that size.
     */
    private static final int DISK_SIZE = 50 * 1024 * 1024;
    private static final String TAG = "OfflinePkgCacheManager";
    /**
     * Volatile so that the double-checked locking in init publishes a fully opened cache to other
     * threads.
     */
    private static volatile DiskLruCache mDiskLruCache;
    private static final File cacheDir = new File(AppConfig.getApplicationContext().getFilesDir().getAbsolutePath(), "hybriddiskcache");

    private static String bytesToHexString(byte[] bytes) {
        // Writes two lowercase hex digits per byte, padding single digits with 0, e.g. byte 0x0A
        // gives 0a and -1 gives ff.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static File getCacheByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        LogUtils.d(TAG, "getCacheByUrl->url:" + url + " \n" + Thread.currentThread().getName());
        String key = hashKeyForDisk(url);
        try {
            DiskLruCache.Snapshot snap = mDiskLruCache == null ? null : mDiskLruCache.get(key);
            if (snap != null) {
                OutputStream outputStream = null;
                try {
                    // Reads value index 0, the only one, since the cache is opened with one value
                    // per entry.
                    FileInputStream inputStream = (FileInputStream) snap.getInputStream(0);
                    final File file = new File(cacheDir.getAbsolutePath(), key);
                    outputStream = new FileOutputStream(file);
                    final int bufSize = 1024 * 8;
                    final byte[] buffer = new byte[bufSize];
                    int read;
                    while ((read = inputStream.read(buffer, 0, bufSize)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.close();
                    inputStream.close();
                    LogUtils.d(TAG, "getCacheByUrl->return file" + file);
                    return file;
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    // Closing the snapshot in finally releases it even when the copy throws or
                    // returns early.
                    snap.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "getCacheByUrl->IOException:" + e);
        }
        LogUtils.d(TAG, "getCacheByUrl->return:" + null);
        return null;
    }

    /**
     * Falls back to the URL's String hash code in decimal when MD5 is unavailable, so the same URL
     * still maps to the same key.
     */
    private static String hashKeyForDisk(String urlkey) {
        String cacheKey = "";
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(urlkey.getBytes());
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(urlkey.hashCode());
        }
        return cacheKey;
    }

    public static void init() {
        if (mDiskLruCache == null) {
            synchronized (HybridDiskCache.class) {
                if (mDiskLruCache == null) {
                    try {
                        // Opened with app version 0 and one value per entry. An IOException leaves
                        // the field null, so a later init call tries again.
                        mDiskLruCache = DiskLruCache.open(cacheDir, 0,
                                1, DISK_SIZE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void saveCache(String url, byte[] content) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.d(TAG, "saveCache->url:" + url + " \n" + Thread.currentThread().getName());
        String key = hashKeyForDisk(url);
        if (mDiskLruCache != null) {
            try {
                // edit returns null while another edit of the same key is open, and in that case
                // the write is skipped.
                DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                if (editor != null) {
                    OutputStream outputStream = editor.newOutputStream(0);
                    outputStream.write(content);
                    outputStream.close();
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "saveCache->IOException:" + e);
            }
        }
    }

}
