/*
 * Holds static shared state: a pending message with its data and count, and a lazily built list of
 * user ids read from the contact database.
 */
package org.mellevex.ui.ContactUpdates;

import java.util.ArrayList;
import java.util.List;

public class ContactIdCache {
    public static String pendingMessage = "";
    public static byte[] pendingData = new byte[0];
    public static int pendingCount = 0;
    public static List<Long> contactIds;
    public static boolean loaded;
    private static final Object lock = new Object();
    
    public static boolean hasPendingMessage() {
        return pendingMessage.length() > 0;
    }

    public static List<Long> getContactIds() {
        // The list is built on the first call only and then returned as is on later calls.
        if (contactIds == null) {
            loadContactIds();
        }
        return contactIds;
    }

    private static void loadContactIds() {
        ContactDatabase db = new ContactDatabase();
        List<ContactUserPair> pairs = db.getContactUserPairs();
        contactIds = new ArrayList<>();
        for (ContactUserPair pair : pairs) {
            contactIds.add(pair.getUserId());
        }
    }
}
