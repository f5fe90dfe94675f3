/*
 * Clears the AppSettings singleton before each test so every test starts from a newly built
 * instance. It then checks that each setter's value is read back by its getter and which tabs show
 * by default.
 */
package org.mellevex.Settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Before
    public void newProcess() throws Exception {
        // The private static "instance" field is set to null so that the next AppSettings call
        // creates a new instance.
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void eachGetterReadsWhatItsSetterWrote() {
        AppSettings.setDatePersian(false);
        AppSettings.setGhostMode(true);
        AppSettings.setsendDeliver(true);
        AppSettings.setSendTyping(true);
        AppSettings.setisAllShowByText(true);
        AppSettings.setShowCountReal(false);
        AppSettings.setshowtab(false);
        AppSettings.setshareapp(false);

        // Each getter is paired with the setter above it, using the method names as they stand,
        // for example setshowtab with showtab.
        assertFalse(AppSettings.getDatePersian());
        assertTrue(AppSettings.getGhostMode());
        assertTrue(AppSettings.getsendDeliver());
        assertTrue(AppSettings.getSendTyping());
        assertTrue(AppSettings.isAllShowByText());
        assertFalse(AppSettings.ShowCountReal());
        assertFalse(AppSettings.showtab());
        assertFalse(AppSettings.getshareapp());
    }

    @Test
    public void defaultTabsAreShownWhateverTheCase() {
        // With nothing set, the tabs "Favor" and "contact" are shown and "archive" is not.
        assertTrue(AppSettings.TabisShowed("Favor"));
        assertTrue(AppSettings.TabisShowed("contact"));
        assertFalse(AppSettings.TabisShowed("archive"));
    }
}
