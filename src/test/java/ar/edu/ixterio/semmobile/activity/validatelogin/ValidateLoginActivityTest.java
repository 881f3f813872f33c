/*
 * Robolectric tests that log in as users who still have to validate, go through
 * ValidateLoginActivity with wrong and right codes and a resend, and check both the toasts shown
 * and the user records changed in ServidorSEM. Each test starts its own servidor, and detener
 * stops it afterwards.
 */
package ar.edu.ixterio.semmobile.activity.validatelogin;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.Ingreso;
import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.LoginActivity;
import ar.edu.ixterio.semmobile.activity.MainActivity;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ValidateLoginActivityTest {

    private ServidorSEM servidor;

    @After
    public void detener() {
        servidor.detener();
    }

    /** Ingresa con un usuario que debe validar y abre la pantalla de validación. */
    private ValidateLoginActivity validar(String celular, String clave) {
        LoginActivity login = Ingreso.abrirLogin();
        Ingreso.ingresar(login, celular, clave);
        // Ingreso.siguiente takes the intent the login screen started, and Ingreso.abrir builds
        // ValidateLoginActivity from it.
        return Ingreso.abrir(Ingreso.siguiente(login), ValidateLoginActivity.class);
    }

    private static void esperarToast(String texto) {
        // Only the latest toast is compared, so an earlier toast with the same text would end the
        // wait at once.
        Esperar.hasta(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void celularCodigoIncorrectoReenvioYCodigoCorrectoHastaMainActivity() throws Exception {
        servidor = ServidorSEM.iniciar();
        // This user receives the code by SMS, as the label shows; user 1155550005 in the other
        // test gets it by email.
        ValidateLoginActivity activity = validar("1155550004", "4444");
        assertEquals("Ingresá el código que te enviamos por SMS",
                ((TextView) activity.findViewById(R.id.label_codigo_validacion)).getText().toString());

        Ingreso.escribir(activity, R.id.input_codigo_validacion, "1111");
        activity.findViewById(R.id.button).performClick();
        esperarToast("El código ingresado es incorrecto");

        activity.findViewById(R.id.reenviar_codigo_button).performClick();
        esperarToast("Te enviamos nuevamente el código por SMS");
        // The resend is counted in the user's record: one press gives reenvios 1.
        assertEquals(1, servidor.buscar("usuarios", "usuario", "1155550004").get("reenvios").getAsInt());

        Ingreso.escribir(activity, R.id.input_codigo_validacion, "4321");
        activity.findViewById(R.id.button).performClick();
        // A correct code sends the user back to LoginActivity, not straight to MainActivity.
        Intent login = Ingreso.siguiente(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // validado, el mismo usuario ingresa y llega a la pantalla principal
        LoginActivity otraVez = Ingreso.abrirLogin();
        Ingreso.ingresar(otraVez, "1155550004", "4444");
        // The same password now leads to MainActivity, which shows that the validation persisted
        // in servidor.
        assertEquals(MainActivity.class.getName(), Ingreso.siguiente(otraVez).getComponent().getClassName());
    }

    @Test
    public void correoReenvioYCodigoCorrectoVuelveAlLogin() throws Exception {
        servidor = ServidorSEM.iniciar();
        ValidateLoginActivity activity = validar("1155550005", "5555");

        activity.findViewById(R.id.reenviar_codigo_button).performClick();
        esperarToast("Te enviamos nuevamente el código por correo");

        Ingreso.escribir(activity, R.id.input_codigo_validacion, "8765");
        activity.findViewById(R.id.button).performClick();
        assertEquals(LoginActivity.class.getName(), Ingreso.siguiente(activity).getComponent().getClassName());
        // Validation removes the validar key from the user's record.
        assertFalse(servidor.buscar("usuarios", "usuario", "1155550005").has("validar"));
    }
}
