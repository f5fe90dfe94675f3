package org.mellevex.ui.ContactUpdates;

public class UpdateNotificationUtil {

    public static void dismissNotification() {
    }
}
