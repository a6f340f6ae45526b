/*
 * Drives the app end to end under Robolectric: each test builds a real activity, types into its
 * fields and clicks its buttons, then follows the intent that activity started into the next
 * screen and checks what it shows and what the databases hold. Buttons are found by their visible
 * label, views by resource id, and the helpers at the end carry this flow between screens. The
 * asserted ids "1" and "2" rely on each test starting with no patients stored.
 */
package developers.com.ultimatepatienthelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import developers.com.ultimatepatienthelp.models.NotesDB;
import developers.com.ultimatepatienthelp.models.PatientDB;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job of the app, reached as a user reaches it: from the launcher and through the screens
 * that the code joins.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /** Launches the manifest's launcher activity and follows the splash to the main screen. */
    @Test
    public void start() throws Exception {
        // The launcher is taken from the package manager instead of being named, so the manifest's
        // launch entry is checked as well.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("developers.com.ultimatepatienthelp");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash instanceof ActivityStart);
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(splash.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());

        // The splash has started nothing yet; advancing the main looper by 3000 ms lets its
        // pending start of ActivityMain run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ActivityMain main = follow(splash, ActivityMain.class);
        assertTrue(splash.isFinishing());
        assertNotNull(main.findViewById(R.id.lv_patients));
    }

    @Test
    public void listAndAddPatients() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        addPatient(main, "Ana Ruiz");
        addPatient(main, "Luis Gil");

        ListView list = main.findViewById(R.id.lv_patients);
        // Two rows right after the clicks show that addPatient reloads the list itself, without a
        // resume.
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 0, "1", "Ana Ruiz");
        assertRow(list, 1, "2", "Luis Gil");
        assertEquals("", ((EditText) main.findViewById(R.id.et_new_patient)).getText().toString());
    }

    @Test
    public void openPatientFile() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        addPatient(main, "Ana Ruiz");
        addPatient(main, "Luis Gil");
        // This fills in the whole record of the row already added with id "2"; the fields and
        // boxes asserted below come from these values.
        new PatientDB(main).insertAllPatient("2", "Luis Gil", "Maestro", "Calle Sol 3", "Dolor", "Ninguno",
                "Penicilina", "N", "Y", "N", "Y", "N", "A veces", "No");

        ActivityAddPatient file = openRow(main, 1);
        assertEquals("2", file.idPatient);
        // The subtitle is built from the id passed in the intent.
        assertEquals("Paciente 2", file.getSupportActionBar().getSubtitle().toString());
        assertEquals(file.getString(R.string.file_patient), file.getSupportActionBar().getTitle().toString());
        assertEquals("Luis Gil", text(file, R.id.et_nom_pac));
        assertEquals("Penicilina", text(file, R.id.et_alergy));
        assertEquals("No", text(file, R.id.et_sufr_hemorr));
        assertChecked(file, R.id.et_trat_buc_no, R.id.et_trat_buc_yes);
        assertChecked(file, R.id.et_rec_fluor_yes, R.id.et_rec_fluor_no);
    }

    @Test
    public void editAndSavePatientFile() {
        ActivityController<ActivityMain> mainController = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = mainController.get();
        addPatient(main, "Ana Ruiz");

        ActivityAddPatient file = openRow(main, 0);
        // A new record has empty flags, which load as yes.
        assertChecked(file, R.id.et_rec_gotas_yes, R.id.et_rec_gotas_no);
        ((EditText) file.findViewById(R.id.et_nom_pac)).setText("Ana Ruiz Pons");
        ((EditText) file.findViewById(R.id.et_activi)).setText("Abogada");
        ((CheckBox) file.findViewById(R.id.et_rec_gotas_no)).performClick();
        // The boxes behave as a pair: checking no leaves yes unchecked.
        assertChecked(file, R.id.et_rec_gotas_no, R.id.et_rec_gotas_yes);
        ((CheckBox) file.findViewById(R.id.et_rec_gotas_yes)).performClick();
        ((CheckBox) file.findViewById(R.id.et_rec_gotas_yes)).performClick();
        ((CheckBox) file.findViewById(R.id.et_trat_buc_no)).performClick();
        // Back both saves the edits and finishes the screen, as the reopened file below proves.
        file.onBackPressed();
        assertTrue(file.isFinishing());

        // Pausing and resuming runs onResume, which rebuilds the list from the database so the new
        // name appears.
        mainController.pause().resume();
        assertRow(main.findViewById(R.id.lv_patients), 0, "1", "Ana Ruiz Pons");
        ActivityAddPatient reopened = openRow(main, 0);
        assertEquals("Ana Ruiz Pons", text(reopened, R.id.et_nom_pac));
        assertEquals("Abogada", text(reopened, R.id.et_activi));
        // Neither box was left checked, which saves and reloads as no.
        assertChecked(reopened, R.id.et_rec_gotas_no, R.id.et_rec_gotas_yes);
        assertChecked(reopened, R.id.et_trat_buc_no, R.id.et_trat_buc_yes);
        assertChecked(reopened, R.id.et_rec_fluor_yes, R.id.et_rec_fluor_no);
        // The record stays out of the system log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each log message is searched for the typed name and job and is itself the failure
            // text.
            assertFalse(item.msg, item.msg.contains("Ana Ruiz") || item.msg.contains("Abogada"));
        }
    }

    @Test
    public void deletePatient() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        addPatient(main, "Ana Ruiz");
        addPatient(main, "Luis Gil");

        ActivityAddPatient file = openRow(main, 0);
        // The button is found by its label; the file screen then starts a fresh ActivityMain.
        clickButton(file, "Eliminar");
        ActivityMain after = follow(file, ActivityMain.class);
        ListView list = after.findViewById(R.id.lv_patients);
        assertEquals(1, list.getAdapter().getCount());
        assertRow(list, 0, "2", "Luis Gil");
        // A cursor with no first row shows the record is gone from the table, not only from the
        // list.
        assertFalse(new PatientDB(main).extractDataFromPatientsForID("1").moveToFirst());
    }

    @Test
    public void toothChartOpensToothNote() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        addPatient(main, "Ana Ruiz");
        ActivityAddPatient file = openRow(main, 0);

        clickButton(file, "Dientes");
        ActivityDentition chart = follow(file, ActivityDentition.class);
        AdapterView<?> teeth = chart.findViewById(R.id.gv_dentition);
        assertEquals(32, teeth.getAdapter().getCount());
        // Positions follow the chart rows: 0 is 18, 8 starts quadrant 2 with 21, 16 starts the
        // lower row with 48, 31 ends it with 38.
        assertEquals(18, teeth.getAdapter().getItem(0));
        assertEquals(21, teeth.getAdapter().getItem(8));
        assertEquals(48, teeth.getAdapter().getItem(16));
        assertEquals(38, teeth.getAdapter().getItem(31));

        // Position 9 is 22; peekNextStartedActivity leaves the intent queued so follow can still
        // take it.
        teeth.performItemClick(null, 9, 9);
        Intent toNote = shadowOf(chart).peekNextStartedActivity();
        assertEquals(22, toNote.getExtras().get("tootid"));
        ActivityNote note = follow(chart, ActivityNote.class);
        assertEquals("1", note.idPatient);
        // The title joins the string resource and the tooth number with one space.
        assertEquals(note.getString(R.string.note_dentition) + " 22", note.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void writeToothNote() {
        ActivityNote note = noteFor("7", 36);
        ((RadioButton) note.findViewById(R.id.red)).performClick();
        ((EditText) note.findViewById(R.id.content)).setText("  Caries profunda ");
        // Back stores the note and starts ActivityNotes for the same patient.
        note.onBackPressed();

        ActivityNotes notes = follow(note, ActivityNotes.class);
        assertEquals("7", notes.idPatient);
        assertTrue(note.isFinishing());
        Cursor stored = new NotesDB(note).getNotes("7");
        assertTrue(stored.moveToFirst());
        // Columns are read by index: 2 holds the tooth, 3 the colour code, "3" for red, and 4 the
        // text, stored trimmed.
        assertEquals("36", stored.getString(2));
        assertEquals("3", stored.getString(3));
        assertEquals("Caries profunda", stored.getString(4));
        assertFalse(stored.moveToNext());

        // No colour checked gives -1; blank text stores nothing.
        ActivityNote plain = noteFor("7", 11);
        ((EditText) plain.findViewById(R.id.content)).setText("Sana");
        plain.onBackPressed();
        ActivityNote blank = noteFor("7", 12);
        ((RadioButton) blank.findViewById(R.id.yellow)).performClick();
        ((EditText) blank.findViewById(R.id.content)).setText("   ");
        blank.onBackPressed();
        stored = new NotesDB(note).getNotes("7");
        // Two rows means the blank note stored nothing even though a colour was checked.
        assertEquals(2, stored.getCount());
        stored.moveToLast();
        // The last row is the plain note, whose unchecked colour stores "-1".
        assertEquals("-1", stored.getString(3));
    }

    @Test
    public void listPatientNotes() {
        NotesDB notesDB = new NotesDB(RuntimeEnvironment.getApplication());
        // Two notes for patient 1 around one for patient 2 check that the list keeps only the id
        // from the extra, in insertion order.
        notesDB.insertData("1", 14, "0", "Sensible al frio");
        notesDB.insertData("2", 31, "2", "Otro paciente");
        notesDB.insertData("1", 46, "1", "Empaste");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNotes.class).putExtra("id", "1");
        ActivityNotes notes = Robolectric.buildActivity(ActivityNotes.class, intent).setup().get();
        assertEquals(notes.getString(R.string.description_dents), notes.getSupportActionBar().getTitle().toString());
        ListView list = notes.findViewById(R.id.lv_notes);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Empaste", ((TextView) row.findViewById(R.id.tv_content_note)).getText().toString());
        assertEquals("46", ((TextView) row.findViewById(R.id.tv_id_dentition)).getText().toString());

        notes.onBackPressed();
        // Back returns to the tooth chart for the same patient id.
        assertEquals("1", follow(notes, ActivityDentition.class).idPatient);
    }

    @Test
    public void treatmentDataScreen() {
        ActivityDatosTratamiento screen = Robolectric.buildActivity(ActivityDatosTratamiento.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Only checks that the layout inflates a single root view.
        assertEquals(1, content.getChildCount());
    }

    private static void addPatient(ActivityMain main, String name) {
        ((EditText) main.findViewById(R.id.et_new_patient)).setText(name);
        // The button is found by its label, so changing that text breaks every test that adds a
        // patient.
        clickButton(main, "Agregar");
    }

    private static ActivityAddPatient openRow(ActivityMain main, int position) {
        ListView list = main.findViewById(R.id.lv_patients);
        // The shadow's click goes through the list's item click listener, as a tap would.
        shadowOf(list).performItemClick(position);
        return follow(main, ActivityAddPatient.class);
    }

    private static ActivityNote noteFor(String idPatient, int tooth) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNote.class)
                .putExtra("id", idPatient).putExtra("tootid", tooth);
        return Robolectric.buildActivity(ActivityNote.class, intent).setup().get();
    }

    /** Opens the activity that {@code from} started last, checking that it is {@code expected}. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed once; building from it carries its extras over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void clickButton(Activity activity, String word) {
        View button = findButton(activity.findViewById(android.R.id.content), word);
        assertNotNull("no button " + word, button);
        assertTrue(button.performClick());
    }

    private static View findButton(View view, String word) {
        // Depth-first search by exact label; the first match in child order wins, and
        // contentEquals compares the CharSequence without converting it.
        if (view instanceof Button && word.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertRow(ListView list, int position, String id, String name) {
        // A null convertView makes the adapter inflate a fresh row; "Pulse para mas..." is the
        // same hint on every row.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(id, ((TextView) row.findViewById(R.id.id_patient)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name_patient)).getText().toString());
        assertEquals("Pulse para mas...", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Asserts both halves of a yes/no pair, so a screen with both boxes checked fails.
     */
    private static void assertChecked(Activity activity, int checked, int unchecked) {
        assertTrue(((CheckBox) activity.findViewById(checked)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(unchecked)).isChecked());
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
