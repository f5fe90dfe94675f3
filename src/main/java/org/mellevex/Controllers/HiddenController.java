/*
 * Keeps two independent hidden-dialog stores, each in its own preferences file: a main list in
 * "hidden2", read through Load, and a per-user list in "hiddenforuser", read through LoadForUser.
 * Each side has its own loaded flag, SharedPreferences and editor, so loading or saving one never
 * touches the other; only _context is shared. Both store ids and usernames as strings with each
 * entry followed by '%'. Every public query or change loads its side first, so the static cache
 * reflects storage before it is used.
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

public class HiddenController {
    static Context _context;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    // separate storage for the per-user hidden list
    static SharedPreferences prefForUser;
    static SharedPreferences.Editor editorForUser;
    private static String PREF_NAME = "hidden2";
    private static String PREF_NAME_FORUSER = "hiddenforuser";
    private static boolean loaded = false;
    private static boolean loadedForUser = false;
    static int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static ArrayList<String> dialogids = new ArrayList<>();
    /**
     * Per-user caches, filled once by LoadForUser and written back by SaveForUser. None of the
     * main-side methods read them.
     */
    private static ArrayList<String> dialogidsForUser = new ArrayList<>();
    private static ArrayList<String> dialogusername = new ArrayList<>();
    private static ArrayList<String> dialogusernameForUser = new ArrayList<>();
    public static boolean Is(Long dialogid) {
        Load();
        // Only the main id list is consulted. Main-side usernames are loaded but not checked here.
        return dialogids.size() != 0 && dialogids.contains(String.valueOf(dialogid));
    }


    /**
     * Checks the dialog id first, then the public username of the chat behind it. So a chat hidden
     * with addForUser(TL_dialog) and later removed with RemoveForUser(Long) still matches through
     * its username.
     */
    public static boolean IsForUser(TLRPC.TL_dialog dialog) {
        LoadForUser();
        if (dialogidsForUser.size() == 0 && dialogusernameForUser.size() == 0) {
            return false;
        }
        if (dialogidsForUser.contains(String.valueOf(dialog.id))) {
            return true;
        } else {
            TLRPC.Chat chat = ChatObject.getChatByDialog(dialog.id, UserConfig.selectedAccount);
            if (chat != null && chat.username != null && chat.username.length() > 0) {
                if (dialogusernameForUser.contains(chat.username))
                    return true;
            }
        }
        return false;
    }

    /**
     * Unlike the TL_dialog overload, this checks only ids, so a username entry alone does not
     * match.
     */
    public static boolean IsForUser(Long dialogid) {
        LoadForUser();
        return dialogidsForUser.size() != 0 && dialogidsForUser.contains(String.valueOf(dialogid));
    }

    public static void add(Long dialogid) {
        Load();
        if (!dialogids.contains(String.valueOf(dialogid))) {
            dialogids.add(String.valueOf(dialogid));
            Save();
        }
    }

    /**
     * Records the dialog id and, when the chat has a non-empty public username, that username too.
     * If the id is already present, nothing is added or saved, not even a username that is not yet
     * recorded.
     */
    public static void addForUser(TLRPC.TL_dialog dialog) {
        LoadForUser();
        if (!dialogidsForUser.contains(String.valueOf(dialog.id))) {
            dialogidsForUser.add(String.valueOf(dialog.id));
            TLRPC.Chat chat = ChatObject.getChatByDialog(dialog.id, UserConfig.selectedAccount);
            if (chat != null && chat.username != null && chat.username.length() > 0) {
                if (!dialogusernameForUser.contains(chat.username))
                    dialogusernameForUser.add(chat.username);
            }
            SaveForUser();
        }
    }

    /**
     * Stores only the id, so IsForUser(TL_dialog) can match this dialog by id but not by username.
     */
    public static void addForUser(Long dialogid) {
        LoadForUser();
        if (!dialogidsForUser.contains(String.valueOf(dialogid))) {
            dialogidsForUser.add(String.valueOf(dialogid));
            SaveForUser();
        }
    }

    /**
     * Removes the id and the chat's username independently, each only if present, and always
     * saves, even when nothing changed.
     */
    public static void RemoveForUser(TLRPC.TL_dialog dialog) {
        LoadForUser();
        if (dialogidsForUser.contains(String.valueOf(dialog.id))) {
            dialogidsForUser.remove(String.valueOf(dialog.id));
        }
        TLRPC.Chat chat = ChatObject.getChatByDialog(dialog.id, UserConfig.selectedAccount);
        if (chat != null && chat.username != null && chat.username.length() > 0) {
            if (dialogusernameForUser.contains(chat.username))
                dialogusernameForUser.remove(chat.username);
        }
        SaveForUser();
    }

    /**
     * Leaves any username recorded for the same chat in place.
     */
    public static void RemoveForUser(Long dialogid) {
        LoadForUser();
        if (dialogidsForUser.contains(String.valueOf(dialogid))) {
            dialogidsForUser.remove(String.valueOf(dialogid));
            SaveForUser();

        }
    }

    private static void Save() {
        setString("ids", ConvertToString(dialogids));
        setString("usernames", ConvertToString(dialogusername));
    }

    private static void SaveForUser() {
        // Writes both per-user keys to "hiddenforuser" only, each with its own synchronous commit.
        setStringForUser("ids", ConvertToString(dialogidsForUser));
        setStringForUser("usernames", ConvertToString(dialogusernameForUser));
    }

    private static String ConvertToString(ArrayList<String> strs) {
        String listString = "";
        for (String s : strs) {
            // Each entry gets a trailing '%', so ["10","20"] is stored as "10%20%" and an empty
            // list as "".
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

    /**
     * Loads the per-user list once per process.
     */
    public static void LoadForUser() {
        if (!loadedForUser) {
            dialogidsForUser = getDataIdForUser();
            dialogusernameForUser = getDataUsernameForUser();
            loadedForUser = true;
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

    public static ArrayList<String> getDataIdForUser() {
        ArrayList<String> dialogids = new ArrayList<>();
        String ids = getStringForUser("ids");
        if (ids != null) {
            // split drops trailing empty strings, so "10%20%" reads back as ["10","20"], while a
            // stored "" reads back as one empty entry.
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

    public static ArrayList<String> getDataUsernameForUser() {
        ArrayList<String> dialogusername = new ArrayList<>();
        String usernames = getStringForUser("usernames");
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

    private static String getStringForUser(String key) {
        setupSettingForUser();
        return prefForUser.getString(key, null);
    }

    private static void setString(String key, String Value) {
        setupSetting();
        editor.putString(key, Value);
        editor.commit();
    }

    private static void setStringForUser(String key, String Value) {
        setupSettingForUser();
        editorForUser.putString(key, Value);
        editorForUser.commit();
    }

    private static void setupSetting() {
        // Lazy setup for the main file "hidden2", independent of the per-user file.
        if (pref == null) {
            _context = ApplicationLoader.applicationContext;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }
    }

    private static void setupSettingForUser() {
        // Created lazily on the first per-user read or write. The editor is kept and reused for
        // every later commit.
        if (prefForUser == null) {
            _context = ApplicationLoader.applicationContext;
            prefForUser = _context.getSharedPreferences(PREF_NAME_FORUSER, PRIVATE_MODE);
            editorForUser = prefForUser.edit();
        }
    }


}
