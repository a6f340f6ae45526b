/*
 * Adapts two parallel lists, patient ids and patient names, into rows of a list view. Each row is
 * inflated from the item_patients layout and shows the id, the name and a fixed prompt text. The
 * row count comes from the id list, so the name list must hold at least as many entries.
 */
package developers.com.ultimatepatienthelp.models;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import developers.com.ultimatepatienthelp.R;

import java.util.ArrayList;

public class ArrayAdapterListPatients extends ArrayAdapter {

    ArrayList<String> idpatient;
    ArrayList<String> namepatient;
    Activity activity;

    public ArrayAdapterListPatients(Activity activity, ArrayList idpatient, ArrayList namepatient) {
        // Passing the id list to the base adapter makes its size the item count, so a shorter name
        // list throws IndexOutOfBoundsException in getView.
        super(activity, R.layout.item_patients, idpatient);
        this.idpatient = idpatient;
        this.namepatient = namepatient;
        this.activity = activity;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is built from item_patients for every position requested.
        View v = activity.getLayoutInflater().inflate(R.layout.item_patients, null, false);
        TextView idPatient = v.findViewById(R.id.id_patient);
        TextView content = v.findViewById(R.id.tv_content);
        TextView namePatient = v.findViewById(R.id.tv_name_patient);

        idPatient.setText(idpatient.get(position));
        namePatient.setText(namepatient.get(position));
        // Every row carries the same prompt text whatever the patient.
        content.setText("Pulse para mas...");


        return v;
    }
}
