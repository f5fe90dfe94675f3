/*
 * Tests three ContactUpdates helpers: the contact-id cache loaded from ContactDatabase, clearing
 * of the pending notification state, and decoding of photo file locations from an UpdateModel's
 * old value.
 */
package org.mellevex.ui.ContactUpdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class ContactUpdatesTest {
    @Test
    public void contactIdsAreTheStoredUserIds() {
        // Two rows are written straight into the table, and the cache is then cleared so that
        // getContactIds must read the database. The expected list holds the user_id values 100 and
        // 200, not the contact_id values.
        SQLiteDatabase db = new ContactDatabase().getWritableDatabase();
        db.execSQL("INSERT INTO contacts (contact_id, user_id) VALUES (?, ?)", new Object[]{1L, 100L});
        db.execSQL("INSERT INTO contacts (contact_id, user_id) VALUES (?, ?)", new Object[]{2L, 200L});
        ContactIdCache.contactIds = null;

        assertEquals(Arrays.asList(100L, 200L), ContactIdCache.getContactIds());
    }

    @Test
    public void dismissNotificationClearsThePendingOne() {
        // The pending state is set by hand. dismissNotification must clear the message, leave an
        // empty data array rather than null, and zero the count.
        ContactIdCache.pendingMessage = "2 contacts changed";
        ContactIdCache.pendingData = new byte[]{1, 2};
        ContactIdCache.pendingCount = 2;

        UpdateNotificationUtil.dismissNotification();

        assertFalse(ContactIdCache.hasPendingMessage());
        assertEquals(0, ContactIdCache.pendingData.length);
        assertEquals(0, ContactIdCache.pendingCount);
    }

    @Test
    public void photoLocationsComeFromEightFieldsOfAPhotoChange() {
        // With type 3, the eight "#"-separated numbers map in order to dc_id, local_id, volume_id
        // and secret: the first four for the small location and the next four for the big one.
        UpdateModel update = new UpdateModel(1L, 3, "2#10#500#900#4#11#501#901", null, 7, true, "2026-12-12");
        TLRPC.FileLocation small = update.getPhotoSmall();
        TLRPC.FileLocation big = update.getPhotoBig();
        assertEquals(Arrays.asList(2L, 10L, 500L, 900L), Arrays.asList((long) small.dc_id, (long) small.local_id, small.volume_id, small.secret));
        assertEquals(Arrays.asList(4L, 11L, 501L, 901L), Arrays.asList((long) big.dc_id, (long) big.local_id, big.volume_id, big.secret));

        // With only four fields, neither location can be built, so both getters return null.
        update.setOldValue("2#10#500#900");
        assertNull(update.getPhotoSmall());
        assertNull(update.getPhotoBig());

        update.setOldValue("2#10#500#900#4#11#501#901");
        // Eight fields with type 1 also give null, so the type must match as well as the field
        // count.
        update.setType(1);
        assertNull(update.getPhotoSmall());
        assertNull(update.getPhotoBig());
    }
}
