package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.MetodoPago;
import ar.edu.ixterio.semmobile.tasks.Task;

import java.util.List;

/**
 * Pago voluntario de una infracción por Decidir: obtiene los parámetros del comercio, el usuario elige
 * la tarjeta, se inicia la transacción y se muestra la página que devuelve el post a Decidir
 */
public class PagoInfraccionDecidirActivity extends PagoInfraccionActivity {

    // tipo de operación de Decidir para el pago de una infracción
    private static final String OPERACION_PAGO_VOLUNTARIO = "PAGO_VOLUNTARIO";

    @Override
    protected void iniciarPago() {
        // First step: the commerce parameters, with no extra pairs.
        ejecutar(Task.OBTENER_PARAMETROS_DECIDIR_TASK);
    }

    @Override
    protected boolean procesarRespuesta(int codigo, Extra extra) {
        switch (codigo) {
            case ErrorCode.OBTENER_PARAMETROS_DECIDIR:
                // Returning true keeps the base class from showing the generic message dialog.
                elegirTarjeta(extra.getMetodosDePago());
                return true;
            case ErrorCode.POST_DECIDIR_OK:
                WebView webView = findViewById(R.id.pago_webview);
                // The web view is made visible before loading, replacing the pay button.
                mostrar(webView);
                webView.loadDataWithBaseURL(null, extra.getHtmlPost(), "text/html", "UTF-8", null);
                return true;
            default:
                return false;
        }
    }

    private void elegirTarjeta(final List<MetodoPago> metodos) {
        mostrarFormulario();
        // Names keep the list order, so the chosen index maps straight back to metodos.
        String[] nombres = new String[metodos.size()];
        for (int i = 0; i < nombres.length; i++) {
            nombres[i] = metodos.get(i).getNombre();
        }
        // Closing the dialog without a choice leaves the form and its pay button, so the user can
        // start over.
        new AlertDialog.Builder(this)
                .setTitle(R.string.decidir_elegir_tarjeta)
                .setItems(nombres, (dialog, i) -> ejecutar(Task.INICIAR_TRANSACCION_DECIDIR, "operacionDecidir", OPERACION_PAGO_VOLUNTARIO,
                        "metodoDePago", metodos.get(i).getId(), "nroActa", getActa(), "monto", String.valueOf(getMontoPagar())))
                .show();
    }
}
