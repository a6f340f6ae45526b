/*
 * Adapts parallel lists of note text and tooth identifiers into rows of a list view built from the
 * item_notes layout. The base adapter counts the content list, and each row shows the note text
 * and tooth id at the same position. getColor separately maps a small index to a hex color string
 * and can be called on its own.
 */
package developers.com.ultimatepatienthelp.models;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import developers.com.ultimatepatienthelp.R;

import java.util.ArrayList;

public class ArrayAdapterNotes extends ArrayAdapter {

    Activity activity;
    ArrayList<String> content;
    ArrayList<String> dents;
    ArrayList<String> colors;

    /**
     * Lists are matched by position: the id_dentition entry at index i belongs to the content
     * entry at index i. id_dentition must be at least as long as content.
     */
    public ArrayAdapterNotes(Activity activity, ArrayList content, ArrayList id_dentition, ArrayList colors) {
        super(activity, R.layout.item_notes, content);

        this.activity = activity;
        this.content = content;
        this.dents = id_dentition;
        this.colors = colors;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = activity.getLayoutInflater().inflate(R.layout.item_notes, null, false);

        TextView con = v.findViewById(R.id.tv_content_note);
        TextView dent = v.findViewById(R.id.tv_id_dentition);
        LinearLayout layout = v.findViewById(R.id.cont_note);


        con.setText(content.get(position));
        dent.setText(dents.get(position));

        return v;
    }

    /**
     * Index 0 to 3 each return a fixed "#rrggbb" string. Any other index, including a negative
     * one, falls through the switch and returns the empty string, so getColor(4) gives "".
     */
    public String getColor(int index) {
        String color = "";
        switch (index) {
            case 0:
                color = "#eaea6d";
                break;
            case 1:
                color = "#000000";
                break;
            case 2:
                color = "#595555";
                break;
            case 3:
                color = "#dc4b50";
                break;

        }
        return color;
    }
}
