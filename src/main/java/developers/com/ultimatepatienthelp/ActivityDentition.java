/*
 * Lays out the 32 permanent teeth as numbers in a grid and, when one is tapped, starts
 * ActivityNote with the patient id from the extra "id" and the tapped tooth number in "tootid".
 */
package developers.com.ultimatepatienthelp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The tooth chart of one patient (extra "id"): the 32 permanent teeth in FDI numbering, upper jaw
 * first. Tapping a tooth opens its note.
 */
public class ActivityDentition extends AppCompatActivity {

    String idPatient;
    ArrayList<Integer> teeth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dentition);

        idPatient = getIntent().getStringExtra("id");

        // Rows as a dentist faces the patient: 18-11 21-28 above, 48-41 31-38 below.
        teeth = new ArrayList<>();
        for (int quadrant : new int[]{1, 2, 4, 3}) {
            for (int t = 1; t <= 8; t++) {
                // Quadrants 1 and 4 count down so each row meets at the midline: quadrant 1, t = 1
                // gives 10 + 8 = 18, t = 8 gives 11; quadrant 2, t = 1 gives 21.
                teeth.add(quadrant * 10 + (quadrant == 1 || quadrant == 4 ? 9 - t : t));
            }
        }

        GridView gridView = findViewById(R.id.gv_dentition);
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, teeth));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getApplicationContext(), ActivityNote.class);
                i.putExtra("id", idPatient);
                // The grid shows this same list, so the position indexes it directly: position 9
                // is 22, sent as an Integer extra.
                i.putExtra("tootid", teeth.get(position));
                startActivity(i);
            }
        });
    }
}
