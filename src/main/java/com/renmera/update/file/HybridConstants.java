/*
 * Holds shared names for the hybrid offline update: request keys for module names and versions,
 * storage and tag keys, and the NO/YES status strings. APP_KEY and IS_DEBUG are non-final and can
 * be reassigned at runtime.
 */
package com.renmera.update.file;

public class HybridConstants {

    public static String APP_KEY = "";
    public static final String HybridApi = "offlineResourceInfo";

    public static boolean IS_DEBUG = false;

    public static final String RHybridSI2StringList = "ResHybridSourceInfoSL";
    public static final String TagFileName = "Updating2BackupTags";

    public static final String ReqInfoModNameKey = "resourceNames";
    public static final String ReqInfoModVersionKey = "resourceVersions";
    public static final String KEY_ASSETS_COPY = "assets_copy";
    public static final String KEY_IS_LOCAL_ZIP = "isLocalZip";

    // 状态
    public static final String NORMAL = "NO";
    public static final String EXCEPTION = "YES";
}
