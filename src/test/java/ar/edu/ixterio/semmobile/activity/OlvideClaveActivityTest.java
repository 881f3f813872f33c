/*
 * Tests password recovery reached from the login link, with one case for each tipoNombreUsuario of
 * the municipality. TELG, TELM, MAIL and TEXTO submit a form to the server; TEL either sends an
 * SMS itself or opens the messaging app when permission is denied. abrir writes the type into the
 * first municipality of the server data and then opens the login through DesdeLogin, so it must
 * run before each check. The same DesdeLogin later returns to the login and reads the message
 * shown there.
 */
package ar.edu.ixterio.semmobile.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import ar.edu.ixterio.semmobile.DesdeLogin;
import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.R;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OlvideClaveActivityTest {

    private ServidorSEM servidor;
    /**
     * This field is kept after abrir so that a test can open the recovery screen again from the
     * same login without reconfiguring the municipality.
     */
    private DesdeLogin login;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorSEM.iniciar();
    }

    @After
    public void detener() {
        servidor.detener();
    }

    /** Abre la recuperación desde el login de un municipio con ese tipo de nombre de usuario. */
    private OlvideClaveActivity abrir(String tipoNombreUsuario) {
        // Only the first entry of municipios is changed, and the change must happen before
        // DesdeLogin opens the login screen.
        servidor.getDatos().getAsJsonArray("municipios").get(0).getAsJsonObject()
                .addProperty("tipoNombreUsuario", tipoNombreUsuario);
        login = new DesdeLogin();
        return login.abrir(OlvideClaveActivity.class, R.id.olvide_clave_link);
    }

    /** Campo vacío, usuario desconocido y usuario conocido, en el formulario del tipo de usuario. */
    private void recuperar(String tipo, int campo, int layoutCampo, String desconocido, String error,
                           String conocido, String mensaje) {
        OlvideClaveActivity activity = abrir(tipo);
        EditText editText = activity.findViewById(campo);
        TextInputLayout layout = activity.findViewById(layoutCampo);

        // The first click is made with the field empty: it shows the required error, and the null
        // task shows that no request was started.
        activity.findViewById(R.id.olvide_clave_button).performClick();
        String requerido = activity.getString(R.string.error_field_required);
        // String.valueOf turns a missing error into "null", so the comparison can run while no
        // error is set yet.
        Esperar.hasta(() -> requerido.equals(String.valueOf(layout.getError())));
        assertNull(activity.getmTaskFragment().getmTask());

        editText.setText(desconocido);
        activity.findViewById(R.id.olvide_clave_button).performClick();
        // An unknown value sends the request, and the server's message appears on the same field
        // layout.
        Esperar.hasta(() -> error.equals(String.valueOf(layout.getError())));

        editText.setText(conocido);
        activity.findViewById(R.id.olvide_clave_button).performClick();
        // For a known value the activity returns to the login, and volver gives the message shown
        // there, which must match the server's wording.
        assertEquals(mensaje, login.volver(activity));
    }

    @Test
    public void telgRecuperaPorCelular() {
        recuperar("TELG", R.id.cel_edit_text, R.id.cel_input_layout,
                "1155559999", "No hay ningún usuario con el celular 1155559999.",
                "1155550001", "Te enviamos un SMS al 1155550001 con tu nueva clave.");
    }

    @Test
    public void mailRecuperaPorCorreo() {
        recuperar("MAIL", R.id.email_edit_text, R.id.email_input_layout,
                "nadie@correo.com.ar", "El correo nadie@correo.com.ar no corresponde a ningún usuario.",
                "ana@correo.com.ar", "Te enviamos un correo a ana@correo.com.ar para recuperar tu clave.");
    }

    @Test
    public void textoRecuperaConElFormularioDeCorreoYMarcaElError() {
        // TEXTO uses the email field, but a phone number typed into it gets the same lookup and
        // messages as the phone-based types.
        recuperar("TEXTO", R.id.email_edit_text, R.id.email_input_layout,
                "1155559999", "No hay ningún usuario con el celular 1155559999.",
                "1155550001", "Te enviamos un SMS al 1155550001 con tu nueva clave.");
    }

    @Test
    public void telmRecuperaPorCelular() {
        recuperar("TELM", R.id.cel_edit_text, R.id.cel_input_layout,
                "11-5555", "El número de celular no es válido.",
                "1155550002", "Te enviamos un SMS al 1155550002 con tu nueva clave.");
    }

    @Test
    public void telEnviaElSmsOAbreLosMensajesSiSeNiegaElPermiso() {
        OlvideClaveActivity activity = abrir("TEL");
        activity.findViewById(R.id.olvide_clave_button).performClick();
        // For TEL, the click first asks for SEND_SMS. The test then passes a denial by hand, which
        // falls back to an ACTION_SENDTO intent carrying the address and body, and the activity
        // finishes.
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.SEND_SMS},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent mensajes = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mensajes.getAction());
        assertEquals("smsto:22533", mensajes.getDataString());
        assertEquals("CLAVE", mensajes.getStringExtra("sms_body"));
        assertTrue(activity.isFinishing());

        // Once the permission is granted, a second screen opened from the same login sends the
        // text through SmsManager with the same address and body, and the login then shows
        // olvide_clave_sms_enviado.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        activity = login.abrir(OlvideClaveActivity.class, R.id.olvide_clave_link);
        activity.findViewById(R.id.olvide_clave_button).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("22533", sms.getDestinationAddress());
        assertEquals("CLAVE", sms.getText());
        assertEquals(activity.getString(R.string.olvide_clave_sms_enviado), login.volver(activity));
    }

    @Test
    public void siFallaLaValidacionDelCaptchaAvisaYNoEnviaNada() {
        OlvideClaveActivity activity = abrir("TELG");
        ((EditText) activity.findViewById(R.id.cel_edit_text)).setText("1155550001");
        // The next SafetyNet check fails with NETWORK_ERROR; the toast and the null task show that
        // the security check runs before any request.
        SafetyNetClient.fallarLaProxima(CommonStatusCodes.NETWORK_ERROR);
        activity.findViewById(R.id.olvide_clave_button).performClick();
        Esperar.hasta(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ocurrió un error en la validación de seguridad.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getmTaskFragment().getmTask());
    }
}
