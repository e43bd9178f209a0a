/*
 * Persists small values in two stores: the application's default SharedPreferences, reached
 * through one lazily cached instance, and private files that each hold one Java-serialized object.
 * Writers go through an editor and apply, which writes to disk asynchronously; readers return the
 * caller's default when a key is absent. Lists and sets are joined into one string with a "#$#"
 * separator and split again on read, so each commit method must be paired with the get method of
 * the same kind.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renmera.sdk.common.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * 类说明: 使用sharedpreferences，进行持久化存储操作
 */
public class SharedPrefsUtils {

	/**
	 * Filled on the first getPreferences call and reused afterwards.
	 */
	private static SharedPreferences preferences;

	/**
	 * 保存Boolean值到SharedPreferences
	 */
	public static void commitBooleanPref(String key, Boolean value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(key, value);
		editor.apply();
		editor.clear();
	}

	/**
	 * 保存int值到SharedPreferences
	 */
	public static void commitIntegerPref(String key, Integer value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(key, value);
		editor.apply();
		editor.clear();
	}

	/**
	 * 保存list值到SharedPreferences
	 */
	public static void commitListPref(String key, List<String> values) {
		// Each element is followed by the separator, so ["a","b"] becomes "a#$#b#$#" and an empty
		// list becomes ""; an element that itself contains "#$#" comes back as several elements.
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			sb.append(value);
			sb.append("#$#");
		}
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, sb.toString());
		editor.apply();
		editor.clear();
	}

	/**
	 * 保存long值到SharedPreferences
	 */
	public static void commitLongPref(String key, Long value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putLong(key, value);
		editor.apply();
		editor.clear();
	}

	/**
	 * 保存set值到SharedPreferences
	 */
	public static void commitSetPref(String key, Set<String> values) {
		// Same encoding as commitListPref; the iteration order of the given set decides the stored
		// order.
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			sb.append(value);
			sb.append("#$#");
		}
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, sb.toString());
		editor.apply();
		editor.clear();
	}

	/**
	 * 保存String值到SharedPreferences
	 */
	public static void commitStringPref(String key, String value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		editor.apply();
		editor.clear();
	}

	/**
	 * 获取文件最后修改时间，文件不存在时返回0
	 */
	public static long getFileCreateDate(String fileName){
		// Resolves the name inside the app's private files directory, where serializableOut
		// writes, so this reports when that object was last saved.
		File file = AppConfig.getApplicationContext().getFileStreamPath(fileName);
		if(file.exists()){
			return file.lastModified();
		}
		return 0L;
	}
	
	/**
	 * @param key           对应键值
	 * @param defaultValue  默认值
	 * @return 布尔型参数
	 */
	public static boolean getPrefBooleanValue(String key, boolean defaultValue) {
		SharedPreferences sharedPreferences = getPreferences();
		// As with every typed getter here, a key stored under another type makes SharedPreferences
		// throw ClassCastException instead of returning the default.
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	/**
	 * 获取SharedPreferences中int类型的值
	 */
	public static int getPrefIntegerValue(String key, int defaultValue) {
		SharedPreferences sharedPreferences = getPreferences();
		return sharedPreferences.getInt(key, defaultValue);
	}

	/**
	 * 获取SharedPreferences中List的值
	 */
	public static List<String> getPrefListValue(String key, List<String> defaultValue) {
		SharedPreferences sharedPreferences = getPreferences();
		String value = sharedPreferences.getString(key, null);
		if (value != null) {
			// String.split drops trailing empty strings, so the final separator leaves no empty
			// last element: "a#$#b#$#" gives ["a","b"]. The isEmpty check turns a stored empty
			// list back into an empty list rather than one empty element.
			String[] values = value.isEmpty() ? new String[0] : value.split("#\\$#");
			List<String> list = new ArrayList<String>();
			Collections.addAll(list, values);
			return list;
		}
		return defaultValue;
	}

	/**
	 * 获取SharedPreferences中long的值
	 */
	public static Long getPrefLongValue(String key, long defaultValue) {
		SharedPreferences sharedPreferences = getPreferences();
		// The primitive result is boxed into a Long, so this never returns null.
		return sharedPreferences.getLong(key, defaultValue);
	}

	/**
	 * 获取SharedPreferences中Set的值
	 */
	public static Set<String> getPrefSetValue(String key, Set<String> defaultValue) {
		SharedPreferences sharedPreferences = getPreferences();
		String value = sharedPreferences.getString(key, null);
		if (value != null) {
			String[] values = value.isEmpty() ? new String[0] : value.split("#\\$#");
			// A HashSet keeps neither the stored order nor duplicates.
			Set<String> set = new HashSet<String>();
			Collections.addAll(set, values);
			return set;
		}
		return defaultValue;
	}

	/**
	 * 获取SharedPreferences中String的值
	 */
	public static String getPrefStringValue(String key, String defaultValue) {
		SharedPreferences sharedPreferences = getPreferences();
		return sharedPreferences.getString(key, defaultValue);
	}

	/**
	 * 获取共享Prefs对象
	 */
	public static SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(AppConfig.getApplicationContext());
		}
		return preferences;
	}

	/**
	 * 删除prefserence的键值对
	 */
	public static void removePref(String key) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.remove(key);
		editor.apply();
		editor.clear();
	}

	/**
	 * 删除序列化对象
	 */
	public static void serializableDelete(String fileName) {
		AppConfig.getApplicationContext().deleteFile(fileName);
	}
	
	/**
	 * 读序列化对象
	 */
	public static Serializable serializableIn(String filename) {
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			// A missing file, an unreadable stream or an unknown class all end in the catch, and
			// the method then returns null.
			fis = AppConfig.getApplicationContext().openFileInput(filename);
			in = new ObjectInputStream(fis);
			// The finally block still runs after this return and closes the streams before the
			// object reaches the caller.
			return (Serializable) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the ObjectInputStream also closes the FileInputStream under it, so fis is
			// closed directly only when the object stream was never built.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					LogUtils.e("homefragment4_2","打印信息"+e.getStackTrace());
					e.printStackTrace();
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 保存序列化对象到文件，先删除旧文件
	 */
	public static void serializableOut(Serializable obj, String filename) {
		ObjectOutputStream out = null;
		try {
			// The old file is removed before the new one is opened, so if opening or writing fails
			// the previous object is gone and serializableIn returns null.
			AppConfig.getApplicationContext().deleteFile(filename);
			out = new ObjectOutputStream(AppConfig.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE));
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
