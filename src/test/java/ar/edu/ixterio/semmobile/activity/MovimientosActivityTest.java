/*
 * Tests the transaction list: each server transaction for the user becomes one list item, and each
 * item is a column of label and value rows. It also covers the empty state and a rotation while
 * the request is still running. Each row is a ViewGroup whose child 0 is the label and child 1 the
 * value; valor and filas depend on that structure. @Before starts a new server for every test, and
 * @After stops it.
 */
package ar.edu.ixterio.semmobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MovimientosActivityTest {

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
    public void listaLasTransaccionesDelUsuarioConUnaFilaPorDato() {
        Sesion.iniciar(servidor, "1155550001");
        MovimientosActivity activity = Robolectric.buildActivity(MovimientosActivity.class).setup().get();
        View lista = activity.findViewById(R.id.content_frame);
        Esperar.hasta(() -> lista.getVisibility() == View.VISIBLE);

        ListView listView = activity.findViewById(android.R.id.list);
        // The server holds two transactions for this user, and they come back in the order
        // asserted below.
        assertEquals(2, listView.getAdapter().getCount());
        ViewGroup estacionamiento = (ViewGroup) listView.getAdapter().getView(0, null, listView);
        assertEquals("Código T-1002|Patente AB123CD|Monto $ -150.00|Saldo previo $ 850.00"
                + "|Operación Inicio de estacionamiento - 03/11/2026 09:10"
                + "|Operación Fin de estacionamiento - 03/11/2026 10:40"
                + "|Descripción Estacionamiento zona Centro", filas(estacionamiento));
        int rojo = ContextCompat.getColor(activity, R.color.colorButtonRed);
        // Index 2 is the Monto row (after Código and Patente); a negative amount is shown in
        // colorButtonRed.
        assertEquals(rojo, valor(estacionamiento, 2).getCurrentTextColor());

        // sin patente no hay fila de patente; el saldo previo negativo también va en rojo
        ViewGroup carga = (ViewGroup) listView.getAdapter().getView(1, null, listView);
        assertEquals("Código T-1001|Monto $ 1000.00|Monto cortesía $ 50.00|Saldo previo $ -200.00"
                + "|Operación Carga de crédito - 02/11/2026 18:05|Descripción Carga de crédito", filas(carga));
        assertEquals(rojo, valor(carga, 3).getCurrentTextColor());
    }

    @Test
    public void usuarioSinTransaccionesVeElAvisoSinDatos() {
        Sesion.iniciar(servidor, "1155550002");
        MovimientosActivity activity = Robolectric.buildActivity(MovimientosActivity.class).setup().get();
        View vacio = activity.findViewById(R.id.empty_layout);
        Esperar.hasta(() -> vacio.getVisibility() == View.VISIBLE);
        // content_frame is hidden while empty_layout is shown, so the two views never appear
        // together.
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame).getVisibility());
    }

    @Test
    public void alGirarConLaTareaEnCursoLaPantallaNuevaRecibeLasTransacciones() {
        Sesion.iniciar(servidor, "1155550001");
        // The delay keeps the ultimasTransacciones request running while recreate() destroys the
        // first instance. The result must still reach the new instance. The property is cleared so
        // that other requests are not delayed.
        System.setProperty("sem.demora.ultimasTransacciones", "1500");
        ActivityController<MovimientosActivity> controller = Robolectric.buildActivity(MovimientosActivity.class).setup();
        MovimientosActivity girada = controller.recreate().get();
        System.clearProperty("sem.demora.ultimasTransacciones");

        View lista = girada.findViewById(R.id.content_frame);
        Esperar.hasta(() -> lista.getVisibility() == View.VISIBLE);
        assertEquals(2, ((ListView) girada.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    /**
     * Returns the value TextView (child 1) of row i.
     */
    private static TextView valor(ViewGroup fila, int i) {
        return (TextView) ((ViewGroup) fila.getChildAt(i)).getChildAt(1);
    }

    /**
     * Joins the rows as "label value" separated by '|', with no separator before the first row;
     * rows (Código, T-1002) and (Patente, AB123CD) give "Código T-1002|Patente AB123CD".
     */
    private static String filas(ViewGroup fila) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fila.getChildCount(); i++) {
            ViewGroup detalle = (ViewGroup) fila.getChildAt(i);
            sb.append(i == 0 ? "" : "|").append(((TextView) detalle.getChildAt(0)).getText())
                    .append(' ').append(valor(fila, i).getText());
        }
        return sb.toString();
    }
}
