/*
 * Opens the subscription detail screen through abrir. abrir starts the server and logs a user in.
 * It can also replace the server's subscriptionDetails handler, and it passes plate, subscription
 * and start date as intent extras. One test checks the texts and amount the screen shows and the
 * PagoAbono handed to the confirmation screen. The other makes the detail request fail and checks
 * that continuing starts nothing.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComprarAbonoActivityTest {

    /**
     * Set by abrir, so each test calls abrir before detener runs.
     */
    private ServidorSEM servidor;

    @After
    public void detener() {
        servidor.detener();
    }

    @Test
    public void muestraLasFechasYElMontoCalculadosYContinuaConLaCompra() throws Exception {
        // el abono mensual que recalcula el monto: vence a fin de mes y cobra 16 de los 30 días
        ComprarAbonoActivity activity = abrir(null);
        View form = activity.findViewById(R.id.form);
        Esperar.hasta(form::isShown);

        assertEquals("Patente: AB123CD", texto(activity, R.id.patenteText));
        assertEquals("Abono: Centro - Mensual", texto(activity, R.id.abonoText));
        assertEquals("Inicio: 15/11/2026 - Fin: 30/11/2026", texto(activity, R.id.fechasAbono));
        assertEquals("$ 6400.00", texto(activity, R.id.montoText));

        activity.findViewById(R.id.continuar_button).performClick();
        Intent confirmar = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmarCompraAbonoActivity.class.getName(), confirmar.getComponent().getClassName());
        // The payment travels as JSON in the pago extra and is read back with the same Gson setup.
        PagoAbono pago = JsonUtils.gson().fromJson(confirmar.getStringExtra("pago"), PagoAbono.class);
        // Joining plate, subscription id and start date checks all three PagoAbono fields in one
        // assertion.
        assertEquals("AB123CD 1 15/11/2026", pago.getMatricula() + " " + pago.getAbono().getId() + " " + pago.getInicio());
    }

    @Test
    public void unErrorNoPrevistoDelDetalleSeInformaYContinuarNoSigue() throws Exception {
        // Every subscriptionDetails request gets an error response with code 21 and this message.
        ServidorSEM.Metodo fueraDeServicio = p -> ServidorSEM.respuesta(21, "El servicio de abonos no está disponible");
        ComprarAbonoActivity activity = abrir(fueraDeServicio);
        // The error dialog must be showing before continuar is pressed, so the click comes after
        // the failed load.
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.continuar_button).performClick();
        // No intent was started, so continuar did nothing without a loaded detail.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Abre el detalle del primer abono para AB123CD desde el 15/11/2026 (con otra respuesta del detalle si no es null). */
    private ComprarAbonoActivity abrir(ServidorSEM.Metodo detalle) throws Exception {
        servidor = ServidorSEM.iniciar();
        Sesion.iniciar(servidor, "1155550001");
        if (detalle != null) {
            // Registered before the activity is built, so the very first detail request uses the
            // replacement.
            servidor.registrar("subscriptionDetails", detalle);
        }
        // The subscription is passed as the JSON text of the first abono in the server's data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComprarAbonoActivity.class)
                .putExtra("matricula", "AB123CD")
                .putExtra("abono", servidor.getDatos().getAsJsonArray("abonos").get(0).toString())
                .putExtra("fechaInicio", "15/11/2026");
        return Robolectric.buildActivity(ComprarAbonoActivity.class, intent).setup().get();
    }

    private static String texto(ComprarAbonoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
