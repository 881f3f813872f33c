/*
 * Tests the license plate screen. @Before starts the server, logs in user 1155550001, opens
 * PatentesActivity and waits until its three stored plates are listed. The tests add a plate
 * (uppercased, and the field is cleared), delete one through its row button, and check that a
 * duplicate or a plate beyond the maximum of four is rejected with a dialog. Each call to
 * patentes() also checks that the list matches the plates in SharedPreference, and the delete test
 * checks the server's copy as well.
 */
package ar.edu.ixterio.semmobile.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import ar.edu.ixterio.semmobile.data.SharedPreference;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PatentesActivityTest {

    private ServidorSEM servidor;
    private PatentesActivity activity;
    private ListView lista;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorSEM.iniciar();
        Sesion.iniciar(servidor, "1155550001");
        activity = Robolectric.buildActivity(PatentesActivity.class).setup().get();
        lista = activity.findViewById(R.id.patentes_list);
        // The list fills only after the server answers, so the wait requires both visibility and
        // the full count of 3.
        Esperar.hasta(() -> lista.getVisibility() == View.VISIBLE && lista.getAdapter().getCount() == 3);
    }

    @After
    public void detener() {
        servidor.detener();
    }

    @Test
    public void listaAgregaYEliminaLasPatentesYLasGuarda() {
        assertEquals("AB123CD,AC456EF,AD789GH", patentes());

        // The plate is typed in lowercase but stored in uppercase, and it goes to the end of the
        // list.
        agregar("ae111aa");
        Esperar.hasta(() -> lista.getAdapter().getCount() == 4);
        assertEquals("AB123CD,AC456EF,AD789GH,AE111AA", patentes());
        assertEquals("", ((EditText) activity.findViewById(R.id.patente_edit_text)).getText().toString());

        // getView builds a new row for position 1; clicking its delete button removes AC456EF from
        // the list, the preference and the server.
        View fila = lista.getAdapter().getView(1, null, lista);
        assertEquals("AC456EF", ((TextView) fila.findViewById(R.id.patente_text)).getText().toString());
        fila.findViewById(R.id.eliminar_patente_button).performClick();
        Esperar.hasta(() -> lista.getAdapter().getCount() == 3);
        assertEquals("AB123CD,AD789GH,AE111AA", patentes());
        // The server keeps the user's plates as a JSON array keyed by phone number, so the
        // deletion shows up on the server as well.
        assertEquals("[\"AB123CD\",\"AD789GH\",\"AE111AA\"]",
                servidor.getDatos().getAsJsonObject("patentes").get("1155550001").toString());
    }

    @Test
    public void rechazaLaPatenteRepetidaYLaQuePasaDelMaximoConElMensaje() {
        agregar("AB123CD");
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("La patente AB123CD ya está registrada", mensaje(ShadowDialog.getLatestDialog()));
        // This dialog is dismissed so that the isShowing wait below can only be met by the next
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(3, lista.getAdapter().getCount());

        agregar("AE111AA");
        Esperar.hasta(() -> lista.getAdapter().getCount() == 4);
        agregar("AF222BB");
        Esperar.hasta(() -> ShadowDialog.getLatestDialog().isShowing());
        // A fourth plate is accepted, but a fifth is rejected with the maximum message, and the
        // list stays at 4 and visible.
        assertEquals("Alcanzó el máximo de 4 patentes", mensaje(ShadowDialog.getLatestDialog()));
        assertEquals(4, lista.getAdapter().getCount());
        assertEquals(View.VISIBLE, lista.getVisibility());
    }

    private void agregar(String patente) {
        ((EditText) activity.findViewById(R.id.patente_edit_text)).setText(patente);
        activity.findViewById(R.id.agregar_patente_button).performClick();
    }

    private String mensaje(Dialog dialogo) {
        // android.R.id.message is the message TextView of the platform's alert dialog layout.
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    /** Las patentes de la lista, que coinciden con las guardadas para las demás pantallas. */
    private String patentes() {
        // Joins the list items with commas and compares them with the preference list's toString
        // after stripping brackets and spaces, so "[AB123CD, AC456EF]" becomes "AB123CD,AC456EF".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(lista.getAdapter().getItem(i));
        }
        assertEquals(sb.toString(), new SharedPreference(RuntimeEnvironment.getApplication()).getPatentes()
                .toString().replaceAll("[\\[\\] ]", ""));
        return sb.toString();
    }
}
