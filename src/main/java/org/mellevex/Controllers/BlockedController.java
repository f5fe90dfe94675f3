/*
 * Keeps a deduplicated list of names in memory and mirrors it to the "blockeds" preferences file,
 * where each entry is stored with a trailing '%' under "usernames", beside an "ids" key. add loads
 * the file before touching the list, so a first call never overwrites what was saved earlier.
 * Every change rewrites both keys synchronously.
 */
package org.mellevex.Controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.ApplicationLoader;

/**
 * Keeps a list of names in the "blockeds" preferences file, read from storage once per process by
 * Load.
 */
public class BlockedController {
    static Context _context;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    private static String PREF_NAME = "blockeds";
    private static boolean loaded = false;
    static int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static ArrayList<String> dialogids = new ArrayList<>();
    private static ArrayList<String> dialogusername = new ArrayList<>();

    /**
     * Does nothing when the name is already present, so repeated calls write nothing. The check
     * uses equals, so names that differ only in case count as distinct.
     */
    public static void add(String username) {
        Load();
        if (!dialogusername.contains(username)) {
            dialogusername.add(username);
            Save();
        }
    }

    /**
     * Writes both keys on every save.
     */
    private static void Save() {
        setString("ids", ConvertToString(dialogids));
        setString("usernames", ConvertToString(dialogusername));
    }

    private static String ConvertToString(ArrayList<String> strs) {
        String listString = "";
        for (String s : strs) {
            // Each entry ends with '%', so ["a","b"] becomes "a%b%" and an empty list becomes "".
            listString += s + "%";
        }
        return listString;
    }

    /**
     * Loads once per process, as the other controllers do.
     */
    public static void Load() {
        if (!loaded) {
            dialogids = getData("ids");
            dialogusername = getData("usernames");
            loaded = true;
        }
    }

    /**
     * A stored "a%b%" gives [a, b].
     */
    private static ArrayList<String> getData(String key) {
        setupSetting();
        ArrayList<String> data = new ArrayList<>();
        String stored = pref.getString(key, null);
        if (stored != null) {
            // An entry that itself holds '%' comes back as several entries. A stored "" splits to
            // [""], which is one empty entry.
            data.addAll(Arrays.asList(stored.split("%")));
        }
        return data;
    }

    private static void setString(String key, String Value) {
        setupSetting();
        editor.putString(key, Value);
        editor.commit();
    }

    private static void setupSetting() {
        if (pref == null) {
            _context = ApplicationLoader.applicationContext;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }
    }
}
