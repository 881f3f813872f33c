/*
 * Tests what happens after credentials are submitted on LoginActivity. It covers which screen
 * comes next (MainActivity, ValidateLoginActivity or CambiarCuentaActivity), the session and push
 * registration stored in SharedPreference, the per-field error messages, not reopening validation
 * after coming back from it, and the forced update dialog. Each case uses a phone number whose
 * server record leads to that branch. The outcome is observed only through the next started
 * intent, the preference and the server's stored data.
 */
package ar.edu.ixterio.semmobile.activity;

import android.app.Dialog;
import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.Ingreso;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.validatelogin.ValidateLoginActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Usuario;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginIngresoTest {

    private ServidorSEM servidor;

    @After
    public void detener() {
        servidor.detener();
    }

    @Test
    public void usuarioConocidoLlegaAMainActivityYQuedaLaSesionConRegistroPush() throws Exception {
        servidor = ServidorSEM.iniciar();
        LoginActivity activity = Ingreso.abrirLogin();
        Ingreso.ingresar(activity, "1155550001", "1234");

        // A known user goes straight to MainActivity, and the preference keeps the token from the
        // server's answer together with the recordar flag.
        assertEquals(MainActivity.class.getName(), Ingreso.siguiente(activity).getComponent().getClassName());
        SharedPreference preference = activity.getPreference();
        Usuario usuario = preference.getUsuario();
        assertEquals("tok-1155550001", usuario.getToken());
        assertTrue(usuario.getRecordar());
        // sin registration id el stand-in de Firebase entrega uno y queda guardado
        Esperar.hasta(() -> !preference.getRegistrationId().isEmpty());
    }

    @Test
    public void conRegistrationIdSeSuscribeEnElServidorAntesDeAbrirMainActivity() throws Exception {
        servidor = ServidorSEM.iniciar();
        LoginActivity activity = Ingreso.abrirLogin();
        // Having a registration id before login takes the other branch: the id is sent to the
        // server and stored as the user's deviceId before MainActivity opens.
        activity.getPreference().setRegistrationId("reg-123");
        Ingreso.ingresar(activity, "1155550002", "abcd");

        assertEquals(MainActivity.class.getName(), Ingreso.siguiente(activity).getComponent().getClassName());
        assertEquals("reg-123", servidor.buscar("usuarios", "usuario", "1155550002").get("deviceId").getAsString());
    }

    @Test
    public void camposVaciosClaveIncorrectaYUsuarioDesconocidoSeMarcanEnSuCampo() throws Exception {
        servidor = ServidorSEM.iniciar();
        LoginActivity activity = Ingreso.abrirLogin();
        TextInputLayout usuario = activity.findViewById(R.id.usuario_input_layout);
        TextInputLayout clave = activity.findViewById(R.id.password_input_layout);

        // un campo vacío no envía nada: el formulario sigue a la vista
        Ingreso.ingresar(activity, "1155550001", "");
        // The blank password is flagged right away and the usuario field stays clean; getLayout
        // still returns 1, meaning the form is still shown.
        assertEquals(activity.getString(R.string.error_field_required), clave.getError().toString());
        assertNull(usuario.getError());
        assertEquals(1, activity.getLayout());

        Ingreso.ingresar(activity, "1155550001", "9999");
        // The wait has to skip the required-field error left over from the previous submit;
        // without that second condition it would stop at once on the old message.
        Esperar.hasta(() -> clave.getError() != null && !clave.getError().toString().equals(activity.getString(R.string.error_field_required)));
        assertEquals("La clave ingresada es incorrecta", clave.getError().toString());

        Ingreso.ingresar(activity, "1155559999", "1234");
        Esperar.hasta(() -> usuario.getError() != null);
        // For an unknown number the error moves to the usuario field, the password error is
        // cleared, and no activity is started.
        assertEquals("El número ingresado no está registrado", usuario.getError().toString());
        assertNull(clave.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alVolverDeLaValidacionNoLaAbreOtraVez() throws Exception {
        servidor = ServidorSEM.iniciar();
        // The controller is kept so the test can drive the activity's lifecycle again later.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        Esperar.hasta(() -> activity.findViewById(R.id.login_form).isShown());
        Ingreso.ingresar(activity, "1155550004", "4444");
        assertEquals(ValidateLoginActivity.class.getName(), Ingreso.siguiente(activity).getComponent().getClassName());

        // el usuario vuelve de la validación al login
        login.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.login_form).isShown());
    }

    @Test
    public void cuentaDeOtroMunicipioAvisaYVuelveAlLogin() throws Exception {
        servidor = ServidorSEM.iniciar();
        LoginActivity activity = Ingreso.abrirLogin();
        Ingreso.ingresar(activity, "1155550006", "6666");
        CambiarCuentaActivity cambiar = Ingreso.abrir(Ingreso.siguiente(activity), CambiarCuentaActivity.class);
        cambiar.findViewById(R.id.volver_login_button).performClick();
        // Going back opens LoginActivity and finishes CambiarCuentaActivity, so the login does not
        // stack on top of it.
        assertEquals(LoginActivity.class.getName(), Ingreso.siguiente(cambiar).getComponent().getClassName());
        assertTrue(cambiar.isFinishing());
    }

    @Test
    public void versionMinimaMayorALaInstaladaMuestraElDialogoDeActualizacion() throws Exception {
        servidor = ServidorSEM.iniciar();
        // minVersion is raised in the server data before the login starts, so the version check
        // reads it. The dialog cannot be cancelled, so the user cannot skip it.
        servidor.getDatos().getAsJsonObject("version").addProperty("minVersion", 1.18);
        Ingreso.abrirLogin();
        Esperar.hasta(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertFalse(shadowOf(dialogo).isCancelable());
    }
}
