/*
 * Wraps one private SharedPreferences file holding a code string, a category id, a client id and a
 * connected flag. The constructor opens the file and creates one editor that every setter reuses,
 * committing synchronously after each put. When a key is unset, the getters return defaults: an
 * empty code, a null client id, false, and -1 for the category.
 */
package com.valvoria.masoud.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private String tag = PrefManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public void setcode(String code) {
        editor.putString("code", code);
        editor.commit();
    }
    public void setcatid(int catid) {
        editor.putInt("catid", catid);
        editor.commit();
    }

    public void setClientid(String clientid) {
        editor.putString("clientid", clientid);
        editor.commit();
    }
    public String getClientid() {
        return pref.getString("clientid", null);
    }

    public void setConnected(Boolean state) {
        editor.putBoolean("connected", state);
        editor.commit();
    }
    public String getcode() {
        return pref.getString("code", "");
    }
    public Boolean getConnected() {
        return pref.getBoolean("connected", false);
    }
    public int getcatid() {
        return pref.getInt("catid", -1);
    }

    /**
     * Removes every key, so each getter falls back to its default afterwards.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    // Sharedpref file name
    private static final String PREF_NAME = "service_pref";



    // Constructor
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // This one editor lasts as long as the object, and each commit blocks until the value is
        // written.
        editor = pref.edit();
    }


}
