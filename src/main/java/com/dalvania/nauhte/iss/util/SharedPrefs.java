/*
 * Thin wrapper over one named private SharedPreferences file, fetched from the context on every
 * call. Getters return the supplied default when the key is absent. Setters finish with apply, so
 * later reads see the change at once while the disk write runs in the background.
 */
package com.dalvania.nauhte.iss.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private final Context context;
    private final String prefsName;

    public SharedPrefs(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    private SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException.
     */
    public int getInt(String key, int value) {
        return prefs().getInt(key, value);
    }

    public long getLong(String key, long value) {
        return prefs().getLong(key, value);
    }

    public String getString(String key, String value) {
        return prefs().getString(key, value);
    }

    public boolean getBoolean(String key, boolean value) {
        return prefs().getBoolean(key, value);
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        editor().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        editor().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value).apply();
    }

}
