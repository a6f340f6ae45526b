/*
 * Shows one patient's record, found by the "id" intent extra, in text fields and five yes/no
 * checkbox pairs, and writes the record back through PatientDB when back is pressed. onCreate
 * reads the id, binds the views, then fills them from the first cursor row. Listeners keep each
 * pair from being checked on both sides at once. On back, each pair becomes "Y" or "N" and every
 * value is passed with the id to insertAllPatient. Two public handlers take a View: one opens the
 * dentition screen for the same id, the other deletes the record and opens the main screen.
 */
package developers.com.ultimatepatienthelp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import developers.com.ultimatepatienthelp.models.PatientDB;

public class ActivityAddPatient extends AppCompatActivity implements View.OnClickListener {

    PatientDB patientDB;
    /**
     * Key for loading, saving, deleting and the dentition screen; stays null when the extra is
     * missing, since the failure is only printed, and the subtitle then reads "Paciente null".
     */
    String idPatient;
    EditText name, profesion, domicilio, motivo_consulta, antec_famil, alergies, sangr_encias, sufri_hemorr;
    /**
     * Each yes/no pair maps to one stored flag: "Y" when its yes box is checked, "N" otherwise.
     */
    CheckBox trat_buc_yes, trat_buc_no, rec_fluor_yes, rec_fluor_no,
            rec_tablet_yes, rec_tablet_no, rec_got_yes, rec_got_no, rec_aplic_topic_yes, rec_aplic_topic_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_add_patient);

        patientDB = new PatientDB(getApplicationContext());

        try {
            // getExtras() is null when no extras were sent, and a non-String value fails the cast;
            // both throw here and are caught.
            idPatient = (String) getIntent().getExtras().get("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("IdPatientActivityAdd", "" + idPatient);
        // initLayouts must run before updateDataFromPatients, because the loader writes into the
        // views that initLayouts looks up.
        initLayouts();
        updateDataFromPatients();

        getSupportActionBar().setTitle(getString(R.string.file_patient));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle("Paciente " + idPatient);
    }


    private void updateDataFromPatients() {
        // Column positions read below: 1 to 6 are the first six text fields, 7 to 11 the flags, 12
        // and 13 the last two text fields; column 0 is not read.
        Cursor c = patientDB.extractDataFromPatientsForID(idPatient);
        try {
            if (c.moveToFirst()) {
                name.setText(c.getString(1));
                profesion.setText(c.getString(2));
                domicilio.setText(c.getString(3));
                motivo_consulta.setText(c.getString(4));
                antec_famil.setText(c.getString(5));
                alergies.setText(c.getString(6));

                // A stored "N" checks the no box and any other value checks yes. A null in this
                // column throws on equals, the catch below ends the load, and the later fields
                // keep their layout values.
                if (c.getString(7).equals("N")) {
                    // Checking a box fires its listener from initLayouts, which unchecks the
                    // opposite box of the pair.
                    trat_buc_no.setChecked(true);
                } else {
                    trat_buc_yes.setChecked(true);
                }

                if (c.getString(8).equals("N")) {
                    rec_fluor_no.setChecked(true);
                } else {
                    rec_fluor_yes.setChecked(true);
                }

                if (c.getString(9).equals("N")) {
                    rec_tablet_no.setChecked(true);
                } else {
                    rec_tablet_yes.setChecked(true);
                }

                if (c.getString(10).equals("N")) {
                    rec_got_no.setChecked(true);
                } else {
                    rec_got_yes.setChecked(true);
                }

                if (c.getString(11).equals("N")) {
                    rec_aplic_topic_no.setChecked(true);
                } else {
                    rec_aplic_topic_yes.setChecked(true);
                }
                Log.d("***", c.getColumnName(7));
                Log.d("***", c.getColumnName(8));
                Log.d("***", c.getColumnName(9));
                Log.d("***", c.getColumnName(10));
                Log.d("***", c.getColumnName(11));

                sangr_encias.setText(c.getString(12));
                sufri_hemorr.setText(c.getString(13));
            } else {

                Log.d("+++", "Nodates");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the cursor is also closed when filling a view threw.
        c.close();
    }


    /**
     * Passes the same "id" extra on, so the dentition screen works on this patient.
     */
    public void viewDentition(View v) {
        Intent i = new Intent(getApplicationContext(), ActivityDentition.class);
        i.putExtra("id", idPatient);
        startActivity(i);
    }

    private void initLayouts() {
        name = findViewById(R.id.et_nom_pac);
        profesion = findViewById(R.id.et_activi);
        domicilio = findViewById(R.id.et_location);
        motivo_consulta = findViewById(R.id.et_motiv_consul);
        antec_famil = findViewById(R.id.et_antec_family);
        alergies = findViewById(R.id.et_alergy);


        trat_buc_yes = findViewById(R.id.et_trat_buc_yes);
        rec_fluor_yes = findViewById(R.id.et_rec_fluor_yes);
        rec_tablet_yes = findViewById(R.id.et_rec_table_yes);
        rec_got_yes = findViewById(R.id.et_rec_gotas_yes);
        rec_aplic_topic_yes = findViewById(R.id.et_rec_apli_topic_yes);

        trat_buc_no = findViewById(R.id.et_trat_buc_no);
        rec_fluor_no = findViewById(R.id.et_rec_fluor_no);
        rec_tablet_no = findViewById(R.id.et_rec_table_no);
        rec_got_no = findViewById(R.id.et_rec_gotas_no);
        rec_aplic_topic_no = findViewById(R.id.et_rec_apli_topic_no);

        sangr_encias = findViewById(R.id.et_sangr_encias);
        sufri_hemorr = findViewById(R.id.et_sufr_hemorr);

        // Only a check reacts: checking yes unchecks no. Unchecking does nothing, so the paired
        // listener receiving false stops there and no loop forms, and both boxes can end up
        // unchecked.
        trat_buc_yes.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    trat_buc_no.setChecked(false);


                }
            }
        });

        trat_buc_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    trat_buc_yes.setChecked(false);


                }
            }
        });

        rec_fluor_yes.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    rec_fluor_no.setChecked(false);


                }
            }
        });

        rec_fluor_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    rec_fluor_yes.setChecked(false);


                }
            }
        });

        rec_tablet_yes.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    rec_tablet_no.setChecked(false);


                }
            }
        });

        rec_tablet_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    rec_tablet_yes.setChecked(false);


                }
            }
        });

        rec_got_yes.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    rec_got_no.setChecked(false);


                }
            }
        });

        rec_got_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    rec_got_yes.setChecked(false);


                }
            }
        });

        rec_aplic_topic_yes.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    rec_aplic_topic_no.setChecked(false);


                }
            }
        });

        rec_aplic_topic_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    rec_aplic_topic_yes.setChecked(false);


                }
            }
        });


    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onBackPressed() {
        // The save after this still reads the values currently held in the views.
        super.onBackPressed();
        insertNewDataFromPatients();
    }

    private void insertNewDataFromPatients() {

        String trat_buc;
        // Yes checked gives "Y"; no checked or neither checked gives "N", so an unanswered pair is
        // saved as a no.
        if (trat_buc_yes.isChecked()) {
            trat_buc = "Y";
        } else trat_buc = "N";

        String rec_fluor;
        if (rec_fluor_yes.isChecked()) {
            rec_fluor = "Y";
        } else rec_fluor = "N";

        String rec_tablet;
        if (rec_tablet_yes.isChecked()) {
            rec_tablet = "Y";
        } else rec_tablet = "N";

        String rec_got;
        if (rec_got_yes.isChecked()) {
            rec_got = "Y";
        } else rec_got = "N";

        String rec_aplic_topic;
        if (rec_aplic_topic_yes.isChecked()) {
            rec_aplic_topic = "Y";
        } else rec_aplic_topic = "N";

        // The values go in the same order in which updateDataFromPatients reads columns 1 to 13,
        // so a reload shows what was saved here.
        patientDB.insertAllPatient(idPatient, returnString(name), returnString(profesion), returnString(domicilio),
                returnString(motivo_consulta), returnString(antec_famil), returnString(alergies),
                trat_buc, rec_fluor, rec_tablet, rec_got, rec_aplic_topic, returnString(sangr_encias), returnString(sufri_hemorr));


    }

    /**
     * Returns the raw text, untrimmed; an empty field gives "". The parameter hides the field of
     * the same name.
     */
    private String returnString(EditText name) {
        return name.getText().toString();
    }

    /**
     * Deletes by the current id and then starts the main screen.
     */
    public void fab_delete_patient(View view) {
        patientDB.deletePatient(idPatient);
        startActivity(new Intent(getApplicationContext(), ActivityMain.class));
    }

}
