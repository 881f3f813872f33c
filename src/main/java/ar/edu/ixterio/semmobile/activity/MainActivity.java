/*
 * Main menu shown after login. onCreate hides the credit-load button unless the stored Municipio
 * enables it. abrir routes each menu button to its screen by view id, cargarCredito opens the
 * payment methods screen flagged for loading credit, and cerrarSesion delegates logout to SEMUtil.
 */
package ar.edu.ixterio.semmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.comprarabono.BuscarAbonoActivity;
import ar.edu.ixterio.semmobile.activity.comprarabono.MisAbonosActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.MediosDePagoActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.util.SEMUtil;

/**
 * Pantalla principal luego del login: el menu de opciones del usuario
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        //La carga de credito se ofrece solo si el municipio la habilita
        boolean cargaCredito = new SharedPreference(this).getMunicipio().getCargaCreditoHabilitada();
        // GONE rather than INVISIBLE, so the hidden button takes no space and the other buttons
        // close the gap.
        findViewById(R.id.cargar_credito_button).setVisibility(cargaCredito ? View.VISIBLE : View.GONE);
    }

    /**
     * Abre la pantalla de la opcion elegida
     *
     * @param view boton de la opcion
     */
    public void abrir(View view) {
        // One handler serves every menu button. The view id picks the target screen.
        Class<?> pantalla;
        int id = view.getId();
        if (id == R.id.movimientos_button) {
            pantalla = MovimientosActivity.class;
        } else if (id == R.id.comprar_abono_button) {
            pantalla = BuscarAbonoActivity.class;
        } else if (id == R.id.mis_abonos_button) {
            pantalla = MisAbonosActivity.class;
        } else if (id == R.id.patentes_button) {
            pantalla = PatentesActivity.class;
        } else {
            // Any id not matched above opens BuscarInfraccionesActivity. A new button wired here
            // without its own branch would open the infractions search.
            pantalla = BuscarInfraccionesActivity.class;
        }
        startActivity(new Intent(this, pantalla));
    }

    public void cargarCredito(View view) {
        Intent intent = new Intent(this, MediosDePagoActivity.class);
        // The boolean extra "cargaCredito" marks this launch of MediosDePagoActivity as a credit
        // load, not the plain payment methods flow.
        intent.putExtra("cargaCredito", true);
        startActivity(intent);
    }

    public void cerrarSesion(View view) {
        // The sesion_cerrada string is passed as the message for SEMUtil.cerrarSesion.
        SEMUtil.cerrarSesion(this, getString(R.string.sesion_cerrada));
    }
}
