/*
 * Tests the main menu: each button starts its own screen, the credit-load button is hidden when
 * the municipality disables it, and logging out clears the token and returns to the login with a
 * message. Sesion.iniciar prepares a logged-in user before MainActivity is built. Any change to
 * the municipality must be saved to SharedPreference before setup, because the test only sees its
 * effect on the activity built afterwards.
 */
package ar.edu.ixterio.semmobile.activity;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import ar.edu.ixterio.semmobile.activity.comprarabono.BuscarAbonoActivity;
import ar.edu.ixterio.semmobile.activity.comprarabono.MisAbonosActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.MediosDePagoActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ServidorSEM servidor;

    @After
    public void detener() {
        servidor.detener();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the queue, so each
     * call sees only the intent started by its own click.
     */
    private static Intent tocar(MainActivity activity, int boton) {
        activity.findViewById(boton).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cadaOpcionAbreSuPantalla() throws Exception {
        servidor = ServidorSEM.iniciar();
        Sesion.iniciar(servidor, "1155550001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(MovimientosActivity.class.getName(), tocar(activity, R.id.movimientos_button).getComponent().getClassName());
        assertEquals(BuscarAbonoActivity.class.getName(), tocar(activity, R.id.comprar_abono_button).getComponent().getClassName());
        assertEquals(MisAbonosActivity.class.getName(), tocar(activity, R.id.mis_abonos_button).getComponent().getClassName());
        assertEquals(PatentesActivity.class.getName(), tocar(activity, R.id.patentes_button).getComponent().getClassName());
        assertEquals(BuscarInfraccionesActivity.class.getName(), tocar(activity, R.id.infracciones_button).getComponent().getClassName());
        Intent carga = tocar(activity, R.id.cargar_credito_button);
        assertEquals(MediosDePagoActivity.class.getName(), carga.getComponent().getClassName());
        // Only the credit button opens MediosDePagoActivity with cargaCredito set to true.
        assertTrue(carga.getBooleanExtra("cargaCredito", false));
    }

    @Test
    public void sinCargaDeCreditoHabilitadaNoSeOfrece() throws Exception {
        servidor = ServidorSEM.iniciar();
        Sesion.iniciar(servidor, "1155550001");
        // This separate SharedPreference over the same application edits the stored municipality;
        // guardarMunicipio has to run before buildActivity for MainActivity to hide the button.
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        Municipio municipio = preference.getMunicipio();
        municipio.setCargaCreditoHabilitada(false);
        preference.guardarMunicipio(municipio);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.cargar_credito_button).getVisibility());
    }

    @Test
    public void cerrarSesionBorraElUsuarioYVuelveAlLoginConElMensaje() throws Exception {
        servidor = ServidorSEM.iniciar();
        Sesion.iniciar(servidor, "1155550001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent login = tocar(activity, R.id.cerrar_sesion_button);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A fresh SharedPreference read shows the token is already null, so logging out clears the
        // stored session and not only the screen.
        assertNull(new SharedPreference(activity).getUsuario().getToken());

        // The sesion_cerrada toast appears once a LoginActivity is built from the intent that
        // logout started.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals(activity.getString(R.string.sesion_cerrada), ShadowToast.getTextOfLatestToast());
    }
}
