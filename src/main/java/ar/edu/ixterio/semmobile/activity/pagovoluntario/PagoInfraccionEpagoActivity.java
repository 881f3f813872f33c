package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import ar.edu.ixterio.semmobile.activity.mediosdepago.EpagoWebActivity;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.tasks.Task;

/**
 * Pago voluntario de una infracción por ePagos: obtiene los parámetros del convenio, inicia el pago
 * y EpagoWebActivity postea el formulario que quedó guardado
 */
public class PagoInfraccionEpagoActivity extends PagoInfraccionActivity {

    @Override
    protected void iniciarPago() {
        ejecutar(Task.OBTENER_PARAMETROS_EPAGO);
    }

    @Override
    protected boolean procesarRespuesta(int codigo, Extra extra) {
        switch (codigo) {
            case ErrorCode.EPAGO_OBTENER_PARAMETROS:
                ejecutar(Task.INICIAR_PAGO_VOLUNTARIO_EPAGO, "idMulta", getFineId().toString());
                return true;
            case ErrorCode.EPAGO_PAGO_VOLUNTARIO_OK:
                abrir(EpagoWebActivity.class, null);
                return true;
            default:
                return false;
        }
    }
}
