/*
 * Keeps a list of dialog ids and a list of usernames in the "noquit" preferences file, each saved
 * as one string with every entry followed by '%'. All public checks and changes call Load, which
 * fills the static lists from storage once per process, so later reads come from memory. Each
 * change rewrites both keys. Ids and usernames are separate: a dialog added by id is not found by
 * Is(String).
 */
package org.mellevex.Controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.ApplicationLoader;

public class NoQuitController {
    static Context _context;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    private static String PREF_NAME = "noquit";
    private static boolean loaded = false;
    static int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static ArrayList<String> dialogids = new ArrayList<>();
    private static ArrayList<String> dialogusername = new ArrayList<>();

    public static boolean Is(Long dialogid) {
        Load();
        // Ids are compared as text, so 7L is looked up as "7".
        return dialogids.size() != 0 && dialogids.contains(String.valueOf(dialogid));
    }
    
    public static boolean Is(String username) {
        Load();
        // Exact, case-sensitive match on the stored username.
        return dialogusername.size() != 0 && dialogusername.contains(username);
    }

    public static void add(Long dialogid) {
        Load();
        // A duplicate id leaves the list unchanged and skips the write.
        if (!dialogids.contains(String.valueOf(dialogid))) {
            dialogids.add(String.valueOf(dialogid));
            Save();
        }
    }

    public static void add(String username) {
        Load();
        if (!dialogusername.contains(username)) {
            dialogusername.add(username);
            Save();
        }
    }

    /**
     * Only ids can be removed; no method here takes a username out of the list.
     */
    public static void Remove(Long dialogid) {
        Load();
        if (dialogids.contains(String.valueOf(dialogid))) {
            dialogids.remove(String.valueOf(dialogid));
            Save();
        }
    }

    private static void Save() {
        setString("ids", ConvertToString(dialogids));
        setString("usernames", ConvertToString(dialogusername));
    }

    private static String ConvertToString(ArrayList<String> strs) {
        String listString = "";
        for (String s : strs) {
            // ["1","2"] becomes "1%2%", and an empty list becomes "".
            listString += s + "%";
        }
        return listString;
    }

    public static void Load() {
        if (!loaded) {
            dialogids = getDataId();
            dialogusername = getDataUsername();
            loaded = true;
        }
    }

    public static ArrayList<String> getDataId() {
        ArrayList<String> dialogids = new ArrayList<>();
        String ids = getString("ids");
        if (ids != null) {
            // "1%2%" splits back to ["1","2"]. A stored "" gives one empty entry, and an entry
            // holding '%' comes back split in two.
            ArrayList<String> myList = new ArrayList<String>(Arrays.asList(ids.split("%")));
            dialogids.addAll(myList);
        }
        return dialogids;
    }

    public static ArrayList<String> getDataUsername() {
        ArrayList<String> dialogusername = new ArrayList<>();
        String usernames = getString("usernames");
        if (usernames != null) {
            ArrayList<String> myList = new ArrayList<String>(Arrays.asList(usernames.split("%")));
            dialogusername.addAll(myList);
        }
        return dialogusername;
    }

    private static String getString(String key) {
        setupSetting();
        return pref.getString(key, null);
    }

    private static void setString(String key, String Value) {
        setupSetting();
        editor.putString(key, Value);
        // commit writes to disk before returning.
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
