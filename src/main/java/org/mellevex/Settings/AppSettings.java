/*
 * Exposes app options as static getters and setters over one preferences file named appsettings.
 * Each call goes through a shared AppSettings instance into the Setting base class. Every key has
 * a hard-coded default used until a setter stores a value, and setters commit immediately.
 */
package org.mellevex.Settings;

public class AppSettings extends Setting {
    /**
     * Holds the latest AppSettings built. The constructor overwrites it, so a later new
     * AppSettings() replaces whatever getInstance returned before.
     */
    private static AppSettings instance;

    /**
     * Creates the instance lazily with no synchronisation, so two threads arriving together could
     * each build one; both use the same preferences file.
     */
    public static AppSettings getInstance() {
        if (instance == null)
            instance = new AppSettings();
        return instance;
    }

    public AppSettings() {
        setupSetting("appsettings");
        instance = this;
    }

    public static boolean getDatePersian() {
        return getInstance().getBoolean("datepersian", true);
    }

    public static void setDatePersian(boolean value) {
        getInstance().setBoolean("datepersian", value);
    }


    /**
     * Returns 2 while the key is unset; no setter here writes touch_contact_avatar.
     */
    public static int getTouchContactAvatar() {
        return getInstance().getInt("touch_contact_avatar", 2);
    }

    /**
     * Setters taking Boolean unbox into setBoolean's primitive parameter, so passing null throws
     * NullPointerException.
     */
    public static void setGhostMode(Boolean value) {
        getInstance().setBoolean("ghostmode", value);
    }

    public static boolean getGhostMode() {
        return getInstance().getBoolean("ghostmode", false);
    }

    public static boolean getsendDeliver() {
        return getInstance().getBoolean("senddeliver", false);
    }

    public static void setsendDeliver(Boolean value) {
        getInstance().setBoolean("senddeliver", value);
    }

    public static void setSendTyping(Boolean value) {
        getInstance().setBoolean("sendtype", value);
    }

    public static boolean getSendTyping() {
        return getInstance().getBoolean("sendtype", false);
    }

    public static boolean isAllShowByText() {
        return getInstance().getBoolean("showallastxt", false);
    }

    public static void setisAllShowByText(boolean value) {
        getInstance().setBoolean("showallastxt", value);
    }

    public static boolean ShowCountReal() {
        return getInstance().getBoolean("ShowCountReal", true);
    }

    public static boolean showtab() {
        return getInstance().getBoolean("showtab", true);
    }

    public static void setShowCountReal(boolean value) {
        getInstance().setBoolean("ShowCountReal", value);
    }

    public static void setshowtab(boolean value) {
        getInstance().setBoolean("showtab", value);
    }

    public static String getVisibleTabs() {
        // The default lists tab names joined with a vertical bar.
        return getInstance().getString("visibletabs", "favor|bot|unread|channel|sgroup|ngroup|contact|all");
    }

    /**
     * Matches by case-insensitive substring rather than by whole name. For example, "group" is
     * found inside "sgroup" and "ngroup", and an empty name always returns true.
     */
    public static boolean TabisShowed(String TabName) {
        String VisibleTabs = AppSettings.getVisibleTabs();
        return (VisibleTabs.toLowerCase().contains(TabName.toLowerCase()));
    }

    public static void setshareapp(Boolean value) {
        getInstance().setBoolean("shareapp", value);
    }

    public static boolean getshareapp() {
        return getInstance().getBoolean("shareapp", true);
    }


}
