/*
 * Wraps one named SharedPreferences file in private mode with typed getters and setters. Every
 * call looks the preferences up again by the stored name, so instances hold no cached state. Each
 * setter commits its own change with apply.
 */
package app.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores all data in Shared Preferences.
 * Removes all data when app is uninstalled or data is manually cleared.
 */
public class SharedPrefsStore {

    public final String prefsName;

    public final Context context;

    public SharedPrefsStore(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    // Getters
    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public long getLong (String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    // Setters
    public void putBoolean(String key, boolean value) {
        // apply makes the value visible to getters at once and writes it to disk in the
        // background.
        getEditor().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Removes every key in this named file only. Other preference files are untouched.
     */
    public void clear() {
        getEditor().clear().apply();
    }

    public final SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public final SharedPreferences.Editor getEditor() {
        // Each call returns a new editor, so an edit only takes effect through the apply on that
        // same editor.
        return getPrefs().edit();
    }
}
