/*
 * Robolectric tests of the chat-list controllers. Before each test, reflection wipes every
 * controller's mutable static state to act like a new process, while SharedPreferences written
 * inside the test stay. That lets a test check both the in-memory answers and the stored strings,
 * where each id or username is followed by "%": adding 5 stores "5%". The dialog helper registers
 * dialogs and chats in the selected account's MessagesController so that controllers can resolve
 * usernames.
 */
package org.mellevex.Controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class ControllersTest {
    /** What a new process would see: the controller's static lists, flags and preferences unset. */
    static void restart(Class<?> controller) throws Exception {
        // Only static non-final fields declared on the class itself are touched. Booleans become
        // false, ArrayList fields get a new empty list, and other reference fields become null.
        // String fields and primitives other than boolean keep their values.
        for (Field field : controller.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) continue;
            field.setAccessible(true);
            if (field.getType() == boolean.class) field.setBoolean(null, false);
            else if (field.getType() == ArrayList.class) field.set(null, new ArrayList<String>());
            else if (!field.getType().isPrimitive() && field.getType() != String.class) field.set(null, null);
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Using the controller's own preference name opens the same
     * file, so the test reads what the controller committed.
     */
    static SharedPreferences stored(String name) {
        return ApplicationLoader.applicationContext.getSharedPreferences(name, 0);
    }

    /** A dialog that the host knows, with a chat of the given username (none when null). */
    static TLRPC.TL_dialog dialog(long id, String username) {
        // The dialog and, when a username is given, its chat are stored under the same id, so a
        // lookup by dialog id finds the username.
        MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
        TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
        dialog.id = id;
        controller.dialogs.put(id, dialog);
        if (username != null) {
            TLRPC.Chat chat = new TLRPC.Chat();
            chat.username = username;
            controller.chats.put(id, chat);
        }
        return dialog;
    }

    @Before
    public void newProcess() throws Exception {
        // AddressPxController and BlockedController are reset here too, so the other test class
        // can reuse this method for every controller it covers.
        for (Class<?> controller : new Class<?>[]{AddressPxController.class, BlockedController.class,
                FavoriteController.class, HiddenChannelController.class, HiddenController.class,
                NoQuitController.class, QuitToHideController.class}) {
            restart(controller);
        }
    }

    @Test
    public void favorites() throws Exception {
        ArrayList<TLRPC.TL_dialog> favoriteOnly = MessagesController.getInstance(UserConfig.selectedAccount).dialogsFavoriteOnly;
        TLRPC.TL_dialog dialog = dialog(5, null);
        // add must both make Is true and put the registered dialog into dialogsFavoriteOnly, which
        // is checked through the list reference taken above.
        FavoriteController.add(5L);
        assertTrue(FavoriteController.Is(5L));
        assertTrue(favoriteOnly.contains(dialog));
        assertEquals("5%", stored("favors").getString("ids", null));
        FavoriteController.Remove(5L);
        assertFalse(FavoriteController.Is(5L));
        assertFalse(favoriteOnly.contains(dialog));
        // Removing the only id leaves an empty string under "ids" rather than removing the key.
        assertEquals("", stored("favors").getString("ids", null));

        // A username is written straight into storage and memory is then reset, so the controller
        // must reload it. Dialog -7 was never added by id, yet it counts as a favorite through its
        // chat "news", while "other" does not.
        stored("favors").edit().putString("usernames", "news%").commit();
        restart(FavoriteController.class);
        assertTrue(FavoriteController.Is(dialog(-7, "news")));
        assertFalse(FavoriteController.Is(dialog(-8, "other")));
    }

    @Test
    public void hiddenDialogs() {
        HiddenController.add(3L);
        assertTrue(HiddenController.Is(3L));
        assertFalse(HiddenController.Is(4L));
        assertEquals("3%", stored("hidden2").getString("ids", null));
    }

    @Test
    public void hiddenForUser() {
        TLRPC.TL_dialog channel = dialog(-9, "secret");
        // Ids are stored in call order, giving "-9%4%". Adding by dialog also stores the chat's
        // username under "usernames".
        HiddenController.addForUser(channel);
        HiddenController.addForUser(4L);
        assertEquals("-9%4%", stored("hiddenforuser").getString("ids", null));
        assertEquals("secret%", stored("hiddenforuser").getString("usernames", null));
        assertTrue(HiddenController.IsForUser(channel));
        // A different id, -10, matches through the shared username "secret", so a username match
        // stands on its own, apart from the id.
        assertTrue(HiddenController.IsForUser(dialog(-10, "secret")));
        assertTrue(HiddenController.IsForUser(4L));

        HiddenController.RemoveForUser(4L);
        assertFalse(HiddenController.IsForUser(4L));
        HiddenController.RemoveForUser(channel);
        assertFalse(HiddenController.IsForUser(channel));
        // Removing by dialog drops its username as well, so the -10 dialog stops matching and
        // "usernames" becomes empty.
        assertFalse(HiddenController.IsForUser(dialog(-10, "secret")));
        assertEquals("", stored("hiddenforuser").getString("usernames", null));
    }

    @Test
    public void hiddenChannels() {
        HiddenChannelController.add(6L);
        assertTrue(HiddenChannelController.Is(6L));
        // Is with a dialog answers from its id 6 alone, since no chat was registered for it.
        assertTrue(HiddenChannelController.Is(dialog(6, null)));
        HiddenChannelController.Remove(6L);
        assertFalse(HiddenChannelController.Is(6L));
        assertEquals("", stored("hidenchannel").getString("ids", null));
    }

    @Test
    public void noQuit() {
        NoQuitController.add(8L);
        // Ids and usernames are kept apart: removing id 8 leaves "group%" under "usernames".
        NoQuitController.add("group");
        assertTrue(NoQuitController.Is(8L));
        assertTrue(NoQuitController.Is("group"));
        assertFalse(NoQuitController.Is("other"));
        NoQuitController.Remove(8L);
        assertFalse(NoQuitController.Is(8L));
        assertEquals("group%", stored("noquit").getString("usernames", null));
    }

    @Test
    public void quitToHide() {
        QuitToHideController.add("group");
        assertTrue(QuitToHideController.Is("group"));
        assertFalse(QuitToHideController.Is("other"));
        assertEquals("group%", stored("quittohide").getString("usernames", null));
    }
}
