/*
 * Confirms subscription purchases with the payment method set on the first municipio and checks
 * where each method leads. confirmar sets the method, logs in and builds the confirmation screen
 * with a PagoAbono for AB123CD. pagar builds on confirmar, filling the email and pressing pagar.
 * For Mercado Pago and ePagos, the web screen is built from the captured intent and the WebView's
 * content is checked. Another method leads to a service-unavailable screen, and a stopped server
 * shows the connection error.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import ar.edu.ixterio.semmobile.activity.ServicioNoDisponibleActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.EpagoWebActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.MercadoPagoWebActivity;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.model.abono.Abono;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmarCompraAbonoActivityTest {

    private ServidorSEM servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorSEM.iniciar();
    }

    @After
    public void detener() {
        servidor.detener();
    }

    @Test
    public void mercadoPagoLlevaALaPaginaDeLaPasarela() {
        ConfirmarCompraAbonoActivity activity = pagar("mercadopago");
        Intent pasarela = siguiente(activity);
        assertEquals(MercadoPagoWebActivity.class.getName(), pasarela.getComponent().getClassName());
        String url = pasarela.getStringExtra("url");
        // The checkout address is built from the server's base URL and the preference id of the
        // first purchase.
        assertEquals(System.getProperty("sem.url") + "/mercadopago/checkout?pref_id=mercadopago-1", url);
        // The purchase is recorded on the server as pending before any payment happens.
        assertEquals("pendiente", servidor.getDatos().getAsJsonArray("comprasAbonos").get(0).getAsJsonObject()
                .get("estado").getAsString());

        Activity web = Robolectric.buildActivity(MercadoPagoWebActivity.class, pasarela).setup().get();
        // The Mercado Pago screen loads the received url as is.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.macro_webview)).getLastLoadedUrl());
    }

    @Test
    public void ePagosEnviaElFormularioConLosParametrosYLaOperacion() {
        ConfirmarCompraAbonoActivity activity = pagar("epagos");
        Intent pasarela = siguiente(activity);
        assertEquals(EpagoWebActivity.class.getName(), pasarela.getComponent().getClassName());

        Activity web = Robolectric.buildActivity(EpagoWebActivity.class, pasarela).setup().get();
        // ePagos gets an HTML form loaded through loadDataWithBaseURL instead of a URL.
        String form = shadowOf((WebView) web.findViewById(R.id.macro_webview)).getLastLoadDataWithBaseURL().data;
        // Passing the form as the assertion message prints the whole HTML when the check fails.
        assertTrue(form, form.contains("action=\"" + System.getProperty("sem.url") + "/epagos/pago\""));
        // la operación iniciada por el abono (6400.00) y el convenio de los parámetros de ePagos
        for (String campo : new String[]{"numero_operacion\" value=\"epagos-1", "token\" value=\"tk-epagos-1",
                "monto_operacion\" value=\"6400.00", "convenio\" value=\"10203", "id_organismo\" value=\"77"}) {
            // Each entry holds a field name, its closing quote and the value attribute, so one
            // contains check covers name and value together.
            assertTrue(campo, form.contains("name=\"" + campo + "\""));
        }
    }

    @Test
    public void trasUnErrorDeConexionReintentarVuelveAlFormulario() throws Exception {
        // Stopping the server first makes the payment request fail.
        servidor.detener();
        ConfirmarCompraAbonoActivity activity = pagar("mercadopago");
        View error = activity.findViewById(R.id.error_conexion_layout);
        Esperar.hasta(error::isShown);

        activity.findViewById(R.id.reintentar_button).performClick();
        // Runs the work the retry posted to the main looper before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(activity.findViewById(R.id.pagar_button).isShown());
    }

    @Test
    public void otroMedioDePagoMuestraServicioNoDisponible() {
        // The redirect happens during setup, before any payment is pressed, so confirmar is
        // enough.
        ConfirmarCompraAbonoActivity activity = confirmar("decidir");
        assertEquals(ServicioNoDisponibleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private ConfirmarCompraAbonoActivity confirmar(String metodoPago) {
        // Written into the server's municipio before the session is started and the screen built.
        servidor.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject().addProperty("metodoPago", metodoPago);
        Sesion.iniciar(servidor, "1155550001");
        Abono abono = JsonUtils.gson().fromJson(servidor.getDatos().getAsJsonArray("abonos").get(0), Abono.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmarCompraAbonoActivity.class)
                .putExtra("pago", JsonUtils.gson().toJson(new PagoAbono(abono, "AB123CD", "15/11/2026")));
        return Robolectric.buildActivity(ConfirmarCompraAbonoActivity.class, intent).setup().get();
    }

    /** Confirma la compra con el medio de pago del municipio: escribe el email y paga. */
    private ConfirmarCompraAbonoActivity pagar(String metodoPago) {
        ConfirmarCompraAbonoActivity activity = confirmar(metodoPago);
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText("ana@correo.com.ar");
        activity.findViewById(R.id.pagar_button).performClick();
        return activity;
    }

    private static Intent siguiente(Activity activity) {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent from the queue, so a second call would not return it.
        Intent[] siguiente = new Intent[1];
        Esperar.hasta(() -> (siguiente[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return siguiente[0];
    }
}
