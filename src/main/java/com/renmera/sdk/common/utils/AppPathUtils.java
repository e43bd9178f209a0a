/*
 * Resolves the app's working directories under a root folder named by the static AppName. The root
 * sits on external storage when it is mounted, and under the internal files directory otherwise.
 * initAppFilePath should run first, because every path builder reads AppName. Getters ending in
 * File create their directory. String getters only build a path, although each of them calls
 * getAppSdcardPathFile, which creates the root. Crash logs prefer the app-specific external files
 * directory.
 */
package com.renmera.sdk.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.renmera.sdk.common.config.AppConfig;

import java.io.File;

public class AppPathUtils {


    /**
     * Root folder name, set by initAppFilePath and shared by all path builders.
     */
    private static String AppName;

    /**
     * 应用程序初始化创建文件夹
     *
     * @param appName
     */
    public static void initAppFilePath(String appName) {

        AppName = appName;

        //创建根目录
        AppPathUtils.getAppSdcardPathFile();

    }


    //========================外置SD保存文件夹


    /**
     * .[AppName]
     *
     * @return
     */
    public static String getAppSdcardPath() {

        // Each call to getAppSdcardPathFile rechecks the storage state and may create the root.
        if (getAppSdcardPathFile() == null)
            return "";

        return getAppSdcardPathFile().getAbsolutePath();
    }

    /**
     * .[AppName]
     *
     * @return
     */
    public static File getAppSdcardPathFile() {

        String sdMounted = Environment.MEDIA_MOUNTED;

        // mkdir creates only the last level and its result is ignored, so the File is returned
        // even if creation failed.
        if (Environment.getExternalStorageState().equals(sdMounted)) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + AppName);
            if (!file.exists()) {
                file.mkdir();
            }
            return file;
        } else {
            File file = new File(AppConfig.getApplicationContext().getFilesDir() + File.separator + AppName);
            if (!file.exists()) {
                file.mkdir();
            }
            return file;
        }
    }


    /**
     * .[AppName]/save/
     *
     * @return
     */
    public static String getSavePath() {

        // Ends with a slash, e.g. <root>/save/.
        return getAppSdcardPath() + File.separator + "save/";
    }

    /**
     * .[AppName]/save/
     *
     * @return
     */
    public static File getSavePathFile() {

        return createDirs(getSavePath());
    }

    /**
     * Gilde缓存(注意该目录与其他目录不同，不需要转换成绝对目录)
     *
     * @return
     */
    public static String getGlideCache() {

        // Unlike the other paths, this is always internal whatever the storage state, and it is
        // not created here.
        return AppConfig.getApplicationContext().getFilesDir() + File.separator + AppName + File.separator + "glide/";
    }

    /**
     * 缓存文件 .[AppName]/.temp/
     *
     * @return
     */
    public static String getTempPath() {

        return getAppSdcardPath() + File.separator + ".temp/";
    }

    /**
     * 缓存文件 .[AppName]/.temp/
     *
     * @return
     */
    public static File getTempPathFile() {

        return createDirs(getTempPath());
    }

    /**
     * 崩溃日志
     *
     * @return
     */
    public static String getCrashPath() {
        // Uses the external files directory when it is available, and falls back to
        // <root>/crashlog/ when that lookup yields "".
        if (!TextUtils.isEmpty(getSdCardAndroidDirPath()))
            return getSdCardAndroidDirPath() + File.separator + "crashlog/";
        else
            return getAppSdcardPath() + File.separator + "crashlog/";
    }

    /**
     * 崩溃日志
     *
     * @return
     */
    public static File getCrashPathFile() {

        return createDirs(getCrashPath());
    }

    /**
     * 内存泄漏日志
     *
     * @return
     */
    public static String getHprofPath() {

        return getAppSdcardPath() + File.separator + "hprof/";
    }

    /**
     * 内存泄漏日志
     *
     * @return
     */
    public static File getHprofPathFile() {

        return createDirs(getHprofPath());
    }

    //========================静态方法

    private static File createDirs(String path) {
        // mkdirs also creates missing parents. Its result is ignored.
        File dirs = new File(path);
        if (!dirs.exists())
            dirs.mkdirs();
        return dirs;
    }

    public static String getSdCardAndroidDirPath() {
        try {
            // getExternalFilesDir can return null when storage is unavailable. The resulting
            // exception is caught and "" is returned, which getCrashPath treats as absent.
            return AppConfig.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
