/*
 * Robolectric tests for the fine-payment activities, one per payment method, each run against a
 * ServidorSEM started fresh for the test. The helper abrir builds an activity from the fine record
 * that servidor returns. pagarHastaLaPasarela and pagarHastaElMensaje then press pay and wait
 * either for the next screen or for a new dialog. Each test checks what the activity showed or
 * started, or what it saved, which the test reads back through its own SharedPreference instance.
 */
package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import ar.edu.ixterio.semmobile.activity.LoginActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.EpagoWebActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.MacroClickWebActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.MercadoPagoWebActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.ParametroEPago;
import ar.edu.ixterio.semmobile.model.ParametroMacroClick;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.util.SEMUtil;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagoInfraccionActivityTest {

    /**
     * Started in iniciar and stopped in detener, so server state such as a pending payment does
     * not carry over from one test to the next.
     */
    private ServidorSEM servidor;
    /**
     * Read by the tests to check what an activity saved: the preference id, the ePagos and
     * MacroClick forms, or the cleared token.
     */
    private SharedPreference preference;

    @Before
    public void iniciar() throws Exception {
        // Sesion.iniciar needs the running servidor; unTokenVencidoCierraLaSesion later reads the
        // stored user it leaves through preference.
        servidor = ServidorSEM.iniciar();
        Sesion.iniciar(servidor, "1155550001");
        preference = new SharedPreference(RuntimeEnvironment.getApplication());
    }

    @After
    public void detener() {
        // Runs after every test, failing ones included, and ends the servidor started in iniciar.
        servidor.detener();
    }

    /** Abre el pago de la infracción con los extras que pone BuscarInfraccionesFragment.pagarInfraccion. */
    private <T extends Activity> T abrir(Class<T> clase, long fineId) {
        // Only the first expiration is used, so a record with an empty expirations array throws at
        // get(0).
        JsonObject multa = servidor.buscar("infracciones", "fineId", String.valueOf(fineId));
        JsonObject vencimiento = multa.getAsJsonArray("expirations").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase);
        intent.putExtra("acta", multa.get("acta").getAsString());
        // monto is the display string that SEMUtil.stringMonto makes from computedValue, while
        // montoPagar is the raw long from computedValueToCharge; for fine 501 the screen then
        // shows "Monto: $ 1500.00".
        intent.putExtra("monto", SEMUtil.stringMonto(vencimiento.get("computedValue").getAsString()));
        intent.putExtra("montoPagar", vencimiento.get("computedValueToCharge").getAsLong());
        // Long.valueOf makes Java choose the putExtra(String, Serializable) overload rather than
        // putExtra(String, long).
        intent.putExtra("fineId", Long.valueOf(fineId));
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Toca pagar y espera la pantalla del medio que se abre. */
    private Intent pagarHastaLaPasarela(Activity activity, Class<?> pasarela) {
        activity.findViewById(R.id.pagar_button).performClick();
        // peek leaves the queued intent in place, so getNextStartedActivity below can still take
        // it.
        Esperar.hasta(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent siguiente = shadowOf(activity).getNextStartedActivity();
        assertEquals(pasarela.getName(), siguiente.getComponent().getClassName());
        // The paying screen must close itself once it hands off to the next screen.
        assertTrue(activity.isFinishing());
        return siguiente;
    }

    /** Toca pagar y espera el mensaje del medio. */
    private String pagarHastaElMensaje(Activity activity) {
        // Remembered so that a dialog left by an earlier click or an earlier activity is not taken
        // for the reply to this one.
        Dialog anterior = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.pagar_button).performClick();
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != anterior);
        // A visible form and no started activity show that the payment did not go on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.form).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Reads the standard android.R.id.message view, so this only works for dialogs that show
        // their text there, as AlertDialog does.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private String pasarela(String medio) {
        // If sem.url is unset, string concatenation makes this start with "null", and every
        // startsWith check fails.
        return System.getProperty("sem.url") + "/pasarela/" + medio + "?operacion=";
    }

    @Test
    public void mercadoPagoAbreLaPreferenciaDelActaEnLaVistaWeb() {
        PagoInfraccionMercadoPagoActivity activity = abrir(PagoInfraccionMercadoPagoActivity.class, 501);
        assertEquals("Acta: A-0001", ((TextView) activity.findViewById(R.id.acta_text)).getText().toString());
        assertEquals("Monto: $ 1500.00", ((TextView) activity.findViewById(R.id.monto_text)).getText().toString());

        String url = pagarHastaLaPasarela(activity, MercadoPagoWebActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith(pasarela("mercadopago")));
        // The preference id is read after paying, so it is the one the activity stored during this
        // payment.
        assertTrue(url.endsWith("preference_id=" + preference.getIdPagoInfraccionMp()));
    }

    @Test
    public void pagoUnoAbreLaPaginaDelPagoEnLaVistaWeb() {
        PagoInfraccionPagoUnoActivity activity = abrir(PagoInfraccionPagoUnoActivity.class, 502);
        // The pagouno flow also opens in MercadoPagoWebActivity; only the url prefix tells the two
        // apart.
        String url = pagarHastaLaPasarela(activity, MercadoPagoWebActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith(pasarela("pagouno")));
    }

    @Test
    public void ePagosGuardaElFormularioDelConvenioConLaOperacionYAbreEpagoWeb() {
        PagoInfraccionEpagoActivity activity = abrir(PagoInfraccionEpagoActivity.class, 502);
        pagarHastaLaPasarela(activity, EpagoWebActivity.class);

        // The saved form is checked rather than the intent extras; numeroOperacion and token are
        // only required to be non-null.
        ParametroEPago formulario = preference.getEPagos();
        assertEquals(System.getProperty("sem.url") + "/epagos/pago", formulario.getPostUrl());
        assertEquals("10203", formulario.getNroConvenio());
        assertEquals("2250.50", formulario.getMonto());
        assertNotNull(formulario.getNumeroOperacion());
        assertNotNull(formulario.getToken());
    }

    @Test
    public void macroClickGuardaElFormularioYUnSegundoPagoMuestraElPendiente() {
        PagoInfraccionMacroClickActivity activity = abrir(PagoInfraccionMacroClickActivity.class, 501);
        pagarHastaLaPasarela(activity, MacroClickWebActivity.class);

        ParametroMacroClick formulario = preference.getMacroCLick();
        assertTrue(formulario.getUrl().startsWith(pasarela("macroclick")));
        // Fine 501 shows $ 1500.00, but totalPrice holds "150000": the same digits without the
        // decimal point.
        assertEquals("150000", formulario.getTotalPrice());
        assertEquals("Acta A-0001", formulario.getProductName());
        assertNotNull(formulario.getSemTxId());
        assertNotNull(formulario.getHash());

        // el pago iniciado queda pendiente: la consulta previa lo informa y no se inicia otro
        String mensaje = pagarHastaElMensaje(abrir(PagoInfraccionMacroClickActivity.class, 502));
        assertTrue(mensaje, mensaje.contains("pendiente"));
    }

    @Test
    public void decidirMuestraLaPaginaDelPostConLaTarjetaElegida() {
        PagoInfraccionDecidirActivity activity = abrir(PagoInfraccionDecidirActivity.class, 501);
        // Here pay opens a dialog with a card list instead of another screen, so the helpers are
        // not used.
        activity.findViewById(R.id.pagar_button).performClick();
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != null);
        ListView tarjetas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 of the list adapter must be Mastercard; the click passes that item's view,
        // position 1 and id 1.
        assertEquals("Mastercard", tarjetas.getAdapter().getItem(1));
        tarjetas.performItemClick(tarjetas.getAdapter().getView(1, null, tarjetas), 1, 1);

        View web = activity.findViewById(R.id.pago_webview);
        Esperar.hasta(() -> web.getVisibility() == View.VISIBLE);
        // The page is loaded as data rather than by url, so its html is read from the shadow's
        // last loadDataWithBaseURL call.
        String html = shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data;
        // la página llega entera, con sus '#' y '%'
        assertTrue(html, html.contains("<h2 style=\"color:#0a7cbf\">Decidir</h2><p>Pago 100% seguro</p>"));
        assertTrue(html, html.contains("Mastercard"));
        assertTrue(html, html.contains("Monto: $ 1500.00"));
        // The form on the page must post back to the server's /pasarela/decidir/resultado.
        assertTrue(html, html.contains("action=\"" + System.getProperty("sem.url") + "/pasarela/decidir/resultado\""));
        assertEquals(View.GONE, activity.findViewById(R.id.pagar_button).getVisibility());
    }

    @Test
    public void todoPagoEnviaLosDatosPersonalesYSinEllosMuestraElMensaje() {
        PagoInfraccionTodoPagoActivity activity = abrir(PagoInfraccionTodoPagoActivity.class, 501);
        String url = pagarHastaLaPasarela(activity, MercadoPagoWebActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith(pasarela("todopago")));

        // un usuario sin datos personales no puede pagar con TodoPago
        Sesion.iniciar(servidor, "1155550002");
        String mensaje = pagarHastaElMensaje(abrir(PagoInfraccionTodoPagoActivity.class, 501));
        assertTrue(mensaje, mensaje.contains("datos personales"));
    }

    @Test
    public void pimPideElDocumentoYLoValidaAntesDeAbrirLaPagina() {
        PagoInfraccionPIMActivity activity = abrir(PagoInfraccionPIMActivity.class, 502);
        // This method shows a document field before paying.
        EditText documento = activity.findViewById(R.id.documento_edit_text);
        assertEquals(View.VISIBLE, documento.getVisibility());

        activity.findViewById(R.id.pagar_button).performClick();
        // An empty document is rejected in the field itself: the error is set synchronously, with
        // no dialog and no wait.
        assertEquals(activity.getString(R.string.error_field_required), documento.getError());

        documento.setText("123");
        // A non-empty but rejected value like "123" gets a dialog message instead of the field
        // error.
        assertEquals("El número de documento es incorrecto", pagarHastaElMensaje(activity));

        documento.setText("30123456");
        String url = pagarHastaLaPasarela(activity, MercadoPagoWebActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith(pasarela("pim")));
        // The accepted document travels as the last query parameter of the url.
        assertTrue(url, url.endsWith("documento=30123456"));
    }

    @Test
    public void ecopagoMuestraElCodigoDePago() {
        PagoInfraccionEcopagoActivity activity = abrir(PagoInfraccionEcopagoActivity.class, 501);
        activity.findViewById(R.id.pagar_button).performClick();
        TextView codigo = activity.findViewById(R.id.codigo_pago_text);
        // The code appears only later, so the test waits for the view to become visible.
        Esperar.hasta(() -> codigo.getVisibility() == View.VISIBLE);

        // Exactly ten digits and a period must follow the fixed text; anything may come after.
        assertTrue(codigo.getText().toString(), codigo.getText().toString().matches("Tu código de pago es \\d{10}\\..*"));
        assertEquals(View.GONE, activity.findViewById(R.id.pagar_button).getVisibility());
    }

    @Test
    public void unActaInexistenteMuestraElMensajeDelMedio() {
        // Built by hand instead of with abrir, so the extras for acta Z-9999 and fineId 999 are
        // not taken from a record in servidor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PagoInfraccionPagoUnoActivity.class);
        intent.putExtra("acta", "Z-9999");
        intent.putExtra("monto", "100.00");
        intent.putExtra("montoPagar", 10000L);
        intent.putExtra("fineId", Long.valueOf(999));
        PagoInfraccionPagoUnoActivity activity = Robolectric.buildActivity(PagoInfraccionPagoUnoActivity.class, intent).setup().get();

        assertEquals("El acta indicada no existe o no se puede pagar", pagarHastaElMensaje(activity));
    }

    @Test
    public void unTokenVencidoCierraLaSesion() {
        // Saved before abrir, so the activity starts with the replaced token.
        Usuario usuario = preference.getUsuario();
        usuario.setToken("vencido");
        preference.guardarUsuario(usuario);
        PagoInfraccionMercadoPagoActivity activity = abrir(PagoInfraccionMercadoPagoActivity.class, 501);

        // With the token rejected, pay leads to LoginActivity instead of a pasarela, and the
        // helper still asserts that the paying screen finishes.
        Intent login = pagarHastaLaPasarela(activity, LoginActivity.class);
        // The login screen receives the server's error text as the mensajeError extra, and the
        // stored token is cleared.
        assertEquals(ServidorSEM.tokenIncorrecto().get("messageError").getAsString(), login.getStringExtra("mensajeError"));
        assertNull(preference.getUsuario().getToken());
    }
}
