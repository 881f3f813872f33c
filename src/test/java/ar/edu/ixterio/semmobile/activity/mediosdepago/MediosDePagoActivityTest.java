/*
 * Exercises the payment-method screen for a fine payment and for MacroClick credit loads, with
 * MacroClick and Mercado Pago enabled on the first municipio. abrir builds the screen from an
 * intent whose extras pick the mode. elegir waits for both methods and clicks one. siguiente waits
 * for the screen to finish and returns the intent it started. Credit-load tests also read the
 * MacroClick parameters from SharedPreference, the loads in the server's data and the form loaded
 * by the MacroClick web screen.
 */
package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionMacroClickActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.ParametroMacroClick;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediosDePagoActivityTest {

    private ServidorSEM servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorSEM.iniciar();
        // MacroClick is listed first, so the list has two entries and position 0 is MacroClick.
        servidor.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject()
                .addProperty("metodoPago", "macroclick,mercadopago");
        Sesion.iniciar(servidor, "1155550001");
    }

    @After
    public void detener() {
        servidor.detener();
    }

    private MediosDePagoActivity abrir(Intent intent) {
        // setClass points the caller's intent at this activity while keeping the extras already
        // put in.
        return Robolectric.buildActivity(MediosDePagoActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), MediosDePagoActivity.class)).setup().get();
    }

    /** Carga de crédito: escribe el monto y elige MacroClick, el primer medio de la lista. */
    private MediosDePagoActivity cargarConMacroClick(String monto) {
        MediosDePagoActivity activity = abrir(new Intent().putExtra("cargaCredito", Boolean.TRUE));
        ((EditText) activity.findViewById(R.id.monto_edit_text)).setText(monto);
        elegir(activity, 0);
        return activity;
    }

    private static void elegir(MediosDePagoActivity activity, int medio) {
        ListView lista = activity.findViewById(R.id.medios_pago_list);
        // Waits until both methods are drawn, since getChildAt needs the row to exist.
        Esperar.hasta(() -> lista.getChildCount() == 2);
        // performItemClick with the child, its position and an id triggers the list's item
        // listener as a tap would.
        lista.performItemClick(lista.getChildAt(medio), medio, medio);
    }

    private static Intent siguiente(MediosDePagoActivity activity) {
        // The screen finishes once it starts the next one, so after this wait the started intent
        // can be read.
        Esperar.hasta(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog dialogo() {
        // Waits for a showing dialog, because getLatestDialog can still return one dismissed
        // earlier.
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String mensaje(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void elMedioElegidoAbreElPagoDeLaInfraccionConSusDatos() {
        // A fine payment rather than a credit load: iniciarPago with act number, amount as text
        // and fine id.
        MediosDePagoActivity activity = abrir(new Intent().putExtra("cargaCredito", Boolean.FALSE)
                .putExtra("iniciarPago", Boolean.TRUE).putExtra("acta", "A-0002")
                .putExtra("monto", "2250.50").putExtra("fineId", Long.valueOf(502)));
        assertEquals("Acta A-0002: $ 2250.50", ((TextView) activity.findViewById(R.id.detalle_pago)).getText().toString());
        elegir(activity, 0);

        Intent pago = siguiente(activity);
        assertEquals(PagoInfraccionMacroClickActivity.class.getName(), pago.getComponent().getClassName());
        assertEquals("A-0002", pago.getStringExtra("acta"));
        assertEquals("2250.50", pago.getStringExtra("monto"));
        // montoPagar carries the amount times 100, so 2250.50 becomes 225050.
        assertEquals(225050L, pago.getLongExtra("montoPagar", 0));
        assertEquals(502L, pago.getLongExtra("fineId", 0));
    }

    @Test
    public void laCargaMacroClickLlegaAlFormularioConLosValoresDelServidor() {
        Intent web = siguiente(cargarConMacroClick("500"));
        assertEquals(MacroClickWebActivity.class.getName(), web.getComponent().getClassName());

        // The MacroClick parameters are kept in SharedPreference rather than passed as extras.
        ParametroMacroClick parametros = new SharedPreference(RuntimeEnvironment.getApplication()).getMacroCLick();
        assertEquals(System.getProperty("sem.url") + "/macroclick/pago", parametros.getUrl());
        // The entered 500 comes back formatted as 500.00.
        assertEquals("500.00", parametros.getTotalPrice());
        JsonObject carga = servidor.getDatos().getAsJsonArray("cargasMacroClick").get(0).getAsJsonObject();
        // The server stored the load as pending, under the same transaction id the app keeps.
        assertEquals(carga.get("transactionId").getAsString(), parametros.getSemTxId());
        assertEquals("PENDIENTE", carga.get("estado").getAsString());

        MacroClickWebActivity macroClick = Robolectric.buildActivity(MacroClickWebActivity.class, web).setup().get();
        String form = shadowOf((WebView) macroClick.findViewById(R.id.macro_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(form.contains("action=\"" + parametros.getUrl() + "\""));
        assertTrue(form.contains("name=\"totalPrice\" value=\"500.00\""));
        assertTrue(form.contains("name=\"guidComercio\" value=\"9f3c2a1e-5b7d-4e2f-a8c1-ixterio0001\""));
        // The form's hash must equal the one stored with the parameters.
        assertTrue(form.contains("name=\"hash\" value=\"" + parametros.getHash() + "\""));
    }

    @Test
    public void unaCargaPendienteSeOfreceCancelarYLuegoSeIniciaLaNueva() {
        JsonObject pendiente = new JsonObject();
        pendiente.addProperty("transactionId", "MC0999");
        pendiente.addProperty("usuario", "1155550001");
        pendiente.addProperty("totalPrice", "300.00");
        pendiente.addProperty("fecha", "01/12/2026 09:00");
        pendiente.addProperty("estado", "PENDIENTE");
        // Added straight into the server's data, so the new load request finds a pending one.
        servidor.getDatos().getAsJsonArray("cargasMacroClick").add(pendiente);

        MediosDePagoActivity activity = cargarConMacroClick("500");
        AlertDialog dialog = dialogo();
        assertEquals("Tenés una carga de crédito pendiente por $ 300.00 iniciada el 01/12/2026 09:00.", mensaje(dialog));
        // Accepting the dialog cancels the pending load, and the new load then starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(MacroClickWebActivity.class.getName(), siguiente(activity).getComponent().getClassName());
        // The server changed the same JsonObject added above, so its state is read through the
        // local reference.
        assertEquals("CANCELADA", pendiente.get("estado").getAsString());
        assertEquals("500.00", new SharedPreference(RuntimeEnvironment.getApplication()).getMacroCLick().getTotalPrice());
    }

    @Test
    public void unMontoVacioOMenorAlMinimoNoIniciaLaCarga() {
        MediosDePagoActivity activity = cargarConMacroClick("");
        EditText monto = activity.findViewById(R.id.monto_edit_text);
        // An empty amount sets the required error and opens no dialog, so no request was made.
        assertEquals(activity.getString(R.string.error_field_required), monto.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        monto.setText("50");
        elegir(activity, 0);
        // 50 is not empty but is under the minimum, and the minimum is reported in a dialog.
        assertEquals("El monto mínimo de carga es $ 100.00", mensaje(dialogo()));
        // The screen stays open and no load is recorded on the server.
        assertFalse(activity.isFinishing());
        assertEquals(0, servidor.getDatos().getAsJsonArray("cargasMacroClick").size());
    }
}
