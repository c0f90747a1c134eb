package com.valvoria.masoud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valvoria.masoud.model.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contactRowIsMadeOnceThenUpdatedAndRead() {
        Dbhelper db = new Dbhelper(context);
        Contact c = new Contact();
        c.setEmail("a@b.c");
        db.update_contact(c);
        assertNull(db.get_contact().getEmail());
        assertEquals(0, (int) db.get_user_count());

        db.insert_user();
        db.insert_user();
        assertEquals(1, (int) db.get_user_count());
        c.setWebsite("w.example");
        db.update_contact(c);
        assertEquals("a@b.c", db.get_contact().getEmail());
        assertEquals("w.example", db.get_contact().getWebsite());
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
    }
}
