/*
 * Stores and reads one value at a time in a private SharedPreferences file named by the caller.
 * The typed accessor is chosen from the runtime class of the value when writing, and from the
 * class of the default when reading. A read must therefore pass a default of the same type that
 * was written.
 */
package com.example.admin.sharewithyou.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes single values in a named SharedPreferences file. */
public class PrefsUtil {

    public static void put(Context context, String key, Object value, String file) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Every other type is stored as text, null included: null becomes "null", and a Double
            // 1.5 becomes "1.5".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue, String file) {
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        // On this path the default must be a String or null.
        return prefs.getString(key, (String) defaultValue);
    }
}
