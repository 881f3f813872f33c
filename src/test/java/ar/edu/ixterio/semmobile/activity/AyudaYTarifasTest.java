/*
 * Robolectric tests that open the login screen against a stub SEM server, press the
 * more-information or tariffs button, and check the text the opened screen shows. texto flattens a
 * view tree into one string so a whole layout can be compared in one assertion.
 */
package ar.edu.ixterio.semmobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.edu.ixterio.semmobile.Esperar;
import ar.edu.ixterio.semmobile.Ingreso;
import ar.edu.ixterio.semmobile.R;
import stubs.sem.ServidorSEM;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AyudaYTarifasTest {

    /**
     * Started inside each test and stopped after it.
     */
    private ServidorSEM servidor;

    @After
    public void detener() {
        servidor.detener();
    }

    /**
     * Depth-first: a TextView yields its text, and any other view is cast to ViewGroup and its
     * children's texts are joined with " | " in child order. For example, a layout holding
     * "Centro" and a row with "a" and "b" gives "Centro | a | b".
     */
    private static String texto(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(i > 0 ? " | " : "").append(texto(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void masInformacionMuestraLaAyudaDelMunicipio() throws Exception {
        servidor = ServidorSEM.iniciar();
        LoginActivity login = Ingreso.abrirLogin();
        login.findViewById(R.id.mas_informacion_button).performClick();
        // siguiente waits until the login has started another screen, and abrir checks that screen
        // is AyudaActivity before building it.
        AyudaActivity activity = Ingreso.abrir(Ingreso.siguiente(login), AyudaActivity.class);
        assertEquals("Ingrese con su número de celular y su clave.", texto(activity.findViewById(R.id.ayuda_usuario_text)));
        assertEquals("sem@ixterio.gob.ar", texto(activity.findViewById(R.id.ayuda_mail_text)));
        assertEquals("0800-555-7360", texto(activity.findViewById(R.id.ayuda_telefono_text)));
        assertEquals("Lunes a viernes de 8 a 14", texto(activity.findViewById(R.id.ayuda_horario_text)));
    }

    @Test
    public void verTarifasListaLasTarifasPorZonaConElSimboloDeLaMoneda() throws Exception {
        servidor = ServidorSEM.iniciar();
        LoginActivity login = Ingreso.abrirLogin();
        login.findViewById(R.id.tarifas_button).performClick();
        TarifasActivity activity = Ingreso.abrir(Ingreso.siguiente(login), TarifasActivity.class);
        View form = activity.findViewById(R.id.form);
        // The tariffs load in the background; waiting for the form to become visible keeps the
        // layout from being read while still empty.
        Esperar.hasta(() -> form.getVisibility() == View.VISIBLE);
        LinearLayout tarifas = activity.findViewById(R.id.tarifas_layout);
        // Each zone name is followed by its tariff rows in order, each row as a description and a
        // price with "$ " and two decimals.
        assertEquals("Centro | Lunes a viernes de 8 a 20, por hora | $ 150.00 | Sábados de 8 a 13, por hora | $ 100.00"
                + " | Costanera | Todos los días de 10 a 22, por hora | $ 120.50", texto(tarifas));
    }
}
