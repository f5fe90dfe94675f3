/*
 * Opens the SQLite file "contactupdates.db" at schema version 1 through the application context
 * and creates its one contacts table on first open. It then reads every row back as
 * contact-and-user id pairs.
 */
package org.mellevex.ui.ContactUpdates;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;

/**
 * The contacts database: each row of "contacts" pairs a contact record with its user.
 */
public class ContactDatabase extends SQLiteOpenHelper {
    /**
     * The helper takes its context from ApplicationLoader.applicationContext, which is read once,
     * when the object is constructed.
     */
    public ContactDatabase() {
        super(ApplicationLoader.applicationContext, "contactupdates.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // contact_id is the integer primary key, so a second row with the same contact_id fails
        // the insert. user_id may repeat but can never be null.
        db.execSQL("CREATE TABLE contacts (contact_id INTEGER PRIMARY KEY, user_id INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ContactUserPair> getContactUserPairs() {
        List<ContactUserPair> pairs = new ArrayList<>();
        // The query has no ORDER BY, so rows come in SQLite's own order. Columns 0 and 1 are
        // contact_id and user_id, as listed in the SELECT. try-with-resources closes the cursor
        // even when a read throws, and an empty table gives an empty list.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT contact_id, user_id FROM contacts", null)) {
            while (cursor.moveToNext()) {
                pairs.add(new ContactUserPair(cursor.getLong(0), cursor.getLong(1)));
            }
        }
        return pairs;
    }
}
