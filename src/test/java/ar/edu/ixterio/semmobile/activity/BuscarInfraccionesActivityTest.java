/*
 * Robolectric tests of BuscarInfraccionesActivity, which lists the infractions the stub SEM server
 * returns for the saved patente and routes the pay button. sesionConPatente saves a session and a
 * single patente before the activity is built. listaConInfracciones waits for the two rows the
 * stub returns for AB123CD. The cases cover the filled list with direct MercadoPago payment, an
 * empty result, several payment methods, an expired token and an unreachable server.
 */
package ar.edu.ixterio.semmobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import ar.edu.ixterio.semmobile.activity.mediosdepago.MediosDePagoActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionMercadoPagoActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Patente;
import stubs.sem.ServidorSEM;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuscarInfraccionesActivityTest {

    /**
     * Started before each test and stopped after it.
     */
    private ServidorSEM servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorSEM.iniciar();
    }

    @After
    public void detener() {
        servidor.detener();
    }

    /**
     * Must run before the activity is built, so the saved patente is there when it starts.
     */
    private static void sesionConPatente(ServidorSEM servidor, String patente) {
        Sesion.iniciar(servidor, "1155550001");
        Patente p = new Patente();
        p.setPatente(patente);
        new SharedPreference(RuntimeEnvironment.getApplication()).guardarPatentes(Collections.singletonList(p));
    }

    private BuscarInfraccionesActivity buscar(String patente) {
        sesionConPatente(servidor, patente);
        return Robolectric.buildActivity(BuscarInfraccionesActivity.class).setup().get();
    }

    private ListView listaConInfracciones(BuscarInfraccionesActivity activity) {
        ListView lista = activity.findViewById(android.R.id.list);
        // Waits for exactly two rows, the stub's infractions for AB123CD; with another count
        // Esperar fails after its 20-second limit.
        Esperar.hasta(() -> lista.getChildCount() == 2);
        return lista;
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    @Test
    public void listaLasInfraccionesYConUnMedioElBotonPagarAbreSuPantalla() {
        BuscarInfraccionesActivity activity = buscar("AB123CD");
        View fila = listaConInfracciones(activity).getChildAt(0);

        assertEquals("A-0001", texto(fila, R.id.valueActa));
        assertEquals("AB123CD", texto(fila, R.id.valuePatente));
        assertEquals("02/11/2026 10:15", texto(fila, R.id.valueFechaInfraccion));
        assertEquals("02/12/2026", texto(fila, R.id.valueFechaVencimiento));
        // Shown as "$1500.00", while the payment extras carry "1500.00" and montoPagar 150000, the
        // same amount in cents: 1500.00 × 100.
        assertEquals("$1500.00", texto(fila, R.id.valueMonto));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());

        // metodoPago "mercadopago": el botón abre directamente el pago por MercadoPago
        fila.findViewById(R.id.buttonPagar).performClick();
        Intent pago = shadowOf(activity).getNextStartedActivity();
        assertEquals(PagoInfraccionMercadoPagoActivity.class.getName(), pago.getComponent().getClassName());
        assertEquals("A-0001", pago.getStringExtra("acta"));
        assertEquals("1500.00", pago.getStringExtra("monto"));
        assertEquals(150000L, pago.getLongExtra("montoPagar", 0));
        assertEquals(501L, pago.getLongExtra("fineId", 0));
    }

    @Test
    public void unaPatenteSinInfraccionesMuestraElAvisoVacio() {
        BuscarInfraccionesActivity activity = buscar("XY987ZW");
        View vacio = activity.findViewById(R.id.empty_layout);
        Esperar.hasta(() -> vacio.getVisibility() == View.VISIBLE);
        // The list area FrgListado is hidden while the empty notice shows.
        assertEquals(View.GONE, activity.findViewById(R.id.FrgListado).getVisibility());
    }

    @Test
    public void conVariosMediosElBotonPagarLlevaAMediosDePago() {
        // Sesion.iniciar copies this municipality into preferences, so the change must come before
        // buscar for the activity to see two methods.
        servidor.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject()
                .addProperty("metodoPago", "macroclick,mercadopago");
        BuscarInfraccionesActivity activity = buscar("AB123CD");
        // The second row holds A-0002 for 2250.50 with fineId 502.
        listaConInfracciones(activity).getChildAt(1).findViewById(R.id.buttonPagar).performClick();

        Intent medios = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediosDePagoActivity.class.getName(), medios.getComponent().getClassName());
        // cargaCredito false and iniciarPago true are the extras passed for this payment, and the
        // list screen finishes after handing off.
        assertFalse(medios.getBooleanExtra("cargaCredito", true));
        assertTrue(medios.getBooleanExtra("iniciarPago", false));
        assertEquals("A-0002", medios.getStringExtra("acta"));
        assertEquals("2250.50", medios.getStringExtra("monto"));
        assertEquals(502L, medios.getLongExtra("fineId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sesionVencidaVuelveAlLogin() {
        sesionConPatente(servidor, "AB123CD");
        // Changing the server's token for this user leaves the saved token stale, so the activity
        // ends up starting LoginActivity and finishing.
        servidor.buscar("usuarios", "usuario", "1155550001").addProperty("token", "otro");
        BuscarInfraccionesActivity activity = Robolectric.buildActivity(BuscarInfraccionesActivity.class).setup().get();
        Esperar.hasta(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sinServidorMuestraErrorDeConexion() {
        // Stopping the server before the activity starts makes its request fail, which must bring
        // up error_conexion_layout.
        servidor.detener();
        BuscarInfraccionesActivity activity = buscar("AB123CD");
        View error = activity.findViewById(R.id.error_conexion_layout);
        Esperar.hasta(() -> error.getVisibility() == View.VISIBLE);
    }
}
