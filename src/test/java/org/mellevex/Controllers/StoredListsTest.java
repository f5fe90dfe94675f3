/*
 * Checks that each controller, after restart has cleared its memory, reloads earlier stored
 * entries before its first add or remove. The new write therefore extends the stored list instead
 * of replacing it. Helpers and the per-test reset come from ControllersTest. For example,
 * favorites 1 and 2, then a restart, then adding 3 must store "1%2%3%".
 */
package org.mellevex.Controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mellevex.Controllers.ControllersTest.dialog;
import static org.mellevex.Controllers.ControllersTest.restart;
import static org.mellevex.Controllers.ControllersTest.stored;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

/** Each mutator, run first in a new process, keeps what earlier processes stored. */
@RunWith(RobolectricTestRunner.class)
public class StoredListsTest {
    @Before
    public void newProcess() throws Exception {
        // Calls the other class's @Before method directly so that both suites start from the same
        // cleared state.
        new ControllersTest().newProcess();
    }

    @Test
    public void favorites() throws Exception {
        FavoriteController.add(1L);
        FavoriteController.add(2L);
        restart(FavoriteController.class);
        FavoriteController.add(3L);
        // Had add started from an empty list after the restart, the stored value would be just
        // "3%".
        assertEquals("1%2%3%", stored("favors").getString("ids", null));
        restart(FavoriteController.class);
        // Remove is the first call after a restart, so it must load 2 and 3 first, or saving
        // without 1 would lose them.
        FavoriteController.Remove(1L);
        assertFalse(FavoriteController.Is(1L));
        assertTrue(FavoriteController.Is(2L));
        assertTrue(FavoriteController.Is(3L));
    }

    @Test
    public void hidden() throws Exception {
        HiddenController.add(1L);
        restart(HiddenController.class);
        HiddenController.add(2L);
        assertTrue(HiddenController.Is(1L));
        assertTrue(HiddenController.Is(2L));
    }

    @Test
    public void hiddenForUser() throws Exception {
        TLRPC.TL_dialog channel = dialog(-9, "secret");
        HiddenController.addForUser(channel);
        HiddenController.addForUser(4L);
        restart(HiddenController.class);
        HiddenController.addForUser(5L);
        assertTrue(HiddenController.IsForUser(channel));
        assertTrue(HiddenController.IsForUser(4L));
        restart(HiddenController.class);
        HiddenController.addForUser(dialog(-11, "other"));
        // Dialog -10 matches through "secret" after an add by dialog ran first, which shows
        // usernames were reloaded along with ids.
        assertTrue(HiddenController.IsForUser(dialog(-10, "secret")));
        assertTrue(HiddenController.IsForUser(5L));
        restart(HiddenController.class);
        HiddenController.RemoveForUser(4L);
        assertFalse(HiddenController.IsForUser(4L));
        assertTrue(HiddenController.IsForUser(5L));
        restart(HiddenController.class);
        HiddenController.RemoveForUser(channel);
        assertFalse(HiddenController.IsForUser(channel));
        assertTrue(HiddenController.IsForUser(5L));
        // The username "other", added in an earlier process, must survive removing the "secret"
        // channel.
        assertTrue(HiddenController.IsForUser(dialog(-11, "other")));
    }

    @Test
    public void hiddenChannels() throws Exception {
        HiddenChannelController.add(1L);
        restart(HiddenChannelController.class);
        HiddenChannelController.add(2L);
        assertTrue(HiddenChannelController.Is(1L));
        restart(HiddenChannelController.class);
        HiddenChannelController.Remove(1L);
        assertFalse(HiddenChannelController.Is(1L));
        assertTrue(HiddenChannelController.Is(2L));
    }

    @Test
    public void noQuit() throws Exception {
        // Ids and usernames must each survive a first call that adds the other kind.
        NoQuitController.add(1L);
        NoQuitController.add("a");
        restart(NoQuitController.class);
        NoQuitController.add(2L);
        assertTrue(NoQuitController.Is(1L));
        assertTrue(NoQuitController.Is("a"));
        restart(NoQuitController.class);
        NoQuitController.add("b");
        assertTrue(NoQuitController.Is(2L));
        assertTrue(NoQuitController.Is("a"));
        restart(NoQuitController.class);
        NoQuitController.Remove(1L);
        assertFalse(NoQuitController.Is(1L));
        assertTrue(NoQuitController.Is(2L));
        assertTrue(NoQuitController.Is("b"));
    }

    @Test
    public void quitToHide() throws Exception {
        QuitToHideController.add("a");
        restart(QuitToHideController.class);
        QuitToHideController.add("b");
        assertTrue(QuitToHideController.Is("a"));
        assertTrue(QuitToHideController.Is("b"));
    }

    @Test
    public void blocked() throws Exception {
        BlockedController.add("a");
        restart(BlockedController.class);
        BlockedController.add("b");
        // Usernames from both processes are stored in order as "a%b%".
        assertEquals("a%b%", stored("blockeds").getString("usernames", null));
    }

    @Test
    public void addressesOfTheFirstRunAreKeptByAddAndDroppedByReset() throws Exception {
        String a = "http://lh#.proxyhost-a.example/v1/proxy?slt=1531649038074";
        String b = "http://lh#.proxyhost-b.example/v1/proxy?slt=1531649038074";
        assertEquals(Arrays.asList(a, b, a), AddressPxController.getDomains());
        restart(AddressPxController.class);
        AddressPxController.add("x");
        assertEquals(Arrays.asList(a, b, a, "x"), AddressPxController.getDomains());
        AddressPxController.Reset("y");
        assertEquals(Arrays.asList("y"), AddressPxController.getDomains());
    }

    @Test
    public void resetAsTheFirstCallOfAFreshInstallKeepsItsAddress() {
        // On a fresh install, Reset as the very first call gives only "y", with no defaults merged
        // in.
        AddressPxController.Reset("y");
        assertEquals(Arrays.asList("y"), AddressPxController.getDomains());
    }
}
