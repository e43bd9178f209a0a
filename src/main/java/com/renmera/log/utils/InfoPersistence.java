/*
 * Stores string values under keys in two places: a private SharedPreferences file, and plain files
 * in a folder on external storage with one file per key. Both stores are reached through one
 * lazily created instance. Its construction reads LeoLogSdk.getAppContext(), so that context must
 * be available before the first getInstance call. Failures on the external-storage side are
 * printed and turned into no-ops or empty results instead of being thrown.
 */
package com.renmera.log.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.renmera.log.LeoLogSdk;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class InfoPersistence {
    public static final String RENMERA_LOG_SDCARD_FOLDER_NAME = "renmera_log_data";
    public static final String RENMERA_LOG_INFO_SP_NAME = "renmera_log_info";
    private SharedPreferences sharedPreferences;



    /**
     * Returns null when external storage isn't mounted, and callers then do nothing. The path is
     * <external root>/<package>/renmera_log_data. mkdirs' result is not checked, so the folder may
     * still be absent; read and write failures are then caught below.
     */
    private static File getAppSdcardPathFile() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String packageName = LeoLogSdk.getAppContext().getPackageName();
            String sdcardFolder = Environment.getExternalStorageDirectory() + File.separator + packageName + File.separator + RENMERA_LOG_SDCARD_FOLDER_NAME;
            file = new File(sdcardFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    private InfoPersistence() {
        sharedPreferences = LeoLogSdk.getAppContext().getSharedPreferences(RENMERA_LOG_INFO_SP_NAME, Context.MODE_PRIVATE);
    }

    private static class Holder {
        private static final InfoPersistence INSTANCE = new InfoPersistence();
    }

    public static InfoPersistence getInstance() {
        return InfoPersistence.Holder.INSTANCE;
    }

    public void saveToSp(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getFromSp already sees the value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getFromSp(String key) {
        // A key that was never saved reads as the empty string, not null.
        return sharedPreferences.getString(key, "");
    }

    public void saveToSdcard(String key, String value) {
        // Empty keys and empty values are never written, so this method cannot clear an existing
        // file.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        }
        File sdcardFile = getAppSdcardPathFile();
        if (sdcardFile != null) {
            File saveFile = new File(sdcardFile, key);
            BufferedWriter bufferedWriter = null;
            try {
                // FileWriter truncates any existing file, so each save replaces the previous value
                // for that key.
                bufferedWriter = new BufferedWriter(new FileWriter(saveFile));
                bufferedWriter.write(value);
                bufferedWriter.flush();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on both the success and failure paths so the file handle is released even
                // if the write throws.
                if (null != bufferedWriter) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public String getFromSdcard(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String result = "";
        File sdcardFile = getAppSdcardPathFile();
        if (sdcardFile != null) {
            File saveFile = new File(sdcardFile, key);
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(saveFile));
                StringBuilder sb = new StringBuilder();
                // Lines are appended without their line breaks, so a file holding "a", a newline
                // and "b" reads back as "ab". A missing file or unmounted storage leaves result as
                // "".
                while (bufferedReader.ready()) {
                    sb.append(bufferedReader.readLine());
                }
                result = sb.toString();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
