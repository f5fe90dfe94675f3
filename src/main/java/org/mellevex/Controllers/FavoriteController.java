/*
 * Tracks favourite dialogs by numeric id and by public chat username, kept in the "favors"
 * preferences file as '%'-terminated strings and cached in static lists after the first Load. The
 * Is checks, add and Remove all call Load first, so the cache is filled from storage before it is
 * read or changed. add and Remove also keep the selected account's dialogsFavoriteOnly list in
 * step with the id list, then write both keys back.
 */
package org.mellevex.Controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

public class FavoriteController {
    static Context _context;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    private static String PREF_NAME = "favors";
    private static boolean loaded = false;
    static int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static ArrayList<String> dialogids = new ArrayList<>();
    private static ArrayList<String> dialogusername = new ArrayList<>();

    /**
     * Matches first on the dialog id as a decimal string, then on the public username of the chat
     * behind the dialog, so a chat listed only by username still counts. When both lists are empty
     * it returns early, before any chat lookup.
     */
    public static boolean Is(TLRPC.TL_dialog dialog) {
        Load();
        if (dialogids.size() == 0 && dialogusername.size() == 0)
            return false;
        if (dialogids.contains(String.valueOf(dialog.id))) {
            return true;
        } else {
            TLRPC.Chat chat = ChatObject.getChatByDialog(dialog.id, UserConfig.selectedAccount);
            if (chat != null && chat.username != null && chat.username.length() > 0) {
                if (dialogusername.contains(chat.username))
                    return true;
            }
        }
        return false;
    }

    public static boolean Is(Long dialogid) {
        Load();
        // Ids are compared as text, so dialog id -100123 is looked up as "-100123" in the stored
        // list.
        return dialogids.size() != 0 && dialogids.contains(String.valueOf(dialogid));
    }

    /**
     * Loads the stored lists first, so the ids already saved are kept. The dialog is also added to
     * dialogsFavoriteOnly of the selected account when that dialog is known.
     */
    public static void add(Long dialogid) {
        Load();
        if (!dialogids.contains(String.valueOf(dialogid))) {
            dialogids.add(String.valueOf(dialogid));
            TLRPC.TL_dialog Dialog = MessagesController.getInstance(UserConfig.selectedAccount).getDialog(dialogid);
            // The dialog joins the in-memory favourites view only if MessagesController already
            // knows it and it is not there yet. The id is saved either way.
            if (Dialog != null && !MessagesController.getInstance(UserConfig.selectedAccount).dialogsFavoriteOnly.contains(Dialog)) {
                MessagesController.getInstance(UserConfig.selectedAccount).dialogsFavoriteOnly.add(Dialog);
            }
            Save();
        }
    }

    public static void Remove(Long dialogid) {
        Load();
        // An id that is not stored leaves both lists and storage untouched. Otherwise the dialog
        // also leaves dialogsFavoriteOnly, when MessagesController has it.
        if (dialogids.contains(String.valueOf(dialogid))) {
            dialogids.remove(String.valueOf(dialogid));
            TLRPC.TL_dialog Dialog = MessagesController.getInstance(UserConfig.selectedAccount).getDialog(dialogid);
            if (Dialog != null && MessagesController.getInstance(UserConfig.selectedAccount).dialogsFavoriteOnly.contains(Dialog)) {
                MessagesController.getInstance(UserConfig.selectedAccount).dialogsFavoriteOnly.remove(Dialog);
            }
            Save();

        }
    }

    private static void Save() {
        // Both keys are rewritten on every save, each with its own synchronous commit.
        setString("ids", ConvertToString(dialogids));
        setString("usernames", ConvertToString(dialogusername));
    }

    private static String ConvertToString(ArrayList<String> strs) {
        String listString = "";
        for (String s : strs) {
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
            // "5%7%" reads back as ["5","7"], and an empty stored string reads back as one empty
            // entry.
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
