package com.cyveria.MEClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.CoreAPI.AndroidCoreController;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.persistence.AmcDatabaseAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmcApplicationTest {

    /**
     * Collects every table name from sqlite_master into a set, so the checks ignore order and any
     * extra tables.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    private static long pragma(SQLiteDatabase db, String name) {
        try (Cursor c = db.rawQuery("PRAGMA " + name, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void startCreatesTheDatabaseTheControllersAndTheNavigator() {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        assertTrue(db.getPath().endsWith("/AMC"));
        assertEquals(63, db.getVersion());
        // The legacy tables and the contract tables live in the one database.
        assertTrue(tables(db).containsAll(Arrays.asList("site", "physicalUser", "message", "httpMsg",
                "Preferences", "Commands", "Messages", "Conversation", "Contact", "OnPremiseConfiguration")));
        // Opened through the helper that also enforces foreign keys and runs the upgrades.
        assertEquals(1, pragma(db, "foreign_keys"));

        assertNotNull(PreferenceManager.getInstance());
        assertNotNull(AndroidCoreController.getInstance());
        assertNotNull(MessagePersistenceController.getInstance());
        assertNotNull(AndroidAmcMessagingController.getInstance());
        assertNotNull(AmcApplication.getInstance().getApplicationComponent().siteProvider());
        assertEquals(1, AmcApplication.getNavigator().size());
    }

    @Test
    public void aDatabaseOfTheLastVersionIsUpgradedAtStart() {
        SQLiteDatabase db = AmcDatabaseAdapter.getDatabase();
        // Version 62 had no on-premise configuration; version 63 adds it.
        db.execSQL("DROP TABLE OnPremiseConfiguration");
        db.setVersion(62);
        // Closed so that the onCreate below opens the file again and finds version 62, instead of
        // going on with the handle still held.
        AmcDatabaseAdapter.closeDatabase();

        // Runs the application's start a second time over the version-62 file.
        RuntimeEnvironment.getApplication().onCreate();

        db = AmcDatabaseAdapter.getDatabase();
        assertEquals(63, db.getVersion());
        assertTrue(tables(db).contains("OnPremiseConfiguration"));
    }
}
