/*
 * Keeps patient records in a "patients" table of a SQLite database file named "dentist", through
 * one writable connection opened in the constructor. A patient is created in two steps.
 * insertNewPatient adds a row holding only the name, with empty strings in the other columns.
 * insertAllPatient then overwrites each field of that row by id. The read methods return cursors
 * over the table, and deletePatient removes a row by id. The database file path is captured once
 * and exposed for callers.
 */
package developers.com.ultimatepatienthelp.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PatientDB {

    DBHelper helper;
    SQLiteDatabase db;
    private String path;

    public static final String DATABASE_NAME = "dentist";
    private static final int DATABASE_VERSION = 1;

    public PatientDB(Context context) {
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();
        path = db.getPath();
    }

    public String getPath() {
        return path;
    }

    public void insertNewPatient(String patientName){
        Log.d("insert","insert into patients values(" + "null,?,'','','','','','','','','','','','');");
        // Values are positional: null lets AUTOINCREMENT choose the id, ? binds the name, and
        // twelve '' fill profesion through hemorr_extr. A null name becomes the text "null", so
        // NOT NULL is not triggered. The new id is not returned and must be looked up by a query.
        db.execSQL("insert into patients values(" + "null,?,'','','','','','','','','','','','');", new Object[]{String.valueOf(patientName)});
    }

    /**
     * Runs thirteen separate UPDATE statements with no transaction, so an exception partway leaves
     * the earlier columns already changed. An id that matches no row changes nothing and raises no
     * error.
     */
    public void insertAllPatient( String id, String name, String profesion, String adreess,
                                 String mot_consulta, String ante_famil, String alergy,
                                 String trat_bucal, String rec_fluor, String rec_tablet,
                                 String rec_gotas, String rec_apli_topic, String sangr_enc,
                                 String hemorr_extr){

        Log.d("000", "update patients where id = '" + id + "';");

        String patientId = String.valueOf(id);
        // The id is bound as text. The INTEGER primary key's affinity converts numeric text such
        // as "5" to 5, so the comparison matches.
        db.execSQL("update patients set name=? where id=?;", new Object[]{String.valueOf(name), patientId});
        db.execSQL("update patients set profesion=? where id=?;", new Object[]{String.valueOf(profesion), patientId});
        db.execSQL("update patients set adreess=? where id=?;", new Object[]{String.valueOf(adreess), patientId});
        db.execSQL("update patients set mot_consulta=? where id=?;", new Object[]{String.valueOf(mot_consulta), patientId});
        db.execSQL("update patients set ante_famil=? where id=?;", new Object[]{String.valueOf(ante_famil), patientId});
        db.execSQL("update patients set alergy=? where id=?;", new Object[]{String.valueOf(alergy), patientId});
        db.execSQL("update patients set trat_bucal=? where id=?;", new Object[]{String.valueOf(trat_bucal), patientId});
        db.execSQL("update patients set rec_fluor=? where id=?;", new Object[]{String.valueOf(rec_fluor), patientId});
        db.execSQL("update patients set rec_tablet=? where id=?;", new Object[]{String.valueOf(rec_tablet), patientId});
        db.execSQL("update patients set rec_gotas=? where id=?;", new Object[]{String.valueOf(rec_gotas), patientId});
        db.execSQL("update patients set rec_apli_topic=? where id=?;", new Object[]{String.valueOf(rec_apli_topic), patientId});
        db.execSQL("update patients set sangr_enc=? where id=?;", new Object[]{String.valueOf(sangr_enc), patientId});
        db.execSQL("update patients set hemorr_extr=? where id=?;", new Object[]{String.valueOf(hemorr_extr), patientId});

    }

    public Cursor extractDataFromPatients(){
        // Returns every patient row with all fourteen columns in creation order, and the caller
        // closes the cursor.
        return db.rawQuery("select * from patients", null);
    }

    public Cursor extractDataFromPatientsForID(String id){
        Log.d("Value ID",""+id);
        // Yields at most one row, because id is the primary key.
        return db.rawQuery("select * from patients where id=?;", new String[]{String.valueOf(id)});
    }

    public void deletePatient(String idPatient){
        // Deleting a missing id does nothing. Notes saved through NotesDB live in a separate
        // database file and are not removed here.
        db.execSQL("delete from patients where id=?;", new Object[]{String.valueOf(idPatient)});
    }

    class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLite does not enforce VARCHAR lengths, so values longer than the declared sizes,
            // including the one-character flag columns, are still stored.
            db.execSQL("create table patients(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name VARCHAR(50) NOT NULL, profesion VARCHAR(50), adreess VARCHAR(50)," +
                    " mot_consulta VARCHAR(50), ante_famil VARCHAR(50), alergy VARCHAR(50)," +
                    " trat_bucal VARCHAR(1), rec_fluor VARCHAR(1), rec_tablet VARCHAR(1)," +
                    " rec_gotas VARCHAR(1), rec_apli_topic VARCHAR(1), sangr_enc VARCHAR(50)," +
                    " hemorr_extr VARCHAR(50))");

            Log.d("***", "Table patients is created");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops every patient record before recreating the empty table.
            db.execSQL("DROP TABLE IF EXISTS patients");
            onCreate(db);
        }
    }
}
