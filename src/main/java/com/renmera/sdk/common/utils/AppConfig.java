/*
 * Persists string settings as a Properties file in one private app directory, and serialized
 * objects as separate files in a second private directory. A single lazily created instance takes
 * its application context from the sdk config class. Every setter does a full read-modify-write:
 * get() loads the whole file into a fresh Properties, the change is applied to that copy, and
 * setProps rewrites the file. clean() deletes both directories.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

public class AppConfig {
    private final static String TAG = "AppConfig";
    private Context mContext;
    /**
     * Created on the first getAppConfig call and returned unchanged by every later call.
     */
    private static AppConfig sAppConfig;

    /**
     * Names both the private directory and the properties file inside it.
     */
    private static final String APP_CONFIG = "app_config";
    /**
     * Directory holding one file per object written by writeObj, named by the caller's fileName.
     */
    private static final String APP_FILE_CONFIG = "app_file_config";

    /**
     * One shared instance, always bound to the application context from the sdk AppConfig, so it can
     * outlive any Activity.
     */
    public static AppConfig getAppConfig(Context context) {
        // Only the first call binds mContext, so later calls get the same instance whatever
        // context they pass.
        if (sAppConfig == null) {
            sAppConfig = new AppConfig();
            sAppConfig.mContext = com.renmera.sdk.common.config.AppConfig.getApplicationContext();
        }
        return sAppConfig;
    }


    /**
     * Static and separate from the properties file: it reads the default shared preferences of the
     * given context.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Any failure, including a missing file on first use, is swallowed and an empty Properties is
     * returned, so absent settings read as null.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Replaces the whole file with p. Errors are only printed, so callers are not told that a
     * write failed.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Merges rather than replaces: for example, a file holding a=1,b=2 plus ps holding b=3 is
     * stored as a=1,b=3.
     */
    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * All keys are removed in one rewrite. Keys not present are ignored, and an empty argument
     * list rewrites the file unchanged.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key) {
            props.remove(k);
        }
        setProps(props);
    }

    /**
     * Returns null when the key is absent or the file cannot be read.
     */
    public String get(String key) {
        Properties props = get();
        return props.getProperty(key);
    }


    /**
     * obj must be Serializable. On any failure the exception is only logged through LogUtils and
     * nothing is returned to the caller.
     */
    public void writeObj(String fileName, Object obj) {
        try {
            long timeStart = System.currentTimeMillis();
            File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, fileName);
            FileOutputStream fos = new FileOutputStream(conf.getPath());
            try {
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(obj);
                // Closing out also closes fos. The finally block still closes fos when writeObject
                // throws.
                out.close();
            } finally {
                fos.close();
            }
            long cost = System.currentTimeMillis() - timeStart;
            Log.d(TAG, "==================writeObj cost = " + cost);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }


    /**
     * A missing file is a no-op, and the result of delete is not checked.
     */
    public void deteleObj(String fileName) {
        try {
            long timeStart = System.currentTimeMillis();
            File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, fileName);
            if (conf.exists()) {
                conf.delete();
                long cost = System.currentTimeMillis() - timeStart;
                Log.d(TAG, "==================deteleObj cost = " + cost);
            }

        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * Returns null when the file does not exist or reading or deserializing fails, so callers must
     * handle null as well as cast the result.
     */
    public Object readObj(String fileName) {
        try {
            Object object = null;
            long timeStart = System.currentTimeMillis();
            File dirConf = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, fileName);
            if (conf.exists()) {
                FileInputStream fis = new FileInputStream(conf);
                try {
                    ObjectInputStream in = new ObjectInputStream(fis);
                    object = in.readObject();
                    in.close();
                } finally {
                    fis.close();
                }
                long cost = System.currentTimeMillis() - timeStart;
                Log.d(TAG, "==================readObj cost = " + cost);
                return object;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Both directories are removed. The next get, set or writeObj calls getDir again, which
     * creates the directory anew.
     */
    public void clean() {

        File file = mContext.getDir(APP_FILE_CONFIG, Context.MODE_PRIVATE);
        if (file.exists() && file.isDirectory()) {
            FileUtils.deleteDirectory(file.getPath(), true);
            Log.e(TAG, "==================clean APP_FILE_CONFIG = " + APP_FILE_CONFIG);
        }
        File file2 = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
        if (file2.exists() && file2.isDirectory()) {
            FileUtils.deleteDirectory(file2.getPath(), true);
            Log.e(TAG, "==================clean APP_CONFIG = " + APP_CONFIG);
        }
    }

}
