package org.mellevex.Controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.ApplicationLoader;

/**
 * Keeps a list of addresses in the "addresspx" preferences file, saved as a '%'-terminated string
 * under "usernames". Every member is static, so one list is shared by the whole process.
 */
public class AddressPxController {
    static Context _context;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    private static String PREF_NAME = "addresspx";
    private static boolean loaded = false;
    static int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static ArrayList<String> dialogids = new ArrayList<>();
    private static ArrayList<String> dialogusername = new ArrayList<>();

    public static void add(String username) {
        Load();
        if (!dialogusername.contains(username)) {
            dialogusername.add(username);
            Save();
        }
    }

    /**
     * Both keys are written on every save, so "ids" always ends up holding whatever dialogids
     * holds, which is empty here.
     */
    private static void Save() {
        setString("ids", ConvertToString(dialogids));
        setString("usernames", ConvertToString(dialogusername));
    }

    /**
     * Every element gets a trailing '%', so ["a","b"] becomes "a%b%" and an empty list becomes "".
     * An element that itself contains '%' will come back as more than one element after split.
     */
    private static String ConvertToString(ArrayList<String> strs) {
        String listString = "";
        for (String s : strs) {
            listString += s + "%";
        }
        return listString;
    }

    /**
     * Loads the stored addresses once per process, so that add keeps them.
     */
    public static void Load() {
        if (!loaded) {
            dialogusername = getDomains();
            loaded = true;
        }
    }

    /**
     * Reads from "prefes", a separate preferences file, to tell whether this is the first run. It
     * returns the stored addresses and does not return the in-memory list.
     */
    public static ArrayList<String> getDomains() {
        // setupSetting's own getDomains call runs first, so the first-run block runs only once.
        setupSetting();
        _context = ApplicationLoader.applicationContext;
        SharedPreferences sharedPreferences = _context.getSharedPreferences("prefes", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean isFirstRun = sharedPreferences.getBoolean("FIRSTRUN", true);
        // On the first run the list is reset to one address and then two more are added without a
        // duplicate check, so three entries are stored, one of them twice.
        if (isFirstRun) {
            Reset("http://lh#.proxyhost-a.example/v1/proxy?slt=1531649038074");
            dialogusername.add("http://lh#.proxyhost-b.example/v1/proxy?slt=1531649038074");
            dialogusername.add("http://lh#.proxyhost-a.example/v1/proxy?slt=1531649038074");
            Save();
            editor.putBoolean("FIRSTRUN", false);
            editor.commit();
        }
        // split drops trailing empty strings, so "a%b%" gives [a, b], but a stored "" gives [""],
        // which has size 1.
        ArrayList<String> domains = new ArrayList<>();
        String usernames = getString("usernames");
        if (usernames != null) {
            ArrayList<String> myList = new ArrayList<String>(Arrays.asList(usernames.split("%")));
            domains.addAll(myList);
        }
        return domains;
    }

    /**
     * Throws away every address held in memory and keeps only the one passed in, then saves at
     * once. setupSetting runs first, so a first-run block it starts cannot replace that address.
     */
    public static void Reset(String address) {
        setupSetting();
        dialogusername.clear();
        dialogusername.add(address);
        Save();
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

    /**
     * Runs only while pref is null. pref is set before getDomains is called, so the nested
     * getString call does not enter this block a second time.
     */
    private static void setupSetting() {
        if (pref == null) {
            _context = ApplicationLoader.applicationContext;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
            // getDomains never returns an empty list once the value is stored, since even ""
            // splits to [""]. This fallback therefore matters only when nothing is stored under
            // "usernames".
            if (getDomains().size() == 0) {
                add("http://lh#.proxyhost-c.example/v1/proxy?slt=1531649038074");
                add("http://lh#.proxyhost-b.example/v1/proxy?slt=1531649038074");
                add("http://lh#.proxyhost-a.example/v1/proxy?slt=1531649038074");
            }
        }
    }
}
