/*
 * Exercises the registration screen, opened from the login screen, against a ServidorSEM instance
 * that iniciar starts and detener stops for each test. Tests fill the form through registrar and
 * read the carrier combo through carriers. They then check the message handed back to the login
 * screen, the errors on the text input layouts, or the users stored in the server's data through
 * buscar. Some tests edit the server's data or stop the server before login.abrir, so that the
 * screen's first requests already meet those changes.
 */
package ar.edu.ixterio.semmobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.edu.ixterio.semmobile.DesdeLogin;
import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.tasks.Task;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistrarActivityTest {

    /**
     * Replaced in the last test when the server is started again, so detener stops whichever
     * instance is current.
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

    /** Espera las compañías del stand-in en el combo. */
    private Spinner carriers(RegistrarActivity activity) {
        Spinner combo = activity.findViewById(R.id.listCarriers);
        // The combo counts as loaded once it has an adapter and is shown. Asserting before that
        // would read an empty or hidden combo.
        Esperar.hasta(() -> combo.getAdapter() != null && combo.isShown());
        return combo;
    }

    /** Completa celular, correo, correo repetido, clave y clave repetida, y pulsa registrar. */
    private void registrar(RegistrarActivity activity, String... textos) {
        // The ids follow the order of textos, so textos needs at least five entries. With fewer,
        // an ArrayIndexOutOfBoundsException is thrown before the click.
        int[] ids = {R.id.celular_edit_text, R.id.email_edit_text, R.id.email_repetir_edit_text,
                R.id.pass_edit_text, R.id.pass_repetir_edit_text};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(textos[i]);
        }
        activity.findViewById(R.id.registrar_button).performClick();
    }

    private void esperarError(RegistrarActivity activity, int layout, String error) {
        TextInputLayout campo = activity.findViewById(layout);
        // String.valueOf turns a null error into the text "null", so the wait keeps going instead
        // of throwing while no error is set yet.
        Esperar.hasta(() -> error.equals(String.valueOf(campo.getError())));
    }

    @Test
    public void registraUnUsuarioNuevoConLaCompaniaElegida() {
        DesdeLogin login = new DesdeLogin();
        RegistrarActivity activity = login.abrir(RegistrarActivity.class, R.id.registrarse_button);
        Spinner combo = carriers(activity);
        assertEquals(3, combo.getCount());
        assertEquals("Personal", combo.getItemAtPosition(0).toString());
        assertEquals("Claro", combo.getItemAtPosition(1).toString());
        assertEquals("Movistar", combo.getItemAtPosition(2).toString());
        // Position 1 is Claro, and the stored user must carry idCarrier 2. This checks that the
        // carrier's id from the server is sent, not its position in the combo.
        combo.setSelection(1);

        registrar(activity, "1155550009", "nuevo@correo.com.ar", "nuevo@correo.com.ar", "5678", "5678");
        assertEquals("Te registraste con éxito. Ya podés ingresar con tu celular y tu clave.", login.volver(activity));
        // Looks the user up by its usuario field, which holds the phone number.
        JsonObject usuario = servidor.buscar("usuarios", "usuario", "1155550009");
        assertEquals("5678", usuario.get("contrasenia").getAsString());
        assertEquals("nuevo@correo.com.ar", usuario.get("email").getAsString());
        assertEquals(2, usuario.get("idCarrier").getAsInt());
    }

    @Test
    public void rechazaCorreoInvalidoCorreosOClavesDistintosYUnCelularExistente() {
        RegistrarActivity activity = new DesdeLogin().abrir(RegistrarActivity.class, R.id.registrarse_button);
        carriers(activity);

        // The invalid email, the differing emails and the differing passwords each leave their
        // error on the matching input layout.
        registrar(activity, "1155550009", "nuevo.correo", "nuevo.correo", "5678", "5678");
        esperarError(activity, R.id.email_input_layout, activity.getString(R.string.error_field_email));
        registrar(activity, "1155550009", "nuevo@correo.com.ar", "otro@correo.com.ar", "5678", "5678");
        esperarError(activity, R.id.email_repetir_input_layout, activity.getString(R.string.error_email_registro_no_coincide));
        registrar(activity, "1155550009", "nuevo@correo.com.ar", "nuevo@correo.com.ar", "5678", "8765");
        esperarError(activity, R.id.pass_repetir_input_layout, activity.getString(R.string.error_pass_registro_no_coincide));
        // After the three rejected submissions the task fragment still holds the carriers task, so
        // none of them started a registration request.
        assertEquals(Task.GET_CARRIERS_TASK, activity.getmTaskFragment().getmTask());

        // 1155550001 already belongs to a user in the server's data, so this submission is
        // rejected and the server's text appears on the phone field.
        registrar(activity, "1155550001", "nuevo@correo.com.ar", "nuevo@correo.com.ar", "5678", "5678");
        esperarError(activity, R.id.celular_input_layout, "Ya existe un usuario con el celular 1155550001.");
        // No user with the new email was stored, so the rejected registration left the data
        // unchanged.
        assertNull(servidor.buscar("usuarios", "email", "nuevo@correo.com.ar"));
    }

    @Test
    public void sinCompaniasCargadasRegistrarLasVuelveAPedirSinEnviarElUsuario() {
        // The original carriers are kept so they can be put back after the screen has loaded the
        // empty list.
        JsonElement companias = servidor.getDatos().remove("carriers");
        servidor.getDatos().add("carriers", new JsonArray());
        RegistrarActivity activity = new DesdeLogin().abrir(RegistrarActivity.class, R.id.registrarse_button);
        Spinner combo = carriers(activity);
        assertEquals(0, combo.getCount());

        // Restoring the carriers before pressing registrar lets the request made by the click
        // return all three.
        servidor.getDatos().add("carriers", companias);
        registrar(activity, "1155550009", "nuevo@correo.com.ar", "nuevo@correo.com.ar", "5678", "5678");
        // Three carriers after the click show that they were fetched again. The missing user below
        // shows that the form itself was not sent.
        Esperar.hasta(() -> combo.getCount() == 3 && combo.isShown());
        assertNull(servidor.buscar("usuarios", "usuario", "1155550009"));
    }

    @Test
    public void conUnMunicipioQueValidaElCelularNoPideClaveYSigueComoRespondeElServidor() {
        // The validators go in as a JSON text held in the municipio's property, not as a nested
        // object.
        String validadores = "{\"validateCellphone\":true,\"validateEmail\":false}";
        servidor.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject()
                .addProperty("registrationValidators", validadores);
        DesdeLogin login = new DesdeLogin();
        RegistrarActivity activity = login.abrir(RegistrarActivity.class, R.id.registrarse_button);
        carriers(activity);
        // With phone validation on, the password fields are hidden, so the passwords passed below
        // are empty.
        assertEquals(View.GONE, activity.findViewById(R.id.pass_container).getVisibility());

        registrar(activity, "1155550009", "nuevo@correo.com.ar", "nuevo@correo.com.ar", "", "");
        assertEquals("Te enviamos un SMS al 1155550009 con tu clave. Al ingresar validá tu celular con el código que te llegará.",
                login.volver(activity));
        JsonObject usuario = servidor.buscar("usuarios", "usuario", "1155550009");
        // The server generated a four-digit password and marked the user for phone validation.
        assertTrue(usuario.get("contrasenia").getAsString().matches("\\d{4}"));
        assertEquals("celular", usuario.get("validar").getAsString());
    }

    @Test
    public void sinServidorMuestraErrorDeConexionYReintentaLasCompanias() throws Exception {
        DesdeLogin login = new DesdeLogin();
        // Stopping the server before opening makes the first carriers request fail.
        servidor.detener();
        RegistrarActivity activity = login.abrir(RegistrarActivity.class, R.id.registrarse_button);
        View error = activity.findViewById(R.id.error_conexion_layout);
        Esperar.hasta(() -> error.getVisibility() == View.VISIBLE);

        // el stand-in vuelve en la misma dirección y el botón reintentar repite la tarea
        System.setProperty("sem.port", System.getProperty("sem.url").split("[:/]")[4]);
        servidor = ServidorSEM.iniciar();
        // Clearing the property keeps later server starts from being tied to this port.
        System.clearProperty("sem.port");
        error.findViewById(R.id.reintentar_button).performClick();
        // The retry loads the three carriers and hides the connection error.
        assertEquals(3, carriers(activity).getCount());
        assertEquals(View.GONE, error.getVisibility());
    }
}
