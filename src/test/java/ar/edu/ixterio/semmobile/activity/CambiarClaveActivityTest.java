/*
 * Robolectric tests of the password-change screen, run against a local ServidorSEM. The first test
 * goes from the login to CambiarClaveActivity and then to MainActivity, and checks that the server
 * now holds the new password. The second test submits several bad forms and checks that each error
 * appears on its own TextInputLayout. Each test assigns servidor first, because the @After method
 * stops whatever that field holds.
 */
package ar.edu.ixterio.semmobile.activity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.Ingreso;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.Sesion;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CambiarClaveActivityTest {

    private ServidorSEM servidor;

    @After
    public void detener() {
        servidor.detener();
    }

    /**
     * Every call fills all three fields and then clicks the button, so each call submits the form;
     * passing empty strings is how the required-field check gets triggered.
     */
    private static void completar(CambiarClaveActivity activity, String actual, String nueva, String repetir) {
        Ingreso.escribir(activity, R.id.clave_actual_edit_text, actual);
        Ingreso.escribir(activity, R.id.clave_nueva_edit_text, nueva);
        Ingreso.escribir(activity, R.id.clave_repetir_edit_text, repetir);
        activity.findViewById(R.id.cambiar_clave_button).performClick();
    }

    @Test
    public void usuarioQueDebeCambiarLaClaveLaCambiaYLlegaAMainActivity() throws Exception {
        servidor = ServidorSEM.iniciar();
        LoginActivity login = Ingreso.abrirLogin();
        Ingreso.ingresar(login, "1155550003", "clave1");
        CambiarClaveActivity activity = Ingreso.abrir(Ingreso.siguiente(login), CambiarClaveActivity.class);
        // The extra is read with a default of 0, so a value of 1 proves that the login set it
        // explicitly when it routed this user to the password change.
        assertEquals(1, activity.getIntent().getIntExtra("activity", 0));
        completar(activity, "clave1", "nueva1", "nueva1");
        assertEquals(MainActivity.class.getName(), Ingreso.siguiente(activity).getComponent().getClassName());
        // Reading the user record back from the server proves the new password was actually sent,
        // not only accepted on screen.
        assertEquals("nueva1", servidor.buscar("usuarios", "usuario", "1155550003").get("contrasenia").getAsString());
    }

    @Test
    public void erroresDelFormularioYDelServidorSeMuestranEnSuCampo() throws Exception {
        servidor = ServidorSEM.iniciar();
        Sesion.iniciar(servidor, "1155550003");
        CambiarClaveActivity activity = Robolectric.buildActivity(CambiarClaveActivity.class).setup().get();
        TextInputLayout actual = activity.findViewById(R.id.clave_actual_input_layout);
        TextInputLayout nueva = activity.findViewById(R.id.clave_nueva_input_layout);
        TextInputLayout repetir = activity.findViewById(R.id.clave_repetir_input_layout);
        // The expected text comes from the app resources, so the assertion follows whatever string
        // the app itself uses.
        String requerido = RuntimeEnvironment.getApplication().getString(R.string.error_field_required);

        // With all three fields blank, every field shows the required error right after the click,
        // with no waiting, so this check happens before any request.
        completar(activity, "", "", "");
        assertEquals(requerido, actual.getError().toString());
        assertEquals(requerido, nueva.getError().toString());
        assertEquals(requerido, repetir.getError().toString());

        // A mismatch between the new password and its repetition flags only the repeat field; the
        // null error on the current-password field shows that resubmitting clears the earlier
        // required error.
        completar(activity, "clave1", "nueva1", "nueva2");
        assertEquals(activity.getString(R.string.error_pass_registro_no_coincide), repetir.getError().toString());
        assertNull(actual.getError());

        // 19: la clave actual no es la del usuario
        completar(activity, "otra", "nueva1", "nueva1");
        // This error only appears once the server answers, so the test waits for it instead of
        // asserting right after the click.
        Esperar.hasta(() -> actual.getError() != null);
        assertEquals("La clave actual es incorrecta", actual.getError().toString());

        // 24: la clave nueva no cumple las reglas del servidor
        completar(activity, "clave1", "ab", "ab");
        Esperar.hasta(() -> nueva.getError() != null);
        assertEquals("La clave nueva debe tener al menos 4 caracteres", nueva.getError().toString());
        // After the rejected attempt the user's cambiarClave flag is still true, so a failed
        // change leaves the user still required to change the password.
        assertTrue(servidor.buscar("usuarios", "usuario", "1155550003").get("cambiarClave").getAsBoolean());
    }
}
