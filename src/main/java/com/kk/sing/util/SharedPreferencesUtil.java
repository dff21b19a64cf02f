/*
 * A process-wide wrapper around one private preferences file: init must run first. Strings are
 * stored directly, and objects are stored as Gson JSON under a key and read back into a given
 * class.
 */
package com.kk.sing.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** The app's key-value store (login, phone, cached beans); objects are kept as JSON. */
public class SharedPreferencesUtil {
    /**
     * Stays null until init runs, so getInstance returns null before then.
     */
    private static SharedPreferencesUtil instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("kk_sing", Context.MODE_PRIVATE);
    }

    /** Called once by MyApplication. */
    public static void init(Context context) {
        // Takes the application context, so the singleton keeps no activity alive.
        instance = new SharedPreferencesUtil(context.getApplicationContext());
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes in the background; the value is readable from prefs at once.
        prefs.edit().putString(key, value).apply();
    }

    /** Returns null when nothing is stored under the key. */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        // A missing key gives null rather than a default object.
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void putObject(String key, Object value) {
        putString(key, gson.toJson(value));
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
