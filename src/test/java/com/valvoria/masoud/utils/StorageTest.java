package com.valvoria.masoud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.valvoria.masoud.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contactRowIsMadeOnceThenUpdatedAndRead() {
        Dbhelper db = new Dbhelper(context);
        assertEquals(0, (int) db.get_user_count());
        db.insert_user();
        db.insert_user();
        assertEquals(1, (int) db.get_user_count());

        Contact c = new Contact();
        c.setWebsite("w.example");
        c.setEmail("a@b.c");
        c.setPhone("0123");
        c.setDescription("about us");
        db.update_contact(c);
        Contact read = db.get_contact();
        assertEquals("w.example", read.getWebsite());
        assertEquals("a@b.c", read.getEmail());
        assertEquals("0123", read.getPhone());
        assertEquals("about us", read.getDescription());
        assertEquals(0, db.get_menudate());
    }

    @Test
    public void missingRowGivesEmptyContactAndUpdateChangesNothing() {
        Dbhelper db = new Dbhelper(context);
        Contact c = new Contact();
        c.setEmail("a@b.c");
        db.update_contact(c);
        assertEquals(0, (int) db.get_user_count());
        assertNull(db.get_contact().getEmail());
        assertEquals(0, db.get_menudate());
    }

    @Test
    public void prefsHaveDefaultsKeepValuesAndClear() {
        PrefManager pref = new PrefManager(context);
        assertNull(pref.getClientid());
        assertEquals("", pref.getcode());
        assertEquals(-1, pref.getcatid());
        assertFalse(pref.getConnected());

        pref.setClientid("imei");
        pref.setcode("c1");
        pref.setcatid(3);
        pref.setConnected(true);
        PrefManager again = new PrefManager(context);
        assertEquals("imei", again.getClientid());
        assertEquals("c1", again.getcode());
        assertEquals(3, again.getcatid());
        assertTrue(again.getConnected());

        again.clear();
        assertNull(pref.getClientid());
        assertEquals(-1, pref.getcatid());
        assertFalse(pref.getConnected());
    }
}
