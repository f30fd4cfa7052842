package com.dorrovik.smsmessages.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "msgsdatabase";
    // Messages table name
    private static final String TABLE_STATUSMSGS = "statusmessagestable";
    // Messages Table Columns names
    private static final String KEY_MSGS = "msgs";
    private static final String KEY_MSGTYPE = "msgtype";

    public DatabaseHandler(Context context) {
        // Raising this version runs onUpgrade, which drops the table and loses every stored
        // message.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The type column is declared without a type, so SQLite stores each value as given, with
        // no conversion.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_STATUSMSGS + "("
                + KEY_MSGS + " TEXT," + KEY_MSGTYPE + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUSMSGS);

        // Create tables again
        onCreate(db);
    }

    // Adding new contact
    public void addContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MSGS, contact.getMsg());
        values.put(KEY_MSGTYPE, contact.getMsgType());

        // Inserting Row
        db.insert(TABLE_STATUSMSGS, null, values);
        // Closes after every insert, so each call opens the database again.
        db.close();
    }

    // Getting Msg
    public List<Contact> getMsgsVal(String msgtype) {

        List<Contact> contactList = new ArrayList<>();
        // Select messages of the given type
        String selectQuery = "SELECT " + KEY_MSGS + " FROM " + TABLE_STATUSMSGS + " WHERE " + KEY_MSGTYPE + " LIKE ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // LIKE treats % and _ in msgtype as wildcards and ignores ASCII case; a null msgtype is
        // sent as the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(msgtype)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setMsg(cursor.getString(0));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }
}
