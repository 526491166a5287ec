package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The reminders' database: one table, memberlist, read by column index in the order ID, NAME, DD, MM, YYYY, CATEGORY, MOBILENO, PIMAGE. */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "reminders.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE memberlist (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, DD INTEGER, MM INTEGER, YYYY INTEGER, CATEGORY TEXT, MOBILENO TEXT, PIMAGE BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
