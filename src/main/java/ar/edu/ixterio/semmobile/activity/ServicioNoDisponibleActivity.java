/*
 * Tells the user that the municipality has not enabled the requested payment method. Its only
 * action is the toolbar's Up arrow, which closes the screen.
 */
package ar.edu.ixterio.semmobile.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;

/**
 * Servicio no disponible: el municipio no tiene habilitado el medio de pago pedido
 */
public class ServicioNoDisponibleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicio_no_disponible);
        setSupportActionBar((Toolbar) findViewById(R.id.appbar));
        // getSupportActionBar can return null, so Up is enabled only when the toolbar was set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and does not navigate to a parent.
        finish();
        return false;
    }
}
