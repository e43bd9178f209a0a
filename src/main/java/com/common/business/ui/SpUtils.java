package com.common.business.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values (the coach's id, name, flags) kept in the app's "sp_data" preferences under the
 * caller's key, with their own type. getObject gives the stored value, or "" when nothing is
 * stored, so callers can call toString() on it directly.
 */
public class SpUtils {
    private static final String FILE_NAME = "sp_data";

    public static void saveObject(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static Object getObject(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? "" : value;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
