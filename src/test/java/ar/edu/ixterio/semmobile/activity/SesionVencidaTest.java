/*
 * Checks that each listed screen, meeting a token the server rejects, finishes, starts the login
 * screen with the server's message and clears the stored token. The test builds each activity and
 * hands the controller to cierraLaSesion. cierraLaSesion first stores a user and a plate, and only
 * then runs the activity through setup. The purchase confirmation screen is checked once per
 * payment method, with the municipio's metodoPago changed before each build.
 */
package ar.edu.ixterio.semmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import ar.edu.ixterio.semmobile.activity.comprarabono.BuscarAbonoActivity;
import ar.edu.ixterio.semmobile.activity.comprarabono.ConfirmarCompraAbonoActivity;
import ar.edu.ixterio.semmobile.activity.comprarabono.MisAbonosActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.model.Patente;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.model.abono.Abono;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import stubs.sem.ServidorSEM;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Con el token vencido cada pantalla cierra la sesión y vuelve al login con el mensaje del servidor. */
@RunWith(RobolectricTestRunner.class)
public class SesionVencidaTest {

    /**
     * Set by the test itself; detener stops it after the test.
     */
    private ServidorSEM servidor;

    @After
    public void detener() {
        servidor.detener();
    }

    @Test
    public void unTokenIncorrectoCierraLaSesionEnCadaPantalla() throws Exception {
        servidor = ServidorSEM.iniciar();
        cierraLaSesion(Robolectric.buildActivity(MovimientosActivity.class));
        cierraLaSesion(Robolectric.buildActivity(PatentesActivity.class));
        cierraLaSesion(Robolectric.buildActivity(BuscarAbonoActivity.class));
        cierraLaSesion(Robolectric.buildActivity(MisAbonosActivity.class));
        for (String metodoPago : new String[]{"mercadopago", "epagos"}) {
            // The first municipio's payment method is written before each confirmation screen is
            // built.
            servidor.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject().addProperty("metodoPago", metodoPago);
            // The first abono in the server's data, turned into the model object that PagoAbono
            // takes.
            Abono abono = JsonUtils.gson().fromJson(servidor.getDatos().getAsJsonArray("abonos").get(0), Abono.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmarCompraAbonoActivity.class)
                    .putExtra("pago", JsonUtils.gson().toJson(new PagoAbono(abono, "AB123CD", "15/11/2026")));
            cierraLaSesion(Robolectric.buildActivity(ConfirmarCompraAbonoActivity.class, intent));
        }
    }

    /** Abre la pantalla con la sesión guardada de un token que el servidor ya no acepta (y paga, si es la compra). */
    private void cierraLaSesion(ActivityController<? extends Activity> controller) {
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        // Each screen gets a freshly stored user, because the previous check left the stored token
        // null.
        Usuario usuario = Sesion.iniciar(servidor, "1155550001");
        // A token the server does not accept, so the screen's authenticated request fails.
        usuario.setToken("tok-vencido");
        preference.guardarUsuario(usuario);
        Patente patente = new Patente();
        patente.setPatente("AB123CD");
        // One stored plate keeps screens that need plates from leaving for the plates screen
        // instead.
        preference.guardarPatentes(Collections.singletonList(patente));
        Activity activity = controller.setup().get();
        // For the purchase screen the test also fills the email and presses pagar, so the rejected
        // token is met by the payment request.
        if (activity instanceof ConfirmarCompraAbonoActivity) {
            ((EditText) activity.findViewById(R.id.email_edit_text)).setText("ana@correo.com.ar");
            activity.findViewById(R.id.pagar_button).performClick();
        }
        Esperar.hasta(activity::isFinishing);
        // The intent started by the finishing screen must target the login screen and carry
        // mensajeError.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Su sesión ha expirado. Ingrese nuevamente.", login.getStringExtra("mensajeError"));
        // The user read back from storage no longer has a token.
        assertNull(new SharedPreference(activity).getUsuario().getToken());
    }
}
