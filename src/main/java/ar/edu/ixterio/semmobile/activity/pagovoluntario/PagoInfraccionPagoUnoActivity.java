package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import ar.edu.ixterio.semmobile.activity.mediosdepago.MercadoPagoWebActivity;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.tasks.Task;

/**
 * Pago voluntario de una infracción por PagoUno: la página del pago se abre en la vista web
 */
public class PagoInfraccionPagoUnoActivity extends PagoInfraccionActivity {

    @Override
    protected void iniciarPago() {
        ejecutar(Task.INICIAR_PAGO_TRANSACCION_PAGOUNO, "idMulta", getFineId().toString());
    }

    @Override
    protected boolean procesarRespuesta(int codigo, Extra extra) {
        if (codigo != ErrorCode.PAGOUNO_PAGO_VOLUNTARIO_OK) {
            return false;
        }
        abrir(MercadoPagoWebActivity.class, extra.getUrl());
        return true;
    }
}
