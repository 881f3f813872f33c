/*
 * Tests how LoginActivity starts up: it loads the municipality parameters from the server before
 * it shows the login form. It shows error_conexion_layout when the server is down, when the
 * Firestore lookup fails, or when the server returns an empty answer. Retrying behaves differently
 * for each case: after a server failure the same activity repeats its task and shows the form,
 * while after a Firestore failure it finishes and opens a new LoginActivity. The system properties
 * sem.port and firestore.fallas steer how the test environment behaves.
 */
package ar.edu.ixterio.semmobile.activity;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.Ingreso;
import ar.edu.ixterio.semmobile.R;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ServidorSEM servidor;

    @After
    public void detener() {
        servidor.detener();
    }

    @Test
    public void arrancaHastaElFormularioConLosParametrosDelMunicipio() throws Exception {
        servidor = ServidorSEM.iniciar();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = activity.findViewById(R.id.login_form);
        // The form stays hidden until the parameters arrive, so the test waits for it to become
        // visible before reading any field.
        Esperar.hasta(() -> form.getVisibility() == View.VISIBLE);

        EditText usuario = activity.findViewById(R.id.usuario_edit_text);
        // The hint, the phone input type and the tarifas button all reflect the loaded
        // municipality, and the municipality's name is saved in the preference.
        assertEquals(activity.getString(R.string.text_nro_cel), usuario.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, usuario.getInputType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tarifas_button).getVisibility());
        assertEquals("Municipio de Ixterio", activity.getPreference().getMunicipio().getNombre());
    }

    @Test
    public void sinServidorMuestraErrorDeConexionYReintentaLaTarea() throws Exception {
        servidor = ServidorSEM.iniciar();
        // Starting the server and stopping it at once leaves a port that refuses connections, so
        // the first task fails.
        servidor.detener();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View error = activity.findViewById(R.id.error_conexion_layout);
        Esperar.hasta(() -> error.getVisibility() == View.VISIBLE);

        // el stand-in vuelve en la misma dirección y el botón reintentar repite la tarea
        System.setProperty("sem.port", activity.getPreference().getUrlSem().split("[:/]")[4]);
        servidor = ServidorSEM.iniciar();
        System.clearProperty("sem.port");
        error.findViewById(R.id.reintentar_button).performClick();
        View form = activity.findViewById(R.id.login_form);
        Esperar.hasta(() -> form.getVisibility() == View.VISIBLE);
        // After the retry, the error layout is gone again, so the form and the error view replace
        // each other and are never shown together.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void sinConexionConFirestoreMuestraErrorDeConexionYReintentaLaBusqueda() throws Exception {
        servidor = ServidorSEM.iniciar();
        // With this property set, the municipality lookup fails and the error layout appears even
        // though the SEM server is running.
        System.setProperty("firestore.fallas", "1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View error = activity.findViewById(R.id.error_conexion_layout);
        Esperar.hasta(error::isShown);

        // reintentar abre otra vez el login, que ahora encuentra el municipio
        error.findViewById(R.id.reintentar_button).performClick();
        LoginActivity otra = Ingreso.abrir(Ingreso.siguiente(activity), LoginActivity.class);
        // The original activity is finishing, so this retry replaces the screen instead of
        // reloading it in place.
        assertTrue(activity.isFinishing());
        View form = otra.findViewById(R.id.login_form);
        Esperar.hasta(form::isShown);
    }

    @Test
    public void respuestaVaciaDelServidorMuestraErrorDeConexion() throws Exception {
        servidor = ServidorSEM.iniciar();
        JsonObject vacia = new JsonObject();
        // The answer for getParametrosMunicipio has only an empty html field; the activity treats
        // it as a connection error rather than as a municipality with no data.
        vacia.addProperty("html", "");
        servidor.registrar("getParametrosMunicipio", p -> vacia);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View error = activity.findViewById(R.id.error_conexion_layout);
        Esperar.hasta(error::isShown);
    }
}
