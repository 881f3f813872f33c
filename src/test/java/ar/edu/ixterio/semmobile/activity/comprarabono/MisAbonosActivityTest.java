/*
 * Checks the active subscriptions screen. For user 1155550001 the RecyclerView shows a single row
 * with that subscription's fields, and for user 1155550002 the empty layout is shown.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MisAbonosActivityTest {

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
    public void listaLosAbonosActivosDelUsuario() {
        Sesion.iniciar(servidor, "1155550001");
        MisAbonosActivity activity = Robolectric.buildActivity(MisAbonosActivity.class).setup().get();
        RecyclerView abonos = activity.findViewById(R.id.abonos_view);
        // Rows appear only after the server answers, so the test waits for the list to be shown
        // with exactly one child.
        Esperar.hasta(() -> abonos.isShown() && abonos.getChildCount() == 1);

        View fila = abonos.getChildAt(0);
        // Joining the seven fields with a separator checks their texts and order in one assertion.
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.patente_abono, R.id.nombre_abono, R.id.tipo_frentista_abono, R.id.inicio_abono,
                R.id.fin_abono, R.id.zona_abono, R.id.monto_abono}) {
            sb.append(((TextView) fila.findViewById(id)).getText()).append('|');
        }
        assertEquals("AC456EF|Abono frentista Costanera|Residente|Inicio: 01/12/2026|Fin: 30/12/2026"
                + "|Zona: Costanera|Monto:$ 4000.00|", sb.toString());
        // The resident row is visible for this frentista subscription.
        assertEquals(View.VISIBLE, fila.findViewById(R.id.row_tipo_frentista).getVisibility());
    }

    @Test
    public void sinAbonosActivosMuestraSinDatos() {
        Sesion.iniciar(servidor, "1155550002");
        MisAbonosActivity activity = Robolectric.buildActivity(MisAbonosActivity.class).setup().get();
        View vacio = activity.findViewById(R.id.empty_layout);
        Esperar.hasta(vacio::isShown);
    }
}
