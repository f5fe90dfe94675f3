/*
 * Wraps an Android SharedPreferences file with typed get and set helpers for subclasses.
 * setupSetting opens the file and one editor on its first call. Each helper repeats that call so
 * it works before setup, then reads, or writes and commits, through the same shared editor.
 */
package org.mellevex.Settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.messenger.ApplicationLoader;

public class Setting {
    protected String PREF_NAME;
    private Context _context;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Only the first call has effect: once pref is set, later calls ignore preferenceName, so a
     * subclass cannot switch files. ApplicationLoader.applicationContext must already be set when
     * the first call runs.
     */
    protected void setupSetting(String preferenceName) {
        if (pref == null) {
            _context = ApplicationLoader.applicationContext;
            this.PREF_NAME = preferenceName;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }
    }

    /**
     * Returns a boxed Boolean; callers declared to return boolean unbox it.
     */
    protected Boolean getBoolean(String name, boolean defValue) {
        setupSetting(PREF_NAME);
        return pref.getBoolean(name, defValue);
    }

    protected void setBoolean(String name, boolean value) {
        setupSetting(PREF_NAME);
        editor.putBoolean(name, value);
        // commit writes synchronously on the calling thread. Its boolean result is dropped, so a
        // failed write goes unnoticed.
        editor.commit();
    }

    protected String getString(String name, String defValue) {
        setupSetting(PREF_NAME);
        return pref.getString(name, defValue);
    }

    protected void setString(String name, String value) {
        setupSetting(PREF_NAME);
        editor.putString(name, value);
        editor.commit();
    }

    protected int getInt(String name, int defValue) {
        setupSetting(PREF_NAME);
        return pref.getInt(name, defValue);
    }

    protected void setInt(String name, int value) {
        setupSetting(PREF_NAME);
        editor.putInt(name, value);
        editor.commit();
    }
}
