/*
 * Thin wrapper over one SharedPreferences instance, giving typed reads with defaults and
 * single-value writes. Each put opens its own editor and calls apply, so the in-memory value
 * changes at once and the disk write happens asynchronously. Several puts mean several separate
 * commits, not one batch.
 */
package com.solnevik.upclub.core;

import android.content.SharedPreferences;

public class SpBase {
    private final SharedPreferences sp;

    public SpBase(SharedPreferences sp) {
        this.sp = sp;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        // Reading a key that was stored with a different type throws ClassCastException; the same
        // holds for the other getters.
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
