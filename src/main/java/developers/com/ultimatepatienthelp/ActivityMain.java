/*
 * Shows every stored patient in a list rebuilt from PatientDB whenever the screen resumes or a
 * patient is added. The typed name is inserted as a new patient, and tapping a row starts
 * ActivityAddPatient with that row's id. getPatients refills the id and name lists together and
 * hands both to the adapter, so a list position means the same patient in the click handler and in
 * the shown rows.
 */
package developers.com.ultimatepatienthelp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import developers.com.ultimatepatienthelp.models.ArrayAdapterListPatients;
import developers.com.ultimatepatienthelp.models.PatientDB;

import java.util.ArrayList;

/**
 * Lists every patient, adds new ones by name and opens a patient's file when a row is tapped.
 */
public class ActivityMain extends AppCompatActivity {

    PatientDB patientDB;
    ListView listView;
    EditText newPatient;
    ArrayList idPatients, namePatients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        patientDB = new PatientDB(getApplicationContext());
        newPatient = findViewById(R.id.et_new_patient);
        listView = findViewById(R.id.lv_patients);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), ActivityAddPatient.class);
                // idPatients is first filled by onResume, which runs after onCreate and before the
                // list can be tapped; each reload replaces it along with the adapter.
                i.putExtra("id", (String) idPatients.get(position));
                startActivity(i);
            }
        });
    }

    /**
     * Reloads the list each time the screen shows, so edits and deletions made elsewhere appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listView.setAdapter(getPatients());
    }

    public void addPatient(View v) {
        // The text goes to the database as typed, with no trimming or empty check here; clearing
        // the field and resetting the adapter shows the new row without waiting for a resume.
        patientDB.insertNewPatient(newPatient.getText().toString());
        newPatient.setText("");
        listView.setAdapter(getPatients());
    }

    /**
     * Builds the list from every patient row, reading column 0 as id and column 1 as name.
     */
    private ArrayAdapterListPatients getPatients() {
        Cursor cursor = patientDB.extractDataFromPatients();
        idPatients = new ArrayList();
        namePatients = new ArrayList();
        while (cursor.moveToNext()) {
            idPatients.add(cursor.getString(0));
            namePatients.add(cursor.getString(1));
        }
        // The cursor is closed once its rows are copied into the two lists, which the new adapter
        // then reads.
        cursor.close();
        return new ArrayAdapterListPatients(this, idPatients, namePatients);
    }
}
