/*
 * Stores per-patient tooth notes in a "notes" table of a SQLite database file named "dentition".
 * The constructor opens a writable connection that both methods then share. getNotes reads every
 * note of one patient, and insertData appends a row.
 */
package developers.com.ultimatepatienthelp.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotesDB {

    DBHelper dbHelper;
    SQLiteDatabase db;

    public NotesDB(Context context) {
        dbHelper = new DBHelper(context);
        // Opening the database runs DBHelper.onCreate the first time, so the notes table exists
        // before any query.
        db = dbHelper.getWritableDatabase();
    }

    public Cursor getNotes(String idPatient) {
        // Returns all columns in table order (id, patientid, toothid, color, content). The cursor
        // is empty when the patient has no notes, and the caller must close it.
        return db.rawQuery("select * from notes where patientid =?;", new String[]{String.valueOf(idPatient)});
    }

    public void insertData(String idPatient, int toothid, String color, String content) {
        // The id column is left out so AUTOINCREMENT assigns it. The int toothid is stored as text
        // under the VARCHAR column's affinity, and a null string argument is stored as the text
        // "null".
        db.execSQL("insert into notes(patientid, toothid, color, content) values(?, ?, ?, ?);",
                new Object[]{String.valueOf(idPatient), toothid, String.valueOf(color), String.valueOf(content)});
    }

    class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            // Version 1; raising this number makes SQLite call onUpgrade on existing installs.
            super(context, "dentition", null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE notes(id INTEGER PRIMARY KEY AUTOINCREMENT, patientid varchar(10), toothid VARCHAR(100), color VARCHAR(1), content VARCHAR(300))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading discards every stored note before recreating the empty table.
            db.execSQL("drop table if exists notes");
            onCreate(db);
        }
    }
}
