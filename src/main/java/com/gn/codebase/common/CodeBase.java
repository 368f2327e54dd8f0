/*
 * Enum singleton that keeps the application context and hands out thin wrappers over the default
 * SharedPreferences. TrashCleanerApplication calls setContext, and that call must come before
 * getPreferences, because each new Preferences reads the context field when it is built.
 */
package com.gn.codebase.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

public enum CodeBase {
    INSTANCE;

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Preferences getPreferences() {
        return new Preferences();
    }

    public class Preferences {
        /**
         * The class is inner, not static, so it reads the enum's current context; each
         * getPreferences call makes a fresh wrapper.
         */
        private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        public int get(String key, int defaultValue) {
            return preferences.getInt(key, defaultValue);
        }

        public boolean get(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        public long get(String key, long defaultValue) {
            return preferences.getLong(key, defaultValue);
        }

        public String get(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public void put(String key, boolean value) {
            // apply updates memory at once and writes to disk in the background.
            preferences.edit().putBoolean(key, value).apply();
        }

        public void put(String key, long value) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
