/*
 * Registers one channel dialog, id -1001 with username "news", in the selected account, marks it
 * favorite and hidden for the user, and turns on ghost mode. It prints each result instead of
 * asserting, so the output must be read by eye.
 */
package org.mellevex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mellevex.Controllers.FavoriteController;
import org.mellevex.Controllers.HiddenController;
import org.mellevex.Settings.AppSettings;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

/** The host's part, under Robolectric: run with mvn -B test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        MessagesController messages = MessagesController.getInstance(UserConfig.selectedAccount);
        TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
        dialog.id = -1001;
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.username = "news";
        messages.dialogs.put(dialog.id, dialog);
        messages.chats.put(dialog.id, chat);

        // The dialog and chat are registered first so the controllers can find the dialog and its
        // username when these calls run.
        FavoriteController.add(dialog.id);
        System.out.println("favorite: " + FavoriteController.Is(dialog) + ", favorites only: " + messages.dialogsFavoriteOnly.size());
        HiddenController.addForUser(dialog);
        System.out.println("hidden for user: " + HiddenController.IsForUser(dialog.id));
        // The printed line shows the ghost mode flag just set together with the current visible
        // tabs.
        AppSettings.setGhostMode(true);
        System.out.println("ghost mode: " + AppSettings.getGhostMode() + ", tabs: " + AppSettings.getVisibleTabs());
    }
}
