/*
 * Owns the SQLite file with two tables: calls, read as Contact lists through one filtered query,
 * and block, keyed by phone. The four call-list methods differ only in the where clause they pass
 * to calls(). updateContact writes a Contact back by id, and the block methods add, list and
 * delete entries. namesAndPhones is shared with the contacts screen, so any cursor whose first two
 * columns are a name then a phone becomes the same list of maps.
 */
package application.hub.mohsin.callrecorder.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import application.hub.mohsin.callrecorder.models.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recorded calls, whose rows come from outside this app, and the recording block list.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        super(context, "callrecorder.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE calls (id INTEGER PRIMARY KEY AUTOINCREMENT, contact TEXT, phone TEXT,"
                + " type TEXT, contact_id TEXT, date TEXT, is_fav TEXT, audio TEXT, profile_pic TEXT)");
        // Making phone the primary key keeps each number to one row, which addBlock's
        // replace-on-conflict and removeBlock's delete by phone rely on.
        db.execSQL("CREATE TABLE block (phone TEXT PRIMARY KEY, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Contact> all_contact() {
        return calls(null, null);
    }

    public List<Contact> outgoing_contact() {
        return calls("type = ?", "Outgoing");
    }

    public List<Contact> incoming_contact() {
        return calls("type = ?", "Incoming");
    }

    public List<Contact> favourite_contact() {
        return calls("is_fav = ?", "1");
    }

    /**
     * Passing null columns returns every column in table order, so cursor indexes 0 to 8 line up
     * with the Contact constructor; adding or reordering columns would shift them. A null where
     * returns every row. The value is bound as a query argument, not pasted into the SQL.
     */
    private List<Contact> calls(String where, String value) {
        List<Contact> list = new ArrayList<Contact>();
        Cursor c = getReadableDatabase().query("calls", null, where,
                value == null ? null : new String[]{value}, null, null, null);
        while (c.moveToNext()) {
            list.add(new Contact(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8)));
        }
        c.close();
        return list;
    }

    public void updateContact(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("contact", contact.getContact());
        values.put("phone", contact.getPhone());
        values.put("type", contact.getType());
        values.put("contact_id", contact.getContact_id());
        values.put("date", contact.getDate());
        values.put("is_fav", contact.getIs_fav());
        values.put("audio", contact.getAudio());
        values.put("profile_pic", contact.getProfile_pic());
        // Every column is overwritten, not only is_fav, so the Contact must carry the full row. An
        // id that matches nothing updates zero rows without an error.
        getWritableDatabase().update("calls", values, "id = ?", new String[]{String.valueOf(contact.getID())});
    }

    public void addBlock(String name, String phone) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phone", phone);
        getWritableDatabase().insertWithOnConflict("block", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Each blocked contact as a map with the keys "name" and "phone". */
    public List<Map<String, String>> blockList() {
        // Sorted by name, unlike the calls queries, which give no order.
        return namesAndPhones(getReadableDatabase().query("block", new String[]{"name", "phone"}, null, null, null, null, "name"));
    }

    /** Reads and closes a cursor whose columns are a name and a phone number. */
    static List<Map<String, String>> namesAndPhones(Cursor c) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        while (c.moveToNext()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", c.getString(0));
            map.put("phone", c.getString(1));
            list.add(map);
        }
        c.close();
        return list;
    }

    public void removeBlock(String phone) {
        getWritableDatabase().delete("block", "phone = ?", new String[]{phone});
    }
}
