/*
 * Keeps a single user row (id 1) in a local SQLite table that holds contact fields and an integer
 * menudate. The constructor registers the database name and version. onCreate builds the table the
 * first time the database is opened, and onUpgrade drops and rebuilds it. insert_user has to run
 * before update_contact or the getters see any data, because the update and the selects all target
 * id = 1. get_user_count lets callers check whether that row exists yet. Each method opens its own
 * database handle and closes it before returning.
 */
package com.valvoria.masoud.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvoria.masoud.model.Contact;

public class Dbhelper extends SQLiteOpenHelper {
    private static  String tag= Dbhelper.class.getSimpleName();
    private static Integer DB_VERSION = 1;
    private static String DB_NAME = "masouddb";
    private static String user_table = "user";



    private Context context;

    /**
     * Inserts only the id and leaves the other columns null. A second call collides with the
     * primary key, and insert then returns -1 instead of throwing.
     */
    public void insert_user(){
        ContentValues cv = new ContentValues();
        cv.put("id", 1);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(user_table, null, cv);
        db.close();

    }



    public void update_contact(Contact cc){

        ContentValues cv = new ContentValues();
        cv.put("website", cc.getWebsite());
        cv.put("email", cc.getEmail());
        cv.put("phone", cc.getPhone());
        cv.put("description", cc.getDescription());
        SQLiteDatabase db = getWritableDatabase();
        // The where clause is fixed, so if row 1 is missing this updates nothing.
        db.update(user_table, cv, "id = 1", null);
        db.close();

    }

    public int get_menudate(){

        // Stays 0 when row 1 is missing, because the cursor then has no first row.
        int menudate =  0;
        SQLiteDatabase db = getReadableDatabase();
        String SELECT = "SELECT menudate FROM " + user_table + " where id = 1";
        Cursor c = db.rawQuery(SELECT, null);
        if (c != null) {

            if (c.moveToFirst()) {
                menudate =  c.getInt(c.getColumnIndex("menudate"));
            }
        }
        c.close();
        db.close();

        return menudate;

    }
    public Contact get_contact(){
        // If row 1 is missing, this Contact is returned without any setter having been called.
        Contact cc = new Contact();
        SQLiteDatabase db = getReadableDatabase();
        String SELECT = "SELECT * FROM " + user_table + " where id = 1";
        Cursor c = db.rawQuery(SELECT, null);
        if (c != null) {

            if (c.moveToFirst()) {
                cc.setWebsite(c.getString(c.getColumnIndex("website")));
                cc.setEmail(c.getString(c.getColumnIndex("email")));
                cc.setPhone(c.getString(c.getColumnIndex("phone")));
                cc.setDescription(c.getString(c.getColumnIndex("description")));
            }
        }
        c.close();
        db.close();

        return cc;

    }
    public Integer get_user_count(){

        Integer count =  0;
        SQLiteDatabase db = getReadableDatabase();
        // Counts every row, so 0 means insert_user has not run yet.
        String SELECT = "SELECT COUNT(*) AS x FROM " + user_table;
        Cursor c = db.rawQuery(SELECT, null);
        if (c != null) {

            if (c.moveToFirst()) {
                count =  c.getInt(c.getColumnIndex("x"));
            }
        }
        c.close();
        db.close();

        return count;

    }


    public Dbhelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;

    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {


        sqLiteDatabase.execSQL("CREATE TABLE " + user_table + " (" +
                "id INTEGER PRIMARY KEY," +
                "website TEXT," +
                "email TEXT," +
                "phone TEXT," +
                "description TEXT," +
                "menudate INTEGER)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Existing data is discarded on any version change, not migrated.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + user_table);
        onCreate(sqLiteDatabase);
    }


}
