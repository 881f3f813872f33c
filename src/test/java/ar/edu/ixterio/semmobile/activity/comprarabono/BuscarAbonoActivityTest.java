/*
 * Drives the subscription search screen, with plates saved in SharedPreference and user 1155550001
 * logged in. The screen searches the plate selected in its spinner and lists the subscriptions as
 * cards, or shows the server's rejection in a dialog. It opens the purchase once a start date is
 * chosen. The tests read cards through the list's adapter, dialogs through ShadowDialog, and the
 * next screen through the shadow's started intents.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import ar.edu.ixterio.semmobile.activity.PatentesActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Patente;
import ar.edu.ixterio.semmobile.model.abono.Abono;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import stubs.sem.ServidorSEM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuscarAbonoActivityTest {

    private ServidorSEM servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorSEM.iniciar();
        // Every test in the class runs with this user logged in.
        Sesion.iniciar(servidor, "1155550001");
    }

    @After
    public void detener() {
        servidor.detener();
    }

    @Test
    public void listaLosAbonosDeLaPatenteYConFechaDeInicioAbreLaCompra() {
        // AB123CD, the first stored plate, is the one searched when the screen opens.
        guardarPatentes("AB123CD", "AD789GH");
        BuscarAbonoActivity activity = Robolectric.buildActivity(BuscarAbonoActivity.class).setup().get();
        ListView abonos = activity.findViewById(android.R.id.list);
        // AB123CD has three subscriptions in the server's data. The list must also be shown before
        // its cards are read.
        Esperar.hasta(() -> abonos.getAdapter().getCount() == 3 && abonos.isShown());
        // getView with no view to reuse builds a fresh card for position 1, the weekly Centro
        // subscription.
        View tarjeta = abonos.getAdapter().getView(1, null, abonos);
        assertEquals("Abono semanal Centro", texto(tarjeta, R.id.valueNombre));
        assertEquals("$ 3500.00", texto(tarjeta, R.id.valueMonto));

        // sin fecha de inicio se pide elegirla
        tarjeta.findViewById(R.id.card_pagar).performClick();
        // The start date is still empty, so paying opens a dialog asking for it instead of the
        // purchase.
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.ingresar_fecha_inicio), mensaje(ShadowDialog.getLatestDialog()));
        // Dismissing it lets the next wait see the date picker as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.text_fecha_inicio).performClick();
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar fecha = Calendar.getInstance();
        // Three days ahead keeps the chosen date in the future on any day the test runs.
        fecha.add(Calendar.DAY_OF_MONTH, 3);
        picker.updateDate(fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Esperar.hasta(() -> !picker.isShowing());
        // Formats day/month/four-digit year with two-digit day and month. For example, day 5 of
        // month 3 gives 05/03/ followed by the year.
        String inicio = String.format("%1$td/%1$tm/%1$tY", fecha);
        assertEquals(inicio, texto(activity.getWindow().getDecorView(), R.id.text_fecha_inicio));

        tarjeta.findViewById(R.id.card_pagar).performClick();
        // With the date set, the same card's button starts the purchase with the plate, the start
        // date and the subscription as JSON; the card at position 1 carries id 2.
        Intent compra = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComprarAbonoActivity.class.getName(), compra.getComponent().getClassName());
        assertEquals("AB123CD", compra.getStringExtra("matricula"));
        assertEquals(inicio, compra.getStringExtra("fechaInicio"));
        assertEquals(Long.valueOf(2), JsonUtils.gson().fromJson(compra.getStringExtra("abono"), Abono.class).getId());
    }

    @Test
    public void patenteSinAbonosMuestraSinDatosYLosRechazosMuestranElMensaje() {
        // AD789GH has no subscriptions, AC456EF already has an active one, and ZZ999ZZ is not in
        // the account, so each selection covers a different answer.
        guardarPatentes("AD789GH", "AC456EF", "ZZ999ZZ");
        BuscarAbonoActivity activity = Robolectric.buildActivity(BuscarAbonoActivity.class).setup().get();
        View vacio = activity.findViewById(R.id.empty_layout);
        Esperar.hasta(vacio::isShown);

        Spinner patentes = activity.findViewById(R.id.patenteSpinner);
        // Changing the spinner selection searches the newly selected plate.
        patentes.setSelection(1);
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("La patente AC456EF ya tiene un abono vigente hasta 30/12/2026", mensaje(ShadowDialog.getLatestDialog()));
        // Dismissed so that the next wait passes only when a new dialog is showing.
        ShadowDialog.getLatestDialog().dismiss();

        patentes.setSelection(2);
        Esperar.hasta(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("La patente ZZ999ZZ no está registrada en su cuenta", mensaje(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void alGirarConLaBusquedaEnCursoLaPantallaNuevaRecibeElResultado() {
        guardarPatentes("AD789GH");
        // Delays the server's answer for subscriptionsList by this amount. The search is then
        // still running when recreate destroys and rebuilds the activity.
        System.setProperty("sem.demora.subscriptionsList", "1500");
        ActivityController<BuscarAbonoActivity> controller = Robolectric.buildActivity(BuscarAbonoActivity.class).setup();
        BuscarAbonoActivity anterior = controller.get();
        BuscarAbonoActivity girada = controller.recreate().get();
        // Cleared right after the rebuild so later requests are not delayed.
        System.clearProperty("sem.demora.subscriptionsList");

        // la patente no tiene abonos: la pantalla nueva muestra el aviso sin datos
        View vacio = girada.findViewById(R.id.empty_layout);
        Esperar.hasta(vacio::isShown);
        // y la lista ya no guarda la pantalla destruida
        ListView abonos = girada.findViewById(android.R.id.list);
        // The list's adapter holds the new activity as its context, not the destroyed one.
        assertNotSame(anterior, ((ArrayAdapter<?>) abonos.getAdapter()).getContext());
    }

    @Test
    public void sinPatentesLlevaACargarUna() {
        BuscarAbonoActivity activity = Robolectric.buildActivity(BuscarAbonoActivity.class).setup().get();
        // With no stored plates, the screen shows a toast and starts the plates screen.
        assertEquals(activity.getString(R.string.configurar_patente), ShadowToast.getTextOfLatestToast());
        assertEquals(PatentesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Replaces the stored plate list in the given order, which is also the spinner's order.
     */
    private static void guardarPatentes(String... matriculas) {
        List<Patente> patentes = new ArrayList<>();
        for (String matricula : matriculas) {
            Patente patente = new Patente();
            patente.setPatente(matricula);
            patentes.add(patente);
        }
        new SharedPreference(RuntimeEnvironment.getApplication()).guardarPatentes(patentes);
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    private static String mensaje(Dialog dialogo) {
        // Reads the standard message view of an alert dialog.
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }
}
