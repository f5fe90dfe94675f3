/*
 * Holds a set of hidden dialog ids in the "hidenchannel" preferences file, stored as one string
 * with each id followed by '%'. Every public method calls Load first, which reads the file once
 * per process into a static list. add and Remove then change that list and rewrite the whole
 * string with a synchronous commit. No username key is kept here.
 */
package org.mellevex.Controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

public class HiddenChannelController {
    static Context _context;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    private static String PREF_NAME = "hidenchannel";
    private static boolean loaded = false;
    static int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static ArrayList<String> dialogids = new ArrayList<>();

    public static boolean Is(TLRPC.TL_dialog dialog) {
        Load();
        // An empty list answers false at once, without looking at the dialog.
        if (dialogids.size() == 0) {
            return false;
        }
        if (dialogids.contains(String.valueOf(dialog.id))) {
            return true;
        } else {
            ChatObject.getChatByDialog(dialog.id, UserConfig.selectedAccount);
        }
        return false;
    }

    public static boolean Is(Long dialogid) {
        Load();
        // The id is turned into text before the lookup, so 42L is found as "42".
        return dialogids.size() != 0 && dialogids.contains(String.valueOf(dialogid));
    }
    public static boolean Is(String username) {
        Load();
        return false;
    }

    public static void add(Long dialogid) {
        Load();
        // Adding an id that is already present neither changes the list nor writes to storage.
        if (!dialogids.contains(String.valueOf(dialogid))) {
            dialogids.add(String.valueOf(dialogid));
            Save();
        }
    }


    public static void Remove(Long dialogid) {
        Load();
        // Removing an id that is not present does nothing and writes nothing.
        if (dialogids.contains(String.valueOf(dialogid))) {
            dialogids.remove(String.valueOf(dialogid));
            Save();
        }
    }

    private static void Save() {
        setString("ids", ConvertToString(dialogids));
    }

    private static String ConvertToString(ArrayList<String> strs) {
        String listString = "";
        for (String s : strs) {
            // ["1","2"] is written as "1%2%" and an empty list as "", which getDataId reads back
            // as one empty entry.
            listString += s + "%";
        }
        return listString;
    }

    public static void Load() {
        if (!loaded) {
            dialogids = getDataId();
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
        if (pref == null) {
            _context = ApplicationLoader.applicationContext;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }
    }
}
