/*
 * Keeps a list of usernames, plus a list of ids that no method here adds to, in the "quittohide"
 * preferences file, with each entry stored followed by '%'. Every public method calls Load, which
 * reads both keys once per process into static lists. add then appends a new name and rewrites
 * both keys.
 */
package org.mellevex.Controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.ApplicationLoader;

public class QuitToHideController {
    static Context _context;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    private static String PREF_NAME = "quittohide";
    private static boolean loaded = false;
    static int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static ArrayList<String> dialogids = new ArrayList<>();
    private static ArrayList<String> dialogusername = new ArrayList<>();

    public static boolean Is(Long dialogid) {
        Load();
        // The Long is compared as its decimal text, so 99L matches a stored "99".
        return dialogids.size() != 0 && dialogids.contains(String.valueOf(dialogid));
    }

    public static boolean Is(String username) {
        Load();
        // Exact, case-sensitive match against the loaded usernames.
        return dialogusername.size() != 0 && dialogusername.contains(username);
    }

    public static void add(String username) {
        Load();
        // A name that is already present causes no write.
        if (!dialogusername.contains(username)) {
            dialogusername.add(username);
            Save();
        }
    }

    private static void Save() {
        // The ids key is rewritten with whatever Load read, so it survives each save unchanged.
        setString("ids", ConvertToString(dialogids));
        setString("usernames", ConvertToString(dialogusername));
    }

    private static String ConvertToString(ArrayList<String> strs) {
        String listString = "";
        for (String s : strs) {
            // ["a","b"] becomes "a%b%".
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
            ArrayList<String> myList = new ArrayList<String>(Arrays.asList(ids.split("%")));
            dialogids.addAll(myList);
        }
        return dialogids;
    }

    public static ArrayList<String> getDataUsername() {
        ArrayList<String> dialogusername = new ArrayList<>();
        String usernames = getString("usernames");
        if (usernames != null) {
            // "a%b%" reads back as ["a","b"], and an empty stored string reads back as one empty
            // entry.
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
        editor.commit();
    }

    private static void setupSetting() {
        // pref and editor are set up on first access and reused. The editor commits each setString
        // synchronously.
        if (pref == null) {
            _context = ApplicationLoader.applicationContext;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }
    }
}
