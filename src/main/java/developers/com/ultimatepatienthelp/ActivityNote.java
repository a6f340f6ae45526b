/*
 * Lets the user write one note on a patient's tooth, with a severity chosen in a radio group, and
 * saves it when back is pressed. The patient id and tooth number come from the "id" and "tootid"
 * extras. On back the note goes to NotesDB, then the notes list for the same patient opens and
 * this screen finishes.
 */
package developers.com.ultimatepatienthelp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RadioGroup;

import developers.com.ultimatepatienthelp.models.NotesDB;

public class ActivityNote extends AppCompatActivity {

    String idPatient;
    int toothId;
    RadioGroup radioGroup;
    NotesDB notesDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        radioGroup = findViewById(R.id.severity);

        notesDB = new NotesDB(getApplicationContext());


        // "tootid" must be stored as an Integer or the cast throws. On any failure the error is
        // only printed. toothId then stays 0, which the title shows.
        try {
            idPatient = (String) getIntent().getExtras().get("id");
            toothId = (int) getIntent().getExtras().get("tootid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.note_dentition) + " " + toothId);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Order matters: the insert is made before the notes list is started, and that list reads
        // the database when it is created.
        onSave();
        startActivityIntent();
        finish();

    }

    private void startActivityIntent() {
        Intent i = new Intent(getApplicationContext(), ActivityNotes.class);
        i.putExtra("id", idPatient);
        startActivity(i);
    }

    private void onSave() {
        radioGroup = findViewById(R.id.severity);
        // With no radio button selected the checked id is -1, which no case matches, so the note
        // is stored with severity -1.
        int severity = checkedItemRadio(radioGroup.getCheckedRadioButtonId());
        String content = getCtrlText(R.id.content).trim();
        // Blank input is dropped: "   " trims to length 0 and nothing is inserted, but the notes
        // list still opens.
        if (content.length() != 0) {
            // Severity is stored as its decimal string, e.g. red gives 3 and is saved as "3".
            notesDB.insertData(idPatient, toothId, String.valueOf(severity), content);
        }

    }

    private String getCtrlText(int content) {
        EditText editText = findViewById(content);
        return editText.getText().toString();
    }

    /**
     * Maps the selected button to a level: yellow 0, blue 1, black 2, red 3, anything else -1.
     */
    private int checkedItemRadio(int checkedId) {
        int severity;
        switch (checkedId) {
            case R.id.blue:
                severity = 1;
                break;
            case R.id.black:
                severity = 2;
                break;
            case R.id.red:
                severity = 3;
                break;
            case R.id.yellow:
                severity = 0;
                break;
            default:
                severity = -1;
                break;
        }
        return severity;
    }
}
