package org.mellevex.Controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.telegram.messenger.ApplicationLoader;

/**
 * Keeps a list of names in the "blockeds" preferences file. No load method is shown, so the list
 * in memory starts empty on every process start.
 */
public class BlockedController {
    static Context _context;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    private static String PREF_NAME = "blockeds";
    private static boolean loaded = false;
    static int PRIVATE_MODE = 0;
    private static ArrayList<String> dialogids = new ArrayList<>();
    private static ArrayList<String> dialogusername = new ArrayList<>();

    public static void add(String username) {
        if (!dialogusername.contains(username)) {
            dialogusername.add(username);
            Save();
        }
    }

    /**
     * Writes both keys on every save. Because the list starts empty each run, the first add
     * replaces any names stored earlier.
     */
    private static void Save() {
        setString("ids", ConvertToString(dialogids));
        setString("usernames", ConvertToString(dialogusername));
    }

    /**
     * Joins the items with a trailing '%', so ["x"] becomes "x%".
     */
    private static String ConvertToString(ArrayList<String> strs) {
        String listString = "";
        for (String s : strs) {
            listString += s + "%";
        }
        return listString;
    }


    private static void setString(String key, String Value) {
        setupSetting();
        editor.putString(key, Value);
        editor.commit();
    }

    /**
     * Opens the preferences file and its editor once. Every later setString call reuses the same
     * editor.
     */
    private static void setupSetting() {
        if (pref == null) {
            _context = ApplicationLoader.applicationContext;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }
    }
}
