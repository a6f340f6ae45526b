/*
 * Shows the activity_datos_tratamiento layout and adds no behaviour of its own.
 */
package developers.com.ultimatepatienthelp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActivityDatosTratamiento extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_tratamiento);
    }
}
