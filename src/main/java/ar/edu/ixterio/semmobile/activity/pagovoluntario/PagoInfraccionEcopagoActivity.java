package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import android.widget.TextView;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.tasks.Task;

/**
 * Pago voluntario de una infracción por Ecopago (ecash): muestra el código con el que se paga el acta
 * en un punto de cobro
 */
public class PagoInfraccionEcopagoActivity extends PagoInfraccionActivity {

    @Override
    protected void iniciarPago() {
        ejecutar(Task.INICIAR_PAGO_VOLUNTARIO_ECOPAGO, "monto", String.valueOf(getMontoPagar()), "idMulta", getFineId().toString());
    }

    @Override
    protected boolean procesarRespuesta(int codigo, Extra extra) {
        if (codigo != ErrorCode.ECOPAGO_PAGO_VOLUNTARIO_INICIADA_CON_EXITO) {
            return false;
        }
        TextView codigoPago = findViewById(R.id.codigo_pago_text);
        codigoPago.setText(getString(R.string.ecopago_codigo_pago, String.valueOf(extra.getCode())));
        mostrar(codigoPago);
        return true;
    }
}
