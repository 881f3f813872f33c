package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import ar.edu.ixterio.semmobile.activity.mediosdepago.MercadoPagoWebActivity;
import ar.edu.ixterio.semmobile.model.ErrorCode;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.tasks.Task;

/**
 * Pago voluntario de una infracción por TodoPago: inicia el pago con los datos personales del usuario
 * y abre la página del pago en la vista web
 */
public class PagoInfraccionTodoPagoActivity extends PagoInfraccionActivity {

    @Override
    protected void iniciarPago() {
        ejecutar(Task.OBTENER_DATOS_PERSONALES);
    }

    @Override
    protected boolean procesarRespuesta(int codigo, Extra extra) {
        switch (codigo) {
            case ErrorCode.DATOS_PERSONALES_OK:
                ejecutar(Task.PAGO_VOLUNTARIO_TODOPAGO, "fineId", getFineId(), "personalData", extra.getPersonalData());
                return true;
            case ErrorCode.PAGO_VOLUNTARIO_TODOPAGO_OK:
                abrir(MercadoPagoWebActivity.class, extra.getUrl());
                return true;
            default:
                return false;
        }
    }
}
