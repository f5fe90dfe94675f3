/*
 * Clears the pending message, data and count held in ContactIdCache, so hasPendingMessage then
 * returns false.
 */
package org.mellevex.ui.ContactUpdates;

public class UpdateNotificationUtil {

    public static void dismissNotification() {
        ContactIdCache.pendingMessage = "";
        ContactIdCache.pendingData = new byte[0];
        ContactIdCache.pendingCount = 0;
    }
}
