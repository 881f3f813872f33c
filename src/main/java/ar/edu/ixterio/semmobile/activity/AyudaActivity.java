/*
 * Shows the municipality's help text, inquiry email, inquiry phone and service days and hours. It
 * reads the Municipio stored by SharedPreference and copies one getter into each of four text
 * views.
 */
package ar.edu.ixterio.semmobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;

/**
 * Ayuda del municipio: texto de ayuda, correo y telefono de consulta y horario de atencion
 */
public class AyudaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda);
        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        // The Municipio is read once in onCreate, so the texts show what was stored when the
        // screen opened. They are not refreshed while it stays open.
        Municipio municipio = new SharedPreference(this).getMunicipio();
        ((TextView) findViewById(R.id.ayuda_usuario_text)).setText(municipio.getAyudaUsuario());
        ((TextView) findViewById(R.id.ayuda_mail_text)).setText(municipio.getMailConsulta());
        ((TextView) findViewById(R.id.ayuda_telefono_text)).setText(municipio.getTelefonoConsulta());
        ((TextView) findViewById(R.id.ayuda_horario_text)).setText(municipio.getDiasHorariosAtencion());
    }
}
