/*
 * Lists the notes of the patient named by the "id" extra. Rows from NotesDB are copied into
 * parallel lists, and ArrayAdapterNotes shows them. Pressing back opens the dentition screen for
 * the same patient.
 */
package developers.com.ultimatepatienthelp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import developers.com.ultimatepatienthelp.models.ArrayAdapterNotes;
import developers.com.ultimatepatienthelp.models.NotesDB;

import java.util.ArrayList;

public class ActivityNotes extends AppCompatActivity {

    ListView listView;
    NotesDB notesDB;
    /**
     * Index k of each list comes from the same cursor row, so the lists must grow together to stay
     * aligned.
     */
    ArrayList color, dent, content, idNote;

    String idPatient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        notesDB = new NotesDB(getApplicationContext());
        // Must run before getNotes, because the query is keyed on idPatient.
        readIdPatient();

        listView = findViewById(R.id.lv_notes);
        listView.setAdapter(getNotes());

        getSupportActionBar().setTitle(getResources().getString(R.string.description_dents));
    }

    private void readIdPatient() {
        try {
            idPatient = (String) getIntent().getExtras().get("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivityIntent();
    }

    private void startActivityIntent() {
        Intent intent = new Intent(getApplicationContext(), ActivityDentition.class);
        intent.putExtra("id", idPatient);
        startActivity(intent);
    }

    /**
     * The adapter is built on the same list objects before they are filled, so it sees every row
     * added afterwards. Columns read are 0 id, 2 tooth, 3 colour, 4 content. A two-row cursor
     * leaves each list with two entries, and an empty cursor leaves an empty adapter.
     */
    public ArrayAdapterNotes getNotes() {
        Cursor cursor = notesDB.getNotes(idPatient);
        color = new ArrayList();
        dent = new ArrayList();
        content = new ArrayList();
        idNote = new ArrayList();
        ArrayAdapterNotes adapterNotes = new ArrayAdapterNotes(this, content, dent, color);
        if (cursor.moveToFirst()) {
            do {
                idNote.add(cursor.getString(0));
                content.add(cursor.getString(4));
                dent.add(cursor.getString(2));
                color.add(cursor.getString(3));
                // Called once per row, before the adapter is attached; the ListView reads the
                // complete lists once setAdapter runs.
                adapterNotes.notifyDataSetChanged();

            } while (cursor.moveToNext());
        }
        cursor.close();

        return adapterNotes;
    }

}
